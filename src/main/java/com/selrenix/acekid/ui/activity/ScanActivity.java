/*
 * Camera-based QR code scanner screen. The ZBar view is limited to QR codes, starts in onStart and
 * stops in onStop. The first decoded text goes back to the caller as an Intent extra named
 * "scan_result", then the phone vibrates and the activity finishes. Its view fields are filled by
 * ScanActivity_ViewBinding, and onCreate uses them right after super.onCreate, so they must be
 * bound by then.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.presenter.Presenter;
import app.core.common.util.StatusBarUtils;
import app.util.media.SystemUtils;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.jakewharton.rxbinding2.view.RxView;
import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;

import java.util.concurrent.TimeUnit;

public class ScanActivity extends BaseActivity implements QRCodeView.Delegate {

    ZBarView mZBarView;
    ImageView imgBack;
    RelativeLayout rlVideoToolbar;
    TextView toolbar_title;

    private void initTopBarLayout() {
        // The bar height covers the status bar plus a 46dp toolbar, which matches the transparent
        // status bar that onCreate sets before calling this.
        int height = StatusBarUtils.getStatusBarHeight(this) + SystemUtils.dpToPx(46.0F);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);
        rlVideoToolbar.setLayoutParams(layoutParams);

        // throttleFirst drops repeat taps for two seconds after the first, so finish runs once per
        // burst; the subscription goes to addToDisposable.
        addToDisposable(RxView.clicks(imgBack).throttleFirst(2L, TimeUnit.SECONDS).subscribe(aVoid -> finish()));

        toolbar_title.setText(getString(R.string.QR_code));
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(400L);
    }

    @Override
    protected Presenter getPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarTransparent();
        initTopBarLayout();
        mZBarView.setType(BarcodeType.ONLY_QR_CODE, null); // 只识别二维码
        // The delegate is set here so the success and camera-error callbacks below are reached
        // once onStart opens the camera.
        mZBarView.setDelegate(this);
    }

    @Override
    protected void onViewCreated() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("scan_result", result);
        // Callers receive result code 1 with the decoded text under "scan_result".
        setResult(1, intent);

        vibrate();

        mZBarView.startSpot();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera is tied to onStart and onStop, so it is held only while the screen is
        // visible; startSpotAndShowRect begins recognition and draws the scan frame.
        mZBarView.startCamera();
        mZBarView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZBarView.stopCamera();
        super.onStop();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // A camera failure only shows a message; the activity stays open.
        showMsg(getString(R.string.open_camera_error));
    }
}
