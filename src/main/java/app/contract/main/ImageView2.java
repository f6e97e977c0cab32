/*
 * View with one callback for each ImagePresenter request: the image list, the unlock entity for
 * one image, and a save confirmation that carries no payload.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ImageListDataEntity;
import com.selrenix.acekid.entity.UnlockImageEntity;

public interface ImageView2 extends BaseView {

    void getImageSuccess(ImageListDataEntity imgListDataEntity);

    void getImageLockSuccess(UnlockImageEntity unlockImgEntity);

    void getImageSaveSuccess();

}
