/*
 * Checks the splash screen's first-launch privacy dialog and its routing. Agreeing stores
 * user_privacy and, after a delay, starts the login choice. Declining finishes the screen without
 * storing the flag. With privacy already agreed and a stored token, the server's response decides
 * the next screen.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Dialog;
import android.os.Looper;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetBabyActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ServerTestBase {

    @Test
    public void firstLaunchAgreeingLeadsToLoginChoice() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tx_agree).performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean("user_privacy", false));
        // The move to the login choice is delayed; idling the main looper for one second lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next(LoginChooseActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(PreferenceHelper.getInstance().getBoolean("user_privacy", false));
    }

    @Test
    public void storedTokenIsRoutedByTheServersBaseInfo() throws Exception {
        PreferenceHelper.getInstance().putBoolean("user_privacy", true);
        logIn("13900000009");
        Robolectric.setupActivity(SplashActivity.class);
        // Routing waits on a server request, so the test waits for any started activity on the
        // application. For this account that is the password setup screen, which is then finished.
        waitUntil(() -> shadowOf(com.selrenix.acekid.app.AceKidApplication.getInstance()).peekNextStartedActivity() != null);
        next(LoginSetPasswordActivity.class).finish();
    }
}
