/*
 * Stand-in for the Tencent TAI SDK's com.tencent.taisdk.TAIError (taisdk 1.2.x, not served here):
 * the outcome of a call or evaluation; code 0 is success.
 */
package com.tencent.taisdk;

public class TAIError {

    public int code;
    public String desc;

    TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
