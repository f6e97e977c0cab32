/*
 * Delivers the VersionCheckEntity from UpdatePresenter.checkVersion to the MainView's
 * getVersionCheckSuccess. Failures are left to the ErrorHandlingObserver base, which is
 * constructed with the view alone.
 */
package app.presenter;

import app.contract.main.MainView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.VersionCheckEntity;

class VersionCheckObserver extends ErrorHandlingObserver<VersionCheckEntity> {
    final UpdatePresenter presenter;

    VersionCheckObserver(UpdatePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(VersionCheckEntity versionCheckEntity) {
        ((MainView) presenter.view).getVersionCheckSuccess(versionCheckEntity);
    }
}
