/*
 * Checks, against the test server from ServerTestBase, that deleting an account logs the user out
 * and blocks later logins. The test logs in and opens LogoffActivity. It confirms the opening
 * dialog, waits for the masked number, enters the verification code and confirms. It then checks
 * three results: the restart into LoginChooseActivity on a cleared task, the emptied stored token,
 * and the server's answer to a new password login.
 */
package com.selrenix.acekid.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.net.api.ApiRepository;
import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoffActivityTest extends ServerTestBase {
    private static final String MOBILE = "13800000000";

    @Test
    public void deletedAccountNoLongerLogsIn() throws Exception {
        logIn(MOBILE);
        // setupActivity runs the activity through resume, so the dialog it shows is already the
        // latest one; its positive button must be pressed before the form can be used.
        LogoffActivity activity = Robolectric.setupActivity(LogoffActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TextView mobile = activity.findViewById(R.id.tx_mobile);
        // The number shows only its first three and last four digits of MOBILE; waitUntil is
        // needed because the text is not set at once.
        waitUntil(() -> mobile.getText().toString().contains("138****0000"));
        EditText code = activity.findViewById(R.id.edit_yzm);
        TextView confirm = activity.findViewById(R.id.text_confirm);
        code.setText("123");
        // A wrong code keeps confirm disabled; only the code read back from the test server for
        // MOBILE enables it.
        assertFalse(confirm.isEnabled());
        code.setText(server.lastCode(MOBILE));
        assertTrue(confirm.isEnabled());
        confirm.performClick();

        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), intent.getComponent().getClassName());
        // Together the two flags make the login screen replace the whole task, so back cannot
        // return to screens of the deleted account.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        assertEquals("", PreferenceHelper.getInstance().getString("api_token", ""));
        // A password login for the same number now answers with code 100.
        assertEquals(100, ApiRepository.getInstance().loginByPassword(MOBILE, "acekid2024").blockingFirst().code);
    }
}
