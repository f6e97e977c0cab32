/*
 * Delivers the unlock result from ImagePresenter.getImageLock to the ImageView2's
 * getImageLockSuccess. The view, the failure message and showErrorEnabled are handed to
 * ErrorHandlingObserver, which handles failures.
 */
package app.presenter;

import app.contract.main.ImageView2;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.UnlockImageEntity;

class UnlockImageObserver extends ErrorHandlingObserver<UnlockImageEntity> {
    final ImagePresenter presenter;

    UnlockImageObserver(ImagePresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(UnlockImageEntity unlockImageEntity) {
        ((ImageView2) presenter.view).getImageLockSuccess(unlockImageEntity);
    }
}
