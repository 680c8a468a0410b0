/*
 * Turns a JSON string posted for a banner placement into a BusEvent. It first checks four keys
 * that map straight to BannerEvent values. It then tries the EventParser helpers in a fixed order
 * with BannerParsers entries and returns the first non-null result. Any exception becomes an
 * InvalidEvent, and so does input that matches nothing.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.banner.BannerEvent
import com.draratix.android.sdk.banner.BannerParsers
import org.json.JSONObject

internal class BannerEventMapper : Function2<String, String, BusEvent> {
    companion object {
        val instance = BannerEventMapper()
    }

    override fun invoke(placementName: String, data: String): BusEvent {
        try {
            // Malformed JSON throws here, and the catch turns it into an InvalidEvent; a null
            // exception message becomes an empty string.
            val json = JSONObject(data)
            // Only the presence of the key is checked, not its value, and when several of these
            // keys appear the earliest check wins.
            if (json.has("loadAdSuccess")) {
                return BannerEvent.LoadSuccess(placementName)
            } else if (json.has("loadAdFailure")) {
                // Throws if loadAdFailure is not an object or has no error field, so the payload
                // becomes an InvalidEvent instead of a LoadFailure.
                val error = json.getJSONObject("loadAdFailure").getString("error")
                return BannerEvent.LoadFailure(placementName, error)
            } else if (json.has("onAdClicked")) {
                return BannerEvent.AdClicked(placementName)
            } else if (json.has("notifyAdClosed")) {
                return BannerEvent.AdClosed(placementName)
            }
            var result: BusEvent?
            result = EventParser.parseShowDraraTixBrowser(placementName, json, BannerParsers.showDraraTixBrowser)
            if (result != null) {
                return result
            }
            result = EventParser.parseShowNativeBrowser(placementName, json, BannerParsers.showNativeBrowser)
            if (result != null) {
                return result
            }
            result = EventParser.parseOpenOutsideApplication(placementName, json, BannerParsers.openOutsideApplication)
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, BannerParsers.captureImage)
            if (result != null) {
                return result
            }
            result = EventParser.parseStorePicture(placementName, json, BannerParsers.storePicture)
            if (result != null) {
                return result
            }
            result = EventParser.parseEvent(placementName, json, BannerParsers.createCalendarEvent)
            if (result != null) {
                return result
            }
            result = EventParser.parseEventWithArguments(placementName, json, BannerParsers.onDisplayError)
            if (result != null) {
                return result
            }
        } catch (e: Exception) {
            return BusEvent.InvalidEvent(placementName, e.localizedMessage ?: "")
        }

        return BusEvent.InvalidEvent(placementName, "No matching events found$data")
    }
}
