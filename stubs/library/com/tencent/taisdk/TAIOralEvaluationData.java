/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationData (taisdk 1.2.x, not
 * served here): one piece of recorded audio; bEnd marks the last one.
 */
package com.tencent.taisdk;

public class TAIOralEvaluationData {

    public int seqId;
    public boolean bEnd;
    /** 16 kHz mono 16-bit PCM. */
    public byte[] audio;
}
