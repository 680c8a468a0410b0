/*
 * Implementations get only the message text, with no exception object or script reference.
 */
package com.draratix.android.sdk.core.js;

/**
 * Told of each script that fails, with the error's message.
 */
public interface JsEngineListener {
    void onError(String message);
}
