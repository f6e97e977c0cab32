/*
 * Receives oral-evaluation callbacks from the Tencent TAI SDK and passes them to the game
 * activity, running each update on the UI thread. A finished result is serialized with the
 * activity's Gson into jsonData and sets record_state to -1. Error codes 3 or 4 set record_state
 * to -2. Volume callbacks write the raw volume into that same record_state field.
 */
package com.selrenix.acekid.ui.activity;

import android.util.Log;

import com.tencent.taisdk.TAIError;
import com.tencent.taisdk.TAIOralEvaluationData;
import com.tencent.taisdk.TAIOralEvaluationListener;
import com.tencent.taisdk.TAIOralEvaluationRet;

class AceKidGameEvalListener implements TAIOralEvaluationListener {

    final AceKidGameActivity activity;

    AceKidGameEvalListener(AceKidGameActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onEvaluationData(final TAIOralEvaluationData data, final TAIOralEvaluationRet result, final TAIError error) {

        activity.runOnUiThread(() -> {
            Log.d(AceKidGameActivity.TAG, "onEvaluationData: " + error.code + "/" + error.desc);

            // A result is stored only when there is no error and data.bEnd marks the final chunk;
            // intermediate chunks and other error codes leave the activity state unchanged.
            if (error.code == 0 && data.bEnd) {
                // 得出返回结果
                activity.jsonData = activity.gson.toJson(result);
                activity.record_state = -1;
            } else if (error.code == 3 ||
                    error.code == 4) {
                activity.record_state = -2;
            }
        });

    }

    @Override
    public void onEndOfSpeech() {

        Log.d(AceKidGameActivity.TAG, "onEndOfSpeech: ");
        activity.runOnUiThread(() -> activity.stopRecord());

    }

    @Override
    public void onVolumeChanged(final int volume) {
        Log.d(AceKidGameActivity.TAG, "onVolumeChanged: " + volume);
        // Volume shares record_state with the -1 and -2 markers, so a later volume callback
        // overwrites them.
        activity.runOnUiThread(() -> activity.record_state = volume);

    }
}
