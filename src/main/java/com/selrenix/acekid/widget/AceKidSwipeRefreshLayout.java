/*
 * Subclasses SwipeRefreshLayout with only the two-argument constructor, the one the framework
 * calls when inflating the view from XML.
 */
package com.selrenix.acekid.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container.
 */
public class AceKidSwipeRefreshLayout extends SwipeRefreshLayout {

    public AceKidSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
