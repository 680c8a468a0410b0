/*
 * Times phases with SystemClock.elapsedRealtime, which keeps counting through deep sleep and
 * ignores wall-clock changes. All three methods lock the recorder, so calls from different threads
 * see consistent values.
 */
package com.draratix.android.sdk.webtraffic

import android.os.SystemClock

/**
 * Adds up the time between each start and the stop after it, in milliseconds. A start while
 * running, or a stop while stopped, does nothing.
 */
class LoadTimeRecorder {
    private var startedAt: Long? = null
    private var elapsed = 0L

    @Synchronized
    fun start() {
        if (startedAt == null) {
            startedAt = SystemClock.elapsedRealtime()
        }
    }

    @Synchronized
    fun stop() {
        // For example, start at 1000, stop at 1500, start at 2000 and read at 2300 gives 500 + 300
        // = 800.
        startedAt?.let { elapsed += SystemClock.elapsedRealtime() - it }
        startedAt = null
    }

    /** The time added up so far, counting a run still going. */
    @Synchronized
    fun elapsedTime(): Long = elapsed + (startedAt?.let { SystemClock.elapsedRealtime() - it } ?: 0L)
}
