/*
 * Passes the WeChat order entity created by OrderPresenter.getWxOrder to the PayView's
 * getWxOrderInfoSuccess. Errors go through the ErrorHandlingObserver base, which is built with the
 * view.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.WxOrderEntity;

class WxOrderObserver extends ErrorHandlingObserver<WxOrderEntity> {
    final OrderPresenter presenter;

    WxOrderObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(WxOrderEntity wxOrderEntity) {
        ((PayView) presenter.view).getWxOrderInfoSuccess(wxOrderEntity);
    }
}
