/*
 * Turns a successful Ali order check from OrderPresenter.checkAliOrder into a call on its PayView,
 * while failures go through the ErrorHandlingObserver base.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.OrderCheckEntity;

class AliOrderCheckObserver extends ErrorHandlingObserver<OrderCheckEntity> {
    final OrderPresenter presenter;

    AliOrderCheckObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(OrderCheckEntity orderCheckEntity) {
        ((PayView) presenter.view).aliOrderCheckSuccess();
    }
}
