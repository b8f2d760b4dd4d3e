/*
 * Plays one video full screen from a cover image URL and a video URL passed as intent extras.
 * Callers go through Companion.start. initView then reads the extras, sets up the SampleCoverVideo
 * found at R.id.videoPlayer and starts playback. The lifecycle overrides forward pause and resume
 * to that player, detach its callbacks on back, and release every GSY player on destroy.
 */
package com.zalsaro.indin.module.video.gsy_video;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.base.BaseActivity;
import com.zalsaro.indin.widget.SampleCoverVideo;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FullScreenVideoActivity extends BaseActivity {
    @NotNull
    public static final String IMAGE = "image";
    @NotNull
    public static final Companion Companion = new Companion();
    @NotNull
    public static final String VIDEO = "video";

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores both URLs under the IMAGE and VIDEO keys, which initVideo reads back with the
         * literal strings "image" and "video".
         */
        public final void start(@NotNull Context context, @NotNull String imagUrl, @NotNull String videoUrl) {
            Intent intent = new Intent(context, FullScreenVideoActivity.class);
            intent.putExtra(FullScreenVideoActivity.IMAGE, imagUrl);
            intent.putExtra(FullScreenVideoActivity.VIDEO, videoUrl);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_full_screen_video;
    }

    private final void initVideo() {
        String stringExtra = getIntent().getStringExtra("image");
        String stringExtra2 = getIntent().getStringExtra("video");
        // Without an image extra the player gets no thumbnail. Otherwise a center-cropped
        // ImageView is filled by ImageLoader and handed to the player as its cover.
        if (stringExtra != null) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().load(stringExtra).with(this).into(imageView);
            SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) findViewById(R.id.videoPlayer);
            sampleCoverVideo.setThumbImageView(imageView);
        }
        ((SampleCoverVideo) findViewById(R.id.videoPlayer)).setUp(stringExtra2 != null ? stringExtra2 : "", false, "");
        SampleCoverVideo sampleCoverVideo2 = (SampleCoverVideo) findViewById(R.id.videoPlayer);
        TextView titleTextView = sampleCoverVideo2.getTitleTextView();
        // 8 is View.GONE, so the title text is hidden and takes no space.
        titleTextView.setVisibility(8);
        SampleCoverVideo sampleCoverVideo3 = (SampleCoverVideo) findViewById(R.id.videoPlayer);
        ImageView backButton = sampleCoverVideo3.getBackButton();
        // 0 is View.VISIBLE. The shown back button routes its click through onBackPressed, so it
        // takes the same callback-clearing path as the system back key.
        backButton.setVisibility(0);
        SampleCoverVideo sampleCoverVideo4 = (SampleCoverVideo) findViewById(R.id.videoPlayer);
        sampleCoverVideo4.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@Nullable View view) {
                FullScreenVideoActivity.this.onBackPressed();
            }
        });
        ((SampleCoverVideo) findViewById(R.id.videoPlayer)).startPlayLogic(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Player setup happens here, once per activity creation, after the base class's own
        // initView.
        initVideo();
    }

    @Override
    public void onBackPressed() {
        ((SampleCoverVideo) findViewById(R.id.videoPlayer)).setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, not only this activity's, after the base
        // teardown.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the player so playback follows the activity's
        // foreground state.
        super.onPause();
        ((SampleCoverVideo) findViewById(R.id.videoPlayer)).onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((SampleCoverVideo) findViewById(R.id.videoPlayer)).onVideoResume();
    }
}
