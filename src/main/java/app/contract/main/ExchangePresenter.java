/*
 * Presenter bound to ExchangeView that requests exchange data for a voucher code.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface ExchangePresenter extends Presenter<ExchangeView> {
    void getExchangeData(String voucherCode);
}
