/*
 * Order reply whose only field is the sign string.
 */
package com.selrenix.acekid.entity;

public class AliOrderEntity {
    public String sign;
}
