/*
 * Presenter bound to ImageView2 that lists images, requests the image-lock data for one image id,
 * and saves three chosen image ids.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface ImagePresenter extends Presenter<ImageView2> {
    void getImages(boolean showErrorEnabled);

    void getImageLock(boolean showErrorEnabled, int image_id);

    void saveImage(boolean showErrorEnabled, int firstId, int secondId, int thirdId);
}
