/*
 * Series detail: texts, preview and preview banner, a bought flag, buyer list, sales, period,
 * rating, current and old price as strings, and teachers, each with portrait, name and country. It
 * also has the comment count and the detail strings.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class SeriesDetailEntity {
    public int id;
    public String title;
    public String intro;
    public String preview;
    public String preview_banner;
    public boolean is_buy;
    public List<String> buyers;
    public int sales;
    public int period;
    public float rate_avg;
    public String price;
    public String old_price;
    public List<TeacherInfo> teacher;
    public int comment_count;
    public List<String> detail;

    public static class TeacherInfo {
        public String portrait;
        public String name;
        public String country;
    }
}
