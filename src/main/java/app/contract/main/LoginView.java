package app.contract.main;

import app.ui.view.BaseView;

public interface LoginView extends BaseView {
    /**
     * Receives the API token of the account that logged in.
     */
    void loginByPswSuccess(String apiToken);

    void getUserBaseInformationSuccess(boolean isSetPassword, boolean isSetBaby);

}
