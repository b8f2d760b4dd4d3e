/*
 * Turns an OkHttp response into a String in one of two ways. parseFallback reads the whole body as
 * text, decompressing it first when Content-Encoding names gzip or deflate. parse streams the body
 * into a timestamped temp file beside savePath, reports throttled progress to the download
 * listener, then renames the file onto savePath. For IMG requests on API 18 and above, parse
 * instead copies the body into a .webp file. Both methods close the body in finally and return
 * null after any exception. The shared lock serializes directory creation and temp-file creation
 * for threads using the same instance.
 */
package app.net.request;

import android.os.Build;
import android.text.TextUtils;

import app.util.FileCopier;
import app.net.parse.ResponseParser;

import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.json.JSONObject;

public class StringResponseParser implements ResponseParser<String> {
    public static final String RESULT_JSON_STRING = "ResultJsonString";
    /**
     * Per-instance monitor guarding mkdirs and temp file creation.
     */
    public final byte[] lock = new byte[0];

    private boolean isGzipEncoded(Response response) {
        String encoding = response.header("Content-Encoding");
        // Matches when the header value names gzip, e.g. "gzip" or "gzip, deflate"; a missing or
        // empty header means plain bytes.
        return !TextUtils.isEmpty(encoding) && encoding.toLowerCase().contains("gzip");
    }

    private boolean isDeflateEncoded(Response response) {
        // Exact, case-insensitive match only, so "gzip, deflate" is left to isGzipEncoded, which
        // both methods test first.
        return "deflate".equalsIgnoreCase(response.header("Content-Encoding"));
    }


    @Override
    public String parseFallback(RequestBuilder task, Response response) {
        BufferedReader br = null;
        InputStream gzipStream = null;

        String result = null;
        try {
            if (isGzipEncoded(response) || isDeflateEncoded(response)) {
                gzipStream = isGzipEncoded(response)
                        ? new GZIPInputStream(response.body().byteStream())
                        : new InflaterInputStream(response.body().byteStream());
                // Compressed bodies are always decoded as UTF-8. The plain branch uses
                // body().string(), which takes the charset from Content-Type and otherwise
                // defaults to UTF-8.
                br = new BufferedReader(new InputStreamReader(gzipStream, "utf-8"));
                StringBuilder strbld = new StringBuilder("");
                char[] temp = new char[2048];
                int n;
                // Reads whole character chunks, so line terminators are kept.
                while ((n = br.read(temp)) != -1) {
                    strbld.append(temp, 0, n);
                }
                result = strbld.toString();
            } else {
                result = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                response.body().close();

                if (gzipStream != null)
                    gzipStream.close();

                if (br != null)
                    br.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public String parse(RequestBuilder task, Response response) {
        String result = null;
        File saveFile = new File(task.getSavePath());
        File tmpFile = null;

        synchronized (lock) {
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
        }

        InputStream is = null;
        FileOutputStream fos = null;
        byte buf[] = new byte[2048];
        int len;
        long count = 0;
        long lastTime = 0L;
        long lastRead = 0l;

        try {
            if (isGzipEncoded(response)) {
                is = new GZIPInputStream(response.body().byteStream());
            } else if (isDeflateEncoded(response)) {
                is = new InflaterInputStream(response.body().byteStream());
            } else {
                is = response.body().byteStream();
            }

            // API 18 及以上的图片请求写入同目录下同名的 webp 文件
            if (Build.VERSION.SDK_INT >= 18 &&
                    RequestBuilder.FileType.IMG.equals(task.getFileType())) {
                // The name is cut at its first '.', e.g. "photo.v2.jpg" gives "photo.webp". A name
                // without '.' makes substring throw, which is caught, and null is returned.
                String webp = saveFile.getName().substring(0, saveFile.getName().indexOf("."));
                String webPath = saveFile.getAbsolutePath().replace(saveFile.getName(), webp + ".webp");

                // This branch reports no download progress.
                FileCopier.copy(is, webPath);

            } else {
                synchronized (lock) {
                    // Save path plus current millis plus ".tmp", e.g. "/d/a.zip" at 123 gives
                    // "/d/a.zip123.tmp".
                    tmpFile = new File(saveFile.getAbsolutePath() + System.currentTimeMillis() + ".tmp");
                    if (!tmpFile.exists())
                        tmpFile.createNewFile();
                }

                // contentLength is -1 when the length is unknown; then the count == total trigger
                // never fires and the reported fraction is negative.
                long total = response.body().contentLength();
                long startTime = System.currentTimeMillis();
                fos = new FileOutputStream(tmpFile);
                while ((len = is.read(buf)) != -1) {
                    count += len;
                    fos.write(buf, 0, len);

                    long now = System.currentTimeMillis();
                    long elapsed = now - lastTime;
                    // lastTime starts at 0, so the first chunk always reports; after that a report
                    // happens every 200 ms or more, plus once when count reaches total.
                    if (elapsed >= 200 || count == total) {
                        // Speed is bytes per second over the window since the last report, or
                        // since the start for the first report.
                        long diff = now - (lastTime == 0L ? startTime : lastTime);
                        // A zero-millisecond window is treated as 1 ms so the speed division
                        // cannot divide by zero. For example, 2048 bytes 50 ms after start gives
                        // 2048 * 1000 / 50 = 40960 bytes per second.
                        diff = diff == 0 ? 1 : diff;
                        long speed = (count - lastRead) * 1000 / diff;
                        if (task.getDownloadListener() != null) {
                            task.getDownloadListener().onUpdate(count, total, count * 1.0f / total, speed);
                        }
                        // Taken after the listener returns, so time spent in the callback is left
                        // out of the next window.
                        lastTime = System.currentTimeMillis();
                        lastRead = count;
                    }
                }
                fos.flush();
            }

            // 下载成功 返回下载成功的json信息
            JSONObject resultObj = new JSONObject();
            // Reached only when no exception was thrown; errcode is the string "0".
            resultObj.put("errcode", "0");
            resultObj.put("errmsg", "SUCCESS");
            result = resultObj.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                response.body().close();

                if (is != null)
                    is.close();

                if (fos != null)
                    fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs only after the streams are closed. A failed download or rename deletes the temp
        // file. The IMG branch never sets tmpFile.
        if (tmpFile != null && (result == null || !tmpFile.renameTo(saveFile))) {
            tmpFile.delete();
        }
        // Null on any failure; on success the file is at savePath, or at the .webp path for
        // images.
        return result;
    }
}
