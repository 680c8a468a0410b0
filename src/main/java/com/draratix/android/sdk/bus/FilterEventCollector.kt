/*
 * Collects a shared flow of bus events on the given scope and passes each event meant for one
 * placement to a single listener until stopped.
 */
package com.draratix.android.sdk.bus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class FilterEventCollector<T : BusEvent>(
    flow: SharedFlow<T>,
    private val scope: CoroutineScope
) : CoroutineScope, EventCollector<T> {
    private val flow = flow

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    private var job: Job? = null

    override fun startCollecting(eventListener: EventListener<T>, placementName: String?) {
        // A shared flow never completes, so this coroutine runs until the job is cancelled.
        job = launch {
            flow.collect { event ->
                // Events with a blank identifier go to every listener
                if (event.identifier.isBlank() || event.identifier == placementName) {
                    eventListener.onEvent(event)
                }
            }
        }
    }

    override fun stopCollecting() {
        // Cancelling ends the collect loop, and clearing the field makes a repeated stop do
        // nothing.
        job?.cancel()
        job = null
    }
}
