/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationListener (taisdk 1.2.x, not
 * served here): the events of a recording, called on the recording thread.
 */
package com.tencent.taisdk;

public interface TAIOralEvaluationListener {

    void onEvaluationData(TAIOralEvaluationData data, TAIOralEvaluationRet result, TAIError error);

    void onEndOfSpeech();

    void onVolumeChanged(int volume);
}
