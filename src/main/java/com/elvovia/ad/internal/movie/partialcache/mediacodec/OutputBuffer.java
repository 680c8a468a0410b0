/*
 * Holds a buffer index and its BufferInfo in final fields; OutputBufferAvailable builds one when
 * it runs and passes it to the callback.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaCodec;

/**
 * A codec output buffer: its index and the info that came with it.
 */
public class OutputBuffer {
    public final int id;
    public final MediaCodec.BufferInfo info;

    public OutputBuffer(int id, MediaCodec.BufferInfo info) {
        this.id = id;
        this.info = info;
    }
}
