/*
 * Carries a new output format to the callback handler and passes it to the codec's callback when
 * run, but only while the codec is RUNNING.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaFormat;

/**
 * Posted to the callback handler when the codec reported a new output format.
 */
public class OutputFormatChanged implements Runnable {
    public final SyncMediaCodec syncMediaCodec;
    public final MediaFormat format;

    public OutputFormatChanged(SyncMediaCodec syncMediaCodec, MediaFormat format) {
        this.syncMediaCodec = syncMediaCodec;
        this.format = format;
    }

    @Override
    public void run() {
        // Checked at run time, so a format change queued before the codec stopped never reaches
        // the callback.
        if (syncMediaCodec.state == SyncMediaCodec.State.RUNNING) {
            syncMediaCodec.callback.onOutputFormatChanged(syncMediaCodec, format);
        }
    }
}
