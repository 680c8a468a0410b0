/*
 * Queued with an input buffer the callback did not use; when run, it hands that buffer back to
 * SyncMediaCodec.scheduleRetry.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

/**
 * Offers an input buffer that the callback left unused once more.
 */
public class RetryRunnable implements Runnable {
    public final SyncMediaCodec syncMediaCodec;
    public final InputBuffer inputBuffer;

    public RetryRunnable(SyncMediaCodec syncMediaCodec, InputBuffer inputBuffer) {
        this.syncMediaCodec = syncMediaCodec;
        this.inputBuffer = inputBuffer;
    }

    @Override
    public void run() {
        // A codec that has left RUNNING gets no retry, so the queued buffer is dropped.
        if (syncMediaCodec.state == SyncMediaCodec.State.RUNNING) {
            SyncMediaCodec.scheduleRetry(syncMediaCodec, inputBuffer);
        }
    }
}
