/*
 * Delivers the current class info from ClassPresenter's request to its view by calling
 * ClassLessonView.getCurrentClassInfoSuccess. onError is not overridden, so failures and the
 * optional toast are left to ErrorHandlingObserver.
 */
package app.presenter;

import app.contract.main.ClassLessonView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ClassInfoEntity;

class ClassInfoSubscriber extends ErrorHandlingObserver<ClassInfoEntity> {

    final ClassPresenter presenter;

    ClassInfoSubscriber(ClassPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ClassInfoEntity classInfoEntity) {
        ((ClassLessonView) presenter.view).getCurrentClassInfoSuccess(classInfoEntity);
    }
}
