/*
 * Presenter bound to BabyView that submits a baby's nickname, gender and birthday.
 */
package app.contract.main;

import app.ui.presenter.Presenter;

public interface BabyPresenter extends Presenter<BabyView> {
    void setBaby(String nickname, int gender, String birthday);
}
