// Stand-in for Agora RTM's ResultCallback (messaging service, not served): hears the outcome
// of one request.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
