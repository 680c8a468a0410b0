/*
 * Defines the events the banner topic can carry, each tagged with a placement identifier, together
 * with the ParserEntry table that ties JSON payload keys to event constructors. Each entry's type
 * records its constructor's argument shape, so it fits only the EventParser function that reads
 * that shape: text for (String, String), an args list for (String, List<String>).
 */
package com.draratix.android.sdk.banner

import com.draratix.android.sdk.bus.BusEvent
import com.draratix.android.sdk.bus.ParserEntry

/**
 * Events of the banner presenter topic.
 */
sealed interface BannerEvent : BusEvent {
    data class LoadSuccess(override val identifier: String) : BannerEvent
    data class LoadFailure(override val identifier: String, val error: String) : BannerEvent
    data class AdClicked(override val identifier: String) : BannerEvent
    data class AdClosed(override val identifier: String) : BannerEvent
    data class ShowDraraTixBrowser(override val identifier: String, val url: String) : BannerEvent
    data class ShowNativeBrowser(override val identifier: String, val url: String) : BannerEvent
    data class OpenOutsideApplication(override val identifier: String, val url: String) : BannerEvent
    data class CaptureImage(override val identifier: String) : BannerEvent
    data class StorePicture(override val identifier: String, val url: String) : BannerEvent
    data class CreateCalendarEvent(override val identifier: String, val data: String) : BannerEvent
    data class DisplayError(override val identifier: String, val args: List<String>) : BannerEvent
}

/**
 * LoadSuccess, LoadFailure, AdClicked and AdClosed have no entry here, so the shared parsers never
 * build them from this table.
 */
internal object BannerParsers {
    val showDraraTixBrowser = ParserEntry("showDraraTixBrowser", BannerEvent::ShowDraraTixBrowser)
    val showNativeBrowser = ParserEntry("showNativeBrowser", BannerEvent::ShowNativeBrowser)
    val openOutsideApplication = ParserEntry("openOutsideApplication", BannerEvent::OpenOutsideApplication)
    /**
     * CaptureImage has no payload, so this lambda takes the key's text only to fit the (String,
     * String) shape and then drops it.
     */
    val captureImage = ParserEntry("captureImage") { id: String, _: String -> BannerEvent.CaptureImage(id) }
    val storePicture = ParserEntry("storePicture", BannerEvent::StorePicture)
    val createCalendarEvent = ParserEntry("createCalendarEvent", BannerEvent::CreateCalendarEvent)
    val onDisplayError = ParserEntry("onDisplayError", BannerEvent::DisplayError)
}
