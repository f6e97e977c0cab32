/*
 * Presenter bound to AccountSecurityView that sends a verification code and changes the password
 * using a captcha.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface AccountSecurityPresenter extends Presenter<AccountSecurityView> {
    void changePsw(String captcha, String password);

    void sendVCode();
}
