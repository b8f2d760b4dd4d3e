package com.zalsaro.indin.reportpoints;

import java.io.Serializable;

/**
 * One queued Cache write: the memory map first, then the disk copy (Serializable objects only).
 */
public class MyRunnable implements Runnable {
    public String id;
    public Object obj;

    public MyRunnable(String id, Object obj) {
        this.id = id;
        this.obj = obj;
    }

    @Override
    public void run() {
        if (id == null || obj == null) {
            return;
        }
        Cache.CacheMap.put(id, obj);
        if (obj instanceof Serializable) {
            Cache.mCache.put(id, (Serializable) obj);
        }
    }
}
