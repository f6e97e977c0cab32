package app.contract.main;

import app.ui.view.BaseView;

public interface UserInfoView extends BaseView {
    /**
     * Reports the account's teacher and course-user flags.
     */
    void getUserBaseInformationSuccess(boolean isTeacher,boolean isCourseUser);

}
