/*
 * Calls ClassLessonView.setPhoneIDSuccess once the phone-id upload from ClassPresenter succeeds.
 * The PhoneIDEntity body is not read, so the view learns only that the request went through.
 */
package app.presenter;

import app.contract.main.ClassLessonView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.PhoneIDEntity;

class PhoneIdSubscriber extends ErrorHandlingObserver<PhoneIDEntity> {

    final ClassPresenter presenter;

    PhoneIdSubscriber(ClassPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PhoneIDEntity phoneIDEntity) {
        ((ClassLessonView) presenter.view).setPhoneIDSuccess();
    }
}
