/*
 * Presenter bound to UserDataView that requests the user data, taking no arguments.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface UserDataPresenter extends Presenter<UserDataView> {
    void getUserData();
}
