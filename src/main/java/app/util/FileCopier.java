/*
 * Copies an InputStream into a file in 4 KB chunks, creating missing parent folders first. Output
 * and input are both closed in finally, whether the copy succeeds or throws. copyStream is another
 * name for copy.
 */
package app.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a stream to a file path, creating the parent folder. The input stream is closed after
 * the copy.
 */
public class FileCopier {

    public static void copy(InputStream in, String destPath) throws IOException {
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        // mkdirs' result is not checked; if the folder is still missing, opening the
        // FileOutputStream throws FileNotFoundException.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        } finally {
            if (out != null) {
                out.close();
            }
            // The input is closed even when opening the output failed, so callers get it back
            // closed either way.
            in.close();
        }
    }

    public static void copyStream(InputStream in, String destPath) throws IOException {
        copy(in, destPath);
    }
}
