package com.selrenix.acekid.widget.listener;

/**
 * Same signature as OnItemClick in SelectListener: an int named what and a boolean named position.
 */
public interface ToggleListener {
    void OnItemClick(int what, boolean position);
}
