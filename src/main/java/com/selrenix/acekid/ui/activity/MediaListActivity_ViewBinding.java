/*
 * Looks up, inside the given root view, the seven views MediaListActivity needs, stores them in
 * its package-visible fields, and clears them again on unbind. ButterKnife's
 * findRequiredViewAsType fails when an id is missing or the view has another type, so the layout
 * must contain all seven.
 */
package com.selrenix.acekid.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;

public class MediaListActivity_ViewBinding implements Unbinder {

    private MediaListActivity target;

    public MediaListActivity_ViewBinding(MediaListActivity target, View source) {
        this.target = target;
        target.rv = Utils.findRequiredViewAsType(source,R.id.rv, "field 'rv'", RecyclerView.class);
        target.imgBack = Utils.findRequiredViewAsType(source,R.id.img_back, "field 'imgBack'", ImageView.class);
        target.seriesPoster = Utils.findRequiredViewAsType(source,R.id.iv_series_poster,"field 'seriesPoster'", ImageView.class);
        target.txToolbarTitle = Utils.findRequiredViewAsType(source,R.id.tx_toolbar_title,"field 'txToolbarTitle'",TextView.class);
        target.rlLessonToolbar = Utils.findRequiredViewAsType(source,R.id.rl_show_more_toolbar,"field 'rlLessonToolbar'", RelativeLayout.class);
        // The list's play button uses iv_play, the same id as the sheet's play button; this lookup
        // only searches source, so the two do not clash.
        target.ivPlay = Utils.findRequiredViewAsType(source,R.id.iv_play,"field 'ivPlay'",ImageView.class);
        target.txAudioCount = Utils.findRequiredViewAsType(source,R.id.txAudioCount,"field 'txAudioCount'",TextView.class);
    }

    @Override
    public void unbind() {
        MediaListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.rv = null;
        target.imgBack = null;
        target.seriesPoster = null;
        target.txToolbarTitle = null;
        target.rlLessonToolbar = null;
        target.ivPlay = null;
        target.txAudioCount = null;
    }
}
