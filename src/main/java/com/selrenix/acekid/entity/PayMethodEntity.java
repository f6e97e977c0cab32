/*
 * Price string with two boolean flags, idolFirst and idolSecond.
 */
package com.selrenix.acekid.entity;

public class PayMethodEntity {
    public String price;
    public boolean idolFirst;
    public boolean idolSecond;
}
