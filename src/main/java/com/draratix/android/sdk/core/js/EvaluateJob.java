/*
 * Runs a script on a QuickJSEngine's context for its side effects only and discards whatever the
 * script returns. QuickJSEngine.evaluate hands an instance to withContext. invoke copies it
 * through create and runs invokeSuspend, which has no suspension point and so finishes in one
 * call. Errors are logged and passed to each listener's onError, and the job still completes with
 * Unit.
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

@DebugMetadata(c = "com.draratix.android.sdk.core.js.QuickJSEngine$evaluate$2", f = "QuickJSEngine.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
public final class EvaluateJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final String script;
    public final QuickJSEngine engine;

    public EvaluateJob(String script, QuickJSEngine engine, Continuation<? super EvaluateJob> continuation) {
        this.script = script;
        this.engine = engine;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new EvaluateJob(this.script, this.engine, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // create binds the copy to the caller's continuation, and Unit is passed as the incoming
        // result, which throwOnFailure lets through.
        return ((EvaluateJob) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        DraraTixLog.d(Intrinsics.stringPlus("Evaluating ", this.script));
        try {
            QuackContext quackContext = this.engine.context;
            // With no context the script is skipped without notice: only the debug line above is
            // logged, and listeners hear nothing.
            if (quackContext != null) {
                quackContext.evaluate(this.script);
            }
        } catch (Exception e) {
            // Unlike EvaluateForResponseJob, this log line leaves out the script text and does not
            // pass the throwable itself.
            DraraTixLog.e(Intrinsics.stringPlus("Exception  ", e));
            for (JsEngineListener jsEngineListener : this.engine.listeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }
                jsEngineListener.onError(localizedMessage);
            }
        }
        return Unit.INSTANCE;
    }
}
