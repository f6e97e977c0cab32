/*
 * Discovery page: groups of series, each with a layout number, title, category id and its series.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class DiscoveryDataEntity {
    public List<SeriesGroup> list;

    public static class SeriesGroup {
        public int layout;
        public String title;
        public int category_id;
        public List<DiscoverySeriesEntity> group;
    }
}
