package app.contract.main;

import app.ui.view.BaseView;

public interface UserInfoView extends BaseView {
    /**
     * Reports whether the account has set a password and its baby info.
     */
    void getUserBaseInformationSuccess(boolean isSetPassword, boolean isSetBaby);

}
