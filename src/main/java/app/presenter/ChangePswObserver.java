/*
 * Forwards the ChangePswEntity from AccountSecurityPresenter.changePsw to the
 * AccountSecurityView's changePswSuccess. The error path comes from ErrorHandlingObserver, which
 * is built here with the view alone and no custom message.
 */
package app.presenter;

import app.contract.main.AccountSecurityView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ChangePswEntity;

class ChangePswObserver extends ErrorHandlingObserver<ChangePswEntity> {
    final AccountSecurityPresenter presenter;

    ChangePswObserver(AccountSecurityPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ChangePswEntity changePswEntity) {
        ((AccountSecurityView) presenter.view).changePswSuccess(changePswEntity);
    }
}
