package core.app.common.contract.view;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.SendVCodeEntity;

/**
 * Callbacks of LogoffPresenter, delivered on the main thread by ioToMain.
 */
public interface LogoffView extends BaseView {

    /**
     * Called once the verification code has been sent; the entity holds the phone number.
     */
    void sendVCodeSuccess(SendVCodeEntity entity);

    /**
     * Called once the account has been deleted on the server.
     */
    void logoffSuccess();
}
