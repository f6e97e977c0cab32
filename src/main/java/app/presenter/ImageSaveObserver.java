/*
 * Reports a completed save from ImagePresenter.saveImage to the ImageView2 through
 * getImageSaveSuccess, ignoring what the entity contains. The view, the failure message and
 * showErrorEnabled go to the ErrorHandlingObserver base.
 */
package app.presenter;

import app.contract.main.ImageView2;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ImageSaveEntity;

class ImageSaveObserver extends ErrorHandlingObserver<ImageSaveEntity> {
    final ImagePresenter presenter;

    ImageSaveObserver(ImagePresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ImageSaveEntity imageSaveEntity) {
        ((ImageView2) presenter.view).getImageSaveSuccess();
    }
}
