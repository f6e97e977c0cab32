/*
 * View that receives the exchange entity returned for a voucher code.
 */
package app.contract.main;

import app.ui.view.BaseView;

import com.selrenix.acekid.entity.ExchangeEntity;

public interface ExchangeView extends BaseView {

    void getExchangeDataSuccess(ExchangeEntity exchangeEntity);

}
