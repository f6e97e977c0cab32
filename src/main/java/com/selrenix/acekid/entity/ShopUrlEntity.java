/*
 * Serializable wrapper around a single shop link string.
 */
package com.selrenix.acekid.entity;

import java.io.Serializable;

public class ShopUrlEntity implements Serializable {
    public String url; //店铺链接
}
