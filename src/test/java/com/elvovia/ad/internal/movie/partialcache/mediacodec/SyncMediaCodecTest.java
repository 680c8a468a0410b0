/*
 * Tests SyncMediaCodec, which runs a MediaCodec on its own handler thread and reports input and
 * output buffers, format changes and errors through MediaCodecWrapper.Callback. FailingCodec sits
 * over Robolectric's codec shadow, failing start or dequeue on demand and counting releases. A
 * registered pass-through decoder copies each input into its output. The callback feeds three
 * 4-byte samples at 0, 1000 and 2000 µs, can decline offers, and logs every event. poll steps the
 * main looper clock and drains the worker's looper so queued codec work runs.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.movie.partialcache.Sample;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SyncMediaCodecTest.FailingCodec.class)
public class SyncMediaCodecTest {
    /** Robolectric's codec, made to fail on demand. */
    @Implements(MediaCodec.class)
    public static class FailingCodec extends ShadowMediaCodec {
        /**
         * These flags are static because Robolectric creates the shadow instances itself. setUp
         * resets them before every test.
         */
        static boolean failStart;
        static boolean failDequeue;
        static int releases;

        @Implementation
        @Override
        protected void native_start() {
            if (failStart) {
                throw new IllegalStateException("start");
            }
            super.native_start();
        }

        /**
         * Counts the calls and does nothing else, so the test can check that release reached the
         * codec exactly once.
         */
        @Implementation
        protected void native_release() {
            releases++;
        }

        @Implementation
        @Override
        protected int native_dequeueInputBuffer(long timeoutUs) {
            if (failDequeue) {
                throw new IllegalStateException("dequeue input");
            }
            return super.native_dequeueInputBuffer(timeoutUs);
        }

        @Implementation
        @Override
        protected int native_dequeueOutputBuffer(MediaCodec.BufferInfo info, long timeoutUs) {
            if (failDequeue) {
                throw new IllegalStateException("dequeue output");
            }
            return super.native_dequeueOutputBuffer(info, timeoutUs);
        }
    }

    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;

    private final List<String> events = new ArrayList<>();
    private final List<AdError2> errors = new ArrayList<>();
    private int declines;
    private long nextTimeUs;
    private MediaCodec mediaCodec;
    private SyncMediaCodec codec;

    private final MediaCodecWrapper.Callback callback = new MediaCodecWrapper.Callback() {
        @Override
        public boolean onInputBufferAvailable(MediaCodecWrapper wrapper, InputBuffer inputBuffer) {
            events.add("input " + inputBuffer.id);
            // declines is how many offers to refuse first. Returning false gives the buffer back
            // unused.
            if (declines > 0) {
                declines--;
                return false;
            }
            // Stops feeding after three samples: 0, 1000 and 2000 µs.
            if (nextTimeUs >= 3000) {
                return false;
            }
            // Clearing first makes the 4 bytes start at position 0, matching the size queued
            // below.
            inputBuffer.byteBuffer.clear();
            inputBuffer.byteBuffer.put(new byte[]{1, 2, 3, 4});
            wrapper.queueInputBuffer(inputBuffer, new Sample(nextTimeUs, 0), 4);
            nextTimeUs += 1000;
            return true;
        }

        @Override
        public void onOutputBufferAvailable(MediaCodecWrapper wrapper, OutputBuffer outputBuffer) {
            events.add("output " + outputBuffer.info.presentationTimeUs + " size " + outputBuffer.info.size);
            // Each output buffer is released so the codec can reuse it; false means it is not
            // rendered.
            wrapper.releaseOutputBuffer(outputBuffer, false);
        }

        @Override
        public void onOutputFormatChanged(MediaCodecWrapper wrapper, MediaFormat format) {
            events.add("format " + format.getString(MediaFormat.KEY_MIME));
        }

        @Override
        public void onError(MediaCodecWrapper wrapper, AdError2 error) {
            errors.add(error);
        }
    };

    @Before
    public void setUp() throws Exception {
        FailingCodec.failStart = false;
        FailingCodec.failDequeue = false;
        FailingCodec.releases = 0;
        // Registers a decoder for the MIME type with 16-byte input and output buffers whose output
        // is a copy of its input, so every output is 4 bytes.
        ShadowMediaCodec.addDecoder(MIME, new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
        mediaCodec = MediaCodec.createDecoderByType(MIME);
        codec = new SyncMediaCodec(mediaCodec, callback, Looper.getMainLooper());
    }

    /**
     * Each round advances the main looper clock by 10 ms. It then runs the worker looper's pending
     * messages, when a worker exists, and then the main looper's.
     */
    private void poll(int times) {
        for (int i = 0; i < times; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(10));
            if (codec.handlerThread != null) {
                shadowOf(codec.handlerThread.getLooper()).idle();
            }
            shadowMainLooper().idle();
        }
    }

    private static MediaFormat format() {
        return MediaFormat.createAudioFormat(MIME, 44100, 1);
    }

    @Test
    public void decodesSamplesThroughTheCallbackUntilReleased() throws Exception {
        declines = 1;
        codec.start2(format(), null);
        // start2 leaves the codec RUNNING at once, before any poll.
        assertEquals(SyncMediaCodec.State.RUNNING, codec.state);

        // The declined buffer is offered again 100 ms later.
        poll(1);
        assertEquals("input 0", events.get(0));
        poll(10);
        // 10 polls advance 100 ms, enough for the declined buffer 0 to be offered a second time.
        assertTrue(events.toString(), events.indexOf("input 0") != events.lastIndexOf("input 0"));

        // Each queued sample comes out with its own presentation time and size 4, and the format
        // change is reported.
        poll(20);
        assertTrue(events.toString(), events.contains("format " + MIME));
        assertTrue(events.toString(), events.contains("output 0 size 4"));
        assertTrue(events.toString(), events.contains("output 1000 size 4"));
        assertTrue(events.toString(), events.contains("output 2000 size 4"));
        assertEquals(errors.toString(), 0, errors.size());

        // The thread is kept because release clears the codec's worker fields.
        Thread worker = codec.handlerThread;
        codec.release();
        // Release ends the worker thread within the 5 s join.
        worker.join(5000);
        assertFalse(worker.isAlive());
        assertEquals(SyncMediaCodec.State.RELEASED, codec.state);
        assertNull(codec.workerHandler);
        int seen = events.size();
        poll(20);
        // After release, polling produces no further callbacks.
        assertEquals(seen, events.size());
    }

    @Test
    public void reportsOnlyTheFirstError() {
        codec.start2(format(), null);
        // Each poll now fails at both dequeues.
        FailingCodec.failDequeue = true;
        poll(5);
        // Although both dequeues fail on each of five polls, only one error is delivered.
        assertEquals(1, errors.size());
        // The first step to fail is the input dequeue, and its code is reported.
        assertEquals(AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_DEQUEUE_INPUT_BUFFER, errors.get(0).code);
        assertEquals(SyncMediaCodec.State.ERROR, codec.state);
        // No buffer or format callback ran once dequeuing failed.
        assertEquals(List.of(), events);
        codec.release();
    }

    @Test
    public void failedStartEndsInErrorAndLaterStartsDoNothing() {
        FailingCodec.failStart = true;
        codec.start2(format(), null);
        // A failed start reports START_FAILED through onError.
        assertEquals(AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_START_FAILED, errors.get(0).code);
        FailingCodec.failStart = false;
        // After the failure, a new start adds no error and creates no worker thread.
        codec.start2(format(), null);
        assertEquals(1, errors.size());
        assertNull(codec.handlerThread);
        codec.release();
        assertEquals(SyncMediaCodec.State.RELEASED, codec.state);
        // Release still reaches the codec exactly once after a failed start.
        assertEquals(1, FailingCodec.releases);
    }
}
