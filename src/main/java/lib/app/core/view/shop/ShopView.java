package lib.app.core.view.shop;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.ShopPayMethodEntity;
import com.selrenix.acekid.entity.ShopUrlEntity;
import com.selrenix.acekid.entity.WxOrderEntity;

/**
 * The shop page: its address, the pay options of a commodity, and the Alipay and WeChat orders
 * with their checks.
 */
public interface ShopView extends BaseView {

    /**
     * Each Success callback runs only when the request's reply held data.
     */
    void getShopUrlSuccess(ShopUrlEntity shopUrlEntity);

    void getShopPayMethodSuccess(ShopPayMethodEntity shopPayMethodEntity);

    void getShopAliOrderInfoSuccess(AliOrderEntity aliOrderEntity);

    /**
     * This takes no entity: being called means the server accepted the Alipay result.
     */
    void shopAliOrderCheckSuccess();

    void getShopWxPayOrderInfoSuccess(WxOrderEntity wxOrderEntity);

    /**
     * Likewise for the WeChat purchase code.
     */
    void shopWxOrderCheckSuccess();
}
