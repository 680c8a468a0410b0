/*
 * Defines the in-SDK browser topic's events, each carrying a placement identifier, and the
 * ParserEntry table that links shared JSON keys to their constructors.
 */
package com.draratix.android.sdk.overlay

import com.draratix.android.sdk.bus.BusEvent
import com.draratix.android.sdk.bus.ParserEntry

/**
 * Events of the in-SDK browser presenter topic.
 */
sealed interface OverlayEvent : BusEvent {
    data class CloseBrowser(override val identifier: String) : OverlayEvent
    /**
     * Navigation, presentation, share and close events have no entry in OverlayParsers, so the
     * shared readers never build them from that table.
     */
    data class NavigationViewChange(
        override val identifier: String,
        val isBackButtonEnabled: Boolean,
        val isForwardButtonEnabled: Boolean,
        val title: String
    ) : OverlayEvent
    data class OpenShareSheet(override val identifier: String, val data: String) : OverlayEvent
    data class PresentBrowserView(override val identifier: String) : OverlayEvent
    data class PresentationStateChange(override val identifier: String, val from: String, val to: String, val url: String) : OverlayEvent
    data class OpenOutsideApplication(override val identifier: String, val url: String) : OverlayEvent
    data class DisplayError(override val identifier: String, val args: List<String>) : OverlayEvent
    data class CreateCalendarEvent(override val identifier: String, val data: String) : OverlayEvent
    data class AppJSEvent(override val identifier: String, val data: String) : OverlayEvent
    data class StorePicture(override val identifier: String, val url: String) : OverlayEvent
    data class PermissionRequest(override val identifier: String, val permissions: List<String>) : OverlayEvent
}

internal object OverlayParsers {
    /**
     * Unlike the banner and fullscreen tables, this one has no showDraraTixBrowser,
     * showNativeBrowser or captureImage entry, so those keys never produce overlay events from
     * here.
     */
    val openOutsideApplication = ParserEntry("openOutsideApplication", OverlayEvent::OpenOutsideApplication)
    /**
     * onDisplayError and permissionRequest have List<String> constructors, so they pair only with
     * parseEventWithArguments; for example, {"permissionRequest":{"args":["camera"]}} gives
     * PermissionRequest(id, ["camera"]).
     */
    val onDisplayError = ParserEntry("onDisplayError", OverlayEvent::DisplayError)
    val createCalendarEvent = ParserEntry("createCalendarEvent", OverlayEvent::CreateCalendarEvent)
    val appJsEvent = ParserEntry("appJSEvent", OverlayEvent::AppJSEvent)
    val storePicture = ParserEntry("storePicture", OverlayEvent::StorePicture)
    val permissionRequest = ParserEntry("permissionRequest", OverlayEvent::PermissionRequest)
}
