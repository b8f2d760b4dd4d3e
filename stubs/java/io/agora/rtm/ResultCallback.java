// Stand-in for the Agora RTM SDK (not served by any registry): result callback of an RTM call.
package io.agora.rtm;

public interface ResultCallback<T> {

    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
