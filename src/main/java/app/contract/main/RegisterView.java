package app.contract.main;

import app.ui.view.BaseView;

public interface RegisterView extends BaseView {
    void sendCodeSuccess();

    /**
     * Receives the phone number whose code was verified.
     */
    void verifyCodeSuccess(String phoneNumber);

    void getUserBaseInformationSuccess(boolean isTeacher,boolean isCourseUser);

}
