/*
 * Defines the fullscreen topic's event types, each carrying a placement identifier, and the
 * ParserEntry table that maps JSON payload keys to their constructors. Entries whose constructor
 * takes (String, String) suit EventParser's text or url readers. Entries taking (String,
 * List<String>) suit only parseEventWithArguments. Because the entry's type carries this shape, a
 * mismatched pairing does not compile.
 */
package com.draratix.android.sdk.fullscreen

import com.draratix.android.sdk.bus.BusEvent
import com.draratix.android.sdk.bus.ParserEntry

/**
 * Events of the fullscreen ad presenter topic.
 */
sealed interface FullscreenEvent : BusEvent {
    data class WebViewLoadStarted(override val identifier: String, val url: String) : FullscreenEvent
    data class WebViewLoadFinished(override val identifier: String, val url: String) : FullscreenEvent
    data class WebViewError(override val identifier: String, val message: String, val code: Int, val url: String) : FullscreenEvent
    data class CatalogFrameReload(override val identifier: String, val url: String, val params: String, val query: String) : FullscreenEvent
    data class SetRecoveryParams(override val identifier: String, val params: String) : FullscreenEvent
    /**
     * SetClosable, like the load, error, reload and recovery events above it, has no entry in
     * FullscreenParsers, so the shared readers never build it from that table.
     */
    data class SetClosable(override val identifier: String, val isClosable: Boolean, val disableDialog: Boolean) : FullscreenEvent
    data class CaptureImage(override val identifier: String) : FullscreenEvent
    data class ShowDraraTixBrowser(override val identifier: String, val url: String) : FullscreenEvent
    data class ShowNativeBrowser(override val identifier: String, val url: String) : FullscreenEvent
    data class OpenOutsideApplication(override val identifier: String, val url: String) : FullscreenEvent
    data class AppJSEvent(override val identifier: String, val data: String) : FullscreenEvent
    data class StorePicture(override val identifier: String, val url: String) : FullscreenEvent
    data class CreateCalendarEvent(override val identifier: String, val data: String) : FullscreenEvent
    data class DisplayError(override val identifier: String, val args: List<String>) : FullscreenEvent
    /**
     * When the event is read through parseEventWithArguments, permissions comes from the args
     * array inside the permissionRequest object.
     */
    data class PermissionRequest(override val identifier: String, val permissions: List<String>) : FullscreenEvent
}

internal object FullscreenParsers {
    /**
     * CaptureImage has no payload field; when it is read through parseEvent, the lambda takes the
     * key's text only to fit the (String, String) shape and discards it, so {"captureImage":{}}
     * yields CaptureImage(id).
     */
    val captureImage = ParserEntry("captureImage") { id: String, _: String -> FullscreenEvent.CaptureImage(id) }
    val showDraraTixBrowser = ParserEntry("showDraraTixBrowser", FullscreenEvent::ShowDraraTixBrowser)
    val showNativeBrowser = ParserEntry("showNativeBrowser", FullscreenEvent::ShowNativeBrowser)
    val openOutsideApplication = ParserEntry("openOutsideApplication", FullscreenEvent::OpenOutsideApplication)
    val appJsEvent = ParserEntry("appJSEvent", FullscreenEvent::AppJSEvent)
    val storePicture = ParserEntry("storePicture", FullscreenEvent::StorePicture)
    val createCalendarEvent = ParserEntry("createCalendarEvent", FullscreenEvent::CreateCalendarEvent)
    val onDisplayError = ParserEntry("onDisplayError", FullscreenEvent::DisplayError)
    val permissionRequest = ParserEntry("permissionRequest", FullscreenEvent::PermissionRequest)
}
