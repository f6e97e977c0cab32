/*
 * One group of series with its icon and title.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class ShowMoreSeriesDataEntity {
    public String icon;
    public String title;
    public List<DiscoverySeriesEntity> group;
}
