package app.presenter;

import app.contract.main.ClassLessonPresenter;
import app.contract.main.ClassLessonView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

/**
 * Each request is registered with addDisposable so the base presenter can cancel it, and each
 * subscriber gets its own failure message from string resources.
 */
public class ClassPresenter extends BasePresenter<ClassLessonView> implements ClassLessonPresenter {

    /**
     * 获取上课内容
     * @param lessonType 课程类型
     * @param classId 班级Id
     * @param unitNo 课程单元号
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getLessonData(int lessonType, String classId, int unitNo, boolean isShowToast) {
        // ioToMain comes before handleResponse, so the response is unwrapped on the main thread
        // before onNext reaches the view.
        addDisposable(ApiRepository.getInstance().getStudyLesson(lessonType, classId, unitNo)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new LessonDataSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_lesson_data_failed), isShowToast)));
    }

    /**
     * 获取教师列表
     * @param status 状态
     * @param courseId 课程id
     * @param lessonType 课程类型
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getTeacherList(String status, String courseId, int lessonType, boolean isShowToast) {
        // status and courseId are passed through as strings; lessonType stays an int here, unlike
        // in getClassInfo.
        addDisposable(ApiRepository.getInstance().getStudyTeacher(status, courseId, lessonType)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new TeacherListSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_teacher_list_data_failed), isShowToast)));
    }

    /**
     * 获取当前上课班级信息
     * @param lessonType 课程类型
     * @param lessonId 课程Id
     * @param courseId 课程id
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getClassInfo(String lessonType, String lessonId, String courseId, boolean isShowToast) {
        // This calls downloadStudyCourse, yet the result goes to the view as class info through
        // ClassInfoSubscriber.
        addDisposable(ApiRepository.getInstance().downloadStudyCourse(lessonType, lessonId, courseId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ClassInfoSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_class_info_failed), isShowToast)));
    }

    /**
     * 上传手机Id
     * @param phoneId 手机Id
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void setPhoneId(String phoneId, boolean isShowToast) {
        // The failure text is looked up in the application context when the request starts, so it
        // follows the locale at that time.
        addDisposable(ApiRepository.getInstance().updateDevice(phoneId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PhoneIdSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.set_phone_id_failed), isShowToast)));
    }
}
