/*
 * Wraps one MediaPlayer on the music stream. prepareAudio resets it and loads a URL
 * asynchronously. The player's prepared and completion callbacks set flags and forward to an
 * optional PlayListener, which is where playback can be started. play, pause and stop simply
 * delegate, each behind a null check.
 */
package com.zalsaro.indin.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 播放音频
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {
    public MediaPlayer mediaPlayer;
    public boolean isCompletion = false;
    public boolean isPrepared = false;
    public PlayListener listener;

    /**
     * Registers this object as all three listeners; if construction throws, the exception is only
     * printed and mediaPlayer may stay null, which the null checks in the controls allow for.
     */
    public AudioPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 准备播放
     */
    public void prepareAudio(String playUrl) {
        try {
            // Flags are cleared before reset so isPrepared reads false until onPrepared fires for
            // this new URL; load errors are only printed.
            isCompletion = false;
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException | IllegalStateException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放
     */
    public void play() {
        if (null != mediaPlayer) mediaPlayer.start();
    }

    /**
     * 暂停
     */
    public void pause() {
        if (null != mediaPlayer) mediaPlayer.pause();
    }

    /***
     * 停止播放
     */
    public void stop() {
        if (null != mediaPlayer) mediaPlayer.stop();
    }

    /**
     * 停止后播放位置位0
     */
    public void resetPlayPosition() {
        if (mediaPlayer != null) mediaPlayer.seekTo(0);
    }

    /**
     * 音频播放完成的回调
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set before the listener runs so isCompletion() already reads true inside its callback.
        isCompletion = true;
        if (null != listener) listener.onCompletion(mp);
    }

    /**
     * 准备线程
     * 当使用MediaPlayer.prepareAsync()方法后会回调这个方法
     * 当该音乐文件准备完毕，可以播放了，我们会回调该方法 所以我们可以把播放音乐写在这里
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (null != listener) listener.onPrepared(mp);
    }


    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    public boolean isCompletion() {
        return isCompletion;
    }

    public boolean isPrepared() {
        return isPrepared;
    }

    /**
     * 一种错误提示形式
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error handled, so MediaPlayer does not go on to call
        // onCompletion.
        Log.e("MediaPlayer", "播放出错" + what);
        return true;
    }

    public void setPlayListener(PlayListener listener) {
        this.listener = listener;
    }

    public interface PlayListener {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);
    }
}
