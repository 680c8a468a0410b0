/*
 * Describes a codec driven through callbacks. Input buffers are offered to Callback, which fills
 * one and queues it with its Sample and data limit or declines it to be offered again. Output
 * buffers come back to be read by index and then released.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaFormat;
import android.view.Surface;

import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.movie.partialcache.Sample;

import java.nio.ByteBuffer;

public interface MediaCodecWrapper {

    interface Callback {
        /**
         * Returns true if a sample was queued into the buffer, false to be offered it again later.
         */
        boolean onInputBufferAvailable(MediaCodecWrapper codec, InputBuffer inputBuffer);

        void onOutputBufferAvailable(MediaCodecWrapper codec, OutputBuffer outputBuffer);

        void onOutputFormatChanged(MediaCodecWrapper codec, MediaFormat format);

        void onError(MediaCodecWrapper codec, AdError2 error);
    }

    void start2(MediaFormat mediaFormat, Surface surface);

    void release();

    /**
     * render chooses whether the released buffer is shown on the surface that was given to start2.
     */
    void releaseOutputBuffer(OutputBuffer outputBuffer, boolean render);

    ByteBuffer getOutputBuffer(int index);

    void queueInputBuffer(InputBuffer inputBuffer, Sample sample, int limit);
}
