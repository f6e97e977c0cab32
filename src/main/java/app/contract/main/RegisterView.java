package app.contract.main;

import app.ui.view.BaseView;

public interface RegisterView extends BaseView {
    void sendCodeSuccess();

    /**
     * Receives the API token of the account whose code was verified.
     */
    void verifyCodeSuccess(String apiToken);

    void getUserBaseInformationSuccess(boolean isSetPassword, boolean isSetBaby);

}
