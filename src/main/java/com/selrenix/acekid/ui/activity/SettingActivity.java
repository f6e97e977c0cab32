/*
 * Settings screen for going back, opening the protocol and privacy pages, logging out, changing
 * password, nickname and avatar, and clearing the cache. Every click stream passes only the first
 * click in each two-second window. Changing the avatar takes three steps: openPicker returns
 * REQUEST_CODE_CHOOSE, startPhotoZoom crops into imageUri and returns REQUEST_CODE_ZOOM, and Luban
 * then compresses that file into AppStorage.storagePath. The nickname dialog is built once and
 * sends the name through the presenter. The presenter's success callbacks hide the loading dialog
 * and raise refresh flags in PreferenceHelper.
 */
package com.selrenix.acekid.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;

import app.contract.main.ProfileView;
import app.presenter.PhotoPresenter;
import app.util.media.AppStorage;
import app.util.media.ImageLoader;
import app.util.media.PreferenceHelper;
import app.util.media.SystemUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.SelectionCreator;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;
import com.selrenix.acekid.ui.activity.loginmodule.LoginChooseActivity;

import top.zibin.luban.Luban;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设置页面，包含换密码换头像等操作
 */
public class SettingActivity extends BaseActivity<PhotoPresenter> implements ProfileView {

    /**
     * Request codes that tell onActivityResult whether the picker or the cropper finished.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int REQUEST_CODE_ZOOM = 24;

    RelativeLayout rlChangePsw;
    RelativeLayout rlChangeMyAvatar;
    RelativeLayout rlChangeMyName;
    ImageView imgBack;
    RelativeLayout logout;
    TextView txVersion;
    TextView txCache;
    RelativeLayout rlClean;
    TextView protocol;
    TextView privacy;

    /**
     * Fixed crop target at the root of external storage. startPhotoZoom writes here and the
     * REQUEST_CODE_ZOOM branch reads it back, so each crop overwrites the previous temp.jpg.
     */
    private Uri imageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/temp.jpg");
    private EditText txName;
    /**
     * Built on the first nickname click and reused afterwards, so txName keeps its last text
     * between openings.
     */
    private Dialog mDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected PhotoPresenter getPresenter() {
        return new PhotoPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or cropper is ignored, and the avatar flow simply stops.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CHOOSE) {
                // The picker is limited to one item in openPicker, so only the first Uri is used; an
                // empty list would throw here.
                List<Uri> mSelected = Matisse.obtainResult(data);
                final Uri uri = mSelected.get(0);
                this.startPhotoZoom(this, uri);
            } else if (requestCode == REQUEST_CODE_ZOOM) {

                Luban.Builder builder = Luban.with(this);
                // Compresses the cropped file that startPhotoZoom wrote to imageUri, not the image
                // the user picked.
                builder.load(SystemUtils.getFilePath(this, imageUri));
                // Luban leaves files under about 100 KB uncompressed.
                builder.ignoreBy(100);
                builder.setTargetDir(AppStorage.storagePath);

                // What happens after compression is handled by AvatarCompressCallback, which holds
                // this activity.
                builder.setCompressListener(new AvatarCompressCallback(this));
                builder.launch();
            }
        }
    }

    @Override
    protected void onViewCreated() {
        // 点击事件后退2s之内不能再次响应操作
        addToDisposable(RxView.clicks(imgBack)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> finish()));

        addToDisposable(RxView.clicks(protocol)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this,AcekidProtocolActivity.class))));

        addToDisposable(RxView.clicks(privacy)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this,AcekidPrivacyActivity.class))));

        // 退出登录
        addToDisposable(RxView.clicks(logout)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The token is removed only if one is stored. The login screen opens either
                    // way.
                    if (!TextUtils.isEmpty(PreferenceHelper.getInstance().getString("api_token", ""))) {
                        PreferenceHelper.getInstance().remove("api_token");
                    }
                    Intent intent = new Intent(this, LoginChooseActivity.class);
                    // NEW_TASK with CLEAR_TASK clears the whole back stack, so Back cannot return
                    // to a logged-in screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }));

        // 更改密码
        addToDisposable(RxView.clicks(rlChangePsw)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this, ChangePswActivity.class))));

        // 更改昵称
        addToDisposable(RxView.clicks(rlChangeMyName)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // The init call does nothing after the first click, so the same dialog and its
                    // confirm handler are shown each time.
                    initNameDialog();
                    showNameDialog();
                }));

        // 更改头像
        addToDisposable(RxView.clicks(rlChangeMyAvatar)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> openPicker()));

        // 清除缓存
        addToDisposable(RxView.clicks(rlClean)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // An empty cache label means initTextView measured zero bytes or the cache was
                    // just cleared, so no confirmation is shown.
                    if (TextUtils.isEmpty(txCache.getText())) {
                        return;
                    }
                    showCleanRemindDialog();
                }));

        // Runs after the click subscriptions are set up and fills in the version and cache labels.
        initTextView();
    }

    // 创建更改昵称的dialog
    private void initNameDialog() {
        // The null check keeps the confirm subscription from being added again on later opens,
        // which would send the name twice.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_layout_change_name, null);
            mDialog.setContentView(view);

            TextView confirm = mDialog.findViewById(R.id.tx_confirm);
            txName = mDialog.findViewById(R.id.tx_name);
            addToDisposable(RxView.clicks(confirm)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribe(aVoid -> {
                        String name = txName.getText().toString();
                        // An empty name sends nothing but still closes the dialog. The loading
                        // dialog shown here is hidden in postNameDataSuccess.
                        if (!TextUtils.isEmpty(name) && presenter != null) {
                            showLoadingDialog();
                            presenter.postName(name);
                        }

                        // 隐藏dialog
                        hideNameDialog();
                    }));
        }
    }

    // 显示更改昵称的dialog
    private void showNameDialog() {
        if (mDialog != null && !mDialog.isShowing()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = mDialog.getWindow();
            // Without a window the dialog is not shown at all.
            if (window == null) {
                return;
            }
            // Copies the dialog's current window attributes and changes only the width to full
            // screen. The attributes are applied after show().
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            mDialog.show();
            window.setAttributes(lp);
        }
    }

    // 隐藏更改昵称的dialog
    private void hideNameDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Opens the image picker for one image, with camera capture stored through the app's
     * FileProvider authority. The result comes back under REQUEST_CODE_CHOOSE.
     */
    private void openPicker() {
        SelectionCreator creator = Matisse.from(SettingActivity.this)
                .choose(MimeType.ofImage());

        creator.theme(R.style.Matisse_Dracula);
        creator.countable(true);
        // A single selection is why onActivityResult reads only index 0 of the result list.
        creator.maxSelectable(1);
        creator.capture(true);
        creator.captureStrategy(new CaptureStrategy(true, "com.selrenix.acekid.fileprovider"));
        creator.gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size));
        creator.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        creator.thumbnailScale(0.5f);
        creator.imageEngine(new ImageLoader());
        creator.forResult(REQUEST_CODE_CHOOSE);
    }

    // 裁剪图片的方法
    public void startPhotoZoom(Activity activity, Uri avatarUri) {
        // Implicit crop action, so any installed activity that handles it does the cropping and
        // returns under REQUEST_CODE_ZOOM.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(avatarUri, "image/*");
        intent.putExtra("crop", "true");

        if (Build.MANUFACTURER.contains("HUAWEI")) {
            // 华为特殊处理
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }

        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 256);
        intent.putExtra("outputY", 256);
        // The crop is written to imageUri and return-data is false, so no bitmap comes back in the
        // result Intent; the file is read afterwards.
        intent.putExtra("output", imageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);
        // From Android N on, the crop app is granted read access to the picked Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The result goes to the activity passed in, and this class always passes itself.
        activity.startActivityForResult(intent, REQUEST_CODE_ZOOM);
    }

    // 初始化需要显示的TextView
    private void initTextView() {
        // 设置版本号
        txVersion.setText("版本号: 1.0.0");

        // 获取缓存大小，如果为0则置空
        double cacheSize = SystemUtils.getFolderSize(new File(AppStorage.storagePath));
        // An exact zero leaves the label empty, which makes the clean-cache click do nothing.
        if (cacheSize == 0d) {
            txCache.setText("");
        } else {
            txCache.setText(SystemUtils.formatSize(cacheSize));
        }
    }

    // 显示清除缓存确认框
    private void showCleanRemindDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.remind));
        builder.setMessage(getString(R.string.is_sure_clean_cache));

        builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
            // After a successful delete the label is emptied, so a second tap on clean shows no
            // dialog until the screen is opened again.
            if (SystemUtils.deleteFile(AppStorage.storagePath, false)) {
                showMsg(getResources().getString(R.string.clear_cache_success));
                txCache.setText("");
            } else {
                showMsg(getResources().getString(R.string.clear_cache_failed));
            }
        });

        builder.setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * 上传昵称成功待处理
     */
    @Override
    public void postNameDataSuccess() {
        // Matches the showLoadingDialog call in the nickname confirm handler.
        showMsg(getResources().getString(R.string.upload_name_success));
        hideLoadingDialog();

        // 存储昵称需要更新
        PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_1", true);
        // Both nickname flags are set to true here; nothing in this class clears them.
        PreferenceHelper.getInstance().putBoolean("user_name_need_refresh_2", true);
    }

    /**
     * 上传头像成功待处理
     */
    @Override
    public void postPhotoDataSuccess() {
        showMsg(getResources().getString(R.string.upload_avatar_success));
        hideLoadingDialog();

        // 存储头像需要更新
        PreferenceHelper.getInstance().putBoolean("user_avatar_need_refresh_1", true);
        // Both avatar flags are set to true, the same way as for the nickname.
        PreferenceHelper.getInstance().putBoolean("user_avatar_need_refresh_2", true);
    }
}
