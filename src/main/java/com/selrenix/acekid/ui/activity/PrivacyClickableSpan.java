/*
 * Clickable text span that opens AcekidPrivacyActivity from the SplashActivity it was created
 * with; the tapped view itself is not used.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyClickableSpan extends ClickableSpan {
    final SplashActivity activity;

    PrivacyClickableSpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AcekidPrivacyActivity.class));
    }
}
