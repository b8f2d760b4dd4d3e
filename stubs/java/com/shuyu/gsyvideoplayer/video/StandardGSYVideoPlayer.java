// Stand-in for GSYVideoPlayer StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a View-based player on android.media.MediaPlayer, not served by the registry.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected ViewGroup mTextureViewContainer;
    protected ViewGroup mThumbImageViewLayout;
    protected View mStartButton;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressRunnable = this::updateProgress;
    private TextureView mTextureView;
    private ProgressBar mBottomProgressBar;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private String mUrl = "";
    private String mTitle = "";
    private boolean mLooping;
    private boolean mIsTouchWiget = true;
    private int mPlayPosition = -1;
    private String mPlayTag = "";
    private int mBufferPercent;
    private VideoAllCallBack mVideoAllCallBack;
    private GSYVideoProgressListener mProgressListener;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        // fullFlag is ignored, and every instance is built as an inline player, since this stub
        // has no full-screen window.
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        int match = ViewGroup.LayoutParams.MATCH_PARENT;
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;

        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(match, match));
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurface = new Surface(surfaceTexture);
                onSurfaceAvailable(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
                if (mMediaPlayer != null) {
                    applyShowType(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
                onSurfaceUpdated(mSurface);
            }
        });
        mTextureViewContainer.addView(mTextureView, new LayoutParams(match, match, Gravity.CENTER));
        mTextureViewContainer.setOnClickListener(v -> {
            // The touch flag only gates tapping to show or hide the controls, and they never hide
            // on a timer; in the library it turns on swipe gestures for seeking, volume and
            // brightness, and controls hide after a delay.
            if (mIsTouchWiget && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
                int visibility = mBottomContainer.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
                setViewShowState(mStartButton, visibility);
                setViewShowState(mBottomContainer, visibility);
                updateStartImage();
            }
        });

        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(match, match));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mTopContainer = top;
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        top.addView(mBackButton, new LinearLayout.LayoutParams(wrap, wrap));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, wrap, 1f));
        // The title bar stays shown in every state, while the library shows and hides it together
        // with the other controls.
        addView(top, new LayoutParams(match, wrap, Gravity.TOP));

        ImageView start = new ImageView(context);
        start.setImageResource(android.R.drawable.ic_media_play);
        start.setOnClickListener(v -> clickStart());
        mStartButton = start;
        addView(start, new LayoutParams(wrap, wrap, Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        mBottomContainer = bottom;
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setMax(100);
        // The bottom bar holds only a non-interactive progress bar, whereas the library's bar has
        // a draggable seek bar, time labels and a full-screen button.
        bottom.addView(mBottomProgressBar, new LinearLayout.LayoutParams(match, wrap));
        bottom.setVisibility(INVISIBLE);
        addView(bottom, new LayoutParams(match, wrap, Gravity.BOTTOM));
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * cacheWithPlay is ignored, so playback never caches, while the library can cache the stream
     * as it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        releaseMediaPlayer();
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayTag(String playTag) {
        mPlayTag = playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void startPlayLogic() {
        GSYVideoManager manager = GSYVideoManager.instance();
        StandardGSYVideoPlayer previous = manager.getCurrentPlayer();
        if (previous != null && previous != this) {
            previous.release();
        }
        manager.setCurrentPlayer(this);
        releaseMediaPlayer();
        // Playback always uses android.media.MediaPlayer, whatever PlayerFactory was given,
        // whereas the library's default kernel is IjkPlayer.
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        mBufferPercent = 0;
        player.setLooping(mLooping);
        player.setOnPreparedListener(mp -> onPrepared(mp));
        player.setOnCompletionListener(mp -> onAutoCompletion(mp));
        player.setOnErrorListener((mp, what, extra) -> {
            onError(mp);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> mBufferPercent = percent);
        player.setOnVideoSizeChangedListener((mp, width, height) -> applyShowType(width, height));
        if (mSurface != null) {
            player.setSurface(mSurface);
        }
        setStateAndUi(CURRENT_STATE_PREPAREING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
            player.prepareAsync();
        } catch (Exception e) {
            onError(player);
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            mHandler.removeCallbacks(mProgressRunnable);
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
            updateProgress();
        }
    }

    public void release() {
        GSYVideoManager manager = GSYVideoManager.instance();
        if (manager.getCurrentPlayer() == this) {
            manager.setCurrentPlayer(null);
        }
        if (mMediaPlayer == null) {
            return;
        }
        releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onComplete(mUrl, mTitle, this);
        }
    }

    public void onSurfaceAvailable(Surface surface) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(surface);
        }
    }

    public void onSurfaceUpdated(Surface surface) {
    }

    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            case CURRENT_STATE_PREPAREING:
                break;
            default:
                startPlayLogic();
                break;
        }
    }

    private void onPrepared(MediaPlayer player) {
        if (player != mMediaPlayer || mCurrentState != CURRENT_STATE_PREPAREING) {
            return;
        }
        player.start();
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
        updateProgress();
    }

    private void onAutoCompletion(MediaPlayer player) {
        if (player != mMediaPlayer) {
            return;
        }
        mHandler.removeCallbacks(mProgressRunnable);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
        }
    }

    private void onError(MediaPlayer player) {
        if (player != mMediaPlayer) {
            return;
        }
        releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPlayError(mUrl, mTitle, this);
        }
    }

    private void releaseMediaPlayer() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.release();
        }
    }

    private void setStateAndUi(int state) {
        mCurrentState = state;
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                break;
            case CURRENT_STATE_PLAYING:
                setViewShowState(mThumbImageViewLayout, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                break;
            case CURRENT_STATE_PAUSE:
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mBottomContainer, VISIBLE);
                break;
            default:
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                break;
        }
        updateStartImage();
    }

    private void updateProgress() {
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer == null || mCurrentState != CURRENT_STATE_PLAYING) {
            return;
        }
        int position = mMediaPlayer.getCurrentPosition();
        int duration = mMediaPlayer.getDuration();
        int progress = duration > 0 ? (int) (position * 100L / duration) : 0;
        mBottomProgressBar.setProgress(progress);
        mBottomProgressBar.setSecondaryProgress(mBufferPercent);
        if (mProgressListener != null) {
            mProgressListener.onProgress(progress, mBufferPercent, position, duration);
        }
        mHandler.postDelayed(mProgressRunnable, 300);
    }

    private void applyShowType(int videoWidth, int videoHeight) {
        int width = mTextureView.getWidth();
        int height = mTextureView.getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width <= 0 || height <= 0) {
            return;
        }
        float fit = Math.min(width / (float) videoWidth, height / (float) videoHeight);
        float fill = Math.max(width / (float) videoWidth, height / (float) videoHeight);
        // Only SCREEN_TYPE_FULL (fill, cropping the overflow) differs from fit, so the library's
        // other show types, such as 16:9, 4:3 and stretched full screen, all fall back to fit
        // here.
        float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL ? fill : fit;
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2f, height / 2f);
        mTextureView.setTransform(matrix);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mProgressRunnable);
        super.onDetachedFromWindow();
    }
}
