/*
 * Runs a file download in DownloadIntentService and shows its progress in a full-width,
 * non-cancelable dialog. download builds the dialog, asks for confirmation when Wi-Fi is off, then
 * starts the service unless it is already running. The DownloadReceiver registered in the
 * constructor shows, updates and closes the dialog from broadcasts, writing to the package-visible
 * fields here. setFileName needs a prior download call, and unregister releases the receiver.
 */
package app.util.media;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrenix.acekid.R;
import com.selrenix.acekid.utils.DownloadFile.DownloadIntentService;
import com.selrenix.acekid.utils.DownloadFile.TaskCallback;

import java.util.List;

public class DownloadDialog {

    StringBuilder messageBuilder = new StringBuilder();
    TextView progressText;
    TextView sizeText;
    private TextView fileNameText;
    ProgressBar progressBar;
    /**
     * Set by initDialog and cleared by dismissDialog; the receiver updates progress only while it
     * is non-null and showing.
     */
    Dialog dialog;
    TaskCallback downloadListener;
    private BroadcastReceiver receiver = new DownloadReceiver(this);
    Activity activity;

    public DownloadDialog(Activity activity) {
        // With no activity, nothing is registered and activity stays null.
        if (activity == null) return;
        this.activity = activity;
        // 注册下载进度广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // These are the four actions DownloadReceiver switches on; a new one must be added in both
        // places.
        intentFilter.addAction("download_on_start");
        intentFilter.addAction("download_on_progress");
        intentFilter.addAction("download_on_complete");
        intentFilter.addAction("download_on_error");
        if (receiver == null) return;
        // From API 33 an export flag can be given, and apps targeting API 34 must give one. Not
        // exported keeps broadcasts from other apps out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.activity.registerReceiver(receiver, intentFilter);
        }
    }

    private void startDownload(String md5, String fileUrl, String savePath) {
        // A second start while the service runs is refused with a toast, and the dialog is shown
        // so the running download's broadcasts can update it.
        if (isServiceRunning(DownloadIntentService.class.getName())) {
            SystemUtils.showToast(activity.getString(R.string.file_downloading));
            showDialog();
            return;
        }
        // The dialog is not shown here; it appears on the download_on_start broadcast.
        Intent intent = new Intent(activity, DownloadIntentService.class);
        intent.putExtra("download_file_url", fileUrl);
        intent.putExtra("download_file_md5", md5);
        intent.putExtra("download_file_local_path", savePath);
        activity.startService(intent);
    }

    private boolean isServiceRunning(String className) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Since Android 8 this returns only the caller's own services, which is enough to find
        // DownloadIntentService by its exact class name.
        List<ActivityManager.RunningServiceInfo> lists = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (lists.size() <= 0) return false;
        boolean isRunning = false;
        for (int i = 0; i < lists.size(); i++) {
            //判断服务是否运行
            if (lists.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /**
     * 初始化下载弹框
     */
    private void initDialog() {
        // Builds once per cycle; after dismissDialog clears it, the next download inflates fresh
        // views and rebinds the fields.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_download, null);
            dialog.setContentView(view);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            progressText = view.findViewById(R.id.text_progress);
            sizeText = view.findViewById(R.id.text_size);
            fileNameText = view.findViewById(R.id.file_name);
            progressBar = view.findViewById(R.id.progress);
            TextView confirm = view.findViewById(R.id.text_confirm);
            confirm.setOnClickListener(v -> dismissDialog());
        }
    }

    /**
     * 展示对话框
     */
    final void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            if (window == null) return;
            lp.copyFrom(window.getAttributes());
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.show();
            window.setAttributes(lp);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Dropping the reference is what makes the next download build a new dialog.
            dialog = null;
        }
    }

    /**
     * 下载监听
     */
    public void setDownloadListener(TaskCallback callback) {
        downloadListener = callback;
    }

    /**
     * 设置对话框显示文件名
     */
    public void setFileName(String fileName) {
        fileNameText.setText(fileName);
    }

    /**
     * 下载
     */
    public void download(String md5, String fileUrl, String savePath) {
        initDialog();
        // Off Wi-Fi the user must confirm first; cancel starts nothing.
        if (!SystemUtils.isWifiConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.remind);
            builder.setMessage(activity.getString(R.string.no_wifi_remind));
            builder.setCancelable(false);
            builder.setPositiveButton(R.string.confirm, (dialog, which) -> startDownload(md5, fileUrl, savePath));
            builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
            });
            builder.show();
        } else {
            startDownload(md5, fileUrl, savePath);
        }
    }

    /**
     * 注销广播接收
     */
    public void unregister() {
        // Clearing activity makes a second call a no-op, since unregistering a receiver that is no
        // longer registered throws.
        if (receiver != null && activity != null) {
            activity.unregisterReceiver(receiver);
            activity = null;
        }
    }

}
