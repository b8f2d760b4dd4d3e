/*
 * Plays one video full screen from the "uri" extra. A looping loading animation and a thumbnail
 * cover the view until the player is prepared, and playback then starts on its own. The fields
 * needsResume and savedPosition are shared by the tap-to-pause handler, the play button, onPause
 * and onResume, so playback goes on from where it stopped. The completed flag stops that saving
 * once the video has ended. launch builds the intent with the four extras that onCreate reads.
 */
package com.cysaro.plugin.body.ui.mine;

import app.image.ImageLoader2;
import app.video.list.VideoSizeListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoDetailActivity extends BaseActivity {
    public float aspectRatio;
    public int videoWidth;
    public int videoHeight;
    public int viewHeight;
    public int viewWidth;

    public FullScreenVideoView videoView = null;
    public ImageView playButton = null;
    public SimpleDraweeView thumbView = null;
    public ImageView loadingView = null;
    public ImageView backButton = null;
    public TextView indexView = null;

    public boolean needsResume;
    public int savedPosition;
    public boolean completed = false;
    public AnimationDrawable loadingAnimation = null;

    /**
     * These static accessors let code outside the class read and write the size fields. The
     * setters return the value they store.
     */
    public static int getVideoWidth(VideoDetailActivity activity) {
        return activity.videoWidth;
    }

    public static int getVideoHeight(VideoDetailActivity activity) {
        return activity.videoHeight;
    }

    /**
     * Fits the video inside the screen while keeping aspectRatio. If the screen is relatively
     * wider, the height is full; otherwise the width is. Example: a 1080x1920 screen (ratio
     * 0.5625) and a video ratio of 1.778 take the else branch, giving 1080 x 607. aspectRatio has
     * to be set beforehand, because its default of 0 yields a width of 0.
     */
    public void adjustVideoSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        float screenRatio = (float) (screenWidth) / (float) (screenHeight);
        if (screenRatio > aspectRatio) {
            viewHeight = screenHeight;
            viewWidth = (int) (viewHeight * aspectRatio);
        } else {
            viewWidth = screenWidth;
            viewHeight = (int) (viewWidth / aspectRatio);
        }
        videoView.setMeasure(viewWidth, viewHeight);
        videoView.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_detail);
        Intent intent = getIntent();
        String uri = intent.getStringExtra("uri");
        playButton = (ImageView) findViewById(R.id.video_detail_play);
        videoView = (FullScreenVideoView) findViewById(R.id.video_detail_vv);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_detail_pic);
        loadingView = (ImageView) findViewById(R.id.video_detail_loading);
        // The loading ImageView's drawable has to be an AnimationDrawable, or this cast throws.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingView.setVisibility(View.VISIBLE);
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();

        playButton.setOnClickListener(v -> {
            // After a manual pause or an onPause, playback goes on from savedPosition instead of
            // the player's current position.
            if (needsResume) {
                needsResume = false;
                videoView.seekTo(savedPosition);
            }
            completed = false;
            videoView.start();
            playButton.setVisibility(View.GONE);
        });

        videoView.setVideoURI(Uri.parse(uri));
        // completed stays set until the play button starts the video again, so until then onPause
        // does not save the position.
        videoView.setOnCompletionListener(mp -> {
            completed = true;
            playButton.setVisibility(View.VISIBLE);
        });
        // Once prepared, the loading animation and thumbnail are hidden. Later size changes are
        // passed to a VideoSizeListener that holds this activity, and playback starts without a
        // tap.
        videoView.setOnPreparedListener(mp -> {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
            thumbView.setVisibility(View.GONE);
            mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            videoView.start();
        });

        ImageLoader2.getInstance().displayImage(thumbView, getIntent().getStringExtra("thumb"));
        thumbView.setVisibility(View.VISIBLE);

        backButton = (ImageView) findViewById(R.id.video_detail_back);
        backButton.setOnClickListener(v -> this.finish());

        indexView = (TextView) findViewById(R.id.video_detail_index_tv);
        // Missing extras default to 0. Example: index 2 of count 5 shows "2/5".
        int videoCount = getIntent().getIntExtra("count", 0);
        int videoIndex = getIntent().getIntExtra("index", 0);
        indexView.setText(videoIndex + "/" + videoCount);

        // A tap only pauses. It records the position and sets needsResume so that the play button
        // or the next onResume seeks back to it.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                needsResume = true;
                savedPosition = videoView.getCurrentPosition();
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!completed) {
            videoView.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position only while the video has not finished, so a finished video is not
        // resumed by onResume.
        if (!completed) {
            needsResume = true;
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any saved pause, whether from onPause or from a tap, resumes playback right away when
        // the activity returns.
        if (needsResume) {
            needsResume = false;
            videoView.seekTo(savedPosition);
            videoView.start();
            playButton.setVisibility(View.GONE);
        }
    }

    public static int setVideoWidth(VideoDetailActivity activity, int width) {
        activity.videoWidth = width;
        return width;
    }

    public static int setVideoHeight(VideoDetailActivity activity, int height) {
        activity.videoHeight = height;
        return height;
    }

    public static float setAspectRatio(VideoDetailActivity activity, float ratio) {
        activity.aspectRatio = ratio;
        return ratio;
    }

    /**
     * The extra keys here must match the ones onCreate reads: "uri", "thumb", "count" and "index".
     */
    public static void launch(Activity activity, String uri, String thumb, int count, int index) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("thumb", thumb);
        intent.putExtra("count", count);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
