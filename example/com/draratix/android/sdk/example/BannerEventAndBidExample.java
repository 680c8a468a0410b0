/*
 * Drives a JS engine from the host side, end to end. It evaluates an ad-page script that defines
 * EVENT_TOPIC and a HYPRBiddingController object, then subscribes a filtering collector to the
 * banner_main flow of DraraTixEventBus. The script then posts a banner update through
 * HYPREventBus. Finally a bid is loaded through JsBiddingController and the session token is read
 * back. HYPREventBus is only called after the bus has been built on this engine, and only once the
 * collector is subscribed, so the event has a listener when it is emitted.
 */
package com.draratix.android.sdk.example;

import com.draratix.android.sdk.banner.BannerEvent;
import com.draratix.android.sdk.bidding.JsBiddingController;
import com.draratix.android.sdk.bus.DraraTixEventBus;
import com.draratix.android.sdk.bus.FilterEventCollector;
import com.draratix.android.sdk.core.js.JsEngine;
import com.draratix.android.sdk.core.js.JsEngineFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;

/**
 * The host app's side: it gives the engine the ad page's script, listens for the banner events of
 * its placement, lets the script post one through HYPREventBus, and hands a bid to JS.
 * Run: mvn -B -Pexamples test
 */
@RunWith(RobolectricTestRunner.class)
public class BannerEventAndBidExample {
    /**
     * loadBid parses the data as JSON and stores it under the placement. getSessionToken joins the
     * placements that hold bids, so after one bid on banner_main it returns "session-banner_main".
     */
    private static final String AD_PAGE_SCRIPT =
            "var EVENT_TOPIC = { BANNER_PRESENTER: 'banner', WEB_VIEW_PRESENTER: 'webview',"
            + " DRARATIX_BROWSER_PRESENTER: 'overlay', FULLSCREEN_AD_PRESENTER: 'fullscreen' };"
            + "var HYPRBiddingController = { bids: {},"
            + " loadBid: function (placement, data) { this.bids[placement] = JSON.parse(data); return true; },"
            + " getSessionToken: function () { return 'session-' + Object.keys(this.bids).join(','); } };";

    @Test
    public void bannerEventAndBid() throws Exception {
        JsEngine engine = JsEngineFactory.createEngine();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        DraraTixEventBus bus = new DraraTixEventBus(engine, scope);
        engine.evaluateSync(AD_PAGE_SCRIPT);

        // Has a count of one, so await returns true only if the collector's callback ran before
        // the timeout.
        CountDownLatch arrived = new CountDownLatch(1);
        SharedFlow<BannerEvent> flow = bus.observeBanner("banner_main");
        FilterEventCollector<BannerEvent> collector = new FilterEventCollector<>(flow, scope);
        collector.startCollecting(event -> {
            System.out.println("banner_main collector received: " + event);
            arrived.countDown();
        }, "banner_main");
        // Polls until the flow has a subscriber, so the post below is not emitted before the
        // collector listens. The cast relies on observeBanner returning a MutableSharedFlow.
        while (((MutableSharedFlow<BannerEvent>) flow).getSubscriptionCount().getValue() == 0) {
            Thread.sleep(10);
        }

        // The third argument is empty and the payload is a JSON string whose only key is
        // loadAdSuccess.
        Object queued = engine.evaluateSync("HYPREventBus.postUpdate(EVENT_TOPIC.BANNER_PRESENTER,"
                + " 'banner_main', '', JSON.stringify({ loadAdSuccess: {} }))");
        System.out.println("JS posted a banner event, postUpdate returned " + queued);
        // await gives false after 5 seconds without an event instead of blocking forever.
        System.out.println("event arrived: " + arrived.await(5, TimeUnit.SECONDS));

        JsBiddingController bidding = new JsBiddingController(engine);
        // The bidder value holds an apostrophe. The next line prints the bids as the script stored
        // them, so any change to the value on its way into JS shows there.
        System.out.println("loadBid returned " + bidding.loadBid("banner_main", "{\"price\": 1.25, \"bidder\": \"it's\"}"));
        System.out.println("bid as JS holds it: " + engine.evaluateSync("JSON.stringify(HYPRBiddingController.bids)"));
        System.out.println("session token: " + bidding.getSessionToken());

        // Collection stops before the scope is cancelled, and the engine closes last because the
        // bus and the bidding controller both use it.
        collector.stopCollecting();
        CoroutineScopeKt.cancel(scope, null);
        engine.close();
    }
}
