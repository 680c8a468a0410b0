/*
 * Tests that InitializeOmController downloads the OM SDK script from a URL and caches it on disk
 * under its file name. A later run with the same name reads the cache. A new name is fetched and
 * replaces the old file, and a failed download leaves neither a library nor a file. A local
 * HttpServer counts requests and answers with a body naming the requested path, or 404 for paths
 * not ending in .js.
 */
package com.draratix.android.sdk.om

import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class OmSdkLibraryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val hits = AtomicInteger()
    /**
     * Port 0 lets the system choose a free port. The server starts at construction and stops in
     * tearDown.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            hits.incrementAndGet()
            // Echoing the path lets the test tell which URL produced the cached text.
            val body = "var omsdk = '${exchange.requestURI.path}';".toByteArray()
            // A 404 still carries the body, so only the status marks the failure.
            val code = if (exchange.requestURI.path.endsWith(".js")) 200 else 404
            exchange.sendResponseHeaders(code, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}/om/"

    @After
    fun tearDown() = server.stop(0)

    /**
     * Builds a controller and runs its initialization to completion before returning it.
     */
    private fun initialize(url: String) = DefaultOpenMeasurementController(context, url).also {
        runBlocking { InitializeOmController(it).execute() }
    }

    @Test
    fun libraryIsFetchedOnceThenReadFromDisk() {
        val first = initialize(base + "omsdk-v1.js")
        assertEquals("var omsdk = '/om/omsdk-v1.js';", first.omSdkJsLibrary)
        // The cached file is named after the last path segment of the URL.
        assertEquals(first.omSdkJsLibrary, cachedOmSdkFile(context, "omsdk-v1.js").readText())

        assertEquals(first.omSdkJsLibrary, initialize(base + "omsdk-v1.js").omSdkJsLibrary)
        // The second run for the same file name read the disk copy, so the server was hit once.
        assertEquals(1, hits.get())

        // A new file name is fetched and replaces the old cached file.
        assertEquals("var omsdk = '/om/omsdk-v2.js';", initialize(base + "omsdk-v2.js").omSdkJsLibrary)
        assertEquals(2, hits.get())
        // The previous file name's cache is deleted when a new one is stored.
        assertFalse(cachedOmSdkFile(context, "omsdk-v1.js").exists())
        assertTrue(cachedOmSdkFile(context, "omsdk-v2.js").exists())
    }

    @Test
    fun failedFetchLeavesNoLibraryAndNoFile() {
        val controller = initialize(base + "missing")
        // The server was reached, but the 404 leaves the library null and writes no file.
        assertEquals(1, hits.get())
        assertNull(controller.omSdkJsLibrary)
        assertFalse(cachedOmSdkFile(context, "missing").exists())
        // With the server gone, a connection failure also leaves the library null.
        server.stop(0)
        assertNull(initialize(base + "omsdk-v3.js").omSdkJsLibrary)
    }
}
