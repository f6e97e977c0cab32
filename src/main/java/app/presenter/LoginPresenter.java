/*
 * Submits a baby's nickname, gender and birthday to addBabyInfo for the BabyView and routes the
 * reply to SetBabySubscriber, keeping the subscription through addDisposable.
 */
package app.presenter;

import app.contract.main.BabyPresenter;
import app.contract.main.BabyView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

public class LoginPresenter extends BasePresenter<BabyView> implements BabyPresenter {
    @Override
    public void setBaby(String nickname, int gender, String birthday) {
        // gender is an int and birthday a string, and both are sent as given.
        addDisposable(ApiRepository.getInstance().addBabyInfo(nickname, gender, birthday)
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new SetBabySubscriber(this, view)));
    }
}
