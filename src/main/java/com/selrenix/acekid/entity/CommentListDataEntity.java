/*
 * Comment page data: every comment, and the user's own, as Comment items, plus the average score
 * and the counts of five and four.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class CommentListDataEntity {
    public List<Comment> list;
    public List<Comment> mine;
    public float average_score;
    public int five_count;
    public int four_count;

    public static class Comment {
        public String portrait;
        public String name;
        public String created_at;
        public String content;
        public float duration;
        public int rate;
        public String title;
    }
}
