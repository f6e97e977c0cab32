package lib.app.core.contract.view;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.LessonDataEntity;

/**
 * The audio or video lesson list of one series, and the link of the item asked for.
 */
public interface MediaListView extends BaseView {

    /**
     * Serves audio and video series alike.
     */
    void getAudioListDataSuccess(LessonDataEntity entity);

    void getLinkSuccess(ClassInfoEntity classInfoEntity);
}
