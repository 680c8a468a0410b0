/*
 * Runs one script on a QuickJSEngine's context inside a coroutine and hands back the value the
 * context produces. QuickJSEngine.evaluateForResponse passes an instance to withContext, which
 * calls invoke on the engine's dispatcher. invoke builds a fresh copy through create and runs
 * invokeSuspend, which never suspends and so finishes in one call. Failures are logged and passed
 * to the engine's listeners rather than thrown.
 */
package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.QuackContext;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.draratix.android.sdk.core.js.QuickJSEngine$evaluateForResponse$2", f = "QuickJSEngine.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
public final class EvaluateForResponseJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Object>, Object> {
    public final String script;
    public final QuickJSEngine engine;

    public EvaluateForResponseJob(String script, QuickJSEngine engine, Continuation<? super EvaluateForResponseJob> continuation) {
        this.script = script;
        this.engine = engine;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EvaluateForResponseJob(this.script, this.engine, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Object> continuation) {
        return ((EvaluateForResponseJob) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so the script does not run after
        // an upstream error.
        ResultKt.throwOnFailure(result);
        DraraTixLog.d(Intrinsics.stringPlus("Evaluating ", this.script));
        try {
            QuackContext quackContext = this.engine.context;
            // A null context means creation failed in the QuickJSEngine constructor, and the
            // caller then gets null, the same value it gets after an exception.
            if (quackContext == null) {
                return null;
            }
            return quackContext.evaluate(this.script);
        } catch (Exception e) {
            DraraTixLog.e("Evaluate " + this.script + " failed with exception " + e, e);
            for (JsEngineListener jsEngineListener : this.engine.listeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    // Listeners always get a non-null string, because the string form of the stack
                    // trace array is used when the exception has no localized message.
                    localizedMessage = e.getStackTrace().toString();
                }
                jsEngineListener.onError(localizedMessage);
            }
            return null;
        }
    }
}
