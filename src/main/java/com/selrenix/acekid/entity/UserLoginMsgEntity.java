/*
 * Two flags: whether a password and baby info are set.
 */
package com.selrenix.acekid.entity;

public class UserLoginMsgEntity {
    public boolean is_set_pwd;
    public boolean is_set_babyInfo;
}
