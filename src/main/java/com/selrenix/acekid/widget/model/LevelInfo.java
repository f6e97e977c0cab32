package com.selrenix.acekid.widget.model;

/**
 * Wraps a single level number; any int is accepted, including zero and negatives.
 */
public class LevelInfo {
    public int level;

    public LevelInfo(int level) {
        this.level = level;
    }
}
