package com.selrenix.acekid.widget.listener;

/**
 * Reports a new score, whether the user caused it, and an extra int named what.
 */
public interface RatingListener {
    void onRatingUpdated(boolean fromUser, int score, int what);
}
