/*
 * Loads one page of comments for a series from ApiRepository.getSeriesComment and runs it through
 * RxUtils' ioToMain and handleResponse. CommentSubscriber passes the list to DiscoveryCommentView
 * and is given the get_comment_data_failed text for errors.
 */
package app.presenter.study;

import app.contract.discovery.DiscoveryCommentPresenter;
import app.contract.discovery.DiscoveryCommentView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class CommentPresenter extends BasePresenter<DiscoveryCommentView> implements DiscoveryCommentPresenter {

    /**
     * 获取评论
     * @param seriesId 系列Id
     * @param page 页数
     * @param size 数量
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getComments(String seriesId, int page, int size, boolean isShowToast) {
        // page and size go to the request unchanged; no range check happens here.
        addDisposable(ApiRepository.getInstance().getSeriesComment(seriesId, page, size)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new CommentSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_comment_data_failed), isShowToast)));
    }
}
