/*
 * Tests the verification-code screen, which takes the phone number from the user_phone preference.
 * The resend countdown must keep running across stop and restart. A wrong code must leave the
 * screen open with an error toast, and a code with a leading zero must still log in. The last test
 * opens the set-password screen without logging in and expects to be sent back to the login
 * choice.
 */
package com.selrenix.acekid.ui.activity.loginmodule.loginbyvercode;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.net.api.ApiRepository;
import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginVerifyCodeActivityTest extends ServerTestBase {

    private static final String MOBILE = "13900000003";

    @Test
    public void resendCountsDownSixtySecondsAndAWrongCodeStays() throws Exception {
        PreferenceHelper.getInstance().putString("user_phone", MOBILE);
        // buildActivity keeps the controller, so the test can later drive pause, stop, restart and
        // destroy.
        ActivityController<LoginVerifyCodeActivity> controller = Robolectric.buildActivity(LoginVerifyCodeActivity.class).setup();
        LoginVerifyCodeActivity verify = controller.get();
        TextView countdown = verify.findViewById(R.id.tx_send_v_code_again);
        View resend = verify.findViewById(R.id.tx_send_v_code);
        waitUntil(() -> countdown.getText().length() > 0);
        // Opening the screen has already sent a code, and the countdown starts above 50 seconds.
        assertTrue(left(countdown) > 50);

        // The timer's ticks, one a second: the link comes back only after the 60th.
        for (int i = left(countdown); i > 0; i--) verify.dealUI();
        // dealUI is called directly, once per tick, so no real time passes. With 59 shown, 59
        // calls leave the link still gone, and the single extra call below brings it back.
        assertEquals(View.GONE, resend.getVisibility());
        verify.dealUI();
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        // Resending hides the link again and restarts the countdown above 50.
        waitUntil(() -> resend.getVisibility() == View.GONE && countdown.getText().length() > 0 && left(countdown) > 50);
        // Away from the screen and back: the countdown goes on.
        int shown = left(countdown);
        // Stop and restart must not reset the timer: the wait is for a number below the one shown
        // before.
        controller.pause().stop().restart().resume();
        waitUntil(() -> left(countdown) < shown);
        assertEquals(View.GONE, resend.getVisibility());

        String code = server.lastCode(MOBILE);
        ((EditText) verify.findViewById(R.id.edit_code)).setText("1234".equals(code) ? "4321" : "1234");
        verify.findViewById(R.id.text_login_verify_code).performClick();
        waitUntil(() -> "The verification code is wrong.".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code starts no activity and leaves the screen open.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertFalse(verify.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCodeStartingWithZeroLogsIn() throws Exception {
        PreferenceHelper.getInstance().putString("user_phone", "13900000004");
        ActivityController<LoginVerifyCodeActivity> controller = Robolectric.buildActivity(LoginVerifyCodeActivity.class).setup();
        LoginVerifyCodeActivity verify = controller.get();
        // The gateway sends four digits, 0000 to 9999: codes are asked for until one starts with 0.
        String code;
        // Each loginByCode call makes the server record a new code. The loop repeats until a code
        // starts with 0, which happens about one try in ten.
        do {
            ApiRepository.getInstance().loginByCode("13900000004").blockingFirst();
            code = server.lastCode("13900000004");
        } while (code.charAt(0) != '0');
        ((EditText) verify.findViewById(R.id.edit_code)).setText(code);
        // The code is typed as text with its leading zero, and the click must lead on to the
        // set-password screen.
        verify.findViewById(R.id.text_login_verify_code).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginSetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    private static int left(TextView countdown) {
        // Keeps only the label's digits and parses them, so a label such as "59 s" gives 59. A
        // label with no digits throws NumberFormatException.
        return Integer.parseInt(countdown.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void expiredTokenReturnsToLoginChoice() throws Exception {
        // Opened without logging in, so submitting a valid password must send the user back to the
        // login choice with the task cleared.
        LoginSetPasswordActivity password = Robolectric.setupActivity(LoginSetPasswordActivity.class);
        ((EditText) password.findViewById(R.id.edit_password)).setText("abc123");
        password.findViewById(R.id.text_login_set_password).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginChooseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
