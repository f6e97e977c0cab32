package app.presenter;

import app.contract.main.CommentView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

/**
 * Presenter for posting series comments; the caller decides whether failures are shown to the
 * user.
 */
public class CommentPresenter extends BasePresenter<CommentView> implements app.contract.main.CommentPresenter {

    @Override
    public void postComment(String content, int seriesId, int lessonId, int rate, boolean showErrorEnabled) {
        // seriesId and lessonId are forwarded as given; the failure text comes from the app's
        // string resources when the request is built.
        addDisposable(ApiRepository.getInstance().addSeriesComment(content, seriesId, lessonId, rate)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PostCommentObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.post_comment_failed), showErrorEnabled)));
    }
}
