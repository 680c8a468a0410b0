/*
 * Carries the context, library url, requester and dispatcher for Open Measurement setup, plus the
 * fetched library text. cachedOmSdkFile names the cached copy inside the app's cache directory.
 */
package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.network.DefaultNetworkRequester
import com.draratix.android.sdk.network.NetworkRequester
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.io.File

/**
 * Holds what the Open Measurement SDK setup needs, and the js library once fetched.
 */
internal class DefaultOpenMeasurementController(
    val context: Context,
    val omSdkUrl: String,
    val networkRequester: NetworkRequester = DefaultNetworkRequester(),
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Marked volatile so that text written by a fetch on one thread is seen at once by readers on
     * others; null until it is set.
     */
    @Volatile
    var omSdkJsLibrary: String? = null
}

/**
 * The cached copy of the js library, in the folder that PutFileToDisk writes to.
 */
internal fun cachedOmSdkFile(context: Context, fileName: String) =
    File(context.cacheDir.absolutePath + "/draratix_omsdk/", fileName)
