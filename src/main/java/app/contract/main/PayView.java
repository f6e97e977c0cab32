/*
 * View with one success callback for each PayPresenter request: Wx and Ali order info, the series
 * detail and the pay methods each arrive as entities, while the two order checks report success
 * with no payload.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.PayMethodEntity;
import com.selrenix.acekid.entity.SeriesDetailEntity;
import com.selrenix.acekid.entity.WxOrderEntity;

public interface PayView extends BaseView {

    void getWxOrderInfoSuccess(WxOrderEntity wxOrderEntity);

    void getAliOrderInfoSuccess(AliOrderEntity aliOrderEntity);

    void getSeriesDetailDataSuccess(SeriesDetailEntity seriesDetailEntity);

    void getPayMethodSuccess(PayMethodEntity payMethodEntity);

    void wxOrderCheckSuccess();

    void aliOrderCheckSuccess();

}
