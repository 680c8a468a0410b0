/*
 * Turns the ads held by preloadedAds into JSON under "preloaded_ads", either for every ad or for
 * one ad id. Both paths build an array of preload-parameter objects and leave the key out when
 * that array is empty. A caller with nothing preloaded therefore gets an empty object, not an
 * empty list.
 */
package com.draratix.android.sdk.model

import com.draratix.android.sdk.preload.PreloadController
import org.json.JSONArray
import org.json.JSONObject

internal interface PreloadedVastData : Parameters {
    val preloadedAds: PreloadController

    /**
     * Returns the preload parameters of the ad with the given id under "preloaded_ads",
     * or an empty object when there are none.
     */
    suspend fun getParametersForAdId(adId: String): JSONObject {
        val out = JSONObject()
        val preloadParameters = getPreloadParametersForAdId(adId)
        if (preloadParameters.length() != 0) {
            out.put("preloaded_ads", preloadParameters)
        }
        return out
    }

    override suspend fun toJson(): JSONObject {
        val out = JSONObject()
        val preloadParameters = getAllPreloadParameters()
        if (preloadParameters.length() != 0) {
            out.put("preloaded_ads", preloadParameters)
        }
        return out
    }

    /**
     * Entries follow whatever iteration order the map returned by getAds has.
     */
    private suspend fun getAllPreloadParameters(): JSONArray {
        val jsonArray = JSONArray()
        val ads = preloadedAds.getAds()
        ads.entries.forEach {
            val adPreloadParameter = it.value
            jsonArray.put(adPreloadParameter.getPreloadParameters())
        }
        return jsonArray
    }

    /**
     * An unknown id, or an ad whose getPreloadParameters returns null, yields an empty array; a
     * match yields a one-element array.
     */
    private suspend fun getPreloadParametersForAdId(adId: String): JSONArray {
        val jsonArray = JSONArray()
        val adPreloadParameter = preloadedAds.getAds()[adId]
        val preloadParameterJSON = adPreloadParameter?.getPreloadParameters()
        if (preloadParameterJSON != null) {
            jsonArray.put(preloadParameterJSON)
        }

        return jsonArray
    }
}
