/*
 * Code verification reply; its only field is the token string.
 */
package com.selrenix.acekid.entity;

public class LoginVerifyCodeEntity {
    public String token;
}
