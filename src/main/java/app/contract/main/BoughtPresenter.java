/*
 * Presenter bound to BoughtView that requests the account's bought series.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface BoughtPresenter extends Presenter<BoughtView> {
    void getBoughtSeries(boolean showErrorEnabled);
}
