/*
 * Contract for a closeable script engine. Listeners receive error text, host objects are exposed
 * under global names, scripts run either suspending (the Continuation parameters) or synchronously
 * through evaluateSync, and isReady reports whether the engine can be used.
 */
package com.draratix.android.sdk.core.js;

import java.io.Closeable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface JsEngine extends Closeable {
    void addListener(JsEngineListener jsEngineListener);

    void exposeObject(Object object, String name);

    Object evaluate(String script, Continuation<? super Unit> continuation);

    Object evaluateForResponse(String script, Continuation<Object> continuation);

    Object evaluateSync(String script);

    boolean isReady();

    Object loadSharedJs(String script, Continuation<? super Boolean> continuation);

    void removeListener(JsEngineListener jsEngineListener);
}
