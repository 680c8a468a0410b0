package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.network.NetworkResult
import com.draratix.android.sdk.utility.DraraTixLog
import kotlinx.coroutines.withContext

/**
 * Fetches the js library containing the Open Measurement SDK from either disk
 * or remote server
 *
 * @property url remote location of the OM SDK js library
 * @property controller provides the dispatcher and the network requester
 * @property context Android context of the app running the SDK
 */
internal class FetchOmSdkJsLibrary(
    private val url: String,
    private val controller: DefaultOpenMeasurementController,
    private val context: Context
) {
    /** @return the js library for the OM SDK, or null if the network call failed */
    suspend fun execute(): String? {
        // The cache is keyed only by the last path segment, so a URL with a new file name forces a
        // fresh download.
        val filename = url.substringAfterLast("/")

        val cachedFile = withContext(controller.dispatcher) {
            cachedOmSdkFile(context, filename)
        }
        // A cached copy skips the network entirely.
        if (cachedFile.exists()) return cachedFile.readText()

        val response = controller.networkRequester.makeRequest(url)

        return if (response is NetworkResult.Success) {
            response.data.also { js ->
                withContext(controller.dispatcher) {
                    // Only a successful response is written to disk; failures are logged and
                    // return null.
                    PutFileToDisk(context, filename, js).execute()
                }
            }
        } else {
            DraraTixLog.e("Error with network call to fetch OM SDK js library. $url")
            null
        }
    }
}
