/*
 * Starts and stops delivering one event type to a listener, optionally narrowed to a placement
 * name. EventListener is a fun interface, so a lambda can serve as the listener.
 */
package com.draratix.android.sdk.bus

internal interface EventCollector<T : BusEvent> {
    fun startCollecting(eventListener: EventListener<T>, placementName: String?)

    fun stopCollecting()
}

fun interface EventListener<T : BusEvent> {
    fun onEvent(event: T)
}
