/*
 * Callback that receives one int progress value per call.
 */
package app.gif;

public interface ProgressListener {
    void onProgress(int progress);
}
