/*
 * Hook that HttpClientManager runs on every builder before sending it.
 */
package app.net.request;

public interface RequestListener {

    void onRequest(RequestBuilder builder);

}
