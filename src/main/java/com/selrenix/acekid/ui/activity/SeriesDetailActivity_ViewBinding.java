/*
 * Binds SeriesDetailActivity's eighteen view fields from a root view by resource id and clears
 * them on unbind. A missing or mistyped view makes the constructor throw at once rather than leave
 * a null field. unbind works once per instance: it drops its target reference first, so a second
 * call throws IllegalStateException.
 */
package com.selrenix.acekid.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.widget.AceKidViewPager;
import com.selrenix.acekid.widget.acekidvideo.AceKidVideoPlayer;

public class SeriesDetailActivity_ViewBinding implements Unbinder {

    private SeriesDetailActivity target;

    public SeriesDetailActivity_ViewBinding(SeriesDetailActivity target, View source) {
        this.target = target;

        // The toolbar ids here are the same ones ScanActivity_ViewBinding looks up, so both
        // layouts define them.
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.txToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tx_toolbar_title, "field 'txToolbarTitle'", TextView.class);
        target.rlVideoToolbar = Utils.findRequiredViewAsType(source, R.id.rl_video_toolbar, "field 'rlVideoToolbar'", RelativeLayout.class);
        target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
        target.txBuy = Utils.findRequiredViewAsType(source, R.id.tx_buy, "field 'txBuy'", TextView.class);
        target.txTitle = Utils.findRequiredViewAsType(source, R.id.tx_title, "field 'txTitle'", TextView.class);
        target.txSell = Utils.findRequiredViewAsType(source, R.id.tx_sell, "field 'txSell'", TextView.class);
        target.txSubtitle = Utils.findRequiredViewAsType(source, R.id.tx_subtitle, "field 'txSubtitle'", TextView.class);
        target.txPrice = Utils.findRequiredViewAsType(source, R.id.tx_price, "field 'txPrice'", TextView.class);
        target.txOldPrice = Utils.findRequiredViewAsType(source, R.id.tx_old_price, "field 'txOldPrice'", TextView.class);
        target.txDuration = Utils.findRequiredViewAsType(source, R.id.tx_duration, "field 'txDuration'", TextView.class);
        target.txRate = Utils.findRequiredViewAsType(source, R.id.tx_rate, "field 'txRate'", TextView.class);
        target.rvTeacherIntro = Utils.findRequiredViewAsType(source, R.id.rv_teacher_intro, "field 'rvTeacherIntro'", RecyclerView.class);
        // Looked up as AceKidVideoPlayer, so the layout must declare that class at detail_player.
        target.detailPlayer = Utils.findRequiredViewAsType(source, R.id.detail_player, "field 'detailPlayer'", AceKidVideoPlayer.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // Likewise typed as AceKidViewPager, which the activity hands the tab adapter.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AceKidViewPager.class);
        // Typed as RelativeLayout because setBuyerAvatar positions each avatar with RelativeLayout
        // margins.
        target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SeriesDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields makes a repeat call fail the check above.
        this.target = null;

        // Every bound field is cleared, so the activity must not touch its views after unbind.
        target.imgBack = null;
        target.txToolbarTitle = null;
        target.rlVideoToolbar = null;
        target.collapsingToolbarLayout = null;
        target.appBarLayout = null;
        target.txBuy = null;
        target.txTitle = null;
        target.txSell = null;
        target.txSubtitle = null;
        target.txPrice = null;
        target.txOldPrice = null;
        target.txDuration = null;
        target.txRate = null;
        target.rvTeacherIntro = null;
        target.detailPlayer = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.ll1 = null;
    }
}
