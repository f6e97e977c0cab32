package com.selrenix.acekid.widget.model;

/**
 * Tag of a lesson list row: whether it is a title row, whether the lesson is locked, the lesson id
 * and the message shown for a locked lesson.
 */
public class ItemTag {
    public boolean isTitle;
    public boolean isLocked;
    public int id;
    /**
     * Used for display only when isLocked is true; title rows carry no locked state.
     */
    public String lockedMessage;

    public ItemTag(boolean isTitle, boolean isLocked, int id, String lockedMessage) {
        this.isTitle = isTitle;
        this.isLocked = isLocked;
        this.id = id;
        this.lockedMessage = lockedMessage;
    }
}
