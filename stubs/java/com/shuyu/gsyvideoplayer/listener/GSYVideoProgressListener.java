// Stand-in for GSYVideoPlayer GSYVideoProgressListener (com.shuyu.gsyvideoplayer.listener), not served by the registry.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
