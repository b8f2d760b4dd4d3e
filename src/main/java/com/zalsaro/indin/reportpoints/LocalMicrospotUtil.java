/*
 * Counts analytics events locally and uploads them in batches. onEvent loads the saved
 * LocalMicrospot through Cache and adds the key to the main tally, or to the holding tally while
 * isCommitting is set. It saves the tally back and then lets checkLocalMicrospot upload once the
 * main count reaches MAX_COUNT or MAX_MINUTE minutes have passed since the last success. On a 200
 * code the main tally is cleared and the holding tally merged in. On an error or any other code
 * only the holding tally is merged, so the unsent main counts remain for the next try.
 */
package com.zalsaro.indin.reportpoints;

import android.text.TextUtils;
import android.util.Log;

import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.datamodel.DataManager;
import com.zalsaro.indin.datamodel.entity.BuryPointsBean;
import com.zalsaro.indin.utils.SimpleObserver;
import com.zalsaro.indin.utils.SpUtils;

/**
 * 本地埋点统计工具
 *
 */
public class LocalMicrospotUtil {

    public static final String TAG = "LocalMicrospotUtil";
    public static final String KEY_LOCAL_MICROSPOT = "localMicrospot";
    /**
     * 提交成功时间
     */
    private static final String KEY_SUBMIT_MICROSPOT_LAST_TIME = "submitMicrospotLastTime";
    /**
     * 埋点最大上传条数
     */
    public static final int MAX_COUNT = 30;
    /**
     * 埋点最大上传间隔时间（分钟）
     */
    public static final int MAX_MINUTE = 30;

    /**
     * Set only in submitMicrospot and reset in the upload callbacks. While true, it sends new
     * events to the holding tally and blocks a second upload.
     */
    public static boolean isCommitting=false;

    public static synchronized void onEvent(String key) {
        Log.e(TAG, "onEvent(\"" + key + "\")");
        try {
            LocalMicrospot localMicrospot = getLocalMicrospotCache();
            // No saved tally yet, so counting starts from an empty one.
            if (localMicrospot == null) {
                localMicrospot = new LocalMicrospot();
            }
            if (!TextUtils.isEmpty(key)) {
                if(!isCommitting){
                    localMicrospot.addPoint(key);
                }else{
                    localMicrospot.addPointCache(key);
                }
                //保存到缓存
                putLocalMicrospotCache(localMicrospot);
            }
            // Runs even for an empty key, so such a call can still start a time-based upload.
            checkLocalMicrospot(localMicrospot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验本地埋点数据
     * 提交条件：<br>
     * 1.埋点数量大于某值<br>
     * 2.时间间隔大于某各参数<br>
     */
    public static void checkLocalMicrospot(LocalMicrospot localMicrospotCache) {
        int mPointCount = localMicrospotCache.getPointCount();
        Log.e(TAG, "mPointCount=" + mPointCount);
        //计算埋点提交上次提交时间间隔
        int timeDiff = (int) ((System.currentTimeMillis() - getSubmitMicrospotLastTime()) / 1000 / 60);
        Log.e(TAG, "timeDiff=" + timeDiff);
        if (mPointCount >= MAX_COUNT || timeDiff >= MAX_MINUTE) {
            //执行上传逻辑
            submitMicrospot();
        }
    }

    /**
     * 提交埋点
     */
    public static void submitMicrospot() {
        if(isCommitting)
            return;
        // Reloads the tally from Cache instead of using the instance passed to
        // checkLocalMicrospot.
        LocalMicrospot localMicrospotCache = getLocalMicrospotCache();
        if(localMicrospotCache==null)
            return;
        int pointCount = localMicrospotCache.getPointCount();
        // With a zero main count nothing is sent and isCommitting stays false.
        if(pointCount>0){
            isCommitting=true;
            DataManager.remoteRepository().buryPoints(localMicrospotCache.pointsToJson()).subscribe(new SimpleObserver<BuryPointsBean>() {
                @Override
                public void onComplete() {
                    isCommitting=false;
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "埋点记录提交失败");
                    isCommitting=false;
                    //失败就合并数据
                    mergeLocalMicrospotCache();

                }

                @Override
                public void onNext(BuryPointsBean buryPointsBean) {
                    // Only code 200 counts as success; any other code is handled like an error.
                    if(buryPointsBean.getCode()==200){
                        Log.e(TAG, "埋点记录提交成功");
                        //成功就清除缓存
                        removeLocalMicrospotCache();
                        //标记提交时间
                        putSubmitMicrospotLastTime();
                    }else{
                        Log.e(TAG, "埋点记录提交失败");
                        //失败就合并数据
                        mergeLocalMicrospotCache();
                    }
                }
            });
        }
    }

    /**
     * 合并本地埋点缓存
     */
    public static void mergeLocalMicrospotCache() {
        LocalMicrospot localMicrospot = getLocalMicrospotCache();
        // Assumes a tally exists in Cache; a null result would throw here.
        if(localMicrospot.hasPointsCache()){
            localMicrospot.mergePoints();
            putLocalMicrospotCache(localMicrospot);
        }
    }

    /**
     * 获取埋点提交成功的最近一次时间
     */
    public static long getSubmitMicrospotLastTime() {
        long lastTime = SpUtils.getLong(App.context,KEY_SUBMIT_MICROSPOT_LAST_TIME, 0);
        // Zero means no time has been stored yet. The first read stamps the current time, so the
        // interval starts from the first check instead of forcing an immediate upload.
        if (lastTime == 0) {
            lastTime = System.currentTimeMillis();
            SpUtils.putLong(App.context, KEY_SUBMIT_MICROSPOT_LAST_TIME, lastTime);
        }
        return lastTime;

    }

    /**
     * 存储埋点成功的最近一次时间
     */
    public static void putSubmitMicrospotLastTime() {
        SpUtils.putLong(App.context, KEY_SUBMIT_MICROSPOT_LAST_TIME, System.currentTimeMillis());
    }


    /**
     * 获取本地埋点缓存
     */
    public static LocalMicrospot getLocalMicrospotCache() {
        // A new Cache per call holds no state of its own, because every field it reads is static.
        Cache<LocalMicrospot> cache = new Cache<>();
        return cache.get(KEY_LOCAL_MICROSPOT);
    }

    /**
     * 创建本地埋点缓存
     */
    public static void putLocalMicrospotCache(LocalMicrospot localMicrospot) {
        Cache.put(KEY_LOCAL_MICROSPOT, localMicrospot);
    }

    /**
     * 删除本地埋点缓存
     */
    public static void removeLocalMicrospotCache() {
        LocalMicrospot localMicrospot = getLocalMicrospotCache();
        // Clears the sent main counts, then merges events staged during the upload so they become
        // the new main tally.
        localMicrospot.clearPoints();
        if(localMicrospot.hasPointsCache()){
            localMicrospot.mergePoints();
        }
        putLocalMicrospotCache(localMicrospot);
    }

}
