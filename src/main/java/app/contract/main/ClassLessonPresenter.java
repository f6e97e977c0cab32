package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the class lesson screen.
 */
public interface ClassLessonPresenter extends Presenter<ClassLessonView> {
    void getLessonData(int lessonType, String classId, int unitNo, boolean isShowToast);

    void getTeacherList(String status, String courseId, int lessonType, boolean isShowToast);

    void getClassInfo(String lessonType, String lessonId, String courseId, boolean isShowToast);

    void setPhoneId(String phoneId, boolean isShowToast);
}
