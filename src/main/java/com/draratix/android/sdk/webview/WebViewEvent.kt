/*
 * Defines the web view topic's events and turns one JSON payload from JavaScript into one of them.
 * parse tries each known key against the same object through EventParser in a fixed order and
 * keeps the first hit. Malformed JSON, a known key with a missing field, or no known key at all
 * each come back as an InvalidEvent for that placement.
 */
package com.draratix.android.sdk.webview

import com.draratix.android.sdk.bus.BusEvent
import com.draratix.android.sdk.bus.EventParser
import com.draratix.android.sdk.bus.ParserEntry
import org.json.JSONObject

/**
 * Events of the web view presenter topic.
 */
sealed interface WebViewEvent : BusEvent {
    data class ShowDraraTixBrowser(override val identifier: String, val url: String) : WebViewEvent
    data class ShowNativeBrowser(override val identifier: String, val url: String) : WebViewEvent
    data class OpenOutsideApplication(override val identifier: String, val url: String) : WebViewEvent
    data class StorePicture(override val identifier: String, val url: String) : WebViewEvent
    data class CreateCalendarEvent(override val identifier: String, val data: String) : WebViewEvent
    data class DisplayError(override val identifier: String, val args: List<String>) : WebViewEvent
    data class PermissionRequest(override val identifier: String, val permissions: List<String>) : WebViewEvent
}

/**
 * Turns a JSON payload from JavaScript into a web view BusEvent; like the other topics' mappers it
 * never throws, bad input becomes InvalidEvent.
 */
internal object WebViewEventParser {
    private val showDraraTixBrowser = ParserEntry("showDraraTixBrowser", WebViewEvent::ShowDraraTixBrowser)
    private val showNativeBrowser = ParserEntry("showNativeBrowser", WebViewEvent::ShowNativeBrowser)
    private val openOutsideApplication = ParserEntry("openOutsideApplication", WebViewEvent::OpenOutsideApplication)
    private val storePicture = ParserEntry("storePicture", WebViewEvent::StorePicture)
    private val createCalendarEvent = ParserEntry("createCalendarEvent", WebViewEvent::CreateCalendarEvent)
    private val onDisplayError = ParserEntry("onDisplayError", WebViewEvent::DisplayError)
    private val permissionRequest = ParserEntry("permissionRequest", WebViewEvent::PermissionRequest)

    fun parse(placementName: String, data: String): BusEvent {
        try {
            // JSONObject throws JSONException for text that is not an object, such as "[1]", and
            // the catch below turns that into an InvalidEvent.
            val json = JSONObject(data)
            // Order matters: {"storePicture":{"url":"a"},"showNativeBrowser":{"url":"b"}} gives
            // ShowNativeBrowser with "b", because that key is checked first.
            return EventParser.parseShowDraraTixBrowser(placementName, json, showDraraTixBrowser)
                ?: EventParser.parseShowNativeBrowser(placementName, json, showNativeBrowser)
                ?: EventParser.parseOpenOutsideApplication(placementName, json, openOutsideApplication)
                ?: EventParser.parseStorePicture(placementName, json, storePicture)
                ?: EventParser.parseEvent(placementName, json, createCalendarEvent)
                ?: EventParser.parseEventWithArguments(placementName, json, onDisplayError)
                ?: EventParser.parseEventWithArguments(placementName, json, permissionRequest)
                ?: BusEvent.InvalidEvent(placementName, "No matching events found$data")
        } catch (e: Exception) {
            // A known key whose value lacks its field, such as {"storePicture":{}}, ends up here
            // instead of falling through to the later keys.
            return BusEvent.InvalidEvent(placementName, e.localizedMessage ?: "")
        }
    }
}
