package app.presenter;

import app.contract.main.PayPresenter;
import app.contract.main.PayView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

/**
 * Presenter for the payment flow: series detail, payment methods, order creation and order checks
 * for two channels.
 */
public class OrderPresenter extends BasePresenter<PayView> implements PayPresenter {
    @Override
    public void getAliOrder(int payLogId) {
        // The Ali order is created from payLogId; its result goes to AliOrderObserver.
        addDisposable(ApiRepository.getInstance().getAliOrder(payLogId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new AliOrderObserver(this, view)));
    }

    @Override
    public void checkAliOrder(String out_trade_no) {
        // checkAliOrder calls verifyFirstOrder with out_trade_no, while checkWxOrder calls
        // verifySecondOrder with prepay_id; keep these pairs together when renaming.
        addDisposable(ApiRepository.getInstance().verifyFirstOrder(out_trade_no)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new AliOrderCheckObserver(this, view)));
    }

    @Override
    public void getPayMethod(int payType) {
        addDisposable(ApiRepository.getInstance().getPayMethods(payType)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PayMethodObserver(this, view)));
    }

    @Override
    public void getSeriesDetail(String commodity_id) {
        addDisposable(ApiRepository.getInstance().getSeriesDetail(commodity_id)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SeriesDetailObserver(this, view)));
    }

    @Override
    public void getWxOrder(int payLogId) {
        // The WeChat order is created from the same payLogId kind of id as the Ali order.
        addDisposable(ApiRepository.getInstance().createWxOrder(payLogId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new WxOrderObserver(this, view)));
    }

    @Override
    public void checkWxOrder(String prepay_id) {
        // The check uses the prepay id from the created order, so it must run after getWxOrder
        // succeeds.
        addDisposable(ApiRepository.getInstance().verifySecondOrder(prepay_id)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new WxOrderCheckObserver(this, view)));
    }
}
