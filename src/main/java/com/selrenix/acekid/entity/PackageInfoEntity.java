/*
 * Packet and record addresses with md5 strings, plus an option.
 */
package com.selrenix.acekid.entity;

public class PackageInfoEntity {
    public String packet_url;
    public String packet_md5;
    public String record_url;
    public String record_md5;
    public String option;
}
