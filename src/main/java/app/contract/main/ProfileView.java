/*
 * View that is told, with no payloads, that the nickname or the photo was saved.
 */
package app.contract.main;

import app.ui.view.BaseView;

public interface ProfileView extends BaseView {

    void postNameDataSuccess();

    void postPhotoDataSuccess();

}
