/*
 * Runs a looper thread that turns queued PCM frames into MP3 bytes with LameUtil and writes them
 * to the output file. The recording thread calls queueFrame, and each periodic notification from
 * AudioRecord, delivered on this thread's handler, encodes one queued frame. A MSG_STOP message
 * drains the rest, flushes, quits the looper and then calls the RecordFinishListener. start() must
 * run before getHandler(), which blocks until run() has made the handler.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AudioEncodeThread extends Thread implements AudioRecord.OnRecordPositionUpdateListener {
    public static final int MSG_STOP = 1;
    private RecordFinishListener listener;
    private final CountDownLatch handlerReady = new CountDownLatch(1);
    private EncoderHandler handler;

    static class EncoderHandler extends Handler {
        WeakReference<AudioEncodeThread> encoderRef;

        public EncoderHandler(AudioEncodeThread encoder) {
            super();
            encoderRef = new WeakReference<>(encoder);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP) {
                AudioEncodeThread encoder = encoderRef.get();
                // Drain all queued frames before flushing the encoder
                while (encoder.encodePending() > 0) ;
                // Drops queued notifications so no encode runs after the flush below.
                this.removeCallbacksAndMessages(null);
                encoder.flushEncoder();
                // Quitting lets run() return and the thread end. The listener is then called on
                // this thread, not on the caller's.
                this.getLooper().quit();
                if (encoder.listener != null)
                    encoder.listener.onFinished();
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Filled by the recording thread and emptied by this one, hence the synchronized wrapper.
     */
    private final List<PcmFrame> pendingFrames = Collections.synchronizedList(new ArrayList<PcmFrame>());
    private final FileOutputStream os;
    private final byte[] mp3Buffer;

    public AudioEncodeThread(File outputFile, int bufferSize) throws FileNotFoundException {
        this.os = new FileOutputStream(outputFile);
        // Output buffer for one encode call. With a bufferSize of 1280 it is 7200 + 1.25 × 1280 ×
        // 2 = 10400 bytes.
        this.mp3Buffer = new byte[(int) (7200 + 1.25 * bufferSize * 2)];
    }

    public void setListener(RecordFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        Looper.prepare();
        // Created inside run(), so the no-argument constructor binds it to this thread's looper.
        handler = new EncoderHandler(this);
        // Releases getHandler() callers only after handler is set.
        handlerReady.countDown();
        Looper.loop();
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord) {
        // Called every 160 frames, the period AudioRecorder sets, on this thread. Each call
        // encodes at most one frame.
        encodePending();
    }

    public Handler getHandler() {
        try {
            handlerReady.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return handler;
    }

    private int encodePending() {
        int len = 0;
        short[] outputBuffer = null;
        if (pendingFrames.size() > 0) {
            // Takes the oldest frame first, so the MP3 output keeps recording order.
            PcmFrame audioFrame = pendingFrames.remove(0);
            outputBuffer = audioFrame.getSamples();
            len = audioFrame.getLength();
            int encLen = LameUtil.encode(outputBuffer, outputBuffer, len, mp3Buffer);
            if (encLen > 0) {
                // A write failure is logged, and that frame's MP3 bytes are lost.
                try {
                    os.write(mp3Buffer, 0, encLen);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return len;
    }

    private void flushEncoder() {
        // Writes whatever the encoder still holds. Only when that is non-empty does the finally
        // block close the file and LameUtil.
        int flushResult = LameUtil.flush(mp3Buffer);
        if (flushResult > 0) {
            try {
                os.write(mp3Buffer, 0, flushResult);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
            }
        }
    }

    public void queueFrame(short[] buffer, int frameCount) {
        pendingFrames.add(new PcmFrame(buffer, frameCount));
    }

    private class PcmFrame {
        private final short[] samples;
        private final int length;

        public PcmFrame(short[] samples, int length) {
            // Copied because AudioRecorder reuses one buffer for every read. Without the copy,
            // later reads would overwrite frames still waiting to be encoded.
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }
}
