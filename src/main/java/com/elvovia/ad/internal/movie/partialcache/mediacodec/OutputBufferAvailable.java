/*
 * Carries a dequeued buffer's index and info from the worker to the callback handler; when run, it
 * wraps them in an OutputBuffer and hands that to the codec's callback.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaCodec;

/**
 * Posted to the callback handler when the worker dequeued an output buffer.
 */
public class OutputBufferAvailable implements Runnable {
    public final SyncMediaCodec syncMediaCodec;
    public final int id;
    public final MediaCodec.BufferInfo info;

    public OutputBufferAvailable(SyncMediaCodec syncMediaCodec, int id, MediaCodec.BufferInfo info) {
        this.syncMediaCodec = syncMediaCodec;
        this.id = id;
        this.info = info;
    }

    @Override
    public void run() {
        // The state is read when the task runs, not when it is posted, so an event queued before
        // the codec left RUNNING is dropped.
        if (syncMediaCodec.state == SyncMediaCodec.State.RUNNING) {
            syncMediaCodec.callback.onOutputBufferAvailable(syncMediaCodec, new OutputBuffer(id, info));
        }
    }
}
