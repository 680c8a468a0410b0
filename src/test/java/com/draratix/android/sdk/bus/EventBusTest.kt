/*
 * Tests that DraraTixEventBus turns JavaScript calls to HYPREventBus.postUpdate into typed events
 * on Kotlin flows, one flow per topic. Events are delivered only to the collector whose placement
 * and instance match. Each flow is read through a FilterEventCollector running on a single-thread
 * scope. Received events land in blocking queues that the test polls with timeouts. The test posts
 * several updates that must reach no collector, then checks that only the expected events come out
 * and in what order.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.banner.BannerEvent
import com.draratix.android.sdk.core.js.JsEngineFactory
import com.draratix.android.sdk.fullscreen.FullscreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventBusTest {
    /**
     * One worker thread runs every collector, and tearDown closes it.
     */
    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val scope = CoroutineScope(dispatcher)
    private val engine = JsEngineFactory.createEngine()
    private val bus = DraraTixEventBus(engine, scope)

    @After
    fun tearDown() {
        // The scope is cancelled before its dispatcher is closed, so no collector is still running
        // on a closed executor. The engine is closed last.
        scope.cancel()
        dispatcher.close()
        engine.close()
    }

    /**
     * Returns the collector so a test can stop it, and returns the queue its events fill.
     */
    private fun <T : BusEvent> collect(flow: SharedFlow<T>, placementName: String?): Pair<FilterEventCollector<T>, LinkedBlockingQueue<T>> {
        val received = LinkedBlockingQueue<T>()
        val collector = FilterEventCollector(flow, scope)
        collector.startCollecting({ received.add(it) }, placementName)
        // Waits up to 5 s until the flow reports a subscriber, so a post made right after this
        // call is not lost before collection begins. The cast assumes the bus hands out a
        // MutableSharedFlow.
        runBlocking { withTimeout(5000) { (flow as MutableSharedFlow).subscriptionCount.first { it > 0 } } }
        return collector to received
    }

    /**
     * The topic is pasted in as a raw JS expression, so callers pass EVENT_TOPIC.X or a quoted
     * literal. Placement, instance and data go inside single quotes and so must not contain one.
     */
    private fun post(topic: String, placement: String, instance: String, data: String) =
        engine.evaluateSync("HYPREventBus.postUpdate($topic, '$placement', '$instance', '$data')")

    @Test
    fun jsPostReachesTheCollectorOfItsPlacement() {
        // Defines the topic names that the posts below use as expressions.
        engine.evaluateSync(
            "var EVENT_TOPIC = { BANNER_PRESENTER: 'banner', WEB_VIEW_PRESENTER: 'webview', " +
                "DRARATIX_BROWSER_PRESENTER: 'overlay', FULLSCREEN_AD_PRESENTER: 'fullscreen' };"
        )
        val (collector, banners) = collect(bus.observeBanner("p1"), "p1")
        val (_, fullscreens) = collect(bus.observeFullscreen("p1"), "p1")

        // Events carry the instance id, which is empty here, as their first field.
        assertEquals(true, post("EVENT_TOPIC.BANNER_PRESENTER", "p1", "", """{"loadAdSuccess":{}}"""))
        assertEquals(BannerEvent.LoadSuccess(""), banners.poll(5, TimeUnit.SECONDS))

        // Another placement, another instance, an unknown topic and a bad payload reach no one.
        post("EVENT_TOPIC.BANNER_PRESENTER", "p2", "", """{"onAdClicked":{}}""")
        // Same placement but instance "other" is not delivered, while the empty instance and "p1"
        // are.
        post("EVENT_TOPIC.BANNER_PRESENTER", "p1", "other", """{"onAdClicked":{}}""")
        post("'unknown'", "p1", "", """{"onAdClicked":{}}""")
        // A loadAdFailure payload without its error field maps to an invalid event, which the
        // collector does not pass on.
        post("EVENT_TOPIC.BANNER_PRESENTER", "p1", "", """{"loadAdFailure":{}}""")
        post("EVENT_TOPIC.BANNER_PRESENTER", "p1", "p1", """{"notifyAdClosed":{}}""")
        // The first event waiting in the queue is AdClosed, which shows that none of the four
        // posts before it arrived.
        assertEquals(BannerEvent.AdClosed("p1"), banners.poll(5, TimeUnit.SECONDS))
        // Banner-topic posts never reach the fullscreen flow of the same placement.
        assertNull(fullscreens.poll())

        post("EVENT_TOPIC.FULLSCREEN_AD_PRESENTER", "p1", "", """{"setRecoveryParams":{"params":"x"}}""")
        assertEquals(FullscreenEvent.SetRecoveryParams("", "x"), fullscreens.poll(5, TimeUnit.SECONDS))

        // Stops only the banner collector; the fullscreen collector keeps running.
        collector.stopCollecting()
        post("EVENT_TOPIC.BANNER_PRESENTER", "p1", "", """{"onAdClicked":{}}""")
        post("EVENT_TOPIC.FULLSCREEN_AD_PRESENTER", "p1", "", """{"captureImage":{}}""")
        assertEquals(FullscreenEvent.CaptureImage(""), fullscreens.poll(5, TimeUnit.SECONDS))
        // Because the fullscreen event posted after the banner post has already arrived, an empty
        // banner queue here shows that the stopped collector received nothing.
        assertNull(banners.poll())
    }
}
