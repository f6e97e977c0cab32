/*
 * User profile: name, sex as an int, and portrait.
 */
package com.selrenix.acekid.entity;

public class UserDataEntity {
    public String name;
    public int sex;
    public String portrait;
}
