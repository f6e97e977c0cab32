/*
 * Presenter bound to SeriesView that requests more series for one category id.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface SeriesPresenter extends Presenter<SeriesView> {
    void showMoreSeries(String categoryId, boolean showErrorEnabled);
}
