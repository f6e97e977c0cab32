/*
 * Shows the discovery data fetched by SeriesGroupPresenter.getSeriesGroupData, unchanged, through
 * DiscoveryView.showDiscoveryData. onError is not overridden here, so error display and the
 * optional toast come from ErrorHandlingObserver.
 */
package app.presenter.study;

import app.contract.discovery.DiscoveryView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.DiscoveryDataEntity;

class DiscoverySubscriber extends ErrorHandlingObserver<DiscoveryDataEntity> {

    final SeriesGroupPresenter presenter;

    DiscoverySubscriber(SeriesGroupPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(DiscoveryDataEntity discoveryDataEntity) {
        ((DiscoveryView) presenter.view).showDiscoveryData(discoveryDataEntity);
    }
}
