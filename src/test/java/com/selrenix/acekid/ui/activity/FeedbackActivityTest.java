/*
 * Checks that FeedbackActivity posts the user's stored details to the server's feedback page.
 * Through @Config, PostingWebView replaces Robolectric's WebView shadow for this class and records
 * the url and body given to postUrl. The test stores the phone, name and avatar, opens the screen,
 * and reads both values back through Shadow.extract.
 */
package com.selrenix.acekid.ui.activity;

import android.webkit.WebView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import app.util.media.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(shadows = FeedbackActivityTest.PostingWebView.class)
public class FeedbackActivityTest extends ServerTestBase {

    /** Robolectric's WebView keeps loadUrl only; this one keeps postUrl too. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedBody;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The bytes are decoded as UTF-8 so the body can be compared as text.
            postedBody = new String(postData, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void feedbackPageReceivesTheUsersDetails() {
        logIn("13800000000");
        PreferenceHelper.getInstance().putString("user_phone", "13800000000");
        PreferenceHelper.getInstance().putString("user_name", "Mia");
        PreferenceHelper.getInstance().putString("user_avatar", "http://127.0.0.1/a.png");
        FeedbackActivity activity = Robolectric.setupActivity(FeedbackActivity.class);
        WebView webView = activity.findViewById(R.id.web_view);
        PostingWebView shadow = Shadow.extract(webView);

        // The feedback page lives on the same host as the API: it is the base url with api/v1/
        // swapped for pages/feedback.html.
        assertEquals(server.baseUrl().replace("api/v1/", "pages/feedback.html"), shadow.postedUrl);
        // The field order is fixed: nickname, avatar, openid taken from the stored phone, then
        // clientInfo. The avatar url appears without escaping.
        assertTrue(shadow.postedBody.startsWith("nickname=Mia&avatar=http://127.0.0.1/a.png&openid=13800000000&clientInfo="));
        assertTrue(shadow.postedBody.contains("&os=Android&osVersion="));
    }
}
