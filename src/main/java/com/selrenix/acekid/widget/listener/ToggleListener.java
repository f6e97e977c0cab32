package com.selrenix.acekid.widget.listener;

/**
 * Same signature as OnItemClick in SelectListener: a series id and whether it is only expected.
 */
public interface ToggleListener {
    void OnItemClick(int seriesId, boolean expect);
}
