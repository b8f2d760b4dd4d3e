// Stand-in for GSYVideoPlayer PlayerFactory (com.shuyu.gsyvideoplayer.player), not served by the registry; the stand-in player always plays through android.media.MediaPlayer.
package com.shuyu.gsyvideoplayer.player;

public final class PlayerFactory {
    private static Class<?> sPlayManager;

    private PlayerFactory() {
    }

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
