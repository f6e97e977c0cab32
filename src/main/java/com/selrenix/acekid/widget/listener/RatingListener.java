package com.selrenix.acekid.widget.listener;

/**
 * Reports a tapped study card: whether its series is bought, the series id and the teacher id.
 */
public interface RatingListener {
    void onSeriesClick(boolean isBought, int seriesId, int teacherId);
}
