/*
 * Presenter bound to VerifyCodeView that logs in by code for a phone number.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface VerifyCodePresenter extends Presenter<VerifyCodeView> {
    void loginByCode(String phone);
}
