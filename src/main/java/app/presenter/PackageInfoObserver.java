/*
 * Passes the PackageInfoEntity fetched by UpdatePresenter.getPackageInfo to the MainView's
 * getPackageInfoSuccess. Errors fall to the ErrorHandlingObserver base, which receives only the
 * view.
 */
package app.presenter;

import app.contract.main.MainView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.PackageInfoEntity;

class PackageInfoObserver extends ErrorHandlingObserver<PackageInfoEntity> {
    final UpdatePresenter presenter;

    PackageInfoObserver(UpdatePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PackageInfoEntity packageInfoEntity) {
        ((MainView) presenter.view).getPackageInfoSuccess(packageInfoEntity);
    }
}
