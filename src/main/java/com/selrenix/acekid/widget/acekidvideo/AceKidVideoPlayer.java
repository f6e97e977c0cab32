/*
 * Customizes a GSY standard video player with its own layout, play and pause icons, and one option
 * builder shared by two setup methods. setupOptions hides the title and back button and creates a
 * builder with touch gestures, auto-rotation and the fullscreen animation off and caching during
 * play on. setUpVideo then loads the thumbnail with Glide and adds the URL, thumbnail view and
 * title to that same builder, so setupOptions has to be called first.
 */
package com.selrenix.acekid.widget.acekidvideo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.selrenix.acekid.R;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class AceKidVideoPlayer extends StandardGSYVideoPlayer {

    public AceKidVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public AceKidVideoPlayer(Context context) {
        super(context);
    }

    public AceKidVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.acekid_video_layout;
    }

    @Override
    protected void updateStartImage() {
        // The start button is re-skinned only when it is an ImageView, and super is not called, so
        // any other view type gets no icon update here.
        if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause);
            } else {
                imageView.setImageResource(R.drawable.icon_video_play);
            }
        }
    }

    public GSYVideoOptionBuilder setupOptions(){
        // 不显示标题和返回按钮
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);

        optionBuilder = new GSYVideoOptionBuilder();
        optionBuilder.setIsTouchWiget(false)
                .setIsTouchWigetFull(false)
                .setRotateViewAuto(false)
                .setShowFullAnimation(false)
                .setCacheWithPlay(true);

        return optionBuilder;
    }

    public GSYVideoOptionBuilder setUpVideo(Activity activity, String videoUrl, String videoThumbUrl, String videoTitle, ImageView videoThumb){

        videoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(activity).load(videoThumbUrl).into(videoThumb);

        optionBuilder.setUrl(videoUrl)
                .setThumbImageView(videoThumb)
                .setVideoTitle(videoTitle);

        return optionBuilder;
    }

    /**
     * Null until setupOptions assigns it; setUpVideo fills in and returns this same instance.
     */
    private GSYVideoOptionBuilder optionBuilder;
}
