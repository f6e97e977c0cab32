/*
 * View callback that receives a loaded comment list, in addition to BaseView's message and error
 * hooks.
 */
package app.contract.discovery;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.CommentListDataEntity;

public interface DiscoveryCommentView extends BaseView {

    void getCommentSuccess(CommentListDataEntity commentListDataEntity);

}
