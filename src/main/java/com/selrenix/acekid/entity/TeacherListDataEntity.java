/*
 * Teacher page: an intro picture and the teachers, each with id, portrait, name, country, intro
 * and student count as a string.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class TeacherListDataEntity {
    public String intro_picture;
    public List<Info> teacher;

    public static class Info {
        public int teacher_id;
        public String portrait;
        public String name;
        public String country;
        public String intro;
        public String student_count;
    }
}
