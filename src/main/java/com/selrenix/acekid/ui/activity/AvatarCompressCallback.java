/*
 * Bridges the image compression library's callbacks to SettingActivity: starting compression shows
 * a loading dialog, a compressed file is handed to the presenter's upload, and a compression error
 * hides the dialog again.
 */
package com.selrenix.acekid.ui.activity;

import top.zibin.luban.OnCompressListener;

import java.io.File;

class AvatarCompressCallback implements OnCompressListener {
    final SettingActivity activity;

    AvatarCompressCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onSuccess(File file) {
        if(activity.presenter == null) return;
        activity.presenter.uploadPhoto(file);
    }

    @Override
    public void onError(Throwable e) {
        activity.hideLoadingDialog();
    }
}
