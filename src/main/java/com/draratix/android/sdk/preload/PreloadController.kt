/*
 * Both methods lock the controller, and getAds returns a copy, so a caller can iterate it while
 * other threads keep preloading.
 */
package com.draratix.android.sdk.preload

import org.json.JSONObject

/**
 * Keeps the preloaded ads by ad id, in the order they were preloaded.
 */
internal class PreloadController {
    private val ads = LinkedHashMap<String, PreloadedAd>()

    @Synchronized
    fun preload(adId: String, preloadParameters: JSONObject?) {
        // Preloading an id again replaces its parameters but keeps its first position, as
        // LinkedHashMap does on re-insertion.
        ads[adId] = PreloadedAd(preloadParameters)
    }

    @Synchronized
    fun getAds(): Map<String, PreloadedAd> = LinkedHashMap(ads)

    class PreloadedAd(private val preloadParameters: JSONObject?) {
        fun getPreloadParameters(): JSONObject? = preloadParameters
    }
}
