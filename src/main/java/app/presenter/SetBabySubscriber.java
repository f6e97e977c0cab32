/*
 * Calls the BabyView's setBabySuccess after the baby-info request succeeds and reads nothing from
 * the LoginSetBabyMsgEntity. It casts the view held by the LoginPresenter passed in, not by
 * LoginPresenter2.
 */
package app.presenter;

import app.contract.main.BabyView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.LoginSetBabyMsgEntity;

class SetBabySubscriber extends ErrorHandlingObserver<LoginSetBabyMsgEntity> {

    final LoginPresenter presenter;

    SetBabySubscriber(LoginPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginSetBabyMsgEntity loginSetBabyMsgEntity) {
        ((BabyView) presenter.view).setBabySuccess();
    }
}
