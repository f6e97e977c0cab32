/*
 * Presenter bound to UserInfoView that requests the user info, taking no arguments.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface UserInfoPresenter extends Presenter<UserInfoView> {
    void getUserInfo();
}
