/*
 * Binds ScanActivity's four view fields from a root view by resource id and clears them on unbind;
 * a second unbind is rejected.
 */
package com.selrenix.acekid.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.selrenix.acekid.R;

public class ScanActivity_ViewBinding implements Unbinder {

    private ScanActivity target;

    public ScanActivity_ViewBinding(ScanActivity target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is missing or the view has another type.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.tx_toolbar_title, "field 'toolbar_title'", TextView.class);
        target.rlVideoToolbar = Utils.findRequiredViewAsType(source, R.id.rl_video_toolbar, "field 'rlVideoToolbar'", RelativeLayout.class);
        target.mZBarView = Utils.findRequiredViewAsType(source, R.id.z_bar_view, "field 'mZBarView'", ZBarView.class);
    }

    @Override
    public void unbind() {
        ScanActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any repeat call fail the check above.
        this.target = null;

        target.imgBack = null;
        target.toolbar_title = null;
        target.rlVideoToolbar = null;
        target.mZBarView = null;
    }
}
