/*
 * ViewModel base that sends requests and delivers UI messages through an optional Handler. request
 * turns a BaseRequest into a RequestBuilder and runs it asynchronously. When the result arrives,
 * the subclass's process method is called with the original request and callback. The returned
 * request id can be passed to cancelRequest.
 */
package net.rentarex.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import app.util.MessageUtils;
import app.net.request.AbstractProgressListener;
import app.net.request.HttpClientManager;
import app.net.request.HttpRequestData;
import app.net.request.RequestBuilder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public abstract class HttpModel extends ViewModel {

    public Handler mHandler;

    /**
     * Drops every pending message and the handler itself. After this, every send call silently
     * does nothing.
     */
    public void destroyModel() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void sendMessage(Message msg) {
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    public void sendMessageDelayed(Message msg, long delayMillis) {
        if (mHandler != null) {
            // A delay of exactly 0 posts immediately with sendMessage instead of a delayed send.
            if (delayMillis == 0) {
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendMessageDelayed(msg, delayMillis);
            }
        }
    }

    public void sendMessageDelayed(int type, int arg1, int arg2, Object obj,
                                   long delayMillis) {
        sendMessageDelayed(MessageUtils.obtain(type, arg1, arg2, obj), delayMillis);
    }

    public HttpModel() {}

    public HttpModel(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * Subclasses override this to resolve display text; the base returns an empty string.
     */
    public String getShowText(int id) {
        return "";
    }

    public void sendMsgForListener(MessageListener listener, Message simpleMsg) {
        if (listener != null) {
            listener.onMessage(simpleMsg);
        }
    }

    public String request(final BaseRequest request, @NonNull final ResponseCallback callback) {
        // Maps request fields onto the builder: enabled picks the method, isImage the file type,
        // cacheable the duplicate setting, getType the retry count and getBaseUrl the API name.
        RequestBuilder requestBuilder = RequestBuilder.create()
                .setMethod(request.isEnabled() ? RequestBuilder.HttpMethod.POST : RequestBuilder.HttpMethod.GET)
                .setFileType(request.isImage() ? RequestBuilder.FileType.IMG : RequestBuilder.FileType.FILE)
                .setAllowDuplicate(request.isCacheable())
                .setUrl(request.getUrl())
                .addHeaders(request.getHeaders())
                .setRetryCount(request.getType())
                .addParams(request.getParams())
                .setApiName(request.getBaseUrl())
                .setDownloadListener(new AbstractProgressListener() {

                    @Override
                    public void onResult(HttpRequestData result) {
                        // Hands the raw result, callback and original request to the subclass.
                        process(result, callback, request);
                    }
                });
        // The id is read before execution starts, so the caller gets it even if the request
        // finishes first.
        String requestId = requestBuilder.getRequestId();
        HttpClientManager.getInstance().executeAsync(requestBuilder);
        return requestId;
    }

    public void cancelRequest(String requestId) {
        // Null or empty ids are ignored rather than passed to the client manager.
        if (!TextUtils.isEmpty(requestId)) {
            HttpClientManager.getInstance().cancel((Object) requestId);
        }
    }

    public abstract void process(HttpRequestData requestData, @NonNull ResponseCallback callback, BaseRequest request);

}
