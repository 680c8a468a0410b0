/*
 * Topic parsers call these functions with entries from their own tables, so a shared key's JSON
 * shape is read in one place while each topic builds its own event type. Each function looks only
 * at its own entry's key. Callers such as WebViewEventParser chain them with ?:, so the first key
 * found wins and the later ones are never read.
 */
package com.draratix.android.sdk.bus

import org.json.JSONObject

/**
 * A payload key and the topic's constructor for the event it names.
 */
internal class ParserEntry<out F>(val key: String, val create: F)

/**
 * Parses the payloads that several topics share, the same way for each topic. Each returns null
 * when its key is absent and throws when the key's value lacks a required field.
 */
internal object EventParser {
    /** The key's value is handed on as text. */
    fun parseEvent(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>): BusEvent? =
        if (json.has(entry.key)) entry.create(placementName, json.get(entry.key).toString()) else null

    /** The key's object holds "args", an array of strings. */
    fun parseEventWithArguments(placementName: String, json: JSONObject, entry: ParserEntry<(String, List<String>) -> BusEvent>): BusEvent? {
        if (!json.has(entry.key)) return null
        // A bare string under the key, as in {"onDisplayError":"x"}, makes getJSONObject throw
        // JSONException instead of returning null.
        val args = json.getJSONObject(entry.key).getJSONArray("args")
        return entry.create(placementName, List(args.length()) { args.getString(it) })
    }

    /**
     * These four functions differ only in name, and all of them read the url field through
     * parseUrl.
     */
    fun parseShowDraraTixBrowser(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>) =
        parseUrl(placementName, json, entry)

    fun parseShowNativeBrowser(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>) =
        parseUrl(placementName, json, entry)

    fun parseOpenOutsideApplication(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>) =
        parseUrl(placementName, json, entry)

    fun parseStorePicture(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>) =
        parseUrl(placementName, json, entry)

    /** The key's object holds the required string "url". */
    private fun parseUrl(placementName: String, json: JSONObject, entry: ParserEntry<(String, String) -> BusEvent>): BusEvent? =
        if (json.has(entry.key)) entry.create(placementName, json.getJSONObject(entry.key).getString("url")) else null
}
