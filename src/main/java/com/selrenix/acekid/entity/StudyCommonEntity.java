/*
 * One row of the study lists. It carries series texts, gold, silver and copper as strings, a
 * completion proportion, the lesson icon, times and intro, and the teacher's id, portrait, name,
 * country and intro.
 */
package com.selrenix.acekid.entity;

/**
 * type is set on the client for the list layout.
 */
public class StudyCommonEntity {
    public int series_id;
    public String title;
    public String intro;
    public String gold;
    public String silver;
    public String copper;
    public float complete_proportion;
    public String lesson_icon;
    public String start_time;
    public String end_time;
    public String lesson_intro;
    public String icon;
    public int teacher_id;
    public String portrait;
    public String name;
    public String country;
    public String teacher_intro;
    public int type;
}
