/*
 * Password login reply; its only field is the token string.
 */
package com.selrenix.acekid.entity;

public class LoginByPswEntity {
    public String token;
}
