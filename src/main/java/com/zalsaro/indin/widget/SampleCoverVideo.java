/*
 * Video player that keeps its cover thumbnail shown until frames arrive and keeps the start button
 * and bottom bar hidden. The cover is forced visible on init in state -1, normal or error, is
 * hidden only from the surface callbacks once a surface is ready or updated, and setViewShowState
 * drops the base player's own requests to hide it.
 */
package com.zalsaro.indin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onSurfaceAvailable(Surface surface) {
        super.onSurfaceAvailable(surface);
        // With the texture render type the cover is left to onSurfaceUpdated, so it goes away on
        // the first drawn frame rather than when the surface is created.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
                mThumbImageViewLayout.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void updateStartImage() {
        // Replaces the base start-button icon update, so the button stays gone in every state.
        mStartButton.setVisibility(View.GONE);
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }


    @Override
    public void setViewShowState(View view, int visibility) {
        //封面只允许显示，不在这里隐藏
        if (view == mThumbImageViewLayout &&
                visibility != VISIBLE) {
            return;
        }
        //底部容器始终不显示
        if (view == mBottomContainer) {
            visibility = INVISIBLE;
        }
        super.setViewShowState(view, visibility);

    }

    public void startPlayLogic(Context context) {
        startPlayLogic();
    }
}
