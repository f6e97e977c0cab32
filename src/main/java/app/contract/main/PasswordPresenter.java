/*
 * Presenter bound to PasswordView that sets the account password.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface PasswordPresenter extends Presenter<PasswordView> {
    void setPassword(String password);
}
