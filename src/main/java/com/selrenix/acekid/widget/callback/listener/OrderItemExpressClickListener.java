package com.selrenix.acekid.widget.callback.listener;

import com.selrenix.acekid.widget.callback.event.ExpressClickInfo;

/**
 * Called when the "check express" link of an order row is tapped.
 */
public interface OrderItemExpressClickListener {
    /**
     * The order id and poster arrive together in one ExpressClickInfo.
     */
    void OnExpressClick(ExpressClickInfo info);
}
