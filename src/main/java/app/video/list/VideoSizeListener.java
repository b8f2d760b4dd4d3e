/*
 * Passes the player's reported video size to the detail screen and then resizes its view to the
 * new aspect ratio.
 */
package app.video.list;

import android.media.MediaPlayer;

import com.cysaro.plugin.body.ui.mine.VideoDetailActivity;

public class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    public final VideoDetailActivity activity;

    public VideoSizeListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VideoDetailActivity.setVideoWidth(activity, mp.getVideoWidth());
        VideoDetailActivity.setVideoHeight(activity, mp.getVideoHeight());
        // Sizes are stored even when zero, but the ratio is skipped then to avoid dividing by
        // zero; 1280 by 720 gives about 1.78.
        if (mp.getVideoWidth() == 0 || mp.getVideoHeight() == 0) {
            return;
        }
        VideoDetailActivity.setAspectRatio(activity, ((float) VideoDetailActivity.getVideoWidth
                (activity) / (float) VideoDetailActivity.getVideoHeight(activity)));
        activity.adjustVideoSize();
    }

}
