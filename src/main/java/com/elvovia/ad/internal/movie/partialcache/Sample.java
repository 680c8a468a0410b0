/*
 * Both fields are final, so a Sample cannot change after it is built; the sample's data bytes are
 * not part of it.
 */
package com.elvovia.ad.internal.movie.partialcache;

/**
 * One media sample's timing and buffer flags, as queued into a codec.
 */
public class Sample {
    public final long presentationTimeUs;
    public final int flags;

    public Sample(long presentationTimeUs, int flags) {
        this.presentationTimeUs = presentationTimeUs;
        this.flags = flags;
    }
}
