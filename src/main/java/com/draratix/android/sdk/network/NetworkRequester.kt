/*
 * Performs one HTTP request per call and folds every outcome, thrown exceptions included, into a
 * NetworkResult, so callers branch on Success or Failure instead of catching.
 */
package com.draratix.android.sdk.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URI

internal sealed class NetworkResult {
    data class Success(val data: String) : NetworkResult()

    data class Failure(val code: Int, val message: String) : NetworkResult()
}

internal interface NetworkRequester {
    /**
     * A GET, or a POST of [postBody] as JSON when it is given.
     */
    suspend fun makeRequest(url: String, postBody: String? = null): NetworkResult
}

/**
 * Makes the request over HttpURLConnection on the IO dispatcher. A 2xx answer is a Success with
 * the body; any other code, or an exception (code -1), is a Failure.
 */
internal class DefaultNetworkRequester : NetworkRequester {
    override suspend fun makeRequest(url: String, postBody: String?): NetworkResult = withContext(Dispatchers.IO) {
        var connection: HttpURLConnection? = null
        try {
            // The url is parsed inside the try, so a malformed url comes back as Failure(-1, ...)
            // instead of throwing.
            connection = URI(url).toURL().openConnection() as HttpURLConnection
            if (postBody != null) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                // The body is written before responseCode is read, because reading the code sends
                // the request. toByteArray encodes the text as UTF-8. With no body, no method is
                // set and the connection's default GET is used.
                connection.outputStream.use { it.write(postBody.toByteArray()) }
            }
            val code = connection.responseCode
            if (code in 200..299) {
                NetworkResult.Success(connection.inputStream.bufferedReader().use { it.readText() })
            } else {
                // For a code outside 200..299, only the status message is kept, or "" when there
                // is none; the error body is not read.
                NetworkResult.Failure(code, connection.responseMessage ?: "")
            }
        } catch (e: Exception) {
            NetworkResult.Failure(-1, e.toString())
        } finally {
            // Runs on every path once a connection exists, including after an exception.
            connection?.disconnect()
        }
    }
}
