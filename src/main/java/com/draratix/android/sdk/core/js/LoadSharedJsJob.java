/*
 * Evaluates a block of shared script on a QuickJSEngine's context and returns a Boolean that says
 * whether it ran without throwing. QuickJSEngine.loadSharedJs runs an instance through withContext
 * on the engine's dispatcher. invoke makes a fresh copy through create and executes invokeSuspend,
 * which never suspends. Only the outcome is returned, never the script's value, and failures reach
 * the engine's listeners.
 */
package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.QuackContext;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.draratix.android.sdk.core.js.QuickJSEngine$loadSharedJS$2", f = "QuickJSEngine.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
final class LoadSharedJsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final QuickJSEngine engine;
    public final String script;

    public LoadSharedJsJob(QuickJSEngine engine, String script, Continuation<? super LoadSharedJsJob> continuation) {
        this.engine = engine;
        this.script = script;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadSharedJsJob(this.engine, this.script, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((LoadSharedJsJob) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        QuackContext quackContext = this.engine.context;
        boolean loaded = false;
        // A missing context is logged as an interpreter creation error and returned as false, but
        // listeners are not told about it.
        if (quackContext == null) {
            DraraTixLog.e("There was an error creating the JS Interpreter");
            return Boxing.boxBoolean(false);
        }
        try {
            quackContext.evaluate(this.script);
            // Set only after evaluate returns, so any exception leaves it false.
            loaded = true;
        } catch (Exception e) {
            DraraTixLog.e("Error loading shared code");
            // Each registered listener gets the message in list order, and the log line here does
            // not include the script text.
            for (JsEngineListener jsEngineListener : this.engine.listeners) {
                String localizedMessage = e.getLocalizedMessage();
                if (localizedMessage == null) {
                    localizedMessage = e.getStackTrace().toString();
                }
                jsEngineListener.onError(localizedMessage);
            }
        }
        return Boxing.boxBoolean(loaded);
    }
}
