/*
 * Fetches a media series' lessons and one lesson's media link through ApiRepository and hands each
 * result to MediaListView. Both chains pass through RxUtils.ioToMain and RxUtils.handleResponse
 * and are added with addDisposable. Each ErrorHandlingObserver gets a failure text from the string
 * resources and the caller's isShowToast flag. Only onNext is overridden, so failures stay with
 * that observer.
 */
package lib.app.core.presenter.impl;

import app.net.api.ApiRepository;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import lib.app.core.contract.view.MediaListView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.LessonDataEntity;

/**
 * Loads a media series' lessons (get-study-lesson) and a lesson's media link
 * (download-study-course), as ClassPresenter does for the class screens.
 */
public class MediaListPresenter extends BasePresenter<MediaListView> {

    /**
     * ifMineOrEx and teacherId go to getStudyLesson unchanged, and the result goes to
     * getAudioListDataSuccess for audio and video series alike.
     */
    public void loadLessons(int seriesId, String ifMineOrEx, int teacherId, boolean isShowToast) {
        addDisposable(ApiRepository.getInstance().getStudyLesson(seriesId, ifMineOrEx, teacherId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<LessonDataEntity>(view,
                        AceKidApplication.getInstance().getString(R.string.get_lesson_data_failed), isShowToast) {
                    @Override
                    public void onNext(LessonDataEntity entity) {
                        view.getAudioListDataSuccess(entity);
                    }
                }));
    }

    /**
     * Unlike loadLessons, the ids arrive here as strings and are passed to downloadStudyCourse
     * exactly as given.
     */
    public void requestLink(String lessonId, String teacherId, String deviceCode, boolean isShowToast) {
        addDisposable(ApiRepository.getInstance().downloadStudyCourse(lessonId, teacherId, deviceCode)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ErrorHandlingObserver<ClassInfoEntity>(view,
                        AceKidApplication.getInstance().getString(R.string.get_class_info_failed), isShowToast) {
                    @Override
                    public void onNext(ClassInfoEntity classInfoEntity) {
                        view.getLinkSuccess(classInfoEntity);
                    }
                }));
    }
}
