/*
 * Presenter bound to MainView that requests package info and checks the app version for a
 * platform.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface MainPresenter extends Presenter<MainView> {
    void getPackageInfo(int packageId, int recordId);

    void checkVersion(String platform, int version);
}
