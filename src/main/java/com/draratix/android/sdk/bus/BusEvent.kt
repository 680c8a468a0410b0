/*
 * Gives every topic's events one common shape. InvalidEvent uses its placement name as its
 * identifier, so a payload that fails to parse still goes to that placement's listener.
 */
package com.draratix.android.sdk.bus

/**
 * An event posted from JavaScript; identifier tells which listener it is for, blank meaning all.
 */
interface BusEvent {
    val identifier: String

    /** A payload that could not be turned into an event. */
    data class InvalidEvent(val placementName: String, val errorMessage: String) : BusEvent {
        override val identifier get() = placementName
    }
}
