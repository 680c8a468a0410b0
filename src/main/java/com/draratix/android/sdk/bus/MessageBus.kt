/*
 * Each observe function returns a SharedFlow that any number of collectors can share, typed to one
 * topic's sealed event interface. postUpdate feeds in the raw topic, placement, instance id and
 * payload text, and returns a Boolean.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.banner.BannerEvent
import com.draratix.android.sdk.fullscreen.FullscreenEvent
import com.draratix.android.sdk.overlay.OverlayEvent
import com.draratix.android.sdk.webview.WebViewEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * Takes updates from JavaScript and gives the events of each topic per placement.
 */
internal interface MessageBus {
    fun observeBanner(placementName: String): SharedFlow<BannerEvent>

    fun observeOverlay(placementName: String): SharedFlow<OverlayEvent>

    fun observeWebView(placementName: String): SharedFlow<WebViewEvent>

    fun observeFullscreen(placementName: String): SharedFlow<FullscreenEvent>

    fun postUpdate(topic: String, placementName: String, instanceId: String, data: String): Boolean
}
