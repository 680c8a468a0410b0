package com.draratix.android.sdk.model

import com.draratix.android.sdk.preload.PreloadController

/**
 * The preloaded-ad parameters of the ads that [preloadedAds] holds.
 */
internal class DefaultPreloadedVastData(override val preloadedAds: PreloadController) : PreloadedVastData
