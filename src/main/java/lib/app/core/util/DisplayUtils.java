package lib.app.core.util;

import android.content.res.Resources;

/**
 * Display measures that SystemUtils does not give.
 */
public class DisplayUtils {

    /* The system's navigation bar height in px, or 0 when the system does not name one. */
    public static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        // getIdentifier returns 0 when the platform defines no such dimension.
        int resId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // A result of 0 therefore means no height is known, not a bar of zero height.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }
}
