package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the main screen.
 */
public interface MainPresenter extends Presenter<MainView> {
    void getPackageInfo(int type, int page_id);

    void checkVersion(String appVersion, int terminal);
}
