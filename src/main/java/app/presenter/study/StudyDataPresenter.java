/*
 * Requests the study data with ApiRepository.getStudy and composes RxUtils' ioToMain and
 * handleResponse. A StudyDataSubscriber shows the result on the StudyView and is given
 * get_study_data_failed with isShowToast for failures. addDisposable tracks the subscription.
 */
package app.presenter.study;

import app.contract.discovery.StudyPresenter;
import app.contract.discovery.StudyView;
import app.net.api.ApiRepository;
import app.ui.presenter.BasePresenter;
import app.util.media.RxUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;

public class StudyDataPresenter extends BasePresenter<StudyView> implements StudyPresenter {

    /**
     * 获取学习数据
     * @param isShowToast 是否显示错误提示
     */
    @Override
    public void getStudyData(boolean isShowToast) {
        addDisposable(ApiRepository.getInstance().getStudy()
                .compose(RxUtils.ioToMain())
                .compose(RxUtils.handleResponse())
                .subscribeWith(new StudyDataSubscriber(this, view, AceKidApplication.getInstance().getString(R.string.get_study_data_failed), isShowToast)));
    }
}
