/*
 * Study page data: name, portrait, sex as an int, gold, silver and copper strings, duration,
 * completed number, experience and level. It also holds two row lists, the user's series and the
 * trial lessons.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class StudyDataEntity {
    public String name;
    public String portrait;
    public int sex;
    public String gold;
    public String silver;
    public String copper;
    public String duration;
    public String complete_number;
    public float experience;
    public String level;
    public List<StudyCommonEntity> mine_series_list;
    public List<StudyCommonEntity> experience_lesson_list;
}
