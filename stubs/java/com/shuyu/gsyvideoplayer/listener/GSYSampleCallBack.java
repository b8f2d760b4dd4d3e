// Stand-in for GSYVideoPlayer GSYSampleCallBack (com.shuyu.gsyvideoplayer.listener), not served by the registry.
package com.shuyu.gsyvideoplayer.listener;

/**
 * This stub has only five empty callbacks; the library's class also has click and full-screen
 * ones.
 */
public class GSYSampleCallBack implements VideoAllCallBack {
    @Override
    public void onStartPrepared(String url, Object... objects) {
    }

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onComplete(String url, Object... objects) {
    }

    @Override
    public void onPlayError(String url, Object... objects) {
    }
}
