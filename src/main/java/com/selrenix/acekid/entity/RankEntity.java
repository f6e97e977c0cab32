/*
 * Holds a ranking list; each Rank entry carries a user's id, nickname, avatar, score as text,
 * level and sex.
 */
package com.selrenix.acekid.entity;

import java.util.List;

public class RankEntity {
    //测评排行
    public List<Rank> ranking;
    public class Rank {
        public int id;
        public String name;     //昵称
        public String portrait; //用户头像
        public String score;    //问答总得分
        public int level;       //等级
        public int sex;         //性别
    }
}
