/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationParam (taisdk 1.2.x, not
 * served here): what one evaluation is about.
 */
package com.tencent.taisdk;

public class TAIOralEvaluationParam {

    public String sessionId;
}
