/*
 * Presenter bound to CommentView that posts a comment with a rate for a series and lesson.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface CommentPresenter extends Presenter<CommentView> {
    void postComment(String content, int seriesId, int lessonId, int rate, boolean showErrorEnabled);
}
