/*
 * Drives SettingActivity under Robolectric against the test server from ServerTestBase. Each test
 * checks a settings action by its effect. Nickname and avatar changes are read back from the
 * student data. Cache clearing is checked on disk, logout by the removed token, and a password
 * change by logging in with the old and new passwords. Tests that need an account call logIn
 * before the activity is set up. Asynchronous results are awaited with waitUntil on a preference
 * flag, a view's text or the activity finishing, rather than by idling for a fixed time.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.entity.UserDataEntity;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import app.net.api.ApiRepository;
import app.util.media.AppStorage;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends ServerTestBase {
    private static final String MOBILE = "13800000000";

    /**
     * Reads the student's profile straight from the server, blocking for the first emission, so
     * assertions see what the server stored and not what the screen shows.
     */
    private static UserDataEntity student() {
        return ApiRepository.getInstance().getStudentData().blockingFirst().data;
    }

    @Test
    public void nicknameIsStoredAndFlaggedForTheTabs() throws Exception {
        logIn(MOBILE);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        activity.findViewById(R.id.rl_change_my_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.tx_name)).setText("Mia");
        dialog.findViewById(R.id.tx_confirm).performClick();
        assertFalse(dialog.isShowing());

        // Only the _2 flag is waited for, so the assertion on _1 right after it requires the
        // activity to have set _1 by the time _2 is set.
        waitUntil(() -> PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_2", false));
        assertTrue(PreferenceHelper.getInstance().getBoolean("user_name_need_refresh_1", false));
        assertEquals("Mia", student().name);
    }

    @Test
    public void pickedCroppedAndCompressedAvatarIsUploaded() throws Exception {
        logIn(MOBILE);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.rl_change_my_avatar).performClick();

        // Clicking the avatar row must start a pick-content activity for result; the test plays
        // the picker by answering RESULT_OK with a file URI.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = File.createTempFile("picked", ".png");
        // The image is a 300x300 PNG fetched from the test server: resolving ../../ against a base
        // ending in /api/v1/ climbs to the site root, so the file comes from /files/img/.
        try (InputStream in = URI.create(server.baseUrl()).resolve("../../files/img/42a5f5-300x300.png").toURL().openStream()) {
            Files.copy(in, picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadow.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request names the file the cropper must write in its output extra. The test
        // writes the picked bytes there uncropped and reports success with null data, so the
        // activity has to read the result from that file.
        Uri output = crop.getParcelableExtra("output");
        Files.write(new File(output.getPath()).toPath(), Files.readAllBytes(picked.toPath()));
        shadow.receiveResult(crop, Activity.RESULT_OK, null);

        waitUntil(() -> PreferenceHelper.getInstance().getBoolean("user_avatar_need_refresh_2", false));
        assertTrue(PreferenceHelper.getInstance().getBoolean("user_avatar_need_refresh_1", false));
        // The portrait stored on the server must now point under /files/upload/, proving the
        // upload reached it.
        assertTrue(student().portrait.contains("/files/upload/"));
    }

    @Test
    public void confirmedCacheClearingEmptiesTheStorageFolder() throws Exception {
        // A 2048-byte file is placed in the storage folder before the activity starts, so the size
        // shown on open is non-zero and formatted with a KB suffix.
        File cached = new File(AppStorage.storagePath, "apng/cached.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        TextView cache = activity.findViewById(R.id.tx_cache);
        assertTrue(cache.getText().toString().endsWith(" KB"));
        assertEquals("版本号: 1.0.0", ((TextView) activity.findViewById(R.id.tx_version)).getText().toString());

        activity.findViewById(R.id.rl_clean).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the positive button queued, before the disk, the
        // label and the toast are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cached.exists());
        assertEquals(0d, SystemUtils.getFolderSize(new File(AppStorage.storagePath)), 0d);
        // After clearing, the cache label is emptied rather than showing a zero size.
        assertEquals("", cache.getText().toString());
        assertEquals(activity.getString(R.string.clear_cache_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutRemovesTheTokenAndClearsTheTask() {
        logIn(MOBILE);
        SettingActivity activity = Robolectric.setupActivity(SettingActivity.class);
        // Logout is checked without any wait: the token removal and the started activity must both
        // have happened by the time the click returns.
        activity.findViewById(R.id.logout).performClick();

        assertEquals("", PreferenceHelper.getInstance().getString("api_token", ""));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), intent.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK makes the login choice screen replace the whole back
        // stack, so back cannot return to the settings.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        logIn(MOBILE);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.rl_change_psw).performClick();
        // The click must start the change-password screen, which the test then drives directly.
        ChangePswActivity activity = next(ChangePswActivity.class);

        activity.findViewById(R.id.tx_send_v_code).performClick();
        TextView mobile = activity.findViewById(R.id.tx_mobile);
        // The masked number, with the first three and last four digits kept, appears once the code
        // request has returned; only then can the sent code be read from the server.
        waitUntil(() -> mobile.getText().toString().contains("138****0000"));
        ((EditText) activity.findViewById(R.id.edit_code)).setText(server.lastCode(MOBILE));
        ((EditText) activity.findViewById(R.id.edit_password)).setText("newPass2025");
        TextView confirm = activity.findViewById(R.id.text_confirm);
        // Confirm must be enabled once a code and a password have been typed.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        waitUntil(activity::isFinishing);

        // The old password now gets code 100 and the new one code 0. This proves the change
        // happened on the server, not just that the screen closed.
        assertEquals(100, ApiRepository.getInstance().loginByPassword(MOBILE, "acekid2024").blockingFirst().code);
        assertEquals(0, ApiRepository.getInstance().loginByPassword(MOBILE, "newPass2025").blockingFirst().code);
    }
}
