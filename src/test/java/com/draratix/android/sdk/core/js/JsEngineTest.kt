/*
 * Tests the engine from JsEngineFactory. It checks readiness, loading shared script, synchronous
 * and suspending evaluation sharing one global scope, exposing a Kotlin object to JS, and error
 * reporting. Failed evaluations return null or false rather than throwing, and each failure sends
 * one message to every registered listener, including after the engine is closed.
 */
package com.draratix.android.sdk.core.js

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JsEngineTest {
    /**
     * Records each string that script passes to call.
     */
    class Host {
        val calls = mutableListOf<String>()
        fun call(value: String) = calls.add(value)
    }

    @Test
    fun evaluatesLoadsAndExposes() {
        val engine = JsEngineFactory.createEngine()
        assertTrue(engine.isReady)
        assertTrue(runBlocking { engine.loadSharedJs("var shared = { twice: function (x) { return x * 2; } };") })
        // Numeric results come back as a Number, so the test converts before comparing.
        assertEquals(8, (engine.evaluateSync("shared.twice(4)") as Number).toInt())
        runBlocking { engine.evaluate("var counter = 'set by evaluate';") }
        // A global declared through evaluate is visible to a later evaluateForResponse.
        assertEquals("set by evaluate", runBlocking { engine.evaluateForResponse("counter") })
        val host = Host()
        // After this, script reaches the object's methods under the name "host".
        engine.exposeObject(host, "host")
        engine.evaluateSync("host.call('from ' + 'js')")
        assertEquals(listOf("from js"), host.calls)
        engine.close()
    }

    @Test
    fun errorsReachListenersUntilRemoved() {
        val engine = JsEngineFactory.createEngine()
        val errors = mutableListOf<String>()
        val listener = JsEngineListener { errors.add(it) }
        engine.addListener(listener)

        assertNull(engine.evaluateSync("missingFunction()"))
        assertNull(runBlocking { engine.evaluateForResponse("throw new Error('boom')") })
        runBlocking { engine.evaluate("syntax error here") }
        assertFalse(runBlocking { engine.loadSharedJs("var = 1;") })
        // Four failures give four messages in call order; the second is the text of the thrown
        // Error.
        assertEquals(4, errors.size)
        assertTrue(errors[1], errors[1].contains("boom"))

        engine.removeListener(listener)
        // Once removed, the listener gets no further messages.
        engine.evaluateSync("missingFunction()")
        assertEquals(4, errors.size)
        engine.close()
    }

    @Test
    fun closedEngineReportsEvaluations() {
        val engine = JsEngineFactory.createEngine()
        val errors = mutableListOf<String>()
        engine.addListener { errors.add(it) }
        engine.close()
        // Evaluating on a closed engine yields null and reports exactly one error.
        assertNull(engine.evaluateSync("1 + 1"))
        assertEquals(1, errors.size)
    }
}
