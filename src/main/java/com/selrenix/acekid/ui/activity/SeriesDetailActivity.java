/*
 * Detail screen for a purchasable series, loaded by the "series_id" Intent extra. It fills a
 * collapsing header, video preview, teacher list and detail/comment tabs. Control flows through
 * OrderPresenter: onViewCreated requests the detail, and getSeriesDetailDataSuccess stores the
 * series id and title. The buy button then fetches pay methods, the bottom sheet picks a channel,
 * and the order callbacks launch payment. Alipay runs on a worker thread and reports back through
 * mHandler. WeChat reports through a static listener on WXPayEntryActivity that onDestroy clears.
 */
package com.selrenix.acekid.ui.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.contract.main.PayView;
import app.presenter.OrderPresenter;
import app.core.common.util.StatusBarUtils;
import app.util.media.SystemUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import com.alipay.sdk.app.PayTask;
import com.selrenix.acekid.R;
import com.selrenix.acekid.app.AceKidApplication;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.entity.AliOrderEntity;
import com.selrenix.acekid.entity.PayMethodEntity;
import com.selrenix.acekid.entity.SeriesDetailEntity;
import com.selrenix.acekid.entity.WxOrderEntity;
import com.selrenix.acekid.ui.adapter.TabFragmentPagerAdapter;
import com.selrenix.acekid.ui.adapter.TeacherInfoListAdapter;
import com.selrenix.acekid.ui.fragment.SeriesCommentFragment;
import com.selrenix.acekid.ui.fragment.SeriesIntroFragment;
import com.selrenix.acekid.widget.AceKidViewPager;
import com.selrenix.acekid.widget.CircleImageView;
import com.selrenix.acekid.widget.acekidvideo.AceKidVideoPlayer;
import com.selrenix.acekid.wxapi.WXPayEntryActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SeriesDetailActivity extends BaseActivity<OrderPresenter> implements PayView {

    ImageView imgBack;
    TextView txToolbarTitle;
    RelativeLayout rlVideoToolbar;
    CollapsingToolbarLayout collapsingToolbarLayout;
    AppBarLayout appBarLayout;
    TextView txBuy;
    TextView txTitle;
    TextView txSell;
    TextView txSubtitle;
    TextView txPrice;
    TextView txOldPrice;
    TextView txDuration;
    TextView txRate;
    RecyclerView rvTeacherIntro;
    AceKidVideoPlayer detailPlayer;
    TabLayout tabLayout;
    AceKidViewPager viewPager;
    RelativeLayout ll1;

    /**
     * Scratch buffer reused for the sales and duration labels; it is emptied with setLength(0)
     * between uses so earlier text does not carry into the next label.
     */
    private StringBuilder builder = new StringBuilder();

    OrientationUtils orientationUtils;
    /**
     * Must be true for onDestroy to release the player and for onConfigurationChanged to forward
     * rotations.
     */
    boolean isPlay;
    /**
     * Stays 0 until getSeriesDetailDataSuccess runs; it is the id sent for pay methods and both
     * order requests.
     */
    private int currentSeriesID;
    private String currentTitle;
    /**
     * Kept from the WeChat order so wxOrderCheck verifies that same order.
     */
    private String currentPcode;
    private TeacherInfoListAdapter adapter;

    /**
     * Scroll distance in dp handed to the title bar update; see initTopBarLayout.
     */
    private int appBarLayoutScrollHeight;

    /**
     * Mirrors onPause and onResume so rotations are ignored while paused.
     */
    private boolean isPause;
    private SeriesCommentFragment seriesCommentFragment;
    private SeriesIntroFragment seriesIntroFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_series_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
    }

    @Override
    protected OrderPresenter getPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void onViewCreated() {
        // Without an Intent nothing is wired up, including the back and buy buttons.
        if (getIntent() == null) {
            return;
        }
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2L, TimeUnit.SECONDS).subscribe(aVoid -> finish()));
        // Buy taps are throttled to one per five seconds so a slow pay-method request is not sent
        // twice.
        addToDisposable(RxView.clicks(txBuy).throttleFirst(5L, TimeUnit.SECONDS).subscribe(aVoid -> getPayMethod()));

        // Views are prepared before the request so the success callback can fill the player and
        // the teacher adapter.
        initVideoView();
        initTopBarLayout();
        initTeacherInfo();
        if (presenter == null) {
            return;
        }
        showLoadingDialog();
        // A missing extra falls back to id 0, sent as the string "0".
        presenter.getSeriesDetail(String.valueOf(getIntent().getIntExtra("series_id", 0)));
    }

    private void initTeacherInfo() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTeacherIntro.setLayoutManager(layoutManager);
        // The adapter is kept so the success callback can swap in the teacher list.
        adapter = new TeacherInfoListAdapter(this);
        rvTeacherIntro.setAdapter(adapter);
    }

    private void initTopBarLayout() {
        int height = StatusBarUtils.getStatusBarHeight(this) + SystemUtils.dpToPx(46.0F);

        // Example: a 24dp status bar gives a 70dp bar, so appBarLayoutScrollHeight is 240 - 70 =
        // 170.
        appBarLayoutScrollHeight = 240 - SystemUtils.pxToDp(height);

        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, height);
        rlVideoToolbar.setLayoutParams(layoutParams);
        // The minimum height is where the collapsing layout stops, so the toolbar stays visible
        // when fully collapsed.
        collapsingToolbarLayout.setMinimumHeight(height);


        // verticalOffset runs from 0 down to negative values while collapsing, so its absolute
        // value in dp is compared against appBarLayoutScrollHeight.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (AppBarLayout appBarLayout, int verticalOffset) -> {
            SystemUtils.updateTitleBar(this, SystemUtils.pxToDp(Math.abs(verticalOffset)), appBarLayoutScrollHeight,
                    rlVideoToolbar, txToolbarTitle, imgBack);
        });
    }

    private void initVideoView() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, detailPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        detailPlayer.setShrinkImageRes(R.drawable.icon_quit_fullscreen);
        detailPlayer.setEnlargeImageRes(R.drawable.icon_fullscreen);

        detailPlayer.setupOptions()
                .setVideoAllCallBack(new SeriesDetailPlayListener(this))
                .setLockClickListener((view, lock) -> {
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                });
        //设置全屏按键功能
        detailPlayer.getFullscreenButton().setOnClickListener(v -> {
            //直接横屏
            if (orientationUtils.getIsLand() != 1) {
                orientationUtils.resolveByClick();
            }
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            detailPlayer.startWindowFullscreen(this, true, true);
        });
    }


    @Override
    public void onBackPressed() {
        if (orientationUtils != null) {
            // Back first returns the player to portrait. If backFromWindowFull reports the press as
            // handled, the activity stays open.
            orientationUtils.backToProtVideo();
        }

        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        if (detailPlayer != null) {
            // getCurrentPlayer is used so whichever player is active, including a fullscreen one,
            // is paused.
            detailPlayer.getCurrentPlayer().onVideoPause();
        }
        super.onPause();
        // isPause is set after the super call and read by onConfigurationChanged.
        isPause = true;
    }

    @Override
    protected void onResume() {
        if (detailPlayer != null) {
            detailPlayer.getCurrentPlayer().onVideoResume(false);
        }
        super.onResume();
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        if (isPlay && detailPlayer != null) {
            // The player is released only when isPlay is true.
            detailPlayer.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }

        // Clearing the static WeChat listener drops the callback built with this activity, so a
        // later payment result cannot reach a destroyed screen.
        WXPayEntryActivity.releaseListener();
        WXPayEntryActivity.setWXListener(null);

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        //如果旋转了就全屏
        if (isPlay && !isPause && detailPlayer != null) {
            // Rotations are forwarded only while playing and not paused.
            detailPlayer.onConfigurationChanged(this, config, orientationUtils, true, true);
        }
    }

    @Override
    public void getSeriesDetailDataSuccess(SeriesDetailEntity entity) {
        hideLoadingDialog();

        if (detailPlayer != null)
            detailPlayer.setUpVideo(this, entity.preview, entity.preview_banner, entity.title, new ImageView(this)).build(detailPlayer);

        // Stored for the later pay-method, order and bottom-sheet steps.
        currentSeriesID = entity.id;
        currentTitle = entity.title;

        // A series already bought gets a disabled button, so the purchase flow cannot start again.
        setTxBuyUI(entity.is_buy);
        txToolbarTitle.setText(entity.title);
        txTitle.setText(entity.title);

        setBuyerAvatar(entity.buyers);

        // Example: 120 sales gives "120人". The buffer is emptied before the duration label reuses
        // it.
        txSell.setText(builder.append(entity.sales).append("人"));
        builder.setLength(0);
        txDuration.setText(builder.append(entity.period).append("天"));
        txRate.setText(String.valueOf(entity.rate_avg));
        txSubtitle.setText(entity.intro);
        builder.setLength(0);
        txPrice.setText(entity.price);

        //中划线
        txOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        builder.setLength(0);
        txOldPrice.setText(entity.old_price);

        // The adapter list is replaced whole, then a full refresh is requested.
        adapter.setInfoList(entity.teacher);
        adapter.notifyDataSetChanged();

        // initViewpager creates new tab fragments, so the fragment fields are non-null at the
        // checks below.
        initViewpager(entity.comment_count);

        if (seriesIntroFragment != null) {
            seriesIntroFragment.showLongPics(entity.detail);
        }
        if (seriesCommentFragment != null) {
            seriesCommentFragment.setSeriesId(entity.id);
        }
    }

    /**
     * Switches the buy button between a disabled "bought" state and an enabled "buy" state, each
     * with its own text and background.
     */
    final void setTxBuyUI(boolean isBuy) {
        if (isBuy) {
            txBuy.setEnabled(false);
            txBuy.setText(getString(R.string.have_buy));
            txBuy.setBackground(getResources().getDrawable(R.drawable.shape_10dp_deep_grey));
        } else {
            txBuy.setEnabled(true);
            txBuy.setText(getString(R.string.buy));
            txBuy.setBackground(getResources().getDrawable(R.drawable.ripple_shape_10dp_red));
        }
    }

    private void setBuyerAvatar(List<String> buyers) {
        int marginLeft = 0;
        // Avatars step right by 25dp each, so the third starts at 50dp. The first empty URL ends
        // the method, skipping later entries.
        for (int i = 0; i < buyers.size(); i++) {
            if (TextUtils.isEmpty(buyers.get(i))) {
                return;
            }
            // ll1 is given only for layout params (attach false); the view is added explicitly
            // below.
            RelativeLayout v = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_buyer_avatar_item, ll1, false);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

            layoutParams.setMargins(marginLeft, 0, 0, 0);
            marginLeft += SystemUtils.dpToPx(25.0F);
            v.setLayoutParams(layoutParams);

            CircleImageView avatar = v.findViewById(R.id.avatar);
            RequestBuilder<Drawable> requestBuilder = Glide.with(this).load(buyers.get(i));
            requestBuilder.apply(new RequestOptions().placeholder(R.drawable.icon_default_avatar));
            requestBuilder.into(avatar);

            ll1.addView(v);
        }
    }

    private void initViewpager(int commentCount) {
        // Example: 12 comments gives the second tab the comment label followed by "(12)".
        String commentTitle = getString(R.string.comment) + "(" + commentCount + ")";

        List<String> titleList = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();
        titleList.add(getString(R.string.detail));
        titleList.add(commentTitle);
        seriesIntroFragment = new SeriesIntroFragment();
        seriesCommentFragment = new SeriesCommentFragment();
        fragmentList.add(seriesIntroFragment);
        fragmentList.add(seriesCommentFragment);

        // Titles and fragments are index-aligned: detail first, comments second.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void getPayMethod() {
        if (presenter == null) {
            return;
        }
        showLoadingDialog();
        presenter.getPayMethod(currentSeriesID);
    }

    private BottomSheetDialog dialog;

    /**
     * Builds the pay sheet once and reuses it on later calls, then fills price and title and shows
     * only the channels the entity enables.
     */
    private void initBottomView(PayMethodEntity entity) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_buy, null);
        // Only the first call uses contentView; the dialog keeps that original content afterwards.
        if (dialog == null) {
            dialog = new BottomSheetDialog(SeriesDetailActivity.this);
            dialog.setContentView(contentView);
            View parent = (View) contentView.getParent();
            // The sheet's container is made transparent so only the inflated layout's own
            // background shows.
            parent.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
        }
        TextView txPrice = dialog.findViewById(R.id.tx_bottom_price);
        TextView title = dialog.findViewById(R.id.tx_bottom_title);
        // If these views are missing, no channel is wired, but the dialog already exists for
        // showBottomView.
        if (txPrice == null || title == null) {
            return;
        }

        builder.setLength(0);
        txPrice.setText(entity.price);
        title.setText(currentTitle);

        // idolFirst shows the Alipay row; a tap requests an Alipay order and closes the sheet.
        if (entity.idolFirst) {
            LinearLayout payAli = dialog.findViewById(R.id.ll_pay_ali);
            payAli.setVisibility(View.VISIBLE);
            addToDisposable(RxView.clicks(payAli).throttleFirst(2L, TimeUnit.SECONDS).subscribe(aVoid -> {
                getAliOrderInfo();
                hideBottomView();
            }));
        }
        // idolSecond shows the WeChat row; the order is requested only if wxCanPay passes, but the
        // sheet closes either way.
        if (entity.idolSecond) {
            LinearLayout payWx = dialog.findViewById(R.id.ll_pay_wx);
            payWx.setVisibility(View.VISIBLE);
            addToDisposable(RxView.clicks(payWx).throttleFirst(2L, TimeUnit.SECONDS).subscribe(aVoid -> {
                if (wxCanPay()) {
                    getWXPayOrderInfo();
                }
                hideBottomView();
            }));
        }
    }

    private void getWXPayOrderInfo() {
        if (presenter == null) {
            return;
        }
        showLoadingDialog();
        presenter.getWxOrder(currentSeriesID);
    }

    private void getAliOrderInfo() {
        if (presenter == null) {
            return;
        }
        showLoadingDialog();
        presenter.getAliOrder(currentSeriesID);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new PayResultHandler(this);

    private void goToAliPay(String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread and the result
        // map is passed to mHandler.
        Runnable payRunnable = () -> {

            PayTask alipay = new PayTask(SeriesDetailActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Returns true only when the SDK object exists, WeChat is installed and its API level is at or
     * above the threshold below. A null SDK object returns false with no message. Any exception
     * shows an update message and returns false.
     */
    private boolean wxCanPay() {
        if (AceKidApplication.wxApi == null) {
            return false;
        }
        try {
            if (!AceKidApplication.wxApi.isWXAppInstalled()) {
                showMsg(getResources().getString(R.string.pls_install_wx));
                return false;
            }
            int wxSdkVersion = AceKidApplication.wxApi.getWXAppSupportAPI();
            // minimum WeChat API level accepted for payment
            if (wxSdkVersion < 570425345) {
                showMsg(getResources().getString(R.string.no_support_for_this_version));
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showMsg(getResources().getString(R.string.pls_install_new_version_wx));
        }
        return false;
    }


    @Override
    public void getPayMethodSuccess(PayMethodEntity entity) {
        // The loading dialog from getPayMethod is hidden before the sheet appears.
        hideLoadingDialog();
        initBottomView(entity);
        showBottomView();
    }

    @Override
    public void getAliOrderInfoSuccess(AliOrderEntity entity) {
        hideLoadingDialog();
        // The sign string is passed to payV2 as the whole order info.
        goToAliPay(entity.sign);
    }

    @Override
    public void getWxOrderInfoSuccess(WxOrderEntity entity) {
        hideLoadingDialog();

        // The purchase code is saved and the listener registered before sendReq, so both are in
        // place when the result arrives.
        currentPcode = entity.sign.purchase_code;

        WXPayEntryActivity.setWXListener(new WxPayResultCallback(this));

        PayReq request = new PayReq();
        request.appId = entity.sign.appid;
        request.partnerId = entity.sign.partnerid;
        request.prepayId = entity.sign.prepayid;
        request.packageValue = entity.sign.package_value;
        request.nonceStr = entity.sign.noncestr;
        // PayReq takes the timestamp as a string.
        request.timeStamp = String.valueOf(entity.sign.timestamp);
        request.sign = entity.sign.sign;
        AceKidApplication.wxApi.sendReq(request);
    }

    @Override
    public void aliOrderCheckSuccess() {

    }

    /**
     * Non-cancelable reminder dialog whose single confirm button only dismisses it.
     */
    final void payResultDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.remind));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Forwards the Alipay result string to the presenter; does nothing without one.
     */
    final void checkPayResult(String result) {
        if (presenter == null) {
            return;
        }
        presenter.checkAliOrder(result);
    }

    /**
     * Checks by the purchase code saved in getWxOrderInfoSuccess; before that order it would send
     * null.
     */
    final void wxOrderCheck() {
        if (presenter == null) {
            return;
        }
        presenter.checkWxOrder(currentPcode);
    }

    /**
     * Needs the dialog from initBottomView; a call while it is already showing does nothing.
     */
    public void showBottomView() {
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    private void hideBottomView() {
        // Closing a sheet that is not showing is a no-op.
        if (!dialog.isShowing()) {
            return;
        }
        dialog.cancel();
    }


    @Override
    public void wxOrderCheckSuccess() {

    }
}
