package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the image screen.
 */
public interface ImagePresenter extends Presenter<ImageView2> {
}
