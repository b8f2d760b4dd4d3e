/*
 * Turns an HTTP response for a given request into T, with a separate fallback parse.
 */
package app.net.parse;

import app.net.request.RequestBuilder;

import com.squareup.okhttp.Response;

public interface ResponseParser<T> {
    T parse(RequestBuilder requestBuilder, Response response);

    T parseFallback(RequestBuilder requestBuilder, Response response);
}
