/*
 * Drives an Android MediaCodec through its synchronous API. start2 configures and starts the
 * codec, then a HandlerThread polls it every 10 ms without blocking. Each poll dequeues at most
 * one input buffer and one output buffer and posts them, or a new output format, as tasks to the
 * Looper given to the constructor, so the client's callbacks run there. The state field gates the
 * client's buffer calls, which act only while RUNNING. The first failure switches to ERROR and is
 * reported through callback.onError, and release tears down the worker thread before freeing the
 * codec on it.
 */
package com.elvovia.ad.internal.movie.partialcache.mediacodec;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.elvovia.ad.internal.AdError2;
import com.elvovia.ad.internal.AdErrorCode;
import com.elvovia.ad.internal.movie.partialcache.Sample;

import java.nio.ByteBuffer;

// MediaCodecを同期APIで使い、ワーカースレッドで入出力バッファを定期的にポーリングする
public class SyncMediaCodec implements MediaCodecWrapper {

    /**
     * INIT lasts until start2 succeeds and RUNNING while polling; ERROR follows a reported
     * failure, and RELEASED follows release, which is reachable from every other state.
     */
    public enum State {
        INIT, RUNNING, RELEASED, ERROR;
        public static final State[] ALL_STATES = {INIT, RUNNING, RELEASED, ERROR};
    }

    public final MediaCodec codec;
    /**
     * Every notification to the client is posted on this handler, and release clears its pending
     * tasks.
     */
    public final Handler callbackHandler;
    public final MediaCodecWrapper.Callback callback;
    /**
     * Checked by each public method before it touches the codec; written by start2, setError and
     * release.
     */
    public State state;

    /**
     * Created in start2 only after configure and start succeed, so they stay null before that and
     * after a failed start; the release task nulls them again on the worker thread.
     */
    public HandlerThread handlerThread;
    public Handler workerHandler;
    /**
     * Appending the identity hash gives each wrapper's worker thread its own name.
     */
    public final String threadName = SyncMediaCodec.class.getName() + System.identityHashCode(this);

    public SyncMediaCodec(MediaCodec codec, MediaCodecWrapper.Callback callback, Looper looper) {
        this.codec = codec;
        this.callback = callback;
        this.callbackHandler = new Handler(looper);
        state = State.INIT;
    }

    @Override
    public void start2(MediaFormat mediaFormat, Surface surface) {
        // start2 acts only once, from INIT; calling it again while RUNNING, after an error or
        // after release does nothing.
        if (state != State.INIT) {
            return;
        }

        try {
            // Flags 0 configures a decoder rather than an encoder, and a non-null surface lets
            // releaseOutputBuffer render frames to it.
            codec.configure(
                    mediaFormat,
                    surface,
                    null /* crypto */,
                    0 /* flags */);
        } catch (Exception e) {
            // Failing here leaves no worker thread, so a later release frees the codec directly.
            setError(new AdError2(
                    AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_CONFIGURE_FAILED,
                    null, e, null));
            return;
        }

        try {
            codec.start();
        } catch (Exception e) {
            setError(new AdError2(
                    AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_START_FAILED,
                    null, e, null));
            return;
        }

        // RUNNING is set before the worker starts so that the first poll's state check passes.
        state = State.RUNNING;

        handlerThread = new HandlerThread(threadName);
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());

        final SyncMediaCodec self = this;
        // The first poll runs after 10 ms and each run re-posts itself with the same delay.
        workerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // dequeue input buffer
                {
                    int inputBufferId;
                    try {
                        // A zero timeout returns at once, so the worker never blocks and the
                        // release task can run between polls.
                        inputBufferId = codec.dequeueInputBuffer(0 /* timeoutUs */);
                    } catch (Exception e) {
                        setError(new AdError2(
                                AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_DEQUEUE_INPUT_BUFFER,
                                null, e, null));
                        // -1 takes the same path as "no buffer free", so nothing is fetched or
                        // posted.
                        inputBufferId = -1;
                    }

                    // 0以上であれば空き取得
                    // -1は指定したTimeoutであれば、バッファを取得できなかったこと
                    if (inputBufferId >= 0) {
                        // get the decoder input buffer
                        ByteBuffer inputBuffer = null;
                        // After setError or release, a dequeued id is not handed on to the client.
                        if (state == State.RUNNING) {
                            try {
                                inputBuffer = codec.getInputBuffers()[inputBufferId];
                            } catch (Exception e) {
                                setError(new AdError2(
                                        AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_INPUT_BUFFER,
                                        null, e, null));
                            }
                        }
                        if (inputBuffer != null) {
                            // The client later returns this buffer through queueInputBuffer, which
                            // uses inputBuffer.id.
                            callbackHandler.post(new InputBufferAvailable(self, inputBufferId, inputBuffer));
                        }
                    }
                }
                // dequeue output buffer
                {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    int outputBufferId;
                    AdError2 error;
                    try {
                        // The codec fills info with the offset, size, timestamp and flags of the
                        // dequeued output, and it travels with the id.
                        outputBufferId = codec.dequeueOutputBuffer(info, 0 /* timeoutUs */);
                    } catch (Exception e) {
                        error = new AdError2(
                                AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_DEQUEUE_OUTPUT_BUFFER,
                                null, e, null);
                        setError(error);
                        // MIN_VALUE matches no INFO_ constant, so after a failure the switch
                        // reaches default and nothing is posted.
                        outputBufferId = Integer.MIN_VALUE;
                    }

                    if (outputBufferId >= 0) {
                        // outputBuffer is ready to be processed or rendered.
                        callbackHandler.post(new OutputBufferAvailable(self, outputBufferId, info));
                    } else {
                        switch (outputBufferId) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: // 0以下
                                // Nothing is cached here: getOutputBuffer reads
                                // codec.getOutputBuffers() on every call, so a changed array is
                                // picked up anyway.
                                break;
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                MediaFormat newFormat = null;
                                try {
                                    newFormat = codec.getOutputFormat();
                                } catch (Exception e) {
                                    error = new AdError2(
                                            AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_OUTPUT_FORMAT,
                                            null, e, null);
                                    setError(error);
                                    break;
                                }
                                // Posted only when getOutputFormat succeeded; on failure the break
                                // above skips this.
                                callbackHandler.post(new OutputFormatChanged(self, newFormat));
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER: // -1 エラーではない
                                break;
                            default:
                                break;
                        }
                    }
                }

                // The release task drops pending polls and nulls workerHandler on this same
                // thread; the null check stops a poll from re-posting after that.
                if (workerHandler != null) {
                    // 再実行
                    workerHandler.postDelayed(this, 10);
                }
            }
        }, 10);
    }

    @Override
    public void release() {
        // releaseしたらなにもしないことにする
        if (state == State.RELEASED) {
            return;
        }
        // Setting RELEASED first makes the buffer methods and the poll's input-buffer handoff
        // leave the codec alone; the next line drops notifications not yet delivered.
        state = State.RELEASED;
        callbackHandler.removeCallbacksAndMessages(null);
        // The worker thread exists only after configure and start succeeded. Before that, or
        // after they failed, no poll can be using the codec, so it is released here at once.
        if (workerHandler == null) {
            codec.release();
            return;
        }
        // Running the teardown at the front of the worker queue puts it before the next poll and
        // on the thread that uses the codec, so codec.release never overlaps a dequeue.
        workerHandler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                workerHandler.removeCallbacksAndMessages(null);
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                handlerThread = null;
                workerHandler = null;
                codec.release();
            }
        });
    }

    // output
    @Override
    public void releaseOutputBuffer(OutputBuffer outputBuffer, boolean render) {
        // render true sends the frame to the surface passed to start2; false just returns the
        // buffer to the codec.
        if (state != State.RUNNING) {
            return;
        }
        try {
            codec.releaseOutputBuffer(outputBuffer.id, render);
        } catch (Exception e) {
            setError(new AdError2(
                    AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_RELEASE_OUTPUT_BUFFER,
                    null, e, null)
            );
        }
    }
    @Override
    public ByteBuffer getOutputBuffer(int index) {
        if (state != State.RUNNING) {
            return null;
        }
        try {
            // An index that is not a dequeued output id throws, which is caught and reported as an
            // error with a null result.
            return codec.getOutputBuffers()[index];
        } catch (Exception e) {
            setError(new AdError2(
                    AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_GET_OUTPUT_BUFFER,
                    null, e, null)
            );
            return null;
        }
    }

    // input
    @Override
    public void queueInputBuffer(
            InputBuffer inputBuffer,
            Sample sample,
            int limit) {
        if (state != State.RUNNING) {
            return;
        }
        try {
            // Offset 0 with size limit means the client must have written limit bytes from the
            // start of the buffer; timestamp and flags, such as end of stream, come from the
            // sample.
            codec.queueInputBuffer(
                    inputBuffer.id,
                    0,
                    limit,
                    sample.presentationTimeUs,
                    sample.flags);
        } catch (Exception e) {
            setError(new AdError2(
                    AdErrorCode.MEDIA_CODEC_WRAPPER_SYNC_MEDIA_CODEC_QUEUE_INPUT_BUFFER,
                    null, e, null)
            );
        }
    }

    /**
     * The first error switches to ERROR and calls onError directly on the calling thread, either
     * the worker or the client's thread, without going through callbackHandler; later errors are
     * dropped while in ERROR.
     */
    public void setError(AdError2 error) {
        if (state == State.ERROR) {
            return;
        }
        state = State.ERROR;
        callback.onError(this, error);
    }

    /**
     * A true result from onInputBufferAvailable means the buffer was used; on false, and only
     * while RUNNING, a RetryRunnable for the same buffer is posted on the callback looper 100 ms
     * later.
     */
    public static void scheduleRetry(
            SyncMediaCodec syncMediaCodec, InputBuffer inputBuffer) {
        if (syncMediaCodec.callback.onInputBufferAvailable(syncMediaCodec, inputBuffer)) {
            // processed pended Sample.
        } else {
            // no more Sample.
            if (syncMediaCodec.state == State.RUNNING) {
                // this may stuck the handler due to unlimited re-scheduled tasks.
                syncMediaCodec.callbackHandler.postDelayed(
                        new RetryRunnable(syncMediaCodec, inputBuffer), 100);
            }
        }
    }

}
