/*
 * Static shortcuts that let the photo-detail screens release every GSYVideoPlayer video, or pause
 * and resume playback, through GSYVideoManager; the private constructor leaves INSTANCE as the
 * only instance.
 */
package com.zalsaro.indin.module.user.viewphotos;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.jetbrains.annotations.NotNull;

public final class VideoDetailManager {
    @NotNull
    public static final VideoDetailManager INSTANCE = new VideoDetailManager();

    private VideoDetailManager() {
    }

    public static final void releaseVideoPlayer() {
        GSYVideoManager.releaseAllVideos();
    }

    public static final void pausePlayer() {
        GSYVideoManager.pause();
    }

    public static final void resumePlayer() {
        GSYVideoManager.resume();
    }
}
