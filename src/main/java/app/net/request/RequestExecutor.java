/*
 * Sends a RequestBuilder through HttpClientManager and turns the response into an HttpRequestData.
 * send optionally registers the request id in a static pending map guarded by pendingLock, so a
 * second request with the same id is refused while the first is in flight. sendRequest cancels any
 * connection tagged with the same id, then either enqueues with a callback or executes in place;
 * both paths end in handleResponse. handleResponse parses through the parser registered for the
 * api name, sets the status code and result, notifies the download listener, and only then clears
 * the tag and the pending entry.
 */
package app.net.request;

import android.text.TextUtils;
import android.util.Log;

import app.net.parse.ResponseParser;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import lib.collection.IndexedMap;

import java.io.IOException;

public final class RequestExecutor {
    public static final String TAG = "O0000o00";
    /**
     * Holds only builders registered by send with allowDuplicate false, keyed by request id;
     * handleResponse removes the entry for every handled response.
     */
    public static IndexedMap<String, RequestBuilder> pendingRequests = new IndexedMap<>();
    /**
     * Empty array used only as the monitor for pendingRequests.
     */
    public static byte[] pendingLock = new byte[0];

    /**
     * Returns null when the id is already pending; otherwise returns whatever sendRequest returns.
     * The check and put share one synchronized block, so two threads cannot both register the same
     * id.
     */
    public static HttpRequestData send(final RequestBuilder request, final boolean isWebLable) {
        if (request.isAllowDuplicate() == false) {
            synchronized (pendingLock) {
                if (pendingRequests.containsKey(request.getRequestId())) {
                    Log.e(TAG, "requestBuilder execute:" + "requestId = " + request.getRequestId() + " is exists to requestBuilder. so ignore this requestBuilder.");
                    return null;
                } else {
                    pendingRequests.put(request.getRequestId(), request);
                }
            }
        }
        return sendRequest(request, isWebLable);
    }

    public static void onResponse(RequestBuilder requestBuilder, Response response, HttpRequestData httpRequestData) {
        handleResponse(requestBuilder, response, httpRequestData);
    }

    public static HttpRequestData sendRequest(final RequestBuilder requestBuilder, final boolean isWebLable) {
        Log.w("info", "reqUrl:" + requestBuilder.getUrl());


        Log.w("info", "reqId:" + requestBuilder.getRequestId());

        Log.w("info", "reqMethod:" + requestBuilder.getMethod());
        Log.w("info", "reqType:" + requestBuilder.getRetryCount());
        Log.w("info", "reqParams:\n" + requestBuilder.describeParams());

        // 取消相同RequestId的有效连接
        HttpClientManager.getInstance().cancel(requestBuilder.getRequestId());

        // This one object is returned and filled by handleResponse. In the enqueue branch it is
        // filled only when the callback runs.
        final HttpRequestData httpRequestData = new HttpRequestData();


        if (isWebLable) {
            HttpClientManager.getInstance().enqueue(requestBuilder, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    // A transport failure goes through the same handling with a null response,
                    // which yields status 10004.
                    RequestExecutor.onResponse(requestBuilder, null, httpRequestData);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    RequestExecutor.onResponse(requestBuilder, response, httpRequestData);
                }
            }, requestBuilder.isAsync());

        } else {
            Response response = HttpClientManager.getInstance().execute(requestBuilder, requestBuilder.isAsync());
            handleResponse(requestBuilder, response, httpRequestData);
        }
        return httpRequestData;
    }


    /**
     * The parser comes from getResultMap() keyed by api name. A String result is used as the
     * result text. Any other non-null object becomes the payload, and a fixed success JSON is used
     * as the result text.
     */
    public static void handleResponse(RequestBuilder requestBuilder, Response response, HttpRequestData httpRequestData) {
        String responseResult = null;
        Object object = null;
        if (response != null && response.isSuccessful()) {
            ResponseParser parser = (ResponseParser) HttpClientManager.getInstance().getResultMap().get(requestBuilder.getApiName());
            if (parser != null) {

                switch (requestBuilder.getResultType()) {
                    case VALUE:
                        object = parser.parseFallback(requestBuilder, response);
                        break;
                    case FILE:
                        object = parser.parse(requestBuilder, response);
                        break;
                    default:
                        break;
                }

                if (object instanceof String) {
                    responseResult = (String) object;

                } else if (object != null) {
                    httpRequestData.setPayload(object);
                    responseResult = "{\"errmsg\": \"SUCCESS\",\"errcode\": 0}";
                }
            } else {
                // With no parser registered, the body is closed here; when a parser runs, it
                // closes the body itself.
                closeBody(response);
            }
        } else {
            closeBody(response);
        }
        // Status is 100001 for a non-empty result, 10004 for no response, and 10002 otherwise: an
        // unsuccessful HTTP status, no parser, or a null or empty parse result.
        if (!TextUtils.isEmpty(responseResult)) {
            /*请求成功*/
            httpRequestData.setStatusCode(100001);
            httpRequestData.setMethod(responseResult);
        } else {
            if (response == null) {
                httpRequestData.setStatusCode(10004);
            } else {
                httpRequestData.setStatusCode(10002);
            }
            httpRequestData.setMethod(responseResult);
        }
        Log.e("info", "requesterId===" + requestBuilder.getRequestId() + "   ResultCode===" + httpRequestData.getStatusCode());
        // Must come before getElapsedTime, which returns 0 until the builder is finished.
        requestBuilder.markFinished();
        httpRequestData.setTimestamp(requestBuilder.getElapsedTime());
        // setUrl is given the request id, not the URL.
        httpRequestData.setUrl(requestBuilder.getRequestId());
        httpRequestData.setListener(requestBuilder.getDownloadListener());
        if (requestBuilder.getDownloadListener() != null) {
            requestBuilder.getDownloadListener().onResult(httpRequestData);
        }

        // Cleanup runs after onResult returns, so a same-id request with allowDuplicate false
        // stays refused until the listener is done.
        HttpClientManager.getInstance().removeTag(requestBuilder.getRequestId());
        synchronized (pendingLock) {
            pendingRequests.remove(requestBuilder.getRequestId());
        }
    }

    /**
     * Tolerates a null response or body and logs any exception from close instead of throwing it.
     */
    private static void closeBody(Response response) {
        if (response == null || response.body() == null) {
            return;
        }
        try {
            response.body().close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
