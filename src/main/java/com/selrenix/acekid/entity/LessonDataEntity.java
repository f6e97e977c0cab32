/*
 * Lesson page of a series: id, texts, banner, rating, buying flag, price, sales and phases, each
 * phase a titled list of lessons.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class LessonDataEntity {
    public int id;
    public String title;
    public String intro;
    public String banner;
    public float rate_avg;
    public boolean is_buying;
    public String price;
    public int sales;
    public List<Phase> phase;

    public static class Phase {
        public String title;
        public List<LessonEntity> lesson;
    }
}
