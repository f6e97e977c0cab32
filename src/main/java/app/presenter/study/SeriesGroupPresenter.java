/*
 * Fetches the series-group screen's data with ApiRepository.getDiscoveries, which takes no
 * arguments, and passes it through RxUtils' ioToMain and handleResponse. DiscoverySubscriber hands
 * the result to the DiscoveryView, and isShowToast and the get_series_group_data_failed text go to
 * that subscriber for failures.
 */
package app.presenter.study;

import app.contract.discovery.DiscoveryPresenter;
import app.contract.discovery.DiscoveryView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class SeriesGroupPresenter extends BasePresenter<DiscoveryView> implements DiscoveryPresenter {

    /**
     * 获取系列组信息
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getSeriesGroupData(boolean isShowToast) {
        addDisposable(ApiRepository.getInstance().getDiscoveries()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new DiscoverySubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_series_group_data_failed), isShowToast)));
    }
}
