/*
 * View that displays a user data entity, in addition to BaseView's hooks.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.UserDataEntity;

public interface UserDataView extends BaseView {

    void showUserData(UserDataEntity userDataEntity);

}
