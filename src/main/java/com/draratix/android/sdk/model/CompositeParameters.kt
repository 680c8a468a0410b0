package com.draratix.android.sdk.model

import org.json.JSONObject

/**
 * Combines the JSON of all given parameters into one object.
 */
internal class CompositeParameters(private vararg val parameters: Parameters) : Parameters {
    /**
     * Parameters are awaited and merged in the order given; none yields an empty object.
     */
    override suspend fun toJson(): JSONObject {
        val out = JSONObject()
        for (parameter in parameters) {
            merge(out, parameter.toJson())
        }
        return out
    }
}
