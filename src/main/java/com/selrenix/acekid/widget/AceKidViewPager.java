package com.selrenix.acekid.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's page container for tabbed fragments.
 */
public class AceKidViewPager extends ViewPager {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public AceKidViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
