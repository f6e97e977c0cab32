/*
 * Clickable text span that opens AcekidProtocolActivity from the SplashActivity it was created
 * with; the tapped view itself is not used.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

class ProtocolClickableSpan extends ClickableSpan {
    final SplashActivity activity;

    ProtocolClickableSpan(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, AcekidProtocolActivity.class));
    }
}
