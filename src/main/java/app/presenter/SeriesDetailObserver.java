/*
 * Delivers the series detail loaded by OrderPresenter.getSeriesDetail to the PayView's
 * getSeriesDetailDataSuccess. Failures are left to the ErrorHandlingObserver base, which is built
 * with the view.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.SeriesDetailEntity;

class SeriesDetailObserver extends ErrorHandlingObserver<SeriesDetailEntity> {
    final OrderPresenter presenter;

    SeriesDetailObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(SeriesDetailEntity seriesDetailEntity) {
        ((PayView) presenter.view).getSeriesDetailDataSuccess(seriesDetailEntity);
    }
}
