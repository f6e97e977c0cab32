/*
 * Presenter bound to LoginView that logs in by phone and password and fetches base user
 * information.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface LoginPresenter extends Presenter<LoginView> {
    void loginByPassword(String phone, String password);

    void getUserBaseInformation();
}
