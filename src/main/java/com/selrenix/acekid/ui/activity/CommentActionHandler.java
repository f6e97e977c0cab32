package com.selrenix.acekid.ui.activity;

import com.selrenix.acekid.widget.listener.ExpandListener;

/**
 * The comment list's two header actions: the write-comment prompt and "check all" of my comments.
 */
class CommentActionHandler implements ExpandListener {

    final CommentActivity activity;

    CommentActionHandler(CommentActivity activity) {
        this.activity = activity;
    }

    /**
     * The expand/collapse pair is reused for two unrelated actions: expand writes a comment,
     * collapse opens my comments.
     */
    @Override
    public void onExpand() {
        activity.postComment();
    }

    @Override
    public void onCollapse() {
        activity.showMyCommentDialog();
    }
}
