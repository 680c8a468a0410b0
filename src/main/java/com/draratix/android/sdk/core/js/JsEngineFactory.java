/*
 * Creates a QuickJSEngine whose suspending evaluations run on the Default coroutine dispatcher.
 */
package com.draratix.android.sdk.core.js;

import kotlinx.coroutines.Dispatchers;

public final class JsEngineFactory {
    public static final JsEngine createEngine() {
        return new QuickJSEngine(Dispatchers.getDefault());
    }
}
