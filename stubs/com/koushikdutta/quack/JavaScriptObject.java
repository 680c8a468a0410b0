/*
 * Stand-in for the quack JavaScript engine's JavaScriptObject, not the real thing: a Rhino object
 * on which Java values can be set for scripts to use.
 */
package com.koushikdutta.quack;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

public class JavaScriptObject {
    private final Scriptable scriptable;

    JavaScriptObject(Scriptable scriptable) {
        this.scriptable = scriptable;
    }

    public void set(String key, Object value) {
        QuackContext.enter();
        try {
            ScriptableObject.putProperty(scriptable, key, Context.javaToJS(value, scriptable));
        } finally {
            Context.exit();
        }
    }
}
