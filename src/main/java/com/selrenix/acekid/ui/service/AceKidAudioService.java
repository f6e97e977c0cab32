/*
 * Wraps one MediaPlayer created in onCreate and exposes it to bound clients through AudioBinder.
 * The prepared flag is set by the prepared listener and cleared by stop, reset and release. It
 * gates play, pause, seekTo and both getters, so calls before preparation do nothing or return 0.
 * The usual order is load, wait for the prepared broadcast, then play, and reset is needed before
 * loading another URL, since MediaPlayer accepts setDataSource only when idle.
 */
package com.selrenix.acekid.ui.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one audio URL at a time with the platform MediaPlayer for the screen bound to it, and
 * broadcasts "audio_prepared" when the track can start and "audio_complete" when it has ended.
 */
public class AceKidAudioService extends Service {

    private static final String TAG = "AceKidAudioService";

    private final AudioBinder binder = new AudioBinder();
    private MediaPlayer player;
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(mp -> {
            prepared = true;
            send("audio_prepared");
        });
        player.setOnCompletionListener(mp -> send("audio_complete"));
    }

    private void send(String action) {
        // setPackage limits delivery to receivers in this app's own package.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Release goes through the binder so that prepared is cleared and player is nulled, and a
        // later release then does nothing.
        binder.release();
        super.onDestroy();
    }

    public class AudioBinder extends Binder {

        /* Prepares the URL in the background; "audio_prepared" follows. */
        public void load(String url) {
            try {
                player.setDataSource(url);
                // prepareAsync returns at once, and the prepared listener later sets prepared and
                // broadcasts "audio_prepared".
                player.prepareAsync();
            } catch (IOException e) {
                Log.e(TAG, "load: " + url, e);
            }
        }

        public void play() {
            if (prepared) player.start();
        }

        public void pause() {
            if (prepared && player.isPlaying()) player.pause();
        }

        public void stop() {
            if (prepared) {
                // prepared is cleared here because a stopped MediaPlayer must be prepared again
                // before it can start or seek.
                prepared = false;
                player.stop();
            }
        }

        /* Back to the idle state, ready for load. */
        public void reset() {
            prepared = false;
            player.reset();
        }

        public void release() {
            if (player != null) {
                prepared = false;
                player.release();
                player = null;
            }
        }

        public int getDuration() {
            return prepared ? player.getDuration() : 0;
        }

        public int getCurrentPosition() {
            return prepared ? player.getCurrentPosition() : 0;
        }

        public void seekTo(int msec) {
            if (prepared) player.seekTo(msec);
        }
    }
}
