/*
 * Tells the ProfileView that PhotoPresenter.postName succeeded without reading the
 * PostNameDataEntity. Errors are handled by the ErrorHandlingObserver base, which is given the
 * view.
 */
package app.presenter;

import app.contract.main.ProfileView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.PostNameDataEntity;

class PostNameObserver extends ErrorHandlingObserver<PostNameDataEntity> {
    final PhotoPresenter presenter;

    PostNameObserver(PhotoPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onNext(PostNameDataEntity postnameEntity) {
        ((ProfileView) presenter.view).postNameDataSuccess();
    }
}
