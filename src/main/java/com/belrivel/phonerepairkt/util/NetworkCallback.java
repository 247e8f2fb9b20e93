/*
 * Result contract for SimpleNetworkRequest: the raw body on success, no detail on failure.
 */
package com.belrivel.phonerepairkt.util;

public interface NetworkCallback {

    public abstract void onSuccess(String jsonString);

    public abstract void onFailure();
}
