/*
 * Wraps another RequestBody to report upload progress. writeTo places a counting ProgressSink
 * between the body and OkHttp's sink, and all bytes pass through it. The sink reports bytes
 * written, the total and bytes per second to the UploadProgressListener, at most about every 100
 * ms and again when the count reaches the total. Length and media type come from the wrapped body.
 */
package app.net.request;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {

    public RequestBody body;
    public UploadProgressListener progressListener;
    public ProgressSink sink;

    public ProgressRequestBody(RequestBody body) {
        this.body = body;
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressRequestBody(RequestBody body, UploadProgressListener progressListener) {
        this.body = body;
        this.progressListener = progressListener;
    }

    /**
     * Returns -1 on IOException, the value RequestBody uses for an unknown length.
     */
    @Override
    public long contentLength() {

        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }


    @Override
    public void writeTo(BufferedSink bufferedSink) throws IOException {
        // A new sink for each call restarts the counters if the body is written more than once.
        sink = new ProgressSink(bufferedSink);

        //包装完成的BufferedSink
        BufferedSink bufferedSink2 = Okio.buffer(sink);
        //写入
        body.writeTo(bufferedSink2);
        //必须调用flush，否则最后一部分数据可能不会被写入
        bufferedSink2.flush();
    }


    public final class ProgressSink extends ForwardingSink {

        public long bytesWritten;

        public long lastBytesWritten;
        public long totalBytes;
        public long lastUpdateTime;

        public ProgressSink(Sink delegate) {
            super(delegate);
            bytesWritten = 0L;
            totalBytes = 0L;
        }


        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // When the length is unknown (-1), totalBytes stays non-positive and is looked up
            // again on every write, and the completion check below never matches.
            if (totalBytes <= 0)
                totalBytes = contentLength();
            bytesWritten += byteCount;
            long now = System.currentTimeMillis();
            // lastUpdateTime starts at 0, so the first write always reports, and its interval is
            // the whole current epoch time in ms. The first speed is therefore near 0: 8,192 ×
            // 1000 divided by that huge interval truncates to 0.
            if (now - lastUpdateTime >= 100 || bytesWritten == totalBytes) {
                // Elapsed milliseconds, at least 1. For example, 250,000 bytes over
                // 2,500 ms gives a speed of 100,000.
                long second = now - lastUpdateTime;
                if (second == 0)
                    second++;
                long speed = (bytesWritten - lastBytesWritten) * 1000 / second;
                if (progressListener != null) {
                    progressListener.onProgress(bytesWritten, totalBytes, speed);
                }
                // Reads the clock again so the next interval starts after the listener returns.
                lastUpdateTime = System.currentTimeMillis();
                lastBytesWritten = bytesWritten;
            }
        }
    }

    public interface UploadProgressListener {

        /**
         * bytesWritten 已写入的字节数
         * totalBytes 总字节数
         * speed 每秒写入的字节数
         */
        void onProgress(long bytesWritten, long totalBytes, long speed);
    }
}
