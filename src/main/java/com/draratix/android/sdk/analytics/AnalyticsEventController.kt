/*
 * Serialises each event's JSONObject to text and hands it to a NetworkRequester as a POST body.
 * The requester is a constructor parameter that defaults to DefaultNetworkRequester, so another
 * one can be supplied. sendEvent returns nothing either way, so a caller cannot tell whether an
 * event arrived.
 */
package com.draratix.android.sdk.analytics

import com.draratix.android.sdk.network.DefaultNetworkRequester
import com.draratix.android.sdk.network.NetworkRequester
import com.draratix.android.sdk.network.NetworkResult
import com.draratix.android.sdk.utility.DraraTixLog
import org.json.JSONObject

/**
 * Sends analytics events to their URL.
 */
interface AnalyticsEventController {
    suspend fun sendEvent(url: String, data: JSONObject)
}

/**
 * Posts the event's JSON to the URL; a failed send is only logged.
 */
internal class DefaultAnalyticsEventController(
    private val networkRequester: NetworkRequester = DefaultNetworkRequester()
) : AnalyticsEventController {
    override suspend fun sendEvent(url: String, data: JSONObject) {
        val result = networkRequester.makeRequest(url, data.toString())
        // A Success result is ignored and its body is never read.
        if (result is NetworkResult.Failure) {
            DraraTixLog.e("Analytics event to $url failed: ${result.code} ${result.message}")
        }
    }
}

/**
 * Receives the JS engine's client errors; the engine only holds it.
 */
interface ClientErrorController
