/*
 * Exchange reply carrying one series: banner, title, intro, update time, period and price.
 */
package com.selrenix.acekid.entity;

public class ExchangeEntity {
    public Series series;

    public static class Series {
        public String banner;
        public String title;
        public String intro;
        public String updated_at;
        public int period;
        public String price;
    }
}
