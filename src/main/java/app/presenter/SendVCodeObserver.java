/*
 * Passes the SendVCodeEntity from AccountSecurityPresenter.sendVCode to the AccountSecurityView's
 * sendVCodeSuccess. The error path comes from ErrorHandlingObserver, which is constructed with the
 * view alone.
 */
package app.presenter;

import app.contract.main.AccountSecurityView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.SendVCodeEntity;

class SendVCodeObserver extends ErrorHandlingObserver<SendVCodeEntity> {
    final AccountSecurityPresenter presenter;

    SendVCodeObserver(AccountSecurityPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(SendVCodeEntity sendVCodeEntity) {
        ((AccountSecurityView) presenter.view).sendVCodeSuccess(sendVCodeEntity);
    }
}
