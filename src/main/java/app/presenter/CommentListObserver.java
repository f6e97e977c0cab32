/*
 * Hands a page of comments fetched by CommentListPresenter.getComments to the CommentListView. The
 * constructor passes the view, the failure message and the showErrorEnabled flag up to
 * ErrorHandlingObserver, which handles any error.
 */
package app.presenter;

import app.contract.main.CommentListView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;
import com.selrenix.acekid.entity.CommentListDataEntity;

class CommentListObserver extends ErrorHandlingObserver<CommentListDataEntity> {
    final CommentListPresenter presenter;

    CommentListObserver(CommentListPresenter presenter, BaseView view, String errorMessage, boolean showErrorEnabled) {
        super(view, errorMessage, showErrorEnabled);
        this.presenter = presenter;
    }

    @Override
    public void onNext(CommentListDataEntity commentListDataEntity) {
        ((CommentListView) presenter.view).getCommentSuccess(commentListDataEntity);
    }
}
