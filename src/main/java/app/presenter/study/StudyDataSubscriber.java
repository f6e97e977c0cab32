/*
 * Displays the study data returned for StudyDataPresenter.getStudyData by calling
 * StudyView.showStudyData with the entity as is. The failure message and flag are given only to
 * ErrorHandlingObserver.
 */
package app.presenter.study;

import app.contract.discovery.StudyView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.StudyDataEntity;

class StudyDataSubscriber extends ErrorHandlingObserver<StudyDataEntity> {

    final StudyDataPresenter presenter;

    StudyDataSubscriber(StudyDataPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(StudyDataEntity studyDataEntity) {
        ((StudyView) presenter.view).showStudyData(studyDataEntity);
    }
}
