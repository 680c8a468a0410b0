/*
 * A bid response arrives as raw text together with its placement name, and loadBid answers with a
 * Boolean.
 */
package com.draratix.android.sdk.bidding

/**
 * Hands bid responses to the bidding logic and gives out its session token.
 */
internal interface BiddingController {
    fun loadBid(placementName: String, bidResponseData: String): Boolean

    fun getSessionToken(): String
}
