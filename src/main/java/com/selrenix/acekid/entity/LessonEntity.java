package com.selrenix.acekid.entity;

/**
 * type is set on the client for the list layout.
 */
public class LessonEntity {
    /**
     * This is the element of LessonDataEntity.Phase.lesson. Field names are the reply's keys.
     */
    public int id;
    public String title;
    public String intro;
    public String icon;
    public boolean is_locked;
    public String locked_message;
    public int trophy;
    public int type;
}
