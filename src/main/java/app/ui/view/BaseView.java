/*
 * Hooks that every view provides for messages, update prompts, invalid tokens, the error state and
 * the loading dialog.
 */
package app.ui.view;

/**
 * 基础view
 */
public interface BaseView {
    void showMsg(String msg);

    void appUpdate(String msg);

    void tokenInvalid();

    void showError();

    void hideLoadingDialog();
}
