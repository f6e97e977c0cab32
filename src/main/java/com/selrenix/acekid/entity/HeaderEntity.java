/*
 * Plain data holder for a header's title, icon link and numeric category id.
 */
package com.selrenix.acekid.entity;

public class HeaderEntity {
    public String title;
    public String icon;
    public int category_id;
}
