/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationCallback (taisdk 1.2.x, not
 * served here): the outcome of starting or stopping a recording.
 */
package com.tencent.taisdk;

public interface TAIOralEvaluationCallback {

    void onResult(TAIError error);
}
