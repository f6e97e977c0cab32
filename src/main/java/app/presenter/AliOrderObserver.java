/*
 * Passes the Ali order entity produced by OrderPresenter.getAliOrder to its PayView and leaves
 * error handling to the ErrorHandlingObserver base, which is built with the view.
 */
package app.presenter;

import app.contract.main.PayView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.AliOrderEntity;

class AliOrderObserver extends ErrorHandlingObserver<AliOrderEntity> {
    final OrderPresenter presenter;

    AliOrderObserver(OrderPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(AliOrderEntity aliOrderEntity) {
        ((PayView) presenter.view).getAliOrderInfoSuccess(aliOrderEntity);
    }
}
