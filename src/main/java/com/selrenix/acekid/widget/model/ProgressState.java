package com.selrenix.acekid.widget.model;

/**
 * Holds whether progress is shown plus a total and a count; the constructor does not check count
 * against total.
 */
public class ProgressState {
    public boolean enabled;
    public int total;
    public int count;

    public ProgressState(boolean enabled, int total, int count) {
        this.enabled = enabled;
        this.total = total;
        this.count = count;
    }
}
