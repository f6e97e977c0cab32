/*
 * Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy (com.zhihu.android:
 * matisse 0.5.x, not served here): where a captured photo would be stored and which FileProvider
 * authority shares it. The stand-in picker offers no capture, so nothing reads them.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /**
     * Both arguments are dropped; Matisse keeps them.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
