package com.selrenix.acekid.entity;

/**
 * No field is read; the reply only signals success.
 */
public class LoginSetBabyMsgEntity {
}
