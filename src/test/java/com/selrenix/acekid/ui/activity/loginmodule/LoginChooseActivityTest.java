/*
 * Walks the login entry screen and the screens it leads to against the test server. A new number
 * logs in by code through verification, password and baby setup to the main screen. An existing
 * number logs in by password straight to the main screen. An unticked agreement checkbox blocks
 * both login buttons, while the agreement and privacy pages still load. A refused permission leads
 * to the app settings page. choose grants the four permissions before setup; the last test sets up
 * without them to see the request. Started activities are read from the application's shadow,
 * because later screens start the next one themselves.
 */
package com.selrenix.acekid.ui.activity.loginmodule;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.activity.AcekidPrivacyActivity;
import com.selrenix.acekid.ui.activity.AcekidProtocolActivity;
import com.selrenix.acekid.ui.activity.MainActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbypsw.LoginByPswActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginByCodeActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetBabyActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginSetPasswordActivity;
import com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode.LoginVerifyCodeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginChooseActivityTest extends ServerTestBase {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    /**
     * The checkbox is the agreement tick. Ticked, the login buttons lead on; unticked, they only
     * show a reminder toast.
     */
    private static LoginChooseActivity choose(boolean agree) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        LoginChooseActivity choose = Robolectric.setupActivity(LoginChooseActivity.class);
        ((CheckBox) choose.findViewById(R.id.checkBox)).setChecked(agree);
        return choose;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Each login step ends in a network call, so this waits until some activity has been started.
     * It does not take that activity; next or assertMainStarted does.
     */
    private static void waitForStart() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private static void assertMainStarted() {
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // NEW_TASK with CLEAR_TASK leaves the main screen as the only one in its task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    @Test
    public void newUserLogsInByCodeThenSetsPasswordAndBaby() throws Exception {
        choose(true).findViewById(R.id.text_login_by_phone).performClick();
        LoginByCodeActivity byCode = next(LoginByCodeActivity.class);
        TextView send = byCode.findViewById(R.id.text_login_by_phone);
        // A ten-digit number keeps the send button disabled; adding the eleventh digit enables it.
        type(byCode, R.id.edit_phone, "1390000002");
        assertFalse(send.isEnabled());
        type(byCode, R.id.edit_phone, "13900000002");
        assertTrue(send.isEnabled());
        send.performClick();
        waitForStart();

        LoginVerifyCodeActivity verify = next(LoginVerifyCodeActivity.class);
        // The code typed is the one the test server recorded as sent to this number.
        type(verify, R.id.edit_code, server.lastCode("13900000002"));
        verify.findViewById(R.id.text_login_verify_code).performClick();
        waitForStart();

        LoginSetPasswordActivity password = next(LoginSetPasswordActivity.class);
        // A five-character password keeps the button disabled; six characters are accepted.
        type(password, R.id.edit_password, "abc12");
        assertFalse(password.findViewById(R.id.text_login_set_password).isEnabled());
        type(password, R.id.edit_password, "abc123");
        password.findViewById(R.id.text_login_set_password).performClick();
        waitForStart();

        LoginSetBabyActivity baby = next(LoginSetBabyActivity.class);
        type(baby, R.id.edit_nick_name, "Mia");
        // A nickname alone is not enough: the button enables only after a gender is picked.
        assertFalse(baby.findViewById(R.id.text_login_set_baby).isEnabled());
        baby.findViewById(R.id.radio_female).performClick();
        assertTrue(baby.findViewById(R.id.text_login_set_baby).isEnabled());
        baby.findViewById(R.id.text_login_set_baby).performClick();
        waitForStart();
        assertMainStarted();
        assertEquals(baby.getString(R.string.baby_info_set_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void existingUserLogsInByPasswordStraightToMain() throws Exception {
        choose(true).findViewById(R.id.text_login_by_psw).performClick();
        LoginByPswActivity byPsw = next(LoginByPswActivity.class);
        type(byPsw, R.id.edit_phone, "13800000000");
        type(byPsw, R.id.edit_psw, "acekid2024");
        assertTrue(byPsw.findViewById(R.id.text_login_by_psw).isEnabled());
        byPsw.findViewById(R.id.text_login_by_psw).performClick();
        waitForStart();
        assertMainStarted();
        assertEquals("13800000000", PreferenceHelper.getInstance().getString("user_phone", ""));
    }

    @Test
    public void untickedAgreementOnlyRemindsWhileItsPagesStillOpen() throws Exception {
        LoginChooseActivity choose = choose(false);
        choose.findViewById(R.id.text_login_by_phone).performClick();
        choose.findViewById(R.id.text_login_by_psw).performClick();
        // Neither click starts anything; peek only looks and leaves the queue as it is.
        assertNull(shadowOf(choose).peekNextStartedActivity());
        assertEquals(choose.getString(R.string.check_box_remind), ShadowToast.getTextOfLatestToast());

        choose.findViewById(R.id.acekid_protocol).performClick();
        assertServed(next(AcekidProtocolActivity.class), "pages/agreement.html", "User Agreement");
        choose.findViewById(R.id.acekid_privacy).performClick();
        assertServed(next(AcekidPrivacyActivity.class), "pages/privacy.html", "Privacy Policy");
    }

    private static void assertServed(Activity page, String path, String title) throws Exception {
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page URL is the server base with api/v1/ swapped for the page path. Its body is then
        // fetched directly to confirm that the server serves a page containing the title.
        assertEquals(server.baseUrl().replace("api/v1/", path), url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as a single token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains(title));
        }
    }

    @Test
    public void refusedPermissionsLeadToTheAppSettingsPage() {
        LoginChooseActivity choose = Robolectric.setupActivity(LoginChooseActivity.class);
        // Set up without granted permissions, the screen requests all four in one request.
        ShadowActivity.PermissionsRequest request = shadowOf(choose).getLastRequestedPermission();
        assertEquals(4, request.requestedPermissions.length);
        // Result codes 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED, so only the third,
        // RECORD_AUDIO, is refused.
        choose.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0, -1, 0});
        shadowOf(choose).getNextStartedActivity(); // the phone's own permission prompt

        Dialog remind = ShadowDialog.getLatestDialog();
        assertTrue(remind.isShowing());
        // Confirming the reminder opens a second dialog, an AlertDialog, whose positive button
        // leads to the settings page.
        remind.findViewById(R.id.confirm).performClick();
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent targets this app through its package: URI, and the login screen
        // finishes behind it.
        assertEquals("package:com.selrenix.acekid", intent.getDataString());
        assertTrue(choose.isFinishing());
        // Nothing was wired to the login buttons.
        ((CheckBox) choose.findViewById(R.id.checkBox)).setChecked(true);
        choose.findViewById(R.id.text_login_by_phone).performClick();
        assertNull(shadowOf(choose).peekNextStartedActivity());
    }
}
