/*
 * Callback interface receiving bytes written, total length, completion fraction and speed.
 */
package app.net.request;

public interface ProgressListener {
    void onProgress(long totalBytesWritten, long contentLength, float progress, long speed);
}
