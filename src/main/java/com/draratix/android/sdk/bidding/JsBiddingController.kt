/*
 * Forwards bidding calls to a JavaScript controller object through the JS engine, building each
 * call as a script string and casting the synchronous result to the Kotlin return type.
 */
package com.draratix.android.sdk.bidding

import com.draratix.android.sdk.core.js.JsEngine

internal class JsBiddingController(private val jsEngine: JsEngine): BiddingController {
    override fun loadBid(placementName: String, bidResponseData: String): Boolean {
        // Both arguments are escaped before being placed inside single quotes.
        return jsEngine.evaluateSync("HYPRBiddingController.loadBid('${placementName.escapeJsString()}', '${bidResponseData.escapeJsString()}');") as Boolean
    }

    /**
     * Escapes backslash, both quote marks and the line terminators CR, LF, U+2028 and U+2029 so
     * the value cannot end its JS literal early; for example, it's becomes it\'s.
     */
    private fun String.escapeJsString(): String {
        val sb = StringBuilder(length)
        for (c in this) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    override fun getSessionToken(): String {
        return jsEngine.evaluateSync("HYPRBiddingController.getSessionToken();") as String
    }
}
