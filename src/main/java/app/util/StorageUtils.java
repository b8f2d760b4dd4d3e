/*
 * Picks external storage when it is mounted and the system root directory otherwise, then reports
 * free space on it through StatFs.
 */
package app.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 关于内存卡工具类
 */
public final class StorageUtils {

    /**
     * 判断内存卡是否有空闲空间
     */
    public static boolean hasFreeSpace() {
        File externalStorageDirectory = getStorageDir();

        if (externalStorageDirectory == null)
            return false;

        StatFs statFs = new StatFs(externalStorageDirectory.getAbsolutePath());
        // This is a count of free blocks, not bytes; the check passes only when at least two
        // blocks are free.
        long blockSize = statFs.getAvailableBlocks();
        if (blockSize > 1)
            return true;
        else
            return false;// 存储空间已满
    }

    /**
     * 获取内存卡路径
     */
    public static File getStorageDir() {
        File externalStorageDirectory = null;

        if (isExternalMounted())// 内存卡不为空
            externalStorageDirectory = Environment.getExternalStorageDirectory();
        else
            externalStorageDirectory = Environment.getRootDirectory();
        return externalStorageDirectory;
    }

    /**
     * 获取可用字节数
     */
    public static long getAvailableBytes() {
        long left = 0;
        // statfs使用
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File path = getStorageDir();
            StatFs fs = new StatFs(path.getPath());
            long fsize = fs.getBlockSize();
            long fa = fs.getAvailableBlocks();
            left = fsize * fa;
        }
        return left;
    }

    /**
     * 获取内存卡路径 string返回
     */
    public static String getStoragePath() {
        return getStorageDir().toString();
    }

    public static boolean isExternalMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
}
