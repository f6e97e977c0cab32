/*
 * Loads the series the user has bought from ApiRepository and routes the reply to
 * BoughtSeriesObserver, whose subscription is kept through addDisposable.
 */
package app.presenter;

import app.contract.main.BoughtPresenter;
import app.contract.main.BoughtView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class BoughtSeriesPresenter extends BasePresenter<BoughtView> implements BoughtPresenter {
    @Override
    public void getBoughtSeries(boolean showErrorEnabled) {
        // The failure text is read from string resources on every call, and showErrorEnabled is
        // passed to the observer unchanged.
        addDisposable(ApiRepository.getInstance().getBoughtSeries()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new BoughtSeriesObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_bought_series_failed), showErrorEnabled)));
    }
}
