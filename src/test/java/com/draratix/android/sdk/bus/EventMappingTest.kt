/*
 * Tests the four event mappers, one per topic. Each is called as a function with an id and a JSON
 * payload and returns a typed event. The payload's key names the event and its value object holds
 * the fields. When a required field is missing, a key belongs to another topic, or the text is not
 * JSON, the result is BusEvent.InvalidEvent rather than an exception.
 */
package com.draratix.android.sdk.bus

import com.draratix.android.sdk.banner.BannerEvent
import com.draratix.android.sdk.fullscreen.FullscreenEvent
import com.draratix.android.sdk.overlay.OverlayEvent
import com.draratix.android.sdk.webview.WebViewEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventMappingTest {
    /**
     * Each mapper is a shared instance that is invoked directly as mapper(id, payload).
     */
    private val banner = BannerEventMapper.instance
    private val fullscreen = FullscreenEventMapper.instance
    private val overlay = OverlayEventMapper.instance
    private val webView = WebViewEventMapper.instance

    /**
     * The failure message is the event's toString, so a wrong event shows what it actually was.
     */
    private fun assertInvalid(event: BusEvent) = assertTrue(event.toString(), event is BusEvent.InvalidEvent)

    @Test
    fun bannerPayloads() {
        assertEquals(BannerEvent.LoadFailure("p", "no fill"), banner("p", """{"loadAdFailure":{"error":"no fill"}}"""))
        assertEquals(BannerEvent.ShowNativeBrowser("p", "https://a"), banner("p", """{"showNativeBrowser":{"url":"https://a"}}"""))
        // The args array becomes a list in the same order.
        assertEquals(BannerEvent.DisplayError("p", listOf("x", "y")), banner("p", """{"onDisplayError":{"args":["x","y"]}}"""))
        // A direct key wins over a parser key; among parser keys the earliest parser wins.
        assertEquals(BannerEvent.AdClicked("p"), banner("p", """{"onAdClicked":{},"captureImage":{}}"""))
        // storePicture comes first in the text, yet showDraraTixBrowser is chosen, so the order of
        // keys in the payload does not decide.
        assertEquals(
            BannerEvent.ShowDraraTixBrowser("p", "u1"),
            banner("p", """{"storePicture":{"url":"u2"},"showDraraTixBrowser":{"url":"u1"}}""")
        )
        // A missing required field gives an invalid event instead of a default value.
        assertInvalid(banner("p", """{"loadAdFailure":{}}"""))
        // The same holds for a missing url.
        assertInvalid(banner("p", """{"showNativeBrowser":{}}"""))
        // Text that is not JSON is mapped to an invalid event and does not throw.
        assertInvalid(banner("p", "not json"))
        // An empty object gives the message "No matching events found" followed by the payload
        // text.
        assertEquals(BusEvent.InvalidEvent("p", "No matching events found{}"), banner("p", "{}"))
    }

    @Test
    fun fullscreenPayloads() {
        // The payload has no code field, and the event gets 0 for it, while missing string fields
        // elsewhere make the event invalid.
        assertEquals(
            FullscreenEvent.WebViewError("p", "failed", 0, "https://a"),
            fullscreen("p", """{"webViewError":{"message":"failed","url":"https://a"}}""")
        )
        // isClosable given as the string "true" comes out as true.
        assertEquals(FullscreenEvent.SetClosable("p", true, false), fullscreen("p", """{"setClosable":{"isClosable":"true","disableDialog":false}}"""))
        assertEquals(
            FullscreenEvent.CatalogFrameReload("p", "u", "a=1", "q"),
            fullscreen("p", """{"catalogFrameReload":{"url":"u","params":"a=1","query":"q"}}""")
        )
        // The inner object is kept as raw JSON text instead of being split into fields.
        assertEquals(FullscreenEvent.AppJSEvent("p", """{"name":"x"}"""), fullscreen("p", """{"appJSEvent":{"name":"x"}}"""))
        assertEquals(FullscreenEvent.PermissionRequest("p", listOf("camera")), fullscreen("p", """{"permissionRequest":{"args":["camera"]}}"""))
        // Without query, catalogFrameReload is invalid, so all three fields are needed.
        assertInvalid(fullscreen("p", """{"catalogFrameReload":{"url":"u","params":"a=1"}}"""))
        // Here isClosable is a boolean and disableDialog is absent, and the result is invalid.
        assertInvalid(fullscreen("p", """{"setClosable":{"isClosable":true}}"""))
    }

    @Test
    fun overlayPayloads() {
        assertEquals(
            OverlayEvent.NavigationViewChange("p", true, false, "t"),
            overlay("p", """{"navigationViewChange":{"enableBack":true,"enableForward":false,"title":"t"}}""")
        )
        // The url is read from the nested data object. Without data, the event is invalid, as the
        // last case shows.
        assertEquals(
            OverlayEvent.PresentationStateChange("p", "a", "b", "u"),
            overlay("p", """{"presentationStateChange":{"from":"a","to":"b","data":{"url":"u"}}}""")
        )
        // The outside-application payload is read as on the other topics.
        assertEquals(OverlayEvent.OpenOutsideApplication("p", "market://x"), overlay("p", """{"openOutsideApplication":{"url":"market://x"}}"""))
        // The whole inner object is passed on as JSON text.
        assertEquals(OverlayEvent.CreateCalendarEvent("p", """{"start":"2025"}"""), overlay("p", """{"createCalendarEvent":{"start":"2025"}}"""))
        assertInvalid(overlay("p", """{"presentationStateChange":{"from":"a","to":"b"}}"""))
    }

    @Test
    fun webViewPayloads() {
        assertEquals(WebViewEvent.StorePicture("p", "https://i"), webView("p", """{"storePicture":{"url":"https://i"}}"""))
        assertEquals(WebViewEvent.PermissionRequest("p", listOf("calendar")), webView("p", """{"permissionRequest":{"args":["calendar"]}}"""))
        // A banner-only key is invalid on the webview topic.
        assertInvalid(webView("p", """{"loadAdSuccess":{}}"""))
        // Truncated JSON also gives an invalid event.
        assertInvalid(webView("p", "["))
    }
}
