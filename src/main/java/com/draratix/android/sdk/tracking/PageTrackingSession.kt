/*
 * Records how long a tracked page spends loading and being viewed, splitting each phase into
 * foreground and background time with a pair of LoadTimeRecorder instances, and reports the totals
 * as an analytics event. Callers begin a phase with startLoading or startOnPage, switch foreground
 * and background through resumeRecorders, and end phases with stopLoading or stopOnPage. The
 * isLoading and isOnPage flags decide which recorder pairs resumeRecorders toggles.
 * getTrackingData refreshes one shared mutable map, which sendTrackingEvent serializes and sends
 * in a coroutine on the injected scope.
 */
package com.draratix.android.sdk.tracking

import com.draratix.android.sdk.analytics.AnalyticsEventController
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.webtraffic.LoadTimeRecorder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class PageTrackingSession(
    private val urlToTrack: String,
    private val loadingRecorder: LoadTimeRecorder,
    private val loadingInBackgroundRecorder: LoadTimeRecorder,
    private val onPageRecorder: LoadTimeRecorder,
    private val onPageBackgroundRecorder: LoadTimeRecorder,
    private val eventController: AnalyticsEventController,
    private val scope: CoroutineScope
) : PageTrackingCallbacks, CoroutineScope by scope {

    /**
     * The map lives across calls, so "reason" stays "loaded" until stopLoading overwrites it,
     * while the timing entries are replaced on every getTrackingData call.
     */
    private val trackingData = mutableMapOf<String, Any>(
        "reason" to "loaded"
    )

    private var isLoading = false
    private var isOnPage = false

    override fun sendTrackingEvent() {
        DraraTixLog.d(JSONObject(getTrackingData()).toString())
        // The data is built again inside the coroutine, so the sent values reflect recorder state
        // when the coroutine runs, which can differ from what was just logged.
        launch {
            eventController.sendEvent(urlToTrack, JSONObject(getTrackingData()))
        }
    }

    override fun stopLoading(reason: PageTrackingCallbacks.StopReason) {
        // Only the first stop after startLoading records its reason; later calls change neither
        // the reason nor the recorders.
        if (isLoading) {
            isLoading = false
            getTrackingData()["reason"] = reason.value
            loadingInBackgroundRecorder.stop()
            loadingRecorder.stop()
        }
    }

    override fun startLoading(inForeground: Boolean) {
        isLoading = true
        toggleRecorders(inForeground, loadingRecorder, loadingInBackgroundRecorder)
    }

    /**
     * Wrapper method for the foreground / background toggle of the page tracking.
     *
     * @param inForeground true if the ad is in the foreground
     * @param foreground Recorder for the foreground
     * @param background Recorder for the background
     */
    private fun toggleRecorders(inForeground: Boolean, foreground: LoadTimeRecorder, background: LoadTimeRecorder) {
        // Afterwards exactly one recorder of the pair is started; moving to the background stops
        // foreground time and starts background time.
        if (!inForeground) {
            foreground.stop()
            background.start()
        } else {
            foreground.start()
            background.stop()
        }
    }

    override fun stopOnPage() {
        isOnPage = false
        onPageRecorder.stop()
        onPageBackgroundRecorder.stop()
    }

    override fun startOnPage(inForeground: Boolean) {
        isOnPage = true
        toggleRecorders(inForeground, onPageRecorder, onPageBackgroundRecorder)
    }

    fun getTrackingData(): MutableMap<String, Any> {
        // Each elapsed value is divided by 1000.0, so an elapsed time of 2500 is reported as 2.5.
        trackingData["page_load_time"] = mapOf(
            "foreground" to loadingRecorder.elapsedTime() / 1000.0,
            "background" to loadingInBackgroundRecorder.elapsedTime() / 1000.0
        )

        trackingData["time_on_page"] = mapOf(
            "foreground" to onPageRecorder.elapsedTime() / 1000.0,
            "background" to onPageBackgroundRecorder.elapsedTime() / 1000.0
        )

        return trackingData
    }

    /**
     * Only phases still active are toggled, so recorders of a stopped phase stay stopped.
     */
    override fun resumeRecorders(inForeground: Boolean) {
        if (isLoading) {
            toggleRecorders(inForeground, loadingRecorder, loadingInBackgroundRecorder)
        }

        if (isOnPage) {
            toggleRecorders(inForeground, onPageRecorder, onPageBackgroundRecorder)
        }
    }
}
