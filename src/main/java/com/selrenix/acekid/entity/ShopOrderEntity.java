/*
 * Serializable list of shop orders; each OrderItem records the bought item, its prices as strings,
 * quantity, consignee contact and address, status, tracking code and payment details.
 */
package com.selrenix.acekid.entity;

import java.io.Serializable;
import java.util.List;

public class ShopOrderEntity implements Serializable {
    public List<OrderItem> order;

    /**
     * Static and Serializable, so an item can be passed on or serialized without its outer list.
     */
    public static class OrderItem implements Serializable {
        public int id;                  //订单号
        public int commodity_id;
        public String title;            //商品名称
        public String subtitle;         //副标题
        public String banner;           //banner url
        public String icon;             //icon url
        public String description;      //描述
        /**
         * Prices and the payment amount are strings, so any arithmetic needs parsing first.
         */
        public String price;            //现价
        public String old_price;        //原价
        public int commodity_count;     //购买数量
        public String consignee;        //收货人
        public String mobile;           //收货人电话
        public String detailed_address; //收货地址
        public int purchase_status;    //商品状态
        public String purchase_code;   //快递单号
        public String created_at;      //创建时间
        public String payment_money;   //支付金额
        public String payment_time;    //支付时间
    }
}
