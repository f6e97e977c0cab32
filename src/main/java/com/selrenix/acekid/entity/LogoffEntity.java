/*
 * Declares an empty class with no fields or methods.
 */
package com.selrenix.acekid.entity;

public class LogoffEntity {
    //注销账号
}
