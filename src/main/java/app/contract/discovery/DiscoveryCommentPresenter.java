/*
 * Presenter bound to DiscoveryCommentView; requests one page of a series' comments.
 */
package app.contract.discovery;

import app.ui.presenter.Presenter;

public interface DiscoveryCommentPresenter extends Presenter<DiscoveryCommentView> {
    void getComments(String seriesId, int page, int size, boolean isShowToast);
}
