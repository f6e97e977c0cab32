/*
 * Loads more series for a category and routes the reply through RxUtils to ShowMoreSeriesObserver,
 * registering the subscription with addDisposable.
 */
package app.presenter;

import app.contract.main.SeriesView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class SeriesPresenter extends BasePresenter<SeriesView> implements app.contract.main.SeriesPresenter {
    @Override
    public void showMoreSeries(String categoryId, boolean showErrorEnabled) {
        // categoryId is sent as given, and the failure text is read from string resources on each
        // call.
        addDisposable(ApiRepository.getInstance().getShowMoreSeries(categoryId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ShowMoreSeriesObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_series_data_failed), showErrorEnabled)));
    }
}
