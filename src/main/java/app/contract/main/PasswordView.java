/*
 * View that is told, with no payload, that the password was set.
 */
package app.contract.main;

import app.ui.view.BaseView;

public interface PasswordView extends BaseView {
    void setPasswordSuccess();
}
