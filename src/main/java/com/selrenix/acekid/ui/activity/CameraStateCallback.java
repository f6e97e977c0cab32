/*
 * Receives the result of opening a camera2 device for AceKidGameActivity. On success it stores the
 * device on the activity and starts the preview request. On an error it has the activity release
 * the camera, and a disconnect is only logged.
 */
package com.selrenix.acekid.ui.activity;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

class CameraStateCallback extends CameraDevice.StateCallback {
    final AceKidGameActivity gameActivity;

    CameraStateCallback(AceKidGameActivity activity) {
        gameActivity = activity;
    }

    @Override
    public void onOpened(CameraDevice camera) {
        Log.d(AceKidGameActivity.TAG, "onOpened");
        gameActivity.cameraDevice = camera;
        gameActivity.initPreviewRequest();
    }

    @Override
    public void onDisconnected(CameraDevice camera) {
        Log.d(AceKidGameActivity.TAG, "onDisconnected");
    }

    @Override
    public void onError(CameraDevice camera, int error) {
        Log.e(AceKidGameActivity.TAG, "Camera Open failed, error: " + error);
        gameActivity.releaseCamera();
    }
}
