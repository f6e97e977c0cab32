/*
 * View that receives the show-more-series entity returned for a category request.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ShowMoreSeriesDataEntity;

public interface SeriesView extends BaseView {

    void showMoreSeriesDataSuccess(ShowMoreSeriesDataEntity showMoreSeriesDataEntity);

}
