/*
 * Presenter bound to CommentListView that requests one page of a series' comments, perpage items
 * per page.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface CommentListPresenter extends Presenter<CommentListView> {
    void getComments(String seriesId, int page, int perpage, boolean showErrorEnabled);
}
