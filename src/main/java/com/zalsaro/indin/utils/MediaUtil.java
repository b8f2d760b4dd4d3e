package com.zalsaro.indin.utils;

import kotlin.Metadata;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00002\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\0 \u00102\u00020\u0001:\u0002\u0010\u0011B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J(\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\n2\u0006\u0010\u000b\u001a\u00020\f2\b\u0010\r\u001a\u0004\u0018\u00010\u000eJ\u0006\u0010\u000f\u001a\u00020\u0006R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u0012"}, d2 = {"Lcom/zalsaro/indin/utils/MediaUtil;", "", "()V", "mMediaPlayer", "Landroid/media/MediaPlayer;", "startMediaPlayer", "", "context", "Landroid/content/Context;", "audioAssetPath", "", "isLoop", "", "onCompletionListener", "Landroid/media/MediaPlayer$OnCompletionListener;", "stopMediaPlayer", "Companion", "SingleInstance", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
public final class MediaUtil {
    @NotNull
    public static final MediaUtil INSTANCE = MediaUtil.SingleInstance.INSTANCE.getHolder();
    @NotNull
    public static final Companion Companion = new Companion(null);
    public MediaPlayer mMediaPlayer;

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/zalsaro/indin/utils/MediaUtil$SingleInstance;", "", "()V", "holder", "Lcom/zalsaro/indin/utils/MediaUtil;", "getHolder", "()Lcom/zalsaro/indin/utils/MediaUtil;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class SingleInstance {
        @NotNull
        public static final SingleInstance INSTANCE = new SingleInstance();
        @NotNull
        public static final MediaUtil holder = new MediaUtil(null);

        @NotNull
        public final MediaUtil getHolder() {
            return holder;
        }
    }

    public MediaUtil() {
    }

    @NotNull
    public static final MediaUtil getINSTANCE() {
        return INSTANCE;
    }

    public final void startMediaPlayer(@NotNull Context context, @NotNull String audioAssetPath, boolean isLoop, @Nullable MediaPlayer.OnCompletionListener onCompletionListener) {
        stopMediaPlayer();
        try {
            this.mMediaPlayer = new MediaPlayer();
            MediaPlayer mediaPlayer = this.mMediaPlayer;
            AssetFileDescriptor afd = context.getAssets().openFd(audioAssetPath);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.setLooping(isLoop);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }

    public final void stopMediaPlayer() {
        MediaPlayer mediaPlayer = this.mMediaPlayer;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            this.mMediaPlayer = null;
        }
    }

    public MediaUtil(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u001c\u0010\u0003\u001a\u00020\u00048\u0006X\u0087\u0004\u00a2\u0006\u000e\n\0\u0012\u0004\b\u0005\u0010\u0002\u001a\u0004\b\u0006\u0010\u0007\u00a8\u0006\b"}, d2 = {"Lcom/zalsaro/indin/utils/MediaUtil$Companion;", "", "()V", "INSTANCE", "Lcom/zalsaro/indin/utils/MediaUtil;", "getINSTANCE$annotations", "getINSTANCE", "()Lcom/zalsaro/indin/utils/MediaUtil;", "app_zalsaroRelease"}, k = 1, mv = {1, 4, 2})
    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final MediaUtil getINSTANCE() {
            return MediaUtil.INSTANCE;
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @JvmStatic
        public static void getINSTANCE$annotations() {
        }
    }
}
