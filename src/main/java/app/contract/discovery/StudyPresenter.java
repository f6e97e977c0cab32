/*
 * Presenter bound to StudyView that requests study data, with a toast flag.
 */
package app.contract.discovery;

import app.ui.presenter.Presenter;

public interface StudyPresenter extends Presenter<StudyView> {
    void getStudyData(boolean isShowToast);
}
