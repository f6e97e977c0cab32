package com.selrenix.acekid.entity;

/**
 * type and group_id are set on the client for the list layout.
 */
public class DiscoverySeriesEntity {
    /**
     * This is also the element of ShowMoreSeriesDataEntity.group and DiscoveryDataEntity groups.
     */
    public int series_id;
    public String title;
    public String intro;
    public String price;
    public boolean expect;
    public int sales;
    public String poster;
    public float rate_avg;
    public int type;
    public int group_id;
}
