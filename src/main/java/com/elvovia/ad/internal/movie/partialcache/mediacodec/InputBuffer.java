/*
 * Pairs the index a codec hands out with that buffer's memory; the index is what queueing the
 * filled buffer back needs.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import java.nio.ByteBuffer;

/**
 * A codec input buffer: its index and the memory a sample is written into.
 */
public class InputBuffer {
    public final int id;
    public final ByteBuffer byteBuffer;

    public InputBuffer(int id, ByteBuffer byteBuffer) {
        this.id = id;
        this.byteBuffer = byteBuffer;
    }
}
