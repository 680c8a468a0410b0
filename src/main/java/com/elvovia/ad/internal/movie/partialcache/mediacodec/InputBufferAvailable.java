/*
 * Carries a dequeued buffer's index and memory from the worker thread to the callback handler as a
 * Runnable, and rebuilds them as an InputBuffer when it runs.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import java.nio.ByteBuffer;

/**
 * Posted to the callback handler when the worker dequeued an input buffer.
 */
public class InputBufferAvailable implements Runnable {
    public final SyncMediaCodec syncMediaCodec;
    public final int id;
    public final ByteBuffer byteBuffer;

    public InputBufferAvailable(SyncMediaCodec syncMediaCodec, int id, ByteBuffer byteBuffer) {
        this.syncMediaCodec = syncMediaCodec;
        this.id = id;
        this.byteBuffer = byteBuffer;
    }

    @Override
    public void run() {
        // If the state is anything but RUNNING when this runs, the buffer is not passed to
        // scheduleRetry.
        if (syncMediaCodec.state == SyncMediaCodec.State.RUNNING) {
            SyncMediaCodec.scheduleRetry(syncMediaCodec, new InputBuffer(id, byteBuffer));
        }
    }
}
