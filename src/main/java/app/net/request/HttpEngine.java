/*
 * Transport contract that the manager delegates to: blocking and callback-based execution with a
 * cache flag, plus cancellation by tag.
 */
package app.net.request;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Response;

public interface HttpEngine {

    Object getTag();

    Response execute2(RequestBuilder builder, boolean isCache);

    void enqueue2(RequestBuilder builder, Callback callback, boolean isCache);

    void cancel(Object tag);
}
