package lib.app.core.util;

import android.app.Activity;

public class ActivityUtil {

    /**
     * True when the activity is missing, finishing or destroyed, so its views must not be touched.
     */
    public static boolean isInvalid(Activity activity) {
        // The null test must come first. Otherwise isFinishing would be called on null and throw.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
