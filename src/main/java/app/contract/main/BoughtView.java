/*
 * View that receives the bought-series entity when that request succeeds.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.BoughtSeriesEntity;

public interface BoughtView extends BaseView {

    void getBoughtDataSuccess(BoughtSeriesEntity boughtSeriesEntity);

}
