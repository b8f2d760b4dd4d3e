/*
 * Implements HttpEngine on one shared OkHttp client, which takes its TLS settings from SslUtils
 * and uses fixed timeouts. Requests are sent either as they are or, when asked, through a per-call
 * copy of the client that adds RequestInterceptor2.
 */
package app.net.http;

import app.net.request.RequestInterceptor2;
import app.net.request.HttpEngine;
import app.net.request.RequestBuilder;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class OkHttpRequester implements HttpEngine {
    public final OkHttpClient client;

    public OkHttpRequester() {
        client = new OkHttpClient();

        client.setSslSocketFactory(SslUtils.createSocketFactory())
                .setHostnameVerifier(SslUtils.createHostnameVerifier());

        client.setConnectTimeout(10, TimeUnit.SECONDS);
        client.setWriteTimeout(20, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
    }

    @Override
    public void enqueue2(RequestBuilder requestBuilder, Callback callback, boolean addInterceptor) {
        if (addInterceptor) {
            // The interceptor is added to a clone rather than to the client field, so later calls
            // made without the flag do not pass through it.
            OkHttpClient newClient = client.clone();
            ((OkHttpClient) newClient).interceptors().add(new RequestInterceptor2());
            newClient.newCall(requestBuilder.build()).enqueue(callback);
        } else {
            client.newCall(requestBuilder.build()).enqueue(callback);
        }

    }

    @Override
    public Response execute2(RequestBuilder requestBuilder, boolean addInterceptor) {
        Response response = null;
        // An IOException is printed and null is returned, so callers must check the response for
        // null.
        try {
            if (addInterceptor) {
                OkHttpClient newClient = client.clone();
                ((OkHttpClient) newClient).interceptors().add(new RequestInterceptor2());
                response = newClient.newCall(requestBuilder.build()).execute();
            } else {
                response = client.newCall(requestBuilder.build()).execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void cancel(Object tag) {
        // Cancels calls on the shared client whose request tag equals the given one.
        client.cancel(tag);
    }

    @Override
    public Object getTag() {
        // The tag handed out is the client object itself.
        return client;
    }
}
