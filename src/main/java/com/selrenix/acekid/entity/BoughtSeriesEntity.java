/*
 * Bought series list; each item has a title, intro, banner, and purchase and invalid times as
 * strings.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class BoughtSeriesEntity {
    public List<Bought> list;

    public static class Bought {
        public String title;
        public String intro;
        public String banner;
        public String purchase_time;
        public String invalid_time;
    }
}
