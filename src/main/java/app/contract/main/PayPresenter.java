package app.contract.main;

import app.ui.presenter.Presenter;

/**
 * Presenter contract for the payment screen.
 */
public interface PayPresenter extends Presenter<PayView> {
}
