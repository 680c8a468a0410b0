/*
 * Converts a JSON string posted for a browser-overlay placement into a BusEvent. Five keys are
 * read directly into OverlayEvent values, and after them six EventParser helpers are tried in
 * order with OverlayParsers entries, returning the first non-null result. Exceptions become an
 * InvalidEvent carrying the exception message, and unmatched input becomes an InvalidEvent with
 * the raw data appended.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.overlay.OverlayEvent
import com.draratix.android.sdk.overlay.OverlayParsers
import org.json.JSONObject

internal class OverlayEventMapper : Function2<String, String, BusEvent> {
    companion object {
        val instance = OverlayEventMapper()
    }

    override fun invoke(placementName: String, data: String): BusEvent {
        try {
            val json = JSONObject(data)
            if (json.has("closeBrowser")) {
                return OverlayEvent.CloseBrowser(placementName)
            } else if (json.has("navigationViewChange")) {
                // enableBack, enableForward and title are all required; any missing field throws,
                // and the payload is reported as an InvalidEvent.
                val isBackButtonEnabled = json.getJSONObject("navigationViewChange").getBoolean("enableBack")
                val isForwardButtonEnabled = json.getJSONObject("navigationViewChange").getBoolean("enableForward")
                val title = json.getJSONObject("navigationViewChange").getString("title")
                return OverlayEvent.NavigationViewChange(placementName, isBackButtonEnabled, isForwardButtonEnabled, title)
            } else if (json.has("openShareSheet")) {
                val shareData = json.getJSONObject("openShareSheet").getString("data")
                return OverlayEvent.OpenShareSheet(placementName, shareData)
            } else if (json.has("presentBrowserView")) {
                return OverlayEvent.PresentBrowserView(placementName)
            } else if (json.has("presentationStateChange")) {
                val from = json.getJSONObject("presentationStateChange").getString("from")
                val to = json.getJSONObject("presentationStateChange").getString("to")
                // The url sits one level deeper, under a nested data object:
                // {"presentationStateChange":{"from":"a","to":"b","data":{"url":"u"}}} gives from
                // a, to b and url u.
                val url = json.getJSONObject("presentationStateChange").getJSONObject("data").getString("url")
                return OverlayEvent.PresentationStateChange(placementName, from, to, url)
            }

            var result: BusEvent?
            result = EventParser.parseOpenOutsideApplication(placementName, json, OverlayParsers.openOutsideApplication)
            if (result != null) {
                return result
            }
            result = EventParser.parseEventWithArguments(placementName, json, OverlayParsers.onDisplayError)
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, OverlayParsers.createCalendarEvent)
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, OverlayParsers.appJsEvent)
            if (result != null) {
                return result
            }
            result = EventParser.parseStorePicture(placementName, json, OverlayParsers.storePicture)
            if (result != null) {
                return result
            }
            result = EventParser.parseEventWithArguments(placementName, json, OverlayParsers.permissionRequest)
            if (result != null) {
                return result
            }
        } catch (e: Exception) {
            return BusEvent.InvalidEvent(placementName, e.localizedMessage ?: "")
        }

        // Reached only when nothing matched, and the raw data is appended directly after the text
        // with no separator.
        return BusEvent.InvalidEvent(placementName, "No matching events found$data")
    }
}
