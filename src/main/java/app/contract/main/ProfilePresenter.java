/*
 * Presenter bound to ProfileView that uploads a photo file and posts a nickname.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

import java.io.File;

public interface ProfilePresenter extends Presenter<ProfileView> {
    void uploadPhoto(File file);

    void postName(String nickname);
}
