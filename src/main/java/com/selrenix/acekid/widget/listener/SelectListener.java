package com.selrenix.acekid.widget.listener;

/**
 * Selection callbacks; onSelect receives a count, and OnItemClick takes an int and a boolean named
 * what and position.
 */
public interface SelectListener {
    void onSelect(int count);
    void OnItemClick(int what, boolean position);
}
