/*
 * Hands the CommentEntity returned after CommentPresenter.postComment to the CommentView's
 * postCommentDataSuccess. The constructor forwards the view, the failure message and
 * showErrorEnabled to ErrorHandlingObserver for error handling.
 */
package app.presenter;

import app.contract.main.CommentView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.CommentEntity;

class PostCommentObserver extends ErrorHandlingObserver<CommentEntity> {
    final CommentPresenter presenter;

    PostCommentObserver(CommentPresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(CommentEntity commentEntity) {
        ((CommentView) presenter.view).postCommentDataSuccess(commentEntity);
    }
}
