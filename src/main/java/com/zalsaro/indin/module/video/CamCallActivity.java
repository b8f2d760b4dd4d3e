package com.zalsaro.indin.module.video;

import O0000o.O00000oO.O000000o.O000000o.O0000o_2;

import kotlin.Metadata;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.indin.R;
import com.zalsaro.indin.basic.UserData;
import com.zalsaro.indin.module.membercenter.OpenVipActivity;
import com.zalsaro.indin.reportpoints.MyMobclickAgent;
import com.zalsaro.indin.utils.UIUtils;
import com.zalsaro.indin.utils.YBRongCloudUtils;
import com.zalsaro.indin.widget.imageloader.ImageLoader;
import com.gyf.barlibrary.ImmersionBar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@Metadata(bv = {1, 0, 3}, d1 = "\0N\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\f\n\u0002\u0018\u0002\n\u0002\b\u0006\u0018\0 .2\b\u0012\u0004\u0012\u00020\u00020\u00012\u00020\u0003:\u0001.B\u0005\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0018\u001a\u00020\u0002H\u0014J\u0012\u0010\u0019\u001a\u00020\u001a2\b\u0010\u001b\u001a\u0004\u0018\u00010\u001cH\u0016J\b\u0010\u001d\u001a\u00020\u001aH\u0016J\b\u0010\u001e\u001a\u00020\u001aH\u0014J\u0010\u0010\u001f\u001a\u00020\u001a2\u0006\u0010 \u001a\u00020\bH\u0002J\b\u0010!\u001a\u00020\u001aH\u0016J\b\u0010\"\u001a\u00020\u001aH\u0014J\b\u0010#\u001a\u00020\u001aH\u0016J\b\u0010$\u001a\u00020\u001aH\u0014J\"\u0010%\u001a\u00020\u001a2\u0006\u0010&\u001a\u00020\u00062\u0006\u0010'\u001a\u00020\b2\b\u0010(\u001a\u0004\u0018\u00010)H\u0002J\u001a\u0010*\u001a\u00020\u001a2\u0006\u0010\u0010\u001a\u00020\u000b2\b\u0010\u000e\u001a\u0004\u0018\u00010\u0006H\u0002J\b\u0010+\u001a\u00020\u001aH\u0002J\u0018\u0010,\u001a\u00020\u001a2\u0006\u0010 \u001a\u00020\b2\u0006\u0010-\u001a\u00020\bH\u0002R\u0010\u0010\u0005\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\u0007\u001a\u00020\b8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\u0007\u0010\tR\u0014\u0010\n\u001a\u00020\u000b8TX\u0094\u0004\u00a2\u0006\u0006\u001a\u0004\b\f\u0010\rR\u0010\u0010\u000e\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u000f\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0010\u001a\u00020\u000bX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0011\u001a\u00020\u0012X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0010\u0010\u0013\u001a\u0004\u0018\u00010\u0014X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0015\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0016\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010\u0017\u001a\u0004\u0018\u00010\u0006X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006/", d2 = {"Lcom/zalsaro/indin/module/video/CamCallActivity;", "Lcom/zalsaro/indin/base/BaseMvpActivity;", "Lcom/zalsaro/indin/module/video/CallContract$Presenter;", "Lcom/zalsaro/indin/module/video/CallContract$View;", "()V", "headImgUrl", "", "isImmersionBarEnabled", "", "()Z", "layoutId", "", "getLayoutId", "()I", "localVideoPath", "mCallTime", "mCallType", "mHandler", "Landroid/os/Handler;", "mMediaPlayer", "Landroid/media/MediaPlayer;", "nickName", "targetId", "videoUrl", "createPresenter", "initData", "", "savedInstanceState", "Landroid/os/Bundle;", "initImmersionBar", "initView", "insertMessage", "isActive", "onBackPressed", "onDestroy", "onReceiverBuyVipEvent", "setListener", "startMediaPlayer", "audioPath", "isLoop", "onCompletionListener", "Landroid/media/MediaPlayer$OnCompletionListener;", "startMultiMedia", "stopMediaPlayer", "stopVideoCall", "needFeedback", "Companion", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class CamCallActivity extends com.zalsaro.indin.base.BaseMvpActivity<com.zalsaro.indin.module.video.CallContract.Presenter> implements com.zalsaro.indin.module.video.CallContract.View {
    private android.media.MediaPlayer mMediaPlayer;
    private final android.os.Handler mHandler = new android.os.Handler();
    private java.lang.String headImgUrl;
    private java.lang.String nickName;
    private java.lang.String targetId;
    private int mCallTime;
    private int mCallType;
    private java.lang.String videoUrl;
    private java.lang.String localVideoPath;
    private boolean mCallStopped;
    public static final java.lang.String VIDEO_CALL_MP3 = "ring.mp3";
    public static final java.lang.String VIDEO_CALL_REFUSE_MP3 = "cancel.mp3";
    public static final com.zalsaro.indin.module.video.CamCallActivity.Companion Companion = new com.zalsaro.indin.module.video.CamCallActivity.Companion();
    
    private final void startMultiMedia(int mCallType, java.lang.String localVideoPath) {
        MyMobclickAgent.onEventQAVideoShow();
        startMediaPlayer(VIDEO_CALL_MP3, true, null);
        if (mCallType == 2 && !TextUtils.isEmpty(localVideoPath)) {
            MyMobclickAgent.onEventQAVideoPlusShow();
        }
    }
    
    private final void startMediaPlayer(java.lang.String audioPath, boolean isLoop, android.media.MediaPlayer.OnCompletionListener onCompletionListener) {
        stopMediaPlayer();
        try {
            mMediaPlayer = new MediaPlayer();
            MediaPlayer player = mMediaPlayer;
            if (player != null) {
                AssetFileDescriptor descriptor = getAssets().openFd(audioPath);
                try {
                    player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),
                            descriptor.getLength());
                } finally {
                    descriptor.close();
                }
                player.setLooping(isLoop);
                player.setOnCompletionListener(onCompletionListener);
                player.prepare();
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    
    private final void stopMediaPlayer() {
        MediaPlayer player = mMediaPlayer;
        if (player != null) {
            player.stop();
            player.release();
        }
        mMediaPlayer = null;
    }
    
    private final void stopVideoCall(boolean isActive, boolean needFeedback) {
        if (mCallStopped) {
            return;
        }
        mCallStopped = true;
        mHandler.removeCallbacksAndMessages(null);
        if (needFeedback && targetId != null) {
            CallContract.Presenter mPresenter = getMPresenter();
            if (mPresenter != null) {
                mPresenter.refusedVideosSayHello(targetId);
            }
        }
        String tips = getString(isActive ? R.string.video_call_refuse_tips : R.string.video_call_other_refuse_tips);
        shortToast(tips);
        // Close the screen once the hang-up sound has finished
        startMediaPlayer(VIDEO_CALL_REFUSE_MP3, false, player -> finish());
        insertMessage(isActive);
    }
    
    private final void insertMessage(boolean isActive) {
        String extra;
        try {
            extra = new JSONObject().put("extracall", "/video").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            extra = null;
        }
        TextMessage textMessage = TextMessage.obtain(getString(
                isActive ? R.string.video_call_message_refuse : R.string.video_call_message_other_refuse));
        textMessage.setExtra(extra);
        YBRongCloudUtils.insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId, textMessage);
    }
    
    @java.lang.Override()
    public int getLayoutId() {
        return R.layout.activity_video_call;
    }
    
    @java.lang.Override()
    public boolean isImmersionBarEnabled() {
        return true;
    }
    
    @java.lang.Override()
    public void initImmersionBar() {
        ImmersionBar.with(this).transparentStatusBar().init();
    }
    
    @java.lang.Override()
    public void initView() {
        super.initView();
        UIUtils.lightScreenMode(this);
    }
    
    @java.lang.Override()
    public void initData(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        headImgUrl = getIntent().getStringExtra("head_img_url");
        nickName = getIntent().getStringExtra("nick_name");
        targetId = getIntent().getStringExtra("user_id");
        mCallTime = getIntent().getIntExtra("call_time", 45);
        mCallType = getIntent().getIntExtra("call_type", 1);
        videoUrl = getIntent().getStringExtra("video_url");
        localVideoPath = getIntent().getStringExtra("localVideoPath");
        O0000o_2.O000000o();
        ImageLoader.getInstance().load(headImgUrl).placeholder(R.drawable.header_default)
                .error(R.drawable.header_default).with(this).into((CircleImageView) findViewById(R.id.civ_header));
        ImageLoader.getInstance().load(headImgUrl).with(this)
                .into((ImageView) findViewById(R.id.yh_message_video_call_header_bg_img));
        TextView titleView = (TextView) findViewById(R.id.yh_message_video_call_header_title);
        titleView.setText(nickName);
        startMultiMedia(mCallType, localVideoPath);
        startMediaPlayer(VIDEO_CALL_MP3, true, null);
        // Hang up automatically when nobody answers within the call time (seconds)
        mHandler.postDelayed(() -> stopVideoCall(false, true), mCallTime * 1000);
    }
    
    @java.lang.Override()
    public void setListener() {
        ((TextView) findViewById(R.id.yh_conversation_video_call_refuse_tv)).setOnClickListener(view -> {
            MyMobclickAgent.onEventQAVideoRefuse();
            if (mCallType == 2 && !TextUtils.isEmpty(localVideoPath)) {
                MyMobclickAgent.onEventQAVideoPlusRefuse();
            }
            stopVideoCall(true, true);
        });
        ((TextView) findViewById(R.id.yh_conversation_video_call_receive_tv)).setOnClickListener(view -> {
            if (UserData.Companion.isVip()) {
                stopVideoCall(false, false);
            } else {
                MyMobclickAgent.onEventQAVideoEnterVip();
                if (mCallType == 2 && !TextUtils.isEmpty(localVideoPath)) {
                    MyMobclickAgent.onEventQAVideoPlusEnterVip();
                }
                OpenVipActivity.Companion.start(this);
            }
        });
    }
    
    @java.lang.Override()
    public void onDestroy() {
        super.onDestroy();
        stopMediaPlayer();
        mHandler.removeCallbacksAndMessages(null);
    }
    
    @java.lang.Override()
    public void onReceiverBuyVipEvent() {
        stopVideoCall(false, false);
    }
    
    // Back is ignored while the call screen is shown
    @java.lang.Override()
    public void onBackPressed() {
    }
    
    @java.lang.Override()
    @org.jetbrains.annotations.NotNull()
    public com.zalsaro.indin.module.video.CallContract.Presenter createPresenter() {
        return new CallPresenter();
    }
    
    public CamCallActivity() {
        super();
    }
    
    @Metadata(bv = {1, 0, 3}, d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0002\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0006", d2 = {"Lcom/zalsaro/indin/module/video/CamCallActivity$Companion;", "", "()V", "VIDEO_CALL_MP3", "", "VIDEO_CALL_REFUSE_MP3", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        
        private Companion() {
            super();
        }
    }
}
