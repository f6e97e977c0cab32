/*
 * Takes only the feedback_img field from the ConnectEntity returned by
 * ConnectPresenter.getConnectImg and passes it to the ConnectImgView. The boolean given to the
 * constructor goes to the ErrorHandlingObserver base.
 */
package app.presenter;

import app.contract.main.ConnectImgView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ConnectEntity;

class ConnectImgObserver extends ErrorHandlingObserver<ConnectEntity> {
    final ConnectPresenter presenter;

    ConnectImgObserver(ConnectPresenter presenter, BaseView view, boolean showErrorEnabled) {
        super(view, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ConnectEntity connectEntity) {
        ((ConnectImgView) presenter.view).getConnectImgSuccess(connectEntity.feedback_img);
    }
}
