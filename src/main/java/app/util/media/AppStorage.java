/*
 * Builds once, at class load, a path made of the external storage root, a slash and the
 * application's package name.
 */
package app.util.media;

import android.os.Environment;

import com.selrenix.acekid.app.AceKidApplication;

public class AppStorage {
    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + AceKidApplication.getInstance().getPackageName();
}
