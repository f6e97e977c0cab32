/*
 * Stand-in for Matisse's com.zhihu.matisse.internal.entity.CaptureStrategy (com.zhihu.android:
 * matisse 0.5.x, not served here): where a captured photo would be stored and which FileProvider
 * authority shares it.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
