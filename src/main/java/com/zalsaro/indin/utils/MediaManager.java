/*
 * Plays one sound at a time through a single static MediaPlayer, created lazily and reused through
 * reset between sources. isPause records a pause that the player itself cannot report; resume acts
 * only on it. stopPlayMedia and release null the player and clear playPath, so the next playSound
 * builds a new one. All state is static and shared across the process.
 */
package com.zalsaro.indin.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class MediaManager {

    /**
     * 当前播放资源地址
     */
    public static String playPath = "";

    /**
     * 是否暂停
     */
    public static boolean isPause;

    /**
     * MediaPlayer 播放器
     */
    public static MediaPlayer mMediaPlayer;

    public static void playSound(String  path, MediaPlayer.OnCompletionListener onCompletionListener) {
        playPath = path;
        Log.e("playSound:", playPath);
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 设置发生错误监听
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                //当前状态重置
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false also makes the player call the completion listener after
                    // this reset.
                    mMediaPlayer.reset();
                    return false;
                }
            });
        } else {
            //重置
            mMediaPlayer.reset();
        }
        try {
            // 1.设置声音流类型
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 2.设置播放监听
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            // 3.设置播放路径
            mMediaPlayer.setDataSource(path);
            // 4.设置是否循环播放
            mMediaPlayer.setLooping(false);
            // 5.准备及播放
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停
     */
    public static void pause() {
        // isPause is set only if the player was actually playing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * 停止播放声音
     */
    public static void stopPlayMedia(){
        // Acts while playing or paused, so a paused player is also stopped and released here.
        if (mMediaPlayer != null && (mMediaPlayer.isPlaying() || isPause)) {
            mMediaPlayer.stop();
            isPause = false;
            playPath = "";
            release();
        }
    }

    /**
     * 重播
     */
    public static void resume() {
        if (mMediaPlayer != null && isPause) {
            mMediaPlayer.start();
            isPause = false;
        }
    }

    /**
     * 判断是否正在播放
     */
    public static boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    /**
     * 释放资源
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            playPath = "";
            mMediaPlayer = null;
        }
    }

    /**
     * 获取当前要播放资源地址
     */
    public static String getPlayPath() {
        return playPath;
    }
}
