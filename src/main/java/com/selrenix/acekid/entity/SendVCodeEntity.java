/*
 * Reply to sending a code; it holds the mobile number as a string.
 */
package com.selrenix.acekid.entity;

public class SendVCodeEntity {
    public String mobile;
}
