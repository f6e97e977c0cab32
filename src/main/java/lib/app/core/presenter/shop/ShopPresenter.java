/*
 * Sends the shop screen's requests and reports each success to the attached ShopView. Those
 * requests fetch the shop address and a commodity's pay options, create Alipay and WeChat orders,
 * and check them. Every method follows one chain: an ApiRepository call, RxUtils.ioToMain,
 * RxUtils.handleResponse, then an ErrorHandlingObserver whose flag is false, registered through
 * addDisposable. The presenter keeps no state between an order call and its check, so the view
 * must pass the pay result or purchase code into the check call itself.
 */
package lib.app.core.presenter.shop;

import app.net.api.ApiRepository;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import lib.app.core.view.shop.ShopView;

import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.OrderCheckEntity;
import com.selrenix.acekid.entity.ShopPayMethodEntity;
import com.selrenix.acekid.entity.ShopUrlEntity;
import com.selrenix.acekid.entity.WxOrderEntity;

/**
 * The shop's requests: its address, a commodity's pay options, and the Alipay and WeChat orders
 * with their checks. Failures only show their message.
 */
public class ShopPresenter extends BasePresenter<ShopView> {

    /**
     * Takes no arguments; the view receives the whole ShopUrlEntity and reads what it needs from
     * it.
     */
    public void getShopUrl() {
        addDisposable(ApiRepository.getInstance().getShopUrl()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<ShopUrlEntity>(view, false) {
                    @Override
                    public void onNext(ShopUrlEntity entity) {
                        view.getShopUrlSuccess(entity);
                    }
                }));
    }

    /**
     * commodityID and count go to the server as given, with no range check here. A refusal, for
     * example of a zero count, reaches the view only as a message.
     */
    public void getShopPayMethod(int commodityID, int count) {
        addDisposable(ApiRepository.getInstance().getShopPayMethods(commodityID, count)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<ShopPayMethodEntity>(view, false) {
                    @Override
                    public void onNext(ShopPayMethodEntity entity) {
                        view.getShopPayMethodSuccess(entity);
                    }
                }));
    }

    /**
     * Takes the same three arguments in the same order as getShopWxPayOrderInfo; only the
     * repository call and the entity type differ.
     */
    public void getShopAliOrderInfo(int addressID, int commodityID, int count) {
        addDisposable(ApiRepository.getInstance().getShopAliOrder(addressID, commodityID, count)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<AliOrderEntity>(view, false) {
                    @Override
                    public void onNext(AliOrderEntity entity) {
                        view.getShopAliOrderInfoSuccess(entity);
                    }
                }));
    }

    /**
     * result is forwarded unchanged to verifyShopAliOrder.
     */
    public void shopAliOrderCheck(String result) {
        addDisposable(ApiRepository.getInstance().verifyShopAliOrder(result)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<OrderCheckEntity>(view, false) {
                    @Override
                    public void onNext(OrderCheckEntity entity) {
                        // The OrderCheckEntity is dropped: shopAliOrderCheckSuccess takes no
                        // argument, so success means only that the envelope passed handleResponse.
                        view.shopAliOrderCheckSuccess();
                    }
                }));
    }

    /**
     * Mirrors getShopAliOrderInfo except for the repository call and the WxOrderEntity it
     * delivers.
     */
    public void getShopWxPayOrderInfo(int addressID, int commodityID, int count) {
        addDisposable(ApiRepository.getInstance().getShopWxOrder(addressID, commodityID, count)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<WxOrderEntity>(view, false) {
                    @Override
                    public void onNext(WxOrderEntity entity) {
                        view.getShopWxPayOrderInfoSuccess(entity);
                    }
                }));
    }

    public void shopWxOrderCheck(String purchaseCode) {
        addDisposable(ApiRepository.getInstance().verifyShopWxOrder(purchaseCode)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<OrderCheckEntity>(view, false) {
                    @Override
                    public void onNext(OrderCheckEntity entity) {
                        // As with the Alipay check, the reply body is discarded and only the fact
                        // of success reaches the view.
                        view.shopWxOrderCheckSuccess();
                    }
                }));
    }
}
