/*
 * Reports a successful WeChat order check from OrderPresenter.checkWxOrder to the PayView,
 * ignoring what the OrderCheckEntity contains. The ErrorHandlingObserver base handles failures.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.OrderCheckEntity;

class WxOrderCheckObserver extends ErrorHandlingObserver<OrderCheckEntity> {
    final OrderPresenter presenter;

    WxOrderCheckObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(OrderCheckEntity orderCheckEntity) {
        ((PayView) presenter.view).wxOrderCheckSuccess();
    }
}
