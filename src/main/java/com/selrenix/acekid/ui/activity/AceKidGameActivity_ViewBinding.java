/*
 * Binds the three views of AceKidGameActivity by id; it fails with the field's name when a
 * required view is missing or of the wrong type. unbind clears the three fields again.
 */
package com.selrenix.acekid.ui.activity;

import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

import acekid.stubs.engine.GameEngineView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class AceKidGameActivity_ViewBinding implements Unbinder {
    private AceKidGameActivity target;

    public AceKidGameActivity_ViewBinding(AceKidGameActivity target, View source) {
        this.target = target;

        target.gameView = Utils.findRequiredViewAsType(source, R.id.game_view, "field 'gameView'", GameEngineView.class);
        target.cameraPreview = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'cameraPreview'", TextureView.class);
        target.txRecord = Utils.findRequiredViewAsType(source, R.id.tx_record, "field 'txRecord'", TextView.class);
    }

    @Override
    public void unbind() {
        AceKidGameActivity target = this.target;
        // A second unbind throws, so each binding is released once only.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameView = null;
        target.cameraPreview = null;
        target.txRecord = null;
    }
}
