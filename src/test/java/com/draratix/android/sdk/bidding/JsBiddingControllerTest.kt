/*
 * Tests that JsBiddingController hands placement names and bid strings to a JavaScript
 * HYPRBiddingController object and returns that object's answers. A tiny JS controller is
 * installed in a fresh engine first, so every result seen here comes from script code.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngineFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsBiddingControllerTest {
    @Test
    fun bidsAndTokenGoThroughJs() {
        val engine = JsEngineFactory.createEngine()
        // The script stores each bid under its placement and returns true only for a non-empty
        // bid. The token counts the placements stored so far.
        engine.evaluateSync(
            "var bids = {}; var HYPRBiddingController = {" +
                " loadBid: function (placement, data) { bids[placement] = data; return data.length > 0; }," +
                " getSessionToken: function () { return 'token-' + Object.keys(bids).length; } };"
        )
        val controller = JsBiddingController(engine)
        // Quotes, backslashes and line breaks reach JS unchanged.
        val bid = "{\"price\": 'it\\'s'}\n\u2028end"
        assertTrue(controller.loadBid("it's", bid))
        // Reading the stored value back and comparing it exactly shows that no escaping step
        // changed the quotes, backslash, newline or U+2028 in the bid.
        assertEquals(bid, engine.evaluateSync("bids[\"it's\"]"))
        assertFalse(controller.loadBid("other", ""))
        // "token-2" because both calls stored an entry, including the empty bid for "other", which
        // loadBid answered with false.
        assertEquals("token-2", controller.getSessionToken())
        engine.close()
    }
}
