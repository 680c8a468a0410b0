/*
 * Tests that PageTrackingSession measures page load time and time on page, each split into
 * foreground and background. Time is driven by Robolectric's shadowed clock. The session posts the
 * results as one JSON body to its tracking URL, and a local server records the method and body of
 * each request to /track.
 */
package com.draratix.android.sdk.tracking

import com.draratix.android.sdk.analytics.DefaultAnalyticsEventController
import com.draratix.android.sdk.tracking.PageTrackingCallbacks.StopReason
import com.draratix.android.sdk.webtraffic.LoadTimeRecorder
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PageTrackingSessionTest {
    /**
     * Moves Robolectric's system clock forward; the expected seconds below follow from these
     * steps.
     */
    private fun advance(millis: Long) = ShadowSystemClock.advanceBy(Duration.ofMillis(millis))

    @Test
    fun timingsAreSentAsOneAnalyticsEvent() {
        val received = LinkedBlockingQueue<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/track") { exchange ->
                received.add(exchange.requestMethod + " " + exchange.requestBody.readBytes().decodeToString())
                // Status 204 with length -1 sends no response body.
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        val session = PageTrackingSession(
            "http://127.0.0.1:${server.address.port}/track",
            LoadTimeRecorder(), LoadTimeRecorder(), LoadTimeRecorder(), LoadTimeRecorder(),
            DefaultAnalyticsEventController(),
            CoroutineScope(Dispatchers.IO)
        )
        // Trace: 1000 ms foreground and 250 ms background while loading give 1.0 and 0.25. The
        // 5000 ms gaps fall outside any phase and are not counted. On page, 500 ms background then
        // 2000 ms foreground give 0.5 and 2.0.
        session.startLoading(true)
        advance(1000)
        session.resumeRecorders(false)
        advance(250)
        session.stopLoading(StopReason.CLOSED)
        // A second stop is ignored, so the reason stays "closed".
        session.stopLoading(StopReason.ERROR)
        advance(5000)
        session.startOnPage(false)
        advance(500)
        session.resumeRecorders(true)
        advance(2000)
        session.stopOnPage()
        advance(5000)
        session.sendTrackingEvent()

        val sent = received.poll(10, TimeUnit.SECONDS)!!
        server.stop(0)
        val expected = JSONObject(
            """{"reason":"closed","page_load_time":{"foreground":1.0,"background":0.25},
                "time_on_page":{"foreground":2.0,"background":0.5}}"""
        )
        // The body is reparsed so both sides are printed by the same JSON class; the method must
        // be POST.
        assertEquals("POST $expected", "POST " + JSONObject(sent.removePrefix("POST ")))
    }
}
