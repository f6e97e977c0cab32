/*
 * Gives the comment page fetched by CommentPresenter.getComments, whole, to
 * DiscoveryCommentView.getCommentSuccess. The failure text and show flag from the presenter pass
 * only to ErrorHandlingObserver, which handles failed loads.
 */
package app.presenter.study;

import app.contract.discovery.DiscoveryCommentView;
import app.ui.observer.ErrorHandlingObserver;
import app.ui.view.BaseView;

import com.selrenix.acekid.entity.CommentListDataEntity;

class CommentSubscriber extends ErrorHandlingObserver<CommentListDataEntity> {

    final CommentPresenter presenter;

    CommentSubscriber(CommentPresenter presenter, BaseView view, String toastMsg, boolean isShowToast) {
        super(view, toastMsg, isShowToast);
        this.presenter = presenter;
    }

    @Override
    public void onNext(CommentListDataEntity commentListDataEntity) {
        ((DiscoveryCommentView) presenter.view).getCommentSuccess(commentListDataEntity);
    }
}
