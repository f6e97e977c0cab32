/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIOralEvaluationRet (taisdk 1.2.x, not
 * served here): the scores of one evaluation (accuracy and score 0-100, fluency and completion 0-1).
 */
package com.tencent.taisdk;

public class TAIOralEvaluationRet {

    public String sessionId;
    public double pronAccuracy;
    public double pronFluency;
    public double pronCompletion;
    public double suggestedScore;
}
