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
     * @param seriesId 系列Id
     * @param type 类型
     * @param teacherId 老师Id
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getLessonData(int seriesId, String type, int teacherId, boolean isShowToast) {
        // ioToMain comes before handleResponse, so the response is unwrapped on the main thread
        // before onNext reaches the view.
        addDisposable(ApiRepository.getInstance().getStudyLesson(seriesId, type, teacherId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new LessonDataSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_lesson_data_failed), isShowToast)));
    }

    /**
     * 获取教师列表
     * @param lessonId 课程Id
     * @param type 类型
     * @param teacherId 老师Id
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getTeacherList(String lessonId, String type, int teacherId, boolean isShowToast) {
        // lessonId and type are passed through as strings; teacherId stays an int here, unlike
        // in getClassInfo.
        addDisposable(ApiRepository.getInstance().getStudyTeacher(lessonId, type, teacherId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new TeacherListSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_teacher_list_data_failed), isShowToast)));
    }

    /**
     * 获取当前上课班级信息
     * @param lessonId 课程Id
     * @param teacherId 老师Id
     * @param deviceCode 设备码
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getClassInfo(String lessonId, String teacherId, String deviceCode, boolean isShowToast) {
        // This calls downloadStudyCourse, yet the result goes to the view as class info through
        // ClassInfoSubscriber.
        addDisposable(ApiRepository.getInstance().downloadStudyCourse(lessonId, teacherId, deviceCode)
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
