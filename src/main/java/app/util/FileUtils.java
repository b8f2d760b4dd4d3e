package app.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * File names for cached downloads and small file operations.
 */
public class FileUtils {

    /**
     * The last path segment of a url or path, without query or fragment: "http://h/a/b.jpg?x=1"
     * gives "b.jpg". Empty for an empty input.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        return name;
    }

    /**
     * The name under which images are stored from API 18 on: the part before the first dot plus
     * ".webp", as StringResponseParser writes them ("a.jpg" gives "a.webp").
     */
    public static String getHashedFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.indexOf('.');
        String base = dot >= 0 ? fileName.substring(0, dot) : fileName;
        return base + ".webp";
    }

    /**
     * A name that is safe as a single file name: the file name of the url with every character
     * other than letters, digits, '.', '-' and '_' replaced by '_'.
     */
    public static String normalize(String url) {
        String name = getFileName(url);
        return name.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public static void copyFile(File src, File dest) throws IOException {
        FileCopier.copy(new FileInputStream(src), dest.getAbsolutePath());
    }

    /**
     * Removes a leftover empty file at the path, as a failed download leaves one behind.
     */
    public static void checkFile(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && file.isFile() && file.length() == 0 && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
    }

    public static void deleteFile(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
    }

    /**
     * Deletes the folder and everything in it; failures are ignored.
     */
    public static void deleteDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursive(child);
                }
            }
        }
        file.delete();
    }
}
