/*
 * Signals a finished portrait upload from PhotoPresenter.uploadPhoto to the ProfileView, ignoring
 * what the PhotoDataEntity contains. The ErrorHandlingObserver base handles failures.
 */
package app.presenter;

import app.contract.main.ProfileView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.PhotoDataEntity;

class PostPhotoObserver extends ErrorHandlingObserver<PhotoDataEntity> {
    final PhotoPresenter presenter;

    PostPhotoObserver(PhotoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PhotoDataEntity photoEntity) {
        ((ProfileView) presenter.view).postPhotoDataSuccess();
    }
}
