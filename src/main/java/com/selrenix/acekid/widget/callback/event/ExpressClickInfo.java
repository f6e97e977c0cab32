package com.selrenix.acekid.widget.callback.event;

/**
 * The order whose express status was asked for, with its goods picture.
 */
public class ExpressClickInfo {
    public int orderId;
    public String poster;

    /**
     * Carries the id and poster together, so the listener needs no lookup.
     */
    public ExpressClickInfo(int orderId, String poster) {
        this.orderId = orderId;
        this.poster = poster;
    }
}
