/*
 * WeChat order reply. Its Sign holds a purchase code and the pay request fields, with the
 * timestamp as a long.
 */
package com.selrenix.acekid.entity;

public class WxOrderEntity {
    public Sign sign;

    public static class Sign {
        public String purchase_code;
        public String appid;
        public String partnerid;
        public String prepayid;
        public String package_value;
        public String noncestr;
        public long timestamp;
        public String sign;
    }
}
