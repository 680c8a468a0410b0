package com.draratix.android.sdk.core.js;

import com.draratix.android.sdk.utility.DraraTixLog;
import com.koushikdutta.quack.QuackContext;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.draratix.android.sdk.core.js.QuickJSEngine$loadSharedJS$2", f = "QuickJSEngine.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
final class LoadSharedJsJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Boolean>, Object> {
    public final QuickJSEngine this$0;
    public final String $script;

    public LoadSharedJsJob(QuickJSEngine quickJSEngine, String str, Continuation<? super LoadSharedJsJob> continuation) {
        this.this$0 = quickJSEngine;
        this.$script = str;
        super(2, (Continuation) continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoadSharedJsJob(this.this$0, this.$script, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Boolean> continuation) {
        return ((LoadSharedJsJob) (Continuation) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // Rethrows if resumed with a failure. This must happen before any script work.
        ResultKt.throwOnFailure(obj);
        QuackContext quackContext = this.this$0.context;
        boolean loaded = false;
        // A missing context logs and yields false without notifying listeners.
        if (quackContext == null) {
            DraraTixLog.e("There was an error creating the JS Interpreter");
            return Boxing.boxBoolean(false);
        }
        try {
            quackContext.evaluate(this.$script);
            // Set only after evaluate returns, so any exception leaves the result false.
            loaded = true;
        } catch (Exception e) {
            DraraTixLog.e("Error loading shared code");
            for (JsEngineListener jsEngineListener : this.this$0.listeners) {
                // Each listener gets the exception message, or a fallback string when the message
                // is null.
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
