/*
 * Drives the image screen through three server calls: loading the image list, unlocking one image
 * by id, and saving three ids with bindImage. Each call pipes the ApiRepository result through
 * RxUtils.ioToMain and handleResponse, then subscribes its own observer. All three observers
 * report to the same ImageView2, so the view tells the results apart by which success callback is
 * called. Every subscription is registered with addDisposable.
 */
package app.presenter;

import app.contract.main.ImageView2;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class ImagePresenter extends BasePresenter<ImageView2> implements app.contract.main.ImagePresenter {
    @Override
    public void getImages(boolean showErrorEnabled) {
        // Each method reads its own failure string from resources, so the error text differs from
        // call to call.
        addDisposable(ApiRepository.getInstance().getImageList()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ImageListObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_image_data_failed), showErrorEnabled)));
    }

    @Override
    public void getImageLock(boolean showErrorEnabled, int image_id) {
        // image_id is forwarded without checks, and the reply goes to UnlockImageObserver.
        addDisposable(ApiRepository.getInstance().unlockImage(image_id)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new UnlockImageObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_image_lock_failed), showErrorEnabled)));
    }

    @Override
    public void saveImage(boolean showErrorEnabled, int firstId, int secondId, int thirdId) {
        // firstId, secondId and thirdId are passed in that order to bindImage; swapping the ints
        // still compiles but sends the wrong values.
        addDisposable(ApiRepository.getInstance().bindImage(firstId, secondId, thirdId)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new ImageSaveObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_image_save_failed), showErrorEnabled)));
    }
}
