/*
 * Receives updates that JavaScript posts with a topic, placement and instance id, and hands each
 * one to one of four Bus objects, each paired with its own event mapper. Kotlin callers subscribe
 * per placement through the observe methods, which return the matching Bus's flow for that name.
 * Routing runs in a coroutine on the supplied scope, so postUpdate returns before the data is
 * mapped or delivered.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.annotation.RetainMethodSignature
import com.draratix.android.sdk.banner.BannerEvent
import com.draratix.android.sdk.core.js.JsEngine
import com.draratix.android.sdk.fullscreen.FullscreenEvent
import com.draratix.android.sdk.overlay.OverlayEvent
import com.draratix.android.sdk.utility.DraraTixLog
import com.draratix.android.sdk.webview.WebViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Event bus exposed to JavaScript as "HYPREventBus" that routes posted updates to the flow of their topic.
 */
internal class DraraTixEventBus(jsEngine: JsEngine, private val scope: CoroutineScope) : MessageBus, CoroutineScope {
    /**
     * These initializers run before the init block, so all four buses exist by the time the object
     * is exposed and can receive postUpdate calls.
     */
    private val bannerFlow = Bus<BannerEvent>("EVENT_TOPIC.BANNER_PRESENTER", BannerEventMapper.instance, jsEngine, scope)
    private val webViewFlow = Bus<WebViewEvent>("EVENT_TOPIC.WEB_VIEW_PRESENTER", WebViewEventMapper.instance, jsEngine, scope)
    private val overlayFlow = Bus<OverlayEvent>("EVENT_TOPIC.DRARATIX_BROWSER_PRESENTER", OverlayEventMapper.instance, jsEngine, scope)
    private val fullscreenFlow = Bus<FullscreenEvent>("EVENT_TOPIC.FULLSCREEN_AD_PRESENTER", FullscreenEventMapper.instance, jsEngine, scope)

    init {
        jsEngine.exposeObject(this, "HYPREventBus")
    }

    /**
     * Delegates to the injected scope, so launch in postUpdate runs in that scope's context.
     */
    override val coroutineContext
        get() = scope.coroutineContext

    override fun observeBanner(placementName: String) = bannerFlow.getFlow(placementName)

    override fun observeOverlay(placementName: String) = overlayFlow.getFlow(placementName)

    override fun observeWebView(placementName: String) = webViewFlow.getFlow(placementName)

    override fun observeFullscreen(placementName: String) = fullscreenFlow.getFlow(placementName)

    @RetainMethodSignature
    override fun postUpdate(topic: String, placementName: String, instanceId: String, data: String): Boolean {
        launch {
            DraraTixLog.d("postUpdate for $topic and placement $placementName with data $data")
            // The topic is compared with each bus's evaluatedScript in turn, and the first match
            // takes the update; an unknown topic is only logged and dropped.
            when (topic) {
                bannerFlow.evaluatedScript -> bannerFlow.postUpdate(placementName, instanceId, data)
                webViewFlow.evaluatedScript -> webViewFlow.postUpdate(placementName, instanceId, data)
                overlayFlow.evaluatedScript -> overlayFlow.postUpdate(placementName, instanceId, data)
                fullscreenFlow.evaluatedScript -> fullscreenFlow.postUpdate(placementName, instanceId, data)
                else -> DraraTixLog.d("Could not find flow for topic $topic and placement $placementName")
            }
        }
        // Always true, even for unknown topics or data that later fails to parse, because it is
        // returned without waiting for the launched block.
        return true
    }
}
