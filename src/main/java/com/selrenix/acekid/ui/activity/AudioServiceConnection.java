/*
 * Hands the bound audio service to MediaListActivity. On connect, it casts the IBinder to
 * AudioBinder, stores it in the activity and raises isConnectToService, which ProgressRunnable and
 * ProgressSeekListener check before touching the binder. On disconnect, it only lowers that flag
 * and leaves the binder field as it was.
 */
package com.selrenix.acekid.ui.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selrenix.acekid.ui.service.AceKidAudioService;

/**
 * Hands the audio service's binder to MediaListActivity once it is bound.
 */
class AudioServiceConnection implements ServiceConnection {
    final MediaListActivity activity;

    AudioServiceConnection(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.binder = (AceKidAudioService.AudioBinder) service;
        activity.isConnectToService = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.isConnectToService = false;
    }
}
