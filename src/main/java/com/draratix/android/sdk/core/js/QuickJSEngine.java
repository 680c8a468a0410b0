/*
 * Wraps one QuickJS context behind the JsEngine contract. The constructor tries once to create the
 * context, and a failure leaves it null. The script operations then degrade: isReady is false,
 * evaluations return null or do nothing, loadSharedJs returns false and exposeObject does nothing.
 * Suspending calls hand a job object (LoadSharedJsJob, EvaluateJob, EvaluateForResponseJob) to
 * withContext on the injected dispatcher, while evaluateSync runs on the calling thread. All of
 * these paths share the listeners list, which receives error text whenever script evaluation
 * throws.
 */
package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.analytics.ClientErrorController;
import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.JavaScriptObject;
import com.koushikdutta.quack.QuackContext;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;

public final class QuickJSEngine implements JsEngine {
    public ClientErrorController analytics;
    public final CoroutineDispatcher dispatcher;
    public QuackContext context;
    /**
     * The list is iterated directly when errors are reported, so a listener should not add or
     * remove listeners from inside onError.
     */
    public final List<JsEngineListener> listeners = new ArrayList<>();

    @Override
    public boolean isReady() {
        return this.context != null;
    }

    @Override
    public Object loadSharedJs(String script, Continuation<? super Boolean> continuation) {
        // The job returns a boxed Boolean, and withContext returns either that value or the
        // suspension marker for the caller's continuation.
        return BuildersKt.withContext(this.dispatcher, new LoadSharedJsJob(this, script, null), continuation);
    }

    public void setAnalytics(ClientErrorController clientErrorController) {
        this.analytics = clientErrorController;
    }

    @Override
    public void removeListener(JsEngineListener jsEngineListener) {
        Intrinsics.checkNotNullParameter(jsEngineListener, "listener");
        this.listeners.remove(jsEngineListener);
    }

    @Override
    public Object evaluateForResponse(String script, Continuation<Object> continuation) {
        return BuildersKt.withContext(this.dispatcher, new EvaluateForResponseJob(script, this, null), continuation);
    }

    @Override
    public void addListener(JsEngineListener jsEngineListener) {
        Intrinsics.checkNotNullParameter(jsEngineListener, "listener");
        this.listeners.add(jsEngineListener);
    }

    @Override
    public Object evaluate(String script, Continuation<? super Unit> continuation) {
        Object result = BuildersKt.withContext(this.dispatcher, new EvaluateJob(script, this, null), continuation);
        // withContext returns either the suspension marker, which must be passed back so the
        // caller resumes later, or the job's Unit, which is replaced by the shared Unit instance.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    @Override
    public void exposeObject(Object object, String name) {
        JavaScriptObject globalObject;
        Intrinsics.checkNotNullParameter(object, "obj");
        Intrinsics.checkNotNullParameter(name, "name");
        QuackContext quackContext = this.context;
        // The object is set only when both the context and its global object are non-null;
        // otherwise the call does nothing, and scripts will not see the name.
        if (!(quackContext == null || (globalObject = quackContext.getGlobalObject()) == null)) {
            globalObject.set(name, object);
        }
    }

    @Override
    public Object evaluateSync(String script) {
        Intrinsics.checkNotNullParameter(script, "script");
        DraraTixLog.d(Intrinsics.stringPlus("Evaluating script ", script));
        try {
            QuackContext quackContext = this.context;
            if (quackContext == null) {
                return null;
            }
            return quackContext.evaluate(script);
        } catch (Exception e) {
            DraraTixLog.e("Evaluate " + script + " failed with exception " + e, e);
            for (JsEngineListener jsEngineListener : this.listeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }
                jsEngineListener.onError(localizedMessage);
            }
            return null;
        }
    }

    @Override
    public void close() {
        QuackContext quackContext = this.context;
        if (quackContext != null) {
            quackContext.close();
        }
    }

    public QuickJSEngine(CoroutineDispatcher coroutineDispatcher) {
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "defaultDispatcher");
        this.dispatcher = coroutineDispatcher;
        QuackContext quackContext = null;
        try {
            // Error, not Exception, is caught here, so a failure while creating the context is
            // logged instead of ending construction.
            quackContext = QuackContext.create();
        } catch (Error e) {
            DraraTixLog.e(Intrinsics.stringPlus("Error creating context: ", e));
        }
        this.context = quackContext;
    }
}
