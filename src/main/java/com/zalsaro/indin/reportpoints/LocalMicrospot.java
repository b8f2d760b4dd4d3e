/*
 * A serializable tally of event keys to counts, split into a main map with a running total and a
 * holding map created on demand. addPoint feeds the main map and the counter, while addPointCache
 * feeds only the holding map. mergePoints folds the holding counts into the main map and counter,
 * then drops the holding map. pointsToJson turns the main map into a key-to-count JSON object.
 */
package com.zalsaro.indin.reportpoints;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地埋点数据
 *
 */
public class LocalMicrospot implements Serializable {
    public static final long serialVersionUID = -6772000142865286278L;
    /**
     * 保存埋点数据容器
     */
    public Map<String, Integer> mPoints = new ConcurrentHashMap<>();
    /**
     * 暂存埋点数据计数器
     */
    public Map<String, Integer> mPointsCache;
    /**
     * 埋点计数器
     */
    public AtomicInteger mPointCounter = new AtomicInteger();




    /**
     * 添加非暂存埋点数据
     */
    public void addPoint(String key) {
        if (TextUtils.isEmpty(key))
            return;

        if (mPoints.containsKey(key)) {
            int count = mPoints.get(key);
            // Adds one to the existing count, e.g. a key already at 2 becomes 3.
            mPoints.put(key, ++count);
        } else {
            mPoints.put(key, 1);
        }
        // Counts every accepted key, so it equals the sum of the mPoints values when only these
        // methods change them.
        mPointCounter.incrementAndGet();
    }


    /**
     * 添加到暂存区的埋点
     */
    public void addPointCache(String key) {
        if (TextUtils.isEmpty(key))
            return;
        // Null until the first staged key arrives, and set back to null by mergePoints.
        if (mPointsCache == null) {
            mPointsCache = new ConcurrentHashMap<>();
        }
        if (mPointsCache.containsKey(key)) {
            int count = mPointsCache.get(key);
            mPointsCache.put(key, ++count);
        } else {
            mPointsCache.put(key, 1);
        }

    }


    /**
     * 清除非暂存埋点数据
     */
    public void clearPoints() {
        mPoints.clear();
        // Swaps in a new counter object instead of resetting the old one, so a reference held
        // elsewhere keeps the old value.
        mPointCounter = new AtomicInteger();
    }


    /**
     * 实时获取非暂存埋点的数量
     */
    public int getPointCount() {
        return mPointCounter.get();
    }

    public boolean hasPointsCache() {
        return mPointsCache != null && !mPointsCache.isEmpty();
    }

    /**
     * 合并暂存埋点到非暂存区
     */
    public void mergePoints() {
        // Requires mPointsCache to be non-null; callers check hasPointsCache first. For example,
        // mPoints {a:2} merged with {a:3,b:1} gives {a:5,b:1}, and the counter grows by 4.
        for (Map.Entry<String, Integer> entry : mPointsCache.entrySet()) {
            String key = entry.getKey();
            int countCache = entry.getValue();
            if (mPoints.containsKey(key)) {
                int countPoint = mPoints.get(key);
                mPoints.put(key, countPoint + countCache);
            } else {
                mPoints.put(key, countCache);
            }
            mPointCounter.addAndGet(countCache);
        }
        mPointsCache.clear();
        mPointsCache = null;
    }

    public JSONObject pointsToJson() {
        JSONObject result = new JSONObject();
        for (Map.Entry<String, Integer> entry : mPoints.entrySet()) {
            String key = entry.getKey();
            int count = entry.getValue();
            try {
                result.put(key, count);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
