package com.draratix.android.sdk.om

import kotlinx.coroutines.withContext

/**
 * Downloads the OM SDK js library.
 *
 * @property controller stores the fetched js library in memory
 */
internal class InitializeOmController(
    private val controller: DefaultOpenMeasurementController
) {
    /**
     * Retrieves js library and stores it in memory
     */
    suspend fun execute() {
        val context = controller.context
        val url = controller.omSdkUrl

        // Assigned on every call; null when the download fails, replacing any library held before.
        controller.omSdkJsLibrary = withContext(controller.dispatcher) {
            FetchOmSdkJsLibrary(url, controller, context).execute()
        }
    }
}
