/*
 * Registers a Robolectric AAC decoder whose codec copies each input buffer to its output, and
 * wraps it in SyncMediaCodec. The callback queues three small samples, then releases every output
 * buffer it receives. The main looper is handed to SyncMediaCodec as the callback looper, while
 * the codec also runs tasks on its own handlerThread. Both loopers are idled in turn until the
 * samples have gone through. After release, the worker thread is joined before the final state is
 * printed.
 */
package com.elvovia.ad.internal.example;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Looper;

import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.movie.partialcache.Sample;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.InputBuffer;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.MediaCodecWrapper;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.OutputBuffer;
import com.elvovia.ad.internal.movie.partialcache.mediacodec.SyncMediaCodec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;

/**
 * Feeds three samples through SyncMediaCodec on Robolectric's MediaCodec (a pass-through decoder)
 * and prints each callback.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncMediaCodecExample {

    @Test
    public void run() throws Exception {
        String mime = MediaFormat.MIMETYPE_AUDIO_AAC;
        // Robolectric's CodecConfig takes the input and output buffer sizes, here 16 bytes each,
        // so a 6-byte "frame0" fits.
        ShadowMediaCodec.addDecoder(mime, new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
        // A one-element array, because the anonymous callback can change an element but not a
        // captured local, which must be effectively final.
        final int[] fed = {0};
        SyncMediaCodec codec = new SyncMediaCodec(MediaCodec.createDecoderByType(mime), new MediaCodecWrapper.Callback() {
            @Override
            public boolean onInputBufferAvailable(MediaCodecWrapper c, InputBuffer inputBuffer) {
                // After samples 0, 1 and 2 the callback queues nothing more and returns false.
                if (fed[0] == 3) {
                    return false;
                }
                byte[] data = ("frame" + fed[0]).getBytes();
                // clear sets the position back to 0 so put writes from the start of the buffer.
                inputBuffer.byteBuffer.clear();
                inputBuffer.byteBuffer.put(data);
                // The presentation time is fed[0] * 20000 µs, giving 0, 20000 and 40000 for the
                // three samples, each 6 bytes long.
                c.queueInputBuffer(inputBuffer, new Sample(fed[0] * 20000L, 0), data.length);
                System.out.println("E: input buffer " + inputBuffer.id + " <- sample " + fed[0]);
                fed[0]++;
                return true;
            }

            @Override
            public void onOutputBufferAvailable(MediaCodecWrapper c, OutputBuffer outputBuffer) {
                System.out.println("E: output buffer " + outputBuffer.id + " at " + outputBuffer.info.presentationTimeUs
                        + " us, " + outputBuffer.info.size + " bytes");
                // Each output buffer is handed back so the codec can reuse it; false means it is
                // not rendered.
                c.releaseOutputBuffer(outputBuffer, false);
            }

            @Override
            public void onOutputFormatChanged(MediaCodecWrapper c, MediaFormat format) {
                System.out.println("E: output format " + format);
            }

            @Override
            public void onError(MediaCodecWrapper c, AdError2 error) {
                System.out.println("E: error " + error);
            }
        }, Looper.getMainLooper());

        // Starts with a 44100 Hz mono AAC format; the second argument is passed as null.
        codec.start2(MediaFormat.createAudioFormat(mime, 44100, 1), null);
        // Each round moves the main clock 10 ms, then runs the worker thread's pending tasks, then
        // the main thread's.
        for (int i = 0; i < 10; i++) {
            shadowMainLooper().idleFor(Duration.ofMillis(10));
            shadowOf(codec.handlerThread.getLooper()).idle();
            shadowMainLooper().idle();
        }
        // The thread is read before release so that it can be joined afterwards.
        Thread worker = codec.handlerThread;
        codec.release();
        // Waits at most 5 seconds for the worker to end.
        worker.join(5000);
        System.out.println("E: released, state " + codec.state);
    }
}
