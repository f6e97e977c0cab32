package com.selrenix.acekid.widget.model;

/**
 * Tag of a study card: whether the series is bought, plus its series id and teacher id.
 */
public class ProgressState {
    public boolean isBought;
    public int seriesId;
    public int teacherId;

    public ProgressState(boolean isBought, int seriesId, int teacherId) {
        this.isBought = isBought;
        this.seriesId = seriesId;
        this.teacherId = teacherId;
    }
}
