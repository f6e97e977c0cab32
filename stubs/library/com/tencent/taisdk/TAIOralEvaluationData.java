/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationData (taisdk 1.2.x, not
 * served here): one piece of an evaluation; bEnd marks the last one.
 */
package com.tencent.taisdk;

public class TAIOralEvaluationData {

    public boolean bEnd;
}
