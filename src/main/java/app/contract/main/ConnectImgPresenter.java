/*
 * Presenter bound to ConnectImgView that requests the connect image, taking no arguments.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface ConnectImgPresenter extends Presenter<ConnectImgView> {
    void getConnectImg();
}
