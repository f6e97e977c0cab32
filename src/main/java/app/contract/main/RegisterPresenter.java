/*
 * Presenter bound to RegisterView that sends and verifies a phone code and fetches base user
 * information.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface RegisterPresenter extends Presenter<RegisterView> {
    void sendCode(String phone);

    void verifyCode(String phone, String code);

    void getUserBaseInformation();
}
