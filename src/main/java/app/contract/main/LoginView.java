package app.contract.main;

import app.ui.view.BaseView;

public interface LoginView extends BaseView {
    /**
     * Receives the phone number that logged in.
     */
    void loginByPswSuccess(String phoneNumber);

    void getUserBaseInformationSuccess(boolean isTeacher,boolean isCourseUser);

}
