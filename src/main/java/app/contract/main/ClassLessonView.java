/*
 * View with one success callback for each ClassLessonPresenter request: the teacher list, lesson
 * data and current class info each arrive as entities, while setting the phone id reports success
 * with no payload.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.LessonDataEntity;
import com.selrenix.acekid.entity.TeacherListDataEntity;

public interface ClassLessonView extends BaseView {

    void getTeacherListDataSuccess(TeacherListDataEntity teacherListDataEntity);

    void getLessonDataSuccess(LessonDataEntity lessonDataEntity);

    void setPhoneIDSuccess();

    void getCurrentClassInfoSuccess(ClassInfoEntity classInfoEntity);
}
