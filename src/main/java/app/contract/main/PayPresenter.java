package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the payment screen.
 */
public interface PayPresenter extends Presenter<PayView> {
    void getAliOrder(int payLogId);

    void checkAliOrder(String out_trade_no);

    void getPayMethod(int payType);

    void getSeriesDetail(String commodity_id);

    void getWxOrder(int payLogId);

    void checkWxOrder(String prepay_id);
}
