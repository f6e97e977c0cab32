/*
 * View that displays a study data entity, in addition to BaseView's hooks.
 */
package app.contract.discovery;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.StudyDataEntity;

public interface StudyView extends BaseView {
    void showStudyData(StudyDataEntity studyDataEntity);
}
