/*
 * Keeps one static SoundPool, limited to one stream on the alarm stream, and a single loaded sound
 * id that load, playSound and release share.
 */
package app.live.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Plays a single sound resource through a shared SoundPool.
 */
public class SoundPlayer {
    public static SoundPool pool;
    public static int soundId;
    private static int streamId;
    /**
     * Creates the pool and loads the sound only on the first call. While a pool exists, later
     * calls do nothing, even with another resource.
     */
    public static void load(Context context, int resPath){
        if(pool == null){
            pool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            soundId = pool.load(context, resPath, 1);
        }
    }
    public static void playSound(Context context, int resource){
        // Without a pool, playSound loads the sound and plays it from the listener once loading
        // reports status 0. The first call therefore returns before any sound is heard.
        if(pool == null){
            pool = new SoundPool(1, AudioManager.STREAM_ALARM, 0);
            pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0)
                        streamId = soundPool.play(sampleId, 0.1f, 0.5f, 0, 4, 1f);
                }
            });
            soundId = pool.load(context, resource, 1);
            return;
        }
        // With a pool in place, the resource argument is ignored. The stored soundId plays at left
        // volume 0.1 and right 0.5 and repeats 4 times, so it sounds five times in all.
        streamId = pool.play(soundId, 0.1f, 0.5f, 0, 4, 1f);
    }

    /**
     * Stops only the most recent stream. Setting pool to null lets the next load or playSound
     * build a fresh pool.
     */
    public static void release() {
        if(pool!=null) {
            pool.stop(streamId);
            pool.release();
        }
        pool = null;
    }
}
