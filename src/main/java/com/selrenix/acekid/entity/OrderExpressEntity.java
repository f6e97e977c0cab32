/*
 * Serializable shipment-tracking record: waybill code, carrier name, status and sign-in flags, and
 * a list of tracking steps, each a description with its time.
 */
package com.selrenix.acekid.entity;

import java.io.Serializable;
import java.util.List;

public class OrderExpressEntity implements Serializable {
    public String waybill_code;
    public String express_name;
    public List<ExpressItem> detail;
    public int status;
    public int is_signin;  //签收状态
    /**
     * One tracking step; serializable with its entity.
     */
    public static class ExpressItem implements Serializable {
        public String context;  //描述
        public String time;
    }
}
