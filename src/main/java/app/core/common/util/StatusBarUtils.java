package app.core.common.util;

import android.content.Context;

/**
 * Status bar measures for screens whose content is drawn beneath a transparent status bar.
 */
public class StatusBarUtils {

    /* The system's status bar height in px, or 0 when the system does not name one. */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, hence the check below.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
