/*
 * On view creation the engine loads the packet, record and option passed as intent extras. The
 * record button toggles the oral evaluation, at most once a second. The camera follows the visible
 * life of the screen: it opens in onResume, and in onPause recording stops and the session and
 * device close. Opening is asynchronous: CameraStateCallback receives this activity, and once the
 * device is open, initPreviewRequest builds the preview session. Each run of startRecord resets
 * record_state and jsonData, and AceKidGameEvalListener receives this activity for the results.
 */
package com.selrenix.acekid.ui.activity;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.tencent.taisdk.TAIOralEvaluation;
import com.tencent.taisdk.TAIOralEvaluationParam;

import acekid.stubs.engine.GameEngineView;
import app.ui.presenter.Presenter;

import com.selrenix.acekid.R;
import com.selrenix.acekid.base.activity.BaseActivity;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The class itself: the game engine plays the downloaded packet and record, the camera shows the
 * child, and the oral evaluation scores what the child says. record_state and jsonData are what
 * the engine reads back: the volume while recording, -1 with jsonData once a result is ready, -2 on
 * an evaluation error.
 */
public class AceKidGameActivity extends BaseActivity {

    /**
     * This static field hides BaseActivity's TAG field, giving a fixed string for the log calls
     * here.
     */
    static final String TAG = "AceKidGameActivity";

    /**
     * These three fields are set by AceKidGameActivity_ViewBinding during binding in onCreate,
     * before onViewCreated runs.
     */
    GameEngineView gameView;
    TextureView cameraPreview;
    TextView txRecord;

    /**
     * Null whenever the camera is closed; releaseCamera nulls it, and the preview steps check it.
     */
    CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;

    final Gson gson = new Gson();
    private final TAIOralEvaluation oralEvaluation = new TAIOralEvaluation();
    int record_state;
    String jsonData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game;
    }

    @Override
    protected Presenter getPresenter() {
        // No presenter, so BaseActivity skips attach and detach.
        return null;
    }

    @Override
    protected void onViewCreated() {
        // The record path is "" when the class has no record (MainActivity).
        gameView.load(getIntent().getStringExtra("game_packet_path"),
                getIntent().getStringExtra("game_record_path"),
                getIntent().getStringExtra("game_option"));
        oralEvaluation.setListener(new AceKidGameEvalListener(this));
        addToDisposable(RxView.clicks(txRecord).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    // One button does both jobs: a tap while recording stops it, otherwise the tap
                    // starts a new run.
                    if (oralEvaluation.isRecording()) {
                        stopRecord();
                    } else {
                        startRecord();
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened here and released in onPause, so the camera is held only while the screen is in
        // front.
        openCamera();
    }

    @Override
    protected void onPause() {
        // Recording stops before the camera closes. Resuming reopens only the camera; a new
        // recording needs a tap.
        stopRecord();
        releaseCamera();
        super.onPause();
    }

    private void openCamera() {
        CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            // A device with no cameras gets no preview and no message.
            if (cameraIds.length == 0) return;
            // The first id in the list is used. With a null handler, the callback runs on the
            // calling thread's looper.
            cameraManager.openCamera(cameraIds[0], new CameraStateCallback(this), null);
        } catch (CameraAccessException | SecurityException e) {
            Log.e(TAG, "openCamera", e);
            showMsg(getString(R.string.open_camera_error));
        }
    }

    /* Called once the camera is open: shows its preview on cameraPreview. */
    void initPreviewRequest() {
        SurfaceTexture texture = cameraPreview.getSurfaceTexture();
        // Without a drawn preview view there is no surface to show the camera on.
        if (cameraDevice == null || texture == null) return;
        // The same Surface is both the session output and the request target; a request may only
        // target outputs of its session.
        final Surface surface = new Surface(texture);
        try {
            cameraDevice.createCaptureSession(Collections.singletonList(surface),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(CameraCaptureSession session) {
                            // The device may have been closed by releaseCamera while the session
                            // was being configured.
                            if (cameraDevice == null) return;
                            captureSession = session;
                            try {
                                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                                builder.addTarget(surface);
                                // The repeating request keeps frames flowing to the preview until
                                // the session closes.
                                session.setRepeatingRequest(builder.build(), null, null);
                            } catch (CameraAccessException e) {
                                Log.e(TAG, "setRepeatingRequest", e);
                            }
                        }

                        @Override
                        public void onConfigureFailed(CameraCaptureSession session) {
                            Log.e(TAG, "preview session configure failed");
                            releaseCamera();
                        }
                    }, null);
        } catch (CameraAccessException e) {
            Log.e(TAG, "createCaptureSession", e);
            releaseCamera();
        }
    }

    void releaseCamera() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    private void startRecord() {
        // Reset before each run, so a previous result or error is not read as new.
        record_state = 0;
        jsonData = null;
        TAIOralEvaluationParam param = new TAIOralEvaluationParam();
        // Each recording gets a fresh random session id.
        param.sessionId = UUID.randomUUID().toString();
        oralEvaluation.startRecordAndEvaluation(param, error -> {
            Log.d(TAG, "startRecord: " + error.code + "/" + error.desc);
            if (error.code != 0) {
                // Only a non-zero code changes record_state. The write is posted to the UI thread
                // because the callback's thread is not fixed.
                runOnUiThread(() -> record_state = -2);
            }
        });
    }

    void stopRecord() {
        // Returns at once when not recording, so onPause can call it every time.
        if (!oralEvaluation.isRecording()) return;
        oralEvaluation.stopRecordAndEvaluation(error -> Log.d(TAG, "stopRecord: " + error.code + "/" + error.desc));
    }
}
