/*
 * View that receives the loaded comment list, using the same callback shape as
 * DiscoveryCommentView.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.CommentListDataEntity;

public interface CommentListView extends BaseView {

    void getCommentSuccess(CommentListDataEntity commentListDataEntity);

}
