// Stand-in for GSYVideoPlayer GSYVideoManager (com.shuyu.gsyvideoplayer): tracks the one player that is playing, not served by the registry.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public final class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer mCurrentPlayer;

    private GSYVideoManager() {
    }

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return mCurrentPlayer;
    }

    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        mCurrentPlayer = player;
    }

    public int getPlayPosition() {
        return mCurrentPlayer != null ? mCurrentPlayer.getPlayPosition() : -1;
    }

    public String getPlayTag() {
        return mCurrentPlayer != null ? mCurrentPlayer.getPlayTag() : "";
    }

    /**
     * This always returns false because this stub has no full-screen mode, while the library
     * reports whether a full-screen player is showing in the Activity.
     */
    public static boolean isFullState(Activity activity) {
        return false;
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = INSTANCE.mCurrentPlayer;
        INSTANCE.mCurrentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    public static void release() {
        releaseAllVideos();
    }

    public static void pause() {
        if (INSTANCE.mCurrentPlayer != null) {
            INSTANCE.mCurrentPlayer.onVideoPause();
        }
    }

    public static void resume() {
        if (INSTANCE.mCurrentPlayer != null) {
            INSTANCE.mCurrentPlayer.onVideoResume();
        }
    }
}
