package lib.app.core.contract.view;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.OrderExpressEntity;
import com.selrenix.acekid.entity.ShopOrderEntity;

/**
 * The user's shop orders and the express record of one of them.
 */
public interface OrderView extends BaseView {

    void getOrderListSuccess(ShopOrderEntity entity);

    /**
     * The express record of the order whose row link was tapped.
     */
    void getOrderExpressSuccess(OrderExpressEntity orderExpressEntity);
}
