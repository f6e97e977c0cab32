/*
 * Delivers the image list loaded by ImagePresenter.getImages to the ImageView2's getImageSuccess.
 * The constructor hands the view, the failure message and showErrorEnabled to
 * ErrorHandlingObserver for the error path.
 */
package app.presenter;

import app.contract.main.ImageView2;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.ImageListDataEntity;

class ImageListObserver extends ErrorHandlingObserver<ImageListDataEntity> {
    final ImagePresenter presenter;

    ImageListObserver(ImagePresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(ImageListDataEntity imageListDataEntity) {
        ((ImageView2) presenter.view).getImageSuccess(imageListDataEntity);
    }
}
