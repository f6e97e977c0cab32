/*
 * Fetches the signed-in user's shop order list and one order's express record, and hands each
 * successful reply to the attached OrderView. Both requests use the same chain: an ApiRepository
 * call, then RxUtils.ioToMain and RxUtils.handleResponse, then an ErrorHandlingObserver. Each
 * subscription is registered through addDisposable, so the base presenter holds it along with the
 * view it reports to.
 */
package lib.app.core.presenter.impl;

import app.net.api.ApiRepository;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import lib.app.core.contract.view.OrderView;

import com.selrenix.acekid.entity.OrderExpressEntity;
import com.selrenix.acekid.entity.ShopOrderEntity;

/**
 * Loads the user's shop orders and an order's express record (not the series payment, which is
 * app.presenter.OrderPresenter).
 */
public class OrderPresenter extends BasePresenter<OrderView> {

    /**
     * showError is passed to ErrorHandlingObserver. As ResponseHandlingTest checks, the flag
     * decides only whether a failure also puts the view in its error state; the message is shown
     * either way.
     */
    public void loadOrders(boolean showError) {
        addDisposable(ApiRepository.getInstance().getShopOrders()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<ShopOrderEntity>(view, showError) {
                    @Override
                    public void onNext(ShopOrderEntity entity) {
                        // Reached only when handleResponse lets the envelope through: code 0 with
                        // non-null data. Null data and every other code end in the observer's
                        // failure path instead.
                        view.getOrderListSuccess(entity);
                    }
                }));
    }

    /* A failure only shows its message: the order list stays on screen. */
    public void loadExpress(int orderId) {
        addDisposable(ApiRepository.getInstance().getShopOrderExpress(orderId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<OrderExpressEntity>(view, false) {
                    @Override
                    public void onNext(OrderExpressEntity entity) {
                        // Only the entity is passed on, not orderId, so the view has to remember
                        // which order it asked about.
                        view.getOrderExpressSuccess(entity);
                    }
                }));
    }
}
