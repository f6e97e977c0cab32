package app.presenter;

import app.contract.main.MainPresenter;
import app.contract.main.MainView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

/**
 * Presenter for the main screen, fetching package info and checking the app version.
 */
public class UpdatePresenter extends BasePresenter<MainView> implements MainPresenter {
    @Override
    public void getPackageInfo(int packageId, int recordId) {
        // packageId and recordId are passed straight to the request without checks.
        addDisposable(ApiRepository.getInstance().getPackageInfo(packageId, recordId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PackageInfoObserver(this, view)));
    }

    @Override
    public void checkVersion(String platform, int version) {
        // The platform string and version number are sent as given; the view receives the
        // server's answer.
        addDisposable(ApiRepository.getInstance().checkVersion(platform, version)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new VersionCheckObserver(this, view)));
    }
}
