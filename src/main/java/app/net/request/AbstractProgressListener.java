/*
 * Base class for progress listeners whose two progress callbacks do nothing, so subclasses need
 * only implement onResult.
 */
package app.net.request;

public abstract class AbstractProgressListener implements ProgressListener {

    public void onUpdate(long bytesReaded, long contentLength, float percent, long speed) {

    }

    @Override
    public void onProgress(long bytesReaded, long contentLength, float percent, long speed) {

    }

    public abstract void onResult(HttpRequestData requestData);


}
