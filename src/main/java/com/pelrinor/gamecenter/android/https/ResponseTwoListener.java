package com.pelrinor.gamecenter.android.https;

/**
 * Receives a request's model, or its error message, on the main thread.
 */
public interface ResponseTwoListener<T> extends ResponseListener<T> {
    /**
     * errMsg is the server's msg or the exception's message, "null" if there was none.
     */
    void responseErrListener(String errMsg);
}
