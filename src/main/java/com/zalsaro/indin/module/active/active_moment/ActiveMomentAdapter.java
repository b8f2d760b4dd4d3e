/*
 * Binds LikeShowBean items to list rows, filling in text fields, an avatar image, click targets
 * and an inline looping video player with a cover thumbnail. Each bind points videoPlayer at that
 * row's player, so startPlay acts on the row bound most recently. notifyItem marks one position
 * whose next bind leaves its player untouched. setPlaying(true) makes the next bind that sets up a
 * player release all videos and start the new one.
 */
package com.zalsaro.indin.module.active.active_moment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalsaro.indin.R;
import com.zalsaro.indin.datamodel.entity.LikeShowBean;
import com.zalsaro.indin.widget.SampleCoverVideo;
import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ActiveMomentAdapter extends BaseQuickAdapter<LikeShowBean, BaseViewHolder> {
    @NotNull
    public static final String TAG;
    /**
     * Player of the last row set up in convert, and null until a row has been bound.
     */
    public SampleCoverVideo videoPlayer;
    public boolean isPlaying;
    /**
     * Position whose next bind skips player setup, and -1 means none.
     */
    public int notifyPosition = -1;

    @Override
    public void convert(@Nullable BaseViewHolder helper, @Nullable LikeShowBean item) {
        if(item != null && helper != null) {
            helper.setText(R.id.tv_name_show, item.getUsernickname()).setText(R.id.tv_signature_show, item.getSignature()).setText(R.id.tv_age_show, String.valueOf(item.getAge()));
            ImageLoader.getInstance().load(item.getHead_url()).with(this.mContext).error(R.drawable.header_default).placeholder(R.drawable.header_default).into(helper.getView(R.id.iv_pic_show));
            // The notified item keeps its current player; the position is consumed once
            if(helper.getAdapterPosition() == notifyPosition) {
                // Reset so only one bind of that position is skipped, and later binds set the
                // player up again.
                notifyPosition = -1;
            } else {
                View showpos = helper.getView(R.id.sample_video);
                this.videoPlayer = (SampleCoverVideo)showpos;
                ImageView imageView = new ImageView(this.mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().load(item.getVideoShotIMG()).with(this.mContext).into(imageView);
                this.videoPlayer.setThumbImageView(imageView);
                this.videoPlayer.setUp(item.getVideoFile(), true, "");
                ImageView showpos1 = this.videoPlayer.getBackButton();
                // 8 is View.GONE, so the back button and the title are hidden and take no space.
                showpos1.setVisibility(8);
                TextView tView = this.videoPlayer.getTitleTextView();
                tView.setVisibility(8);
                this.videoPlayer.setPlayPosition(helper.getAdapterPosition());
                this.videoPlayer.setPlayTag(TAG);
                this.videoPlayer.setLooping(true);
                if(this.isPlaying) {
                    // The flag is cleared before starting, so a single setPlaying(true) starts
                    // playback on one bind only.
                    this.isPlaying = false;
                    // All other players are released first so only this row's video plays.
                    GSYVideoManager.releaseAllVideos();
                    this.videoPlayer.startPlayLogic(this.mContext);
                }
            }

            // These child views report clicks through the adapter's child click callback rather
            // than handling them here.
            helper.addOnClickListener(R.id.iv_like_show).addOnClickListener(R.id.iv_voice_show).addOnClickListener(R.id.iv_video_show).addOnClickListener(R.id.iv_message_show).addOnClickListener(R.id.iv_pic_show).addOnClickListener(R.id.iv_more_action);
        }

    }

    /**
     * Does nothing when no row has been bound yet.
     */
    public final void startPlay() {
        if(this.videoPlayer != null) {
            this.videoPlayer.startPlayLogic();
        }

    }

    public final void notifyItem(int position) {
        this.notifyPosition = position;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final void setPlaying( boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public static final class Companion {
        @NotNull
        public final String getTAG() {
            return ActiveMomentAdapter.TAG;
        }

        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
    static {
        TAG = "LikeShowList";
    }
    public ActiveMomentAdapter(int layoutResId) {
            super(layoutResId);
            // Sets the static GSY video show type to 4 each time an adapter is created, which
            // affects every player.
            GSYVideoType.setShowType(4);
        }

    @NotNull
    public static final Companion Companion = new Companion(null);

}
