/*
 * Reads the Google advertising id and its opt-out flag through the Play services
 * AdvertisingIdClient, and reports the outcome as a GaidResult instead of throwing.
 */
package com.draratix.android.sdk.utility

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the Google advertising id (GAID).
 */
internal interface GaidController {
    suspend fun fetchGaid(context: Context): GaidResult
}

/**
 * Asks the advertising-id client off the main thread; any error becomes a Failure.
 */
internal object DefaultGaidController : GaidController {
    /**
     * The call runs on Dispatchers.IO because getAdvertisingIdInfo blocks and throws when it is
     * called on the main thread.
     */
    override suspend fun fetchGaid(context: Context): GaidResult = withContext(Dispatchers.IO) {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            GaidResult.Success(info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            // localizedMessage can be null, so the exception's toString is the fallback.
            GaidResult.Failure(e.localizedMessage ?: e.toString())
        }
    }
}

internal sealed class GaidResult {
    data class Success(val gaid: String, val adIdOptedOut: Boolean) : GaidResult()

    data class Failure(val message: String) : GaidResult()
}
