/*
 * Passes the ExchangeEntity from ExchangePresenter.getExchangeData to the ExchangeView's
 * getExchangeDataSuccess. Failures are handled by the ErrorHandlingObserver base, which is given
 * only the view.
 */
package app.presenter;

import app.contract.main.ExchangeView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ExchangeEntity;

class ExchangeObserver extends ErrorHandlingObserver<ExchangeEntity> {
    final ExchangePresenter presenter;

    ExchangeObserver(ExchangePresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ExchangeEntity exchangeEntity) {
        ((ExchangeView) presenter.view).getExchangeDataSuccess(exchangeEntity);
    }
}
