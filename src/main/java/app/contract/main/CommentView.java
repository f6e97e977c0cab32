/*
 * View that receives the created comment entity after a post succeeds.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.CommentEntity;

public interface CommentView extends BaseView {

    void postCommentDataSuccess(CommentEntity commentEntity);

}
