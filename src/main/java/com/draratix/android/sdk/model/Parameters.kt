/*
 * toJson may suspend, and merge is an inherited default that changes into in place.
 */
package com.draratix.android.sdk.model

import org.json.JSONObject

/**
 * A group of request parameters, given as JSON.
 */
internal interface Parameters {
    suspend fun toJson(): JSONObject

    /**
     * Copies every key of [from] into [into]; a key already there takes the newer value.
     */
    fun merge(into: JSONObject, from: JSONObject) {
        for (key in from.keys()) {
            // Nested objects are not merged: with into {"a":{"x":1}} and from {"a":{"y":2}}, into
            // ends up as {"a":{"y":2}}.
            into.put(key, from.get(key))
        }
    }
}
