/*
 * Forwards the lesson data from ClassPresenter's lesson request, unchanged, to
 * ClassLessonView.getLessonDataSuccess. The toast text and show flag go only to the
 * ErrorHandlingObserver base, which handles failures.
 */
package app.presenter;

import app.contract.main.ClassLessonView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.LessonDataEntity;

class LessonDataSubscriber extends ErrorHandlingObserver<LessonDataEntity> {

    final ClassPresenter presenter;

    LessonDataSubscriber(ClassPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(LessonDataEntity lessonDataEntity) {
        ((ClassLessonView) presenter.view).getLessonDataSuccess(lessonDataEntity);
    }
}
