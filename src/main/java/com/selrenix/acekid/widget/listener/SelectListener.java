package com.selrenix.acekid.widget.listener;

/**
 * Series list callbacks; onSelect receives a group id, and OnItemClick a series id and whether
 * the series is only expected.
 */
public interface SelectListener {
    void onSelect(int groupId);
    void OnItemClick(int seriesId, boolean expect);
}
