/*
 * Stand-in for the quack JavaScript engine's QuackContext, not the real thing: it hands scripts on
 * to Mozilla Rhino, so they really run and can call the Java objects set on the global object.
 */
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class QuackContext implements AutoCloseable {
    private final ScriptableObject scope;
    private boolean closed;

    private QuackContext(ScriptableObject scope) {
        this.scope = scope;
    }

    public static QuackContext create() {
        Context cx = enter();
        try {
            return new QuackContext(cx.initStandardObjects());
        } finally {
            Context.exit();
        }
    }

    static Context enter() {
        Context cx = ContextFactory.getGlobal().enterContext();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** Runs the script and returns its value as a Java object: null, String, Boolean, Number or a wrapped object. */
    public synchronized Object evaluate(String script) {
        if (closed) {
            throw new IllegalStateException("context is closed");
        }
        Context cx = enter();
        try {
            Object result = cx.evaluateString(scope, script, "script", 1, null);
            if (result instanceof Undefined) {
                return null;
            }
            if (result instanceof Wrapper) {
                return ((Wrapper) result).unwrap();
            }
            return result instanceof CharSequence ? result.toString() : result;
        } finally {
            Context.exit();
        }
    }

    public JavaScriptObject getGlobalObject() {
        return new JavaScriptObject(scope);
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
