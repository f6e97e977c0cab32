/*
 * Delivers the bought series list requested by BoughtSeriesPresenter.getBoughtSeries to the
 * BoughtView. The failure message and the showErrorEnabled flag go to the ErrorHandlingObserver
 * base, which owns the error path.
 */
package app.presenter;

import app.contract.main.BoughtView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.BoughtSeriesEntity;

class BoughtSeriesObserver extends ErrorHandlingObserver<BoughtSeriesEntity> {
    final BoughtSeriesPresenter presenter;

    BoughtSeriesObserver(BoughtSeriesPresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(BoughtSeriesEntity boughtSeriesEntity) {
        ((BoughtView) presenter.view).getBoughtDataSuccess(boughtSeriesEntity);
    }
}
