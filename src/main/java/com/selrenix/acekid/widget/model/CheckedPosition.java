package com.selrenix.acekid.widget.model;

/**
 * Plain mutable pair of an item position and whether it is checked; fields are public and set
 * directly.
 */
public class CheckedPosition {
    public int position;
    public boolean checked;

    public CheckedPosition(int position, boolean checked) {
        this.position = position;
        this.checked = checked;
    }
}
