/*
 * Serializable holder of a price string and flags saying which payment channels may be offered.
 */
package com.selrenix.acekid.entity;

import java.io.Serializable;

public class ShopPayMethodEntity implements Serializable {
    public String price;
    public boolean wechat;  //可以使用微信支付
    public boolean alipay;  //可以使用支付宝 支付
}
