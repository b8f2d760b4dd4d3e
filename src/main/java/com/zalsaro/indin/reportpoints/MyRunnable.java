package com.zalsaro.indin.reportpoints;

import java.io.Serializable;

/**
 * One queued Cache write: the memory map at once, when the write is queued (so the next read
 * already sees it), the disk copy when it runs (Serializable objects only).
 */
public class MyRunnable implements Runnable {
    public String id;
    public Object obj;

    public MyRunnable(String id, Object obj) {
        this.id = id;
        this.obj = obj;
        if (id != null && obj != null) {
            Cache.CacheMap.put(id, obj);
        }
    }

    @Override
    public void run() {
        if (id == null || obj == null) {
            return;
        }
        if (obj instanceof Serializable) {
            Cache.mCache.put(id, (Serializable) obj);
        }
    }
}
