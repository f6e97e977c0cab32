/*
 * View with two success callbacks, one for a sent verification code and one for a changed
 * password, each receiving its response entity.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ChangePswEntity;
import com.selrenix.acekid.entity.SendVCodeEntity;

public interface AccountSecurityView extends BaseView {

    void sendVCodeSuccess(SendVCodeEntity sendVCodeEntity);

    void changePswSuccess(ChangePswEntity changePswEntity);

}
