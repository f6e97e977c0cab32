/*
 * Shows the lessons of one series in a list and, depending on the series type from the launching
 * intent, either plays a tapped lesson as audio through a bound AceKidAudioService inside a bottom
 * sheet or opens AceKidVideoActivity with its link. onViewCreated reads the intent extras and asks
 * the presenter for lessons. getAudioListDataSuccess fills the list, then binds the service,
 * registers the broadcast receiver and builds the player sheet. A tap goes through OnItemClick and
 * getLink to presenter.requestLink, and getLinkSuccess reads the item at currentPosition, which
 * was set before the request. onDestroy releases what the load bound.
 */
package com.selrenix.acekid.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;

import jp.wasabeef.glide.transformations.BlurTransformation;

import lib.app.core.contract.view.MediaListView;
import lib.app.core.presenter.impl.MediaListPresenter;
import lib.app.core.util.ActivityUtil;
import lib.app.core.util.DisplayUtils;
import app.core.common.util.StatusBarUtils;
import app.util.media.SystemUtils;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseListActivity;
import com.selrenix.acekid.entity.ClassInfoEntity;
import com.selrenix.acekid.entity.LessonDataEntity;
import com.selrenix.acekid.entity.LessonEntity;
import com.selrenix.acekid.ui.adapter.MediaListAdapter;
import com.selrenix.acekid.ui.service.AceKidAudioService;
import com.selrenix.acekid.widget.CircleImageView;
import com.selrenix.acekid.widget.callback.listener.OnItemClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Type 4 series go through the audio sheet and type 3 through the video screen; for any other
 * series_type the lessons are listed, but taps do nothing and no count label is set.
 */
public class MediaListActivity extends BaseListActivity<MediaListPresenter>
implements MediaListView,OnItemClickListener{

    /**
     * Filled by MediaListActivity_ViewBinding from the activity layout and set back to null when
     * that binding is unbound.
     */
    RecyclerView rv;
    ImageView imgBack;
    ImageView seriesPoster;
    TextView txToolbarTitle;
    RelativeLayout rlLessonToolbar;
    ImageView ivPlay;
    TextView txAudioCount;

    private MediaListAdapter adapter;
    /**
     * Holds copies of the lessons of the single phase kept by dealData; it is cleared and refilled
     * on each successful load.
     */
    private List<LessonEntity> list;
    private int mediaType;
    /**
     * Banner of the loaded series, used for the blurred background and the round poster in the
     * audio sheet.
     */
    private String picUrl;
    /**
     * Reused for the count label and reset with setLength(0) before each use.
     */
    private StringBuilder builder = new StringBuilder();
    /**
     * Created once by initBottomView and reused for every later track.
     */
    private BottomSheetDialog dialog;
    /**
     * -1 means no item has been chosen yet, so the first tap on any item, including item 0,
     * requests a link instead of reopening the sheet.
     */
    private int currentPosition = -1;

    /**
     * Views of the audio sheet; they stay null until initBottomView has inflated it.
     */
    private TextView audioTitle;
    private TextView audioSubTitle;
    SeekBar seekBar;
    TextView txNowTime;
    TextView txAllTime;
    ImageView playButton;
    ImageView preButton;
    ImageView nextButton;
    /**
     * 0 while the sheet's button shows the play icon, 1 while it shows the pause icon; the play
     * button handler flips it.
     */
    int state = 0;
    SimpleDateFormat time = new SimpleDateFormat("mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
    }

    @Override
    protected MediaListPresenter getPresenter() {
        return new MediaListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_media_list;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        if (getIntent() == null){
            return;
        }
        // Missing extras fall back to 0, and a missing if_mine_or_ex is passed to the presenter as
        // null.
        int seriesID = getIntent().getIntExtra("series_id",0);
        String ifMineOrEx = getIntent().getStringExtra("if_mine_or_ex");
        int teacherID = getIntent().getIntExtra("teacher_id",0);
        mediaType = getIntent().getIntExtra("series_type",0);

        list = new ArrayList<LessonEntity>();

        // throttleFirst keeps the first click and drops further clicks for the next 2 seconds, so
        // a double tap calls finish only once.
        addToDisposable(
                RxView.clicks(imgBack)
                        .throttleFirst(2L,TimeUnit.SECONDS)
                        .subscribe(o -> finish()));

        // The toolbar and list are set up before the presenter check, so the screen is laid out
        // even when no load is started.
        initTopBarLayout();

        initRecyclerView();

        if (null == presenter){
            return;
        }

        // The loading view stays until getAudioListDataSuccess calls showNormal.
        showLoadingView();
        presenter.loadLessons(seriesID,ifMineOrEx,teacherID,true);
    }

    private void initAudioModule() {
        // Set before binding so onDestroy knows it must unbind and unregister.
        isAudioModuleInit = true;
        Intent intent = new Intent(this,AceKidAudioService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running; the connection object
        // receives this activity.
        bindService(intent,mServiceConnection,Context.BIND_AUTO_CREATE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("audio_prepared");
        filter.addAction("audio_complete");

        // Only the two actions added above reach the receiver.
        if(audioResReceiver!=null)
            registerReceiver(audioResReceiver, filter);
    }

    private void initRecyclerView() {

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);

        adapter = new MediaListAdapter(MediaListActivity.this);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);

    }

    private void initTopBarLayout(){
        // The toolbar height is the status bar height plus 46 dp, so the bar reaches under the
        // transparent status bar set in onCreate.
        int styleHeight = StatusBarUtils.getStatusBarHeight(this) + SystemUtils.dpToPx(46);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, styleHeight);
        rlLessonToolbar.setLayoutParams(params);
    }

    @Override
    public void getAudioListDataSuccess(LessonDataEntity entity) {
        // Skips all view work when ActivityUtil.isInvalid reports this activity as invalid.
        if (ActivityUtil.isInvalid(this))
            return;
        showNormal();
        txToolbarTitle.setText(entity.title);
        //头部图片
        Glide.with(MediaListActivity.this)
                .load(entity.banner).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3)))
                .apply(new RequestOptions().placeholder(R.drawable.icon_default)).into(seriesPoster);

        // dealData has to fill list before setData and the count label read it.
        dealData(entity);

        adapter.setData(list);
        // Without this reset a second load would append its label to the first; with 12 lessons
        // the label becomes (共12首) for type 4 and (共12个) for type 3.
        builder.setLength(0);

        if(mediaType == 4){
            txAudioCount.setText(builder.append("(共").append(list.size()).append("首)"));
        }else if(mediaType == 3){
            txAudioCount.setText(builder.append("(共").append(list.size()).append("个)"));
        }

        // The header play button starts from the first item. A click on an empty list does
        // nothing.
        addToDisposable(
                RxView.clicks(ivPlay)
                        .throttleFirst(2L,TimeUnit.SECONDS)
                        .subscribe(o -> {
                            if (!list.isEmpty()) {
                                OnItemClick(0);
                            }
                        }));

        adapter.notifyDataSetChanged();

        // The service and the sheet are set up only after data has arrived; initBottomView needs
        // the picUrl that dealData stored.
        initAudioModule();
        initBottomView();
    }

    /**
     * Only a series with exactly one phase is shown; any other phase count leaves list empty and
     * picUrl unchanged.
     */
    private void dealData(LessonDataEntity entity) {
        list.clear();
        if (entity.phase.size() == 1) {
            picUrl = entity.banner;
            addNormal(entity.phase.get(0));
        }
    }

    private void addNormal(LessonDataEntity.Phase phase) {
        // Copies icon, title, intro and id into new entities and stamps each with the series type
        // rather than the type of the source item.
        for (int i = 0; i < phase.lesson.size(); i++) {
            LessonEntity lesson = new LessonEntity();
            LessonEntity item = phase.lesson.get(i);
            lesson.icon = item.icon;
            lesson.title = item.title;
            lesson.intro = item.intro;
            lesson.type = mediaType;
            lesson.id = item.id;
            list.add(lesson);
        }
    }

    @Override
    public void OnItemClick(int position) {
        // Tapping the audio item that is already loaded only reopens the sheet; video items, and
        // other audio items, always request a new link.
        if(mediaType == 4 && currentPosition == position){
            showBottomView();
        }else {
            getLink(position);
        }
    }

    /**
     * Records the position before any request goes out, so getLinkSuccess reads the title, intro
     * and icon of the item that was asked for. For type 4 it returns early, without a request,
     * until the audio service is bound and a presenter exists; currentPosition is not updated in
     * that case, so a later tap on the same item still requests it.
     */
    private void getLink(int position) {
        if(mediaType == 4){
            if(!isConnectToService || null == presenter){
                return;
            }
            currentPosition = position;
            //切换默认为暂停状态
            setIconEnabled(false);
            playButton.setImageResource(R.drawable.icon_audio_play);
            state = 0;
            showLoadingDialog();
            // The lesson id goes out as a string together with "0", the device MAC address and
            // false.
            presenter.requestLink(String.valueOf(list.get(position).id), String.valueOf(0),
                    SystemUtils.getMacAddress(),false);
        }else if(mediaType == 3){
            currentPosition = position;
            showLoadingDialog();
            presenter.requestLink(String.valueOf(list.get(position).id), String.valueOf(0),
                    SystemUtils.getMacAddress(),false);
        }
    }

    @Override
    public void getLinkSuccess(ClassInfoEntity classInfoEntity) {
        // The loading dialog is hidden on every result, including one whose packet_url is empty,
        // which then changes nothing else.
        hideLoadingDialog();
        if(TextUtils.isEmpty(classInfoEntity.packet_url)){
            return;
        }
        if(mediaType == 4){
            // The texts come from the item at currentPosition, which getLink set before the
            // request.
            audioTitle.setText(list.get(currentPosition).title);
            audioSubTitle.setText(list.get(currentPosition).intro);
            showBottomView();
            // Stop and reset clear the previous track before the new URL is loaded; nothing is
            // loaded while binder is null.
            if (null != binder) {
                binder.stop();
                binder.reset();
                binder.load(classInfoEntity.packet_url);
            }
        }else if(mediaType == 3){
            // The video screen gets the link plus the title and icon of the chosen lesson.
            Intent intent = new Intent(MediaListActivity.this,AceKidVideoActivity.class);
            intent.putExtra("video_url",classInfoEntity.packet_url);
            intent.putExtra("video_title",list.get(currentPosition).title);
            intent.putExtra("video_poster",list.get(currentPosition).icon);
            startActivity(intent);
        }
    }


    private void initBottomView(){
        // Later calls do nothing, so the click subscriptions below are added only once.
        if(null == dialog){
            dialog = new BottomSheetDialog(this);
            View view = getLayoutInflater().inflate(R.layout.layout_play_audio,null);
            // The content is the screen height plus 200 dp tall, while the peek height set below
            // is the navigation bar height plus 200 dp.
            view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    SystemUtils.getScreenHeight() + SystemUtils.dpToPx(200)));
            dialog.setContentView(view);
            // The parent is the sheet container created by setContentView; making it transparent
            // lets the layout's own background show.
            View pView = (View) view.getParent();
            if(null != pView){
                pView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                BottomSheetBehavior mBehavior = BottomSheetBehavior.from(pView);
                mBehavior.setPeekHeight(DisplayUtils.getNavBarHeight() + SystemUtils.dpToPx(200));
            }
            
            audioTitle = view.findViewById(R.id.title);
            audioSubTitle = view.findViewById(R.id.sub_title);
            txNowTime = view.findViewById(R.id.tx_now_time);
            txAllTime = view.findViewById(R.id.tx_all_time);
            seekBar = view.findViewById(R.id.seek_bar);
            playButton = view.findViewById(R.id.iv_play);
            preButton = view.findViewById(R.id.iv_pre);
            nextButton = view.findViewById(R.id.iv_next);
            //初始化时音频打开时
            setIconEnabled(false);

            ImageView audioBG = view.findViewById(R.id.iv_audio_bg);
            @SuppressLint("CutPasteId") CircleImageView audioPoster = view.findViewById(R.id.iv_audio_poster);
            // The same banner is drawn twice, blurred with radius 25 and sampling 3 as background
            // and unchanged in the round poster.
            Glide.with(MediaListActivity.this)
                    .load(picUrl).apply(RequestOptions.bitmapTransform(new BlurTransformation(25,3)))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default)).into(audioBG);

            Glide.with(MediaListActivity.this)
                    .load(picUrl)
                    .apply(new RequestOptions().placeholder(R.drawable.icon_default))
                    .into(audioPoster);

            seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));

            addToDisposable(
                    RxView.clicks(playButton)
                            .throttleFirst(2L,TimeUnit.SECONDS)
                            .subscribe(o -> {
                                // A click is ignored, and state stays as it is, unless binder is
                                // set and the service is connected.
                                if (state == 0 && null != binder && isConnectToService) {
                                    binder.play();
                                    playButton.setImageResource(R.drawable.icon_audio_pause);
                                    state = 1;
                                } else if (state == 1 && null != binder && isConnectToService) {
                                    binder.pause();
                                    playButton.setImageResource(R.drawable.icon_audio_play);
                                    state = 0;
                                }
                            }));

            addToDisposable(
                    RxView.clicks(preButton)
                            .throttleFirst(5,TimeUnit.SECONDS)
                            .subscribe(o -> {
                                // Previous and next are throttled to one click per 5 seconds. The
                                // first item shows a message; otherwise the prefix decrement
                                // passes the new position to getLink.
                                if (currentPosition == 0) {
                                    showMsg("前面没有了哟！");
                                } else {
                                    getLink(--currentPosition);
                                }
                            }));

            addToDisposable(
                    RxView.clicks(nextButton)
                            .throttleFirst(5,TimeUnit.SECONDS)
                            .subscribe(o -> {
                                // At the last item, a message is shown; otherwise the prefix
                                // increment passes the new position to getLink.
                                if (currentPosition == list.size() - 1) {
                                    showMsg("后面没有了哟！");
                                } else {
                                    getLink(++currentPosition);
                                }
                            }));
        }
    }



    private void hideBottomView(){
        // Both helpers need dialog to exist, so initBottomView must have run before either is
        // called.
        if(!dialog.isShowing()){
            return;
        }
        dialog.cancel();
    }

    public void showBottomView() {
        if(dialog.isShowing()){
            return;
        }
        dialog.show();
    }

    void setIconEnabled(boolean enabled){
        // Play, previous and next are always enabled or disabled together.
        playButton.setEnabled(enabled);
        preButton.setEnabled(enabled);
        nextButton.setEnabled(enabled);
    }

    /**
     * Used only after a null check or with isConnectToService true.
     */
    AceKidAudioService.AudioBinder binder;

    private ServiceConnection mServiceConnection = new AudioServiceConnection(this);
    boolean isConnectToService;
    private boolean isAudioModuleInit;

    //Handler更新状态
    Handler mHandler = new Handler();
    /**
     * Pending runs of this runnable on mHandler are removed in onDestroy.
     */
    Runnable mRunnable = new ProgressRunnable(this);

    private BroadcastReceiver audioResReceiver = new AudioResReceiver(this);

    @Override
    protected void onDestroy() {
        // Releases the player once the service is connected, unbinds and removes the broadcast
        // receiver once a lesson load has bound and registered them, then removes pending
        // progress updates.
        if (isConnectToService) {
            binder.release();
        }
        if (isAudioModuleInit) {
            unbindService(mServiceConnection);
            unregisterReceiver(audioResReceiver);
        }
        mHandler.removeCallbacks(mRunnable);
        super.onDestroy();
    }

}
