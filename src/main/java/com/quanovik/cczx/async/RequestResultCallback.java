/*
 * Receives a request's outcome: the result on success, or the exception.
 */
package com.quanovik.cczx.async;

public interface RequestResultCallback {
    void onSuccess(Object result);
    void onFail(Exception e);
}
