/*
 * Delegates all parsing to WebViewEventParser.parse, giving it the same two-argument function
 * shape as the other mappers.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.webview.WebViewEventParser

internal class WebViewEventMapper : Function2<String, String, BusEvent> {
    companion object {
        val instance = WebViewEventMapper()
    }

    override fun invoke(placementName: String, data: String) = WebViewEventParser.parse(placementName, data)
}
