/*
 * Presenter bound to ClassLessonView with four requests: lesson data for a series, a teacher list,
 * the current class info for a device code, and setting a phone id; ids are ints in some methods
 * and Strings in others.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface ClassLessonPresenter extends Presenter<ClassLessonView> {
    void getLessonData(int seriesId, String type, int teacherId, boolean isShowToast);

    void getTeacherList(String lessonId, String type, int teacherId, boolean isShowToast);

    void getClassInfo(String lessonId, String teacherId, String deviceCode, boolean isShowToast);

    void setPhoneId(String phoneId, boolean isShowToast);
}
