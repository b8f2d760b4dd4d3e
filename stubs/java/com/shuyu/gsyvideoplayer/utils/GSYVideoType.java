// Stand-in for GSYVideoPlayer GSYVideoType (com.shuyu.gsyvideoplayer.utils), not served by the registry.
package com.shuyu.gsyvideoplayer.utils;

public final class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;
    public static final int TEXTURE = 0;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    private GSYVideoType() {
    }

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }

    /**
     * This is fixed to TEXTURE, while the library returns whatever render type was last chosen
     * through setRenderType.
     */
    public static int getRenderType() {
        return TEXTURE;
    }
}
