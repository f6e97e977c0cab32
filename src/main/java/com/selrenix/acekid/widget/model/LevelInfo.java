package com.selrenix.acekid.widget.model;

/**
 * Tag of a series group's "more" link: the id of the group to show in full.
 */
public class LevelInfo {
    public int groupId;

    public LevelInfo(int groupId) {
        this.groupId = groupId;
    }
}
