/*
 * A two-level object store keyed by string: the in-memory CacheMap is checked first, then the
 * ACache instance rooted at the directory chosen by getCacheFile. Writes go through put, which
 * hands each id and object to a single-thread executor, so they run later and in submission order.
 * The instance get copies a disk hit into CacheMap, while the static getObj does not.
 */
package com.zalsaro.indin.reportpoints;

import android.text.TextUtils;

import com.zalsaro.indin.basic.App;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cache<T> {
    public static Map<String, Object> CacheMap = new ConcurrentHashMap<>();
    public static ExecutorService service = Executors.newSingleThreadExecutor();//静态线程池，保证文件存储能按顺序写入
    /**
     * Built when the class loads, and getCacheFile dereferences App.context, so App.context must
     * be set before Cache is first used.
     */
    public static ACache mCache = ACache.get(getCacheFile());


    public static File getCacheFile() {
        File cacheFile;
        // With external storage present, the path comes from App.fileCachePath and is not created
        // here; otherwise a "fileCache" folder under the internal cache dir is created on demand.
        if (App.context.getExternalFilesDir(null) != null) {
            cacheFile = new File(App.fileCachePath);
        } else {
            cacheFile = new File(App.context.getCacheDir(), "fileCache");
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        }
        return cacheFile;
    }


    public static Object getObj(String id) {
        Object object = CacheMap.get(id);
        if (object == null) {
            object = mCache.getAsObject(id);
        }
        return object;
    }


    public static void put(String id, Object object) {
        service.execute(new MyRunnable(id,object));
    }

    public static void removeObject(String id){
        if (CacheMap.containsKey(id)) {
            CacheMap.remove(id);
        }
        // Runs on the caller's thread rather than through service, so it is not ordered after puts
        // still waiting in the executor queue.
        mCache.remove(id);
    }


    public T get(String id) {
        if (TextUtils.isEmpty(id))
            return null;

        Object t = CacheMap.get(id);
        if (t == null) {
            t = mCache.getAsObject(id);
            if (t != null)
                CacheMap.put(id, t);
        }

        // Unchecked cast: a stored object of another type fails only where the caller uses the
        // result.
        return (T) t;
    }

}
