/*
 * Passes the teacher list from ClassPresenter.getTeacherList to
 * ClassLessonView.getTeacherListDataSuccess as received. The caller's toast text and flag go only
 * to ErrorHandlingObserver, which deals with failed requests.
 */
package app.presenter;

import app.contract.main.ClassLessonView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.TeacherListDataEntity;

class TeacherListSubscriber extends ErrorHandlingObserver<TeacherListDataEntity> {

    final ClassPresenter presenter;

    TeacherListSubscriber(ClassPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(TeacherListDataEntity teacherListDataEntity) {
        ((ClassLessonView) presenter.view).getTeacherListDataSuccess(teacherListDataEntity);
    }
}
