/*
 * Copies the gaid and opt-out flag from gaidController into this PlatformData on success; on
 * failure both keep their old values and a debug line is logged.
 */
package com.draratix.android.sdk.model

import android.content.Context
import com.draratix.android.sdk.utility.GaidResult
import com.draratix.android.sdk.utility.DraraTixLog

internal suspend fun PlatformData.initGaidCoroutine(context: Context) {
    when (val result = gaidController.fetchGaid(context)
    ) {
        is GaidResult.Success -> {
            gaid = result.gaid
            adIdOptedOut = result.adIdOptedOut
        }
        is GaidResult.Failure -> {
            DraraTixLog.d("gaid fetched failed")
        }
    }
}
