/*
 * Converts a JSON string posted for a fullscreen placement into a BusEvent. Six keys are read
 * directly into FullscreenEvent values with their fields. After that, nine EventParser helpers are
 * tried in order with FullscreenParsers entries, and the first non-null result is returned. Any
 * exception, including malformed JSON or a missing required field, yields an InvalidEvent with the
 * exception message, and input that matches nothing yields an InvalidEvent with the raw data
 * appended.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.fullscreen.FullscreenEvent
import com.draratix.android.sdk.fullscreen.FullscreenParsers
import org.json.JSONObject

internal class FullscreenEventMapper : Function2<String, String, BusEvent> {
    companion object {
        val instance = FullscreenEventMapper()
    }

    override fun invoke(placementName: String, data: String): BusEvent {
        try {
            val json = JSONObject(data)
            // The checks run in this order and the first key present decides the event, so a
            // payload carrying more than one of these keys is read as the earliest.
            if (json.has("webViewLoadStarted")) {
                val url = json.getJSONObject("webViewLoadStarted").getString("url")
                return FullscreenEvent.WebViewLoadStarted(placementName, url)
            } else if (json.has("webViewLoadFinished")) {
                val url = json.getJSONObject("webViewLoadFinished").getString("url")
                return FullscreenEvent.WebViewLoadFinished(placementName, url)
            } else if (json.has("webViewError")) {
                val msg = json.getJSONObject("webViewError").getString("message")
                // optInt gives 0 when code is absent or not numeric, so only message and url are
                // required; {"webViewError":{"message":"m","url":"u"}} maps to a WebViewError with
                // code 0.
                val code = json.getJSONObject("webViewError").optInt("code")
                val url = json.getJSONObject("webViewError").getString("url")
                return FullscreenEvent.WebViewError(placementName, msg, code, url)
            } else if (json.has("catalogFrameReload")) {
                val url = json.getJSONObject("catalogFrameReload").getString("url")
                // url, params and query are all read with getString, so each must be present; a
                // missing one throws and the whole payload becomes an InvalidEvent.
                val params = json.getJSONObject("catalogFrameReload").getString("params")
                val catalogQuery = json.getJSONObject("catalogFrameReload").getString("query")
                return FullscreenEvent.CatalogFrameReload(placementName, url, params, catalogQuery)
            } else if (json.has("setRecoveryParams")) {
                val params = json.getJSONObject("setRecoveryParams").getString("params")
                return FullscreenEvent.SetRecoveryParams(placementName, params)
            } else if (json.has("setClosable")) {
                // Both flags are required, and getBoolean throws when either is missing or cannot
                // be read as a boolean, giving an InvalidEvent rather than a SetClosable with
                // defaults.
                val closable = json.getJSONObject("setClosable").getBoolean("isClosable")
                val disableDialog = json.getJSONObject("setClosable").getBoolean("disableDialog")
                return FullscreenEvent.SetClosable(placementName, closable, disableDialog)
            }

            var result: BusEvent?
            result = EventParser.parseEvent(placementName, json, FullscreenParsers.captureImage)
            if (result != null) {
                return result
            }
            result = EventParser.parseShowDraraTixBrowser(placementName, json, FullscreenParsers.showDraraTixBrowser)
            if (result != null) {
                return result
            }
            result = EventParser.parseShowNativeBrowser(placementName, json, FullscreenParsers.showNativeBrowser)
            if (result != null) {
                return result
            }
            result = EventParser.parseOpenOutsideApplication(
                placementName,
                json,
                FullscreenParsers.openOutsideApplication
            )
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, FullscreenParsers.appJsEvent)
            if (result != null) {
                return result
            }
            result = EventParser.parseStorePicture(placementName, json, FullscreenParsers.storePicture)
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, FullscreenParsers.createCalendarEvent)
            if (result != null) {
                return result
            }
            result = EventParser.parseEventWithArguments(placementName, json, FullscreenParsers.onDisplayError)
            if (result != null) {
                return result
            }
            // permissionRequest is the last helper, so a payload that none of the helpers accepts
            // reaches the no-match InvalidEvent below.
            result = EventParser.parseEventWithArguments(placementName, json, FullscreenParsers.permissionRequest)
            if (result != null) {
                return result
            }
        } catch (e: Exception) {
            return BusEvent.InvalidEvent(placementName, e.localizedMessage ?: "")
        }

        return BusEvent.InvalidEvent(placementName, "No matching events found$data")
    }
}
