/*
 * Presenter bound to PayView that creates and checks Ali and Wx orders for a series, and loads a
 * series' pay methods and its details.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface PayPresenter extends Presenter<PayView> {
    void getAliOrder(int seriesId);

    void checkAliOrder(String result);

    void getPayMethod(int seriesId);

    void getSeriesDetail(String seriesId);

    void getWxOrder(int seriesId);

    void checkWxOrder(String purchaseCode);
}
