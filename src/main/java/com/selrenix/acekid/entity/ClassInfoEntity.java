/*
 * Class download reply: packet and record addresses with their md5 strings, an option, two state
 * flags and a message.
 */
package com.selrenix.acekid.entity;

public class ClassInfoEntity {
    public String packet_url;
    public String packet_md5;
    public String record_url;
    public String record_md5;
    public String option;
    public boolean code_state;
    public boolean bind_state;
    public String message;
}
