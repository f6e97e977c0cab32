package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the main screen.
 */
public interface MainPresenter extends Presenter<MainView> {
}
