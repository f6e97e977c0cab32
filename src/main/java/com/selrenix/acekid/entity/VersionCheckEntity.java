/*
 * Version check reply: a recommend flag, a message and an address.
 */
package com.selrenix.acekid.entity;

public class VersionCheckEntity {
    public boolean recommend;
    public String message;
    public String address;
}
