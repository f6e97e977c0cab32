/*
 * Requests one page of a series' comments and routes the reply through RxUtils to
 * CommentListObserver, registering the subscription with addDisposable.
 */
package app.presenter;

import app.contract.main.CommentListView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class CommentListPresenter extends BasePresenter<CommentListView> implements app.contract.main.CommentListPresenter {

    @Override
    public void getComments(String seriesId, int page, int perpage, boolean showErrorEnabled) {
        // seriesId, page and perpage are forwarded without checks, and the failure text is read
        // from string resources on each call.
        addDisposable(ApiRepository.getInstance().getSeriesComment(seriesId, page, perpage)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new CommentListObserver(this, view,
                        AceKidApplication.getInstance().getString(R.string.get_comment_data_failed), showErrorEnabled)));
    }
}
