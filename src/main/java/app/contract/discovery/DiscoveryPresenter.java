/*
 * Presenter bound to DiscoveryView that requests the series group data.
 */
package app.contract.discovery;

import app.ui.presenter.Presenter;

public interface DiscoveryPresenter extends Presenter<DiscoveryView> {
    void getSeriesGroupData(boolean isShowToast);
}
