/*
 * Updates the user profile for the ProfileView: uploadPhoto sends a portrait file and postName
 * sends a nickname. Each goes through RxUtils to its own observer, and both subscriptions are
 * registered through addDisposable.
 */
package app.presenter;

import app.contract.main.ProfilePresenter;
import app.contract.main.ProfileView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;
import java.io.File;

public class PhotoPresenter extends BasePresenter<ProfileView> implements ProfilePresenter {
    @Override
    public void uploadPhoto(File file) {
        // The File is handed to uploadPortrait without any check on whether it exists or how large
        // it is.
        addDisposable(ApiRepository.getInstance().uploadPortrait(file)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PostPhotoObserver(this, view)));
    }

    @Override
    public void postName(String nickname) {
        addDisposable(ApiRepository.getInstance().alterNickname(nickname)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new PostNameObserver(this, view)));
    }
}
