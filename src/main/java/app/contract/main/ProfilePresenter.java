package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for profile editing.
 */
public interface ProfilePresenter extends Presenter<ProfileView> {
}
