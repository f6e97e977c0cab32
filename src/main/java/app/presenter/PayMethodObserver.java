/*
 * Delivers the payment methods loaded by OrderPresenter.getPayMethod to the PayView. The error
 * path belongs to the ErrorHandlingObserver base, which is built with the view alone.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.PayMethodEntity;

class PayMethodObserver extends ErrorHandlingObserver<PayMethodEntity> {
    final OrderPresenter presenter;

    PayMethodObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PayMethodEntity payMethodEntity) {
        ((PayView) presenter.view).getPayMethodSuccess(payMethodEntity);
    }
}
