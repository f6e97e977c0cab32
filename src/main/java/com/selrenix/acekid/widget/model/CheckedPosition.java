package com.selrenix.acekid.widget.model;

/**
 * Series card tag: the series id and whether the series is only expected; fields are public and set
 * directly.
 */
public class CheckedPosition {
    public int seriesId;
    public boolean expect;

    public CheckedPosition(int seriesId, boolean expect) {
        this.seriesId = seriesId;
        this.expect = expect;
    }
}
