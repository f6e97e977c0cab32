/*
 * Full-screen video screen: it reads the video link, title and poster link from the launching
 * intent, shows the poster as the player's thumbnail and configures the player through
 * GSYVideoOptionBuilder. The player view reaches detailPlayer through
 * AceKidVideoActivity_ViewBinding. onPause, onResume and onDestroy then pause, resume and release
 * the player's current instance, tying playback to the activity lifecycle.
 */
package com.selrenix.acekid.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.ui.presenter.BasePresenter;
import lib.app.core.util.ActivityUtil;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.widget.acekidvideo.AceKidVideoPlayer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * 视频播放页
 */
public class AceKidVideoActivity extends BaseActivity {


    /**
     * Assigned and cleared by AceKidVideoActivity_ViewBinding, so it can be null; the lifecycle
     * hooks check it before use.
     */
    AceKidVideoPlayer detailPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the window is already full screen when the base class does
        // its setup.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video;
    }

    @Override
    protected void onViewCreated() {
        // With no intent, the player is left unconfigured and the back button is not wired.
        if (getIntent() == null) {
            return;
        }
        // Also stops when ActivityUtil reports this activity invalid, before any Glide load is
        // started for it.
        if (ActivityUtil.isInvalid(this)) {
            return;
        }
        String videoUrl = getIntent().getStringExtra("video_url");
        String videoTitle = getIntent().getStringExtra("video_title");
        String videoPoster = getIntent().getStringExtra("video_poster");

        // The poster loads asynchronously into a fresh center-cropped view, which the builder then
        // uses as the thumbnail.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(this).load(videoPoster).into(imageView);

        //设置参数
        new GSYVideoOptionBuilder()
                .setUrl(videoUrl)
                .setThumbImageView(imageView)
                .setVideoTitle(videoTitle)
                .build(detailPlayer);

        // The player's own back button closes the screen.
        detailPlayer.getBackButton().setOnClickListener(v -> finish());
    }


    @Override
    protected void onPause() {
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (detailPlayer != null) {
            // Releases the player before the base teardown runs.
            detailPlayer.getCurrentPlayer().release();
        }
        super.onDestroy();
    }
}
