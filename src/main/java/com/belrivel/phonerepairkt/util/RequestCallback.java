/*
 * Result contract for NetworkRequest: the raw response string on success, no detail on failure.
 */
package com.belrivel.phonerepairkt.util;

public interface RequestCallback {

    public abstract void onSuccess(String jsonString);

    public abstract void onFailure();
}
