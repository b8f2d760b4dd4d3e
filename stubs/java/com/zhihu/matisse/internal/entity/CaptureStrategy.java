// Stand-in for the Matisse image picker's CaptureStrategy (com.zhihu.matisse.internal.entity.CaptureStrategy), not served by the registry.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
