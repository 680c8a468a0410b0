/*
 * The loading and on-page phases each have a start, which takes whether the app is in the
 * foreground, and a stop. StopReason.value gives the string reported for each reason.
 */
package com.draratix.android.sdk.tracking

/**
 * Page phases that a page tracking session times.
 */
interface PageTrackingCallbacks {
    fun startLoading(inForeground: Boolean)

    fun stopLoading(reason: StopReason)

    fun startOnPage(inForeground: Boolean)

    fun stopOnPage()

    fun resumeRecorders(inForeground: Boolean)

    fun sendTrackingEvent()

    enum class StopReason(val value: String) {
        LOADED("loaded"),
        ERROR("error"),
        CLOSED("closed")
    }
}
