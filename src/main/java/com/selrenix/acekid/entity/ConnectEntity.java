/*
 * Contact reply holding one string, the feedback image address.
 */
package com.selrenix.acekid.entity;

public class ConnectEntity {
    public String feedback_img;
}
