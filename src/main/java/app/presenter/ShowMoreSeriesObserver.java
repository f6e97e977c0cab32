/*
 * Hands the extra series loaded by SeriesPresenter.showMoreSeries to the SeriesView's
 * showMoreSeriesDataSuccess. The constructor passes the view, the failure message and
 * showErrorEnabled to the ErrorHandlingObserver base, which owns the error path.
 */
package app.presenter;

import app.contract.main.SeriesView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ShowMoreSeriesDataEntity;

class ShowMoreSeriesObserver extends ErrorHandlingObserver<ShowMoreSeriesDataEntity> {
    final SeriesPresenter presenter;

    ShowMoreSeriesObserver(SeriesPresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ShowMoreSeriesDataEntity showMoreSeriesDataEntity) {
        ((SeriesView) presenter.view).showMoreSeriesDataSuccess(showMoreSeriesDataEntity);
    }
}
