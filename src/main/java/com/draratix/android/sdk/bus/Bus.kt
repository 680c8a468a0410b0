/*
 * Routes events posted from JavaScript into shared flows kept per placement name. postUpdate
 * builds an event with the supplied factory inside a coroutine launched on the given scope, then
 * emits it to the flow that getFlow creates on first request.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class Bus<T>(
    private val script: String,
    private val factoryMethod: (identifier: String, data: String) -> BusEvent,
    jsEngine: JsEngine,
    private val scope: CoroutineScope
) : CoroutineScope {
    /**
     * Evaluates the script only on first read and then returns the cached string.
     */
    val evaluatedScript by lazy {
        jsEngine.evaluateSync(script) as String
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    // Map<PlacementName, SharedFlow>
    private val flows = mutableMapOf<String, MutableSharedFlow<T>>()

    fun getFlow(placementName: String): SharedFlow<T> {
        return flows.getOrPut(placementName) {
            // A default MutableSharedFlow has no replay and no buffer, so an event posted while
            // nobody collects is lost, and emit suspends until every subscriber has taken it.
            MutableSharedFlow()
        }
    }

    fun postUpdate(placementName: String, identifier: String, data: String) {
        val flow = getFlow(placementName) as MutableSharedFlow
        launch {
            val event = factoryMethod(identifier, data)

            // Invalid events are only logged and never reach collectors.
            if (event is BusEvent.InvalidEvent) {
                DraraTixLog.d(
                    """
                Unknown parsing event:
                  identifier: $identifier
                  data:  $data
                  message:  ${event.errorMessage}
              """.trimIndent()
                )
            } else {
                flow.emit(event as T)
            }

        }
    }
}
