package com.pelrinor.gamecenter.android.https;

/**
 * Receives a request's model on the main thread.
 */
public interface ResponseListener<T> {
    /**
     * Called at most once per request, and only on success.
     */
    void responseSucess(T bean);
}
