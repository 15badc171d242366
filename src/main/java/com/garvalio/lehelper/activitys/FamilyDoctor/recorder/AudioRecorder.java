/*
 * Records mono 16-bit PCM from the microphone at 16000 Hz and hands each read to an
 * AudioEncodeThread that writes MP3 to the given file. start2 sets up AudioRecord and the encoder,
 * then starts a reading thread that queues frames and updates an RMS volume until stop clears
 * recording. That thread then releases AudioRecord, computes the duration and sends MSG_STOP. The
 * encoder's onFinished is posted back to the thread that built this object and decides what the
 * RecordCallback receives.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.Process;

import com.czt.mp3recorder.util.LameUtil;
import com.garvalio.lehelper.util.FileUtils2;

import java.io.File;
import java.io.IOException;

public class AudioRecorder implements RecordFinishListener {
    private static final int MONO = AudioFormat.CHANNEL_IN_MONO;
    private static final PcmFormat format = PcmFormat.PCM_16BIT;
    private static final int sampleRate = 16000;
    private static final int CHANNEL_IN = AudioFormat.CHANNEL_IN_MONO;
    private static final int MP3_QUALITY = 7;
    private static final int channelCount = 1;
    private static final int BIT_RATE = 32;
    private static final int FRAME_SIZE = 160;

    private static final int MAX_DURATION = 2000;

    private AudioRecord audioRecord = null;
    private int bufferSize;
    private short[] buffer;
    /**
     * Written by stop() on the caller's thread and read by the reading loop, hence volatile.
     */
    private volatile boolean recording = false;
    /**
     * Created with the no-argument constructor, so this object must be built on a thread that has
     * a Looper, and onFinished results arrive on that thread.
     */
    private final Handler handler = new Handler();
    private final File file;
    private AudioEncodeThread encoder;
    private RecordCallback callback;

    private long duration = 0;
    private long startTime = 0;
    /**
     * Outcome of the last start attempt. stop() uses it to know whether a reading thread will
     * report the finish.
     */
    boolean started = false;
    private int volume;

    @Override
    public void onFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    // A missing file gives null. More than 2048 bytes gives the path, duration and
                    // started. Anything smaller is deleted and reported as null with duration 0.
                    if (file == null || !file.exists()) {
                        duration = 0;
                        callback.onRecordFinished(null, duration, false);
                    } else if (FileUtils2.getFileSizeBytes(file) > 2 * 1024) {
                        callback.onRecordFinished(file.getPath(), duration, started);
                    } else {
                        if (duration >= 1000) {
                            file.delete();
                            duration = 0;
                            callback.onRecordFinished(null, duration, false);
                        } else {
                            file.delete();
                            duration = 0;
                            callback.onRecordFinished(null, duration, false);
                        }
                    }
                }
            }
        });
    }

    public AudioRecorder(File mp3file) {
        this.file = mp3file;
    }

    public void start2() {
        // A second call while recording does nothing.
        if (!recording) {
            try {
                started = true;
                initRecorder();
            } catch (Exception e) {
                e.printStackTrace();
                started = false;
            }
            // Reports the init outcome before startRecording is tried, so a later start failure is
            // not reflected in this call.
            if (callback != null) {
                callback.onRecordStarted(started);
            }
            try {
                // After a failed init audioRecord may be null, and the resulting exception also
                // lands in the catch below.
                audioRecord.startRecording();
            } catch (Exception e) {
                if (started) {
                    // Init succeeded, so the encoder belongs to this attempt and must finish.
                    Message.obtain(encoder.getHandler(), AudioEncodeThread.MSG_STOP).sendToTarget();
                }
                started = false;
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
            }

            if (started) {
                recording = true;
                new Thread() {
                    @Override
                    public void run() {
                        // Urgent audio priority so the reads keep pace with the microphone.
                        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
                        startTime = System.currentTimeMillis();
                        while (recording) {
                            // Reuses one buffer. queueFrame copies it, so the next read may
                            // overwrite it.
                            int read = audioRecord.read(buffer, 0, bufferSize);
                            if (read > 0) {
                                encoder.queueFrame(buffer, read);
                                calculateVolume(buffer, read);
                            }
                        }
                        // Reached once stop() clears recording, so the encoder is stopped only
                        // after the last frame has been queued.
                        audioRecord.stop();
                        audioRecord.release();
                        audioRecord = null;
                        if (startTime > 0) {
                            duration = System.currentTimeMillis() - startTime;
                        } else {
                            duration = 0;
                        }
                        Message.obtain(encoder.getHandler(), AudioEncodeThread.MSG_STOP).sendToTarget();
                    }

                    // Computes the RMS of the read samples. For samples 3 and -4, (9 + 16) / 2 =
                    // 12 with long division, and its square root of about 3.46 gives volume 3.
                    // Each square is an int of at most 32768² = 1073741824, which fits.
                    private void calculateVolume(short[] buffer, int read) {
                        long v = 0;
                        for (int i = 0; i < read; i++)
                            v += (buffer[i] * buffer[i]);
                        if (read > 0) {
                            double mean = v / read;
                            volume = (int) Math.sqrt(mean);
                        }
                    }
                }.start();
            }
        }
    }

    public int getVolume() {
        return volume;
    }

    public int getMaxDuration() {
        return MAX_DURATION;
    }

    public void stop() {
        recording = false;
        // With no successful start there is no reading thread to trigger onFinished, so the
        // callback is told here with a null path.
        if (!started) {
            if (callback != null)
                callback.onRecordFinished(null, 0, started);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public RecordCallback getCallback() {
        return callback;
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    public long getDuration() {
        return duration;
    }

    private void initRecorder() throws IOException {
        // getMinBufferSize returns a size in bytes.
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL_IN, format.getEncoding());

        // Round the buffer up to a whole number of FRAME_SIZE frames
        int bytesPerFrame = format.getBytesPerSample() * 1;
        // For 1000 bytes this gives 500 samples. 500 % 160 = 20, so 140 are added to make 640
        // samples, and bufferSize becomes 1280 bytes. A count already a multiple of 160 is left
        // alone.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % FRAME_SIZE != 0) {
            frameSize += (FRAME_SIZE - frameSize % FRAME_SIZE);
            bufferSize = frameSize * bytesPerFrame;
        }

        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                MONO, format.getEncoding(), bufferSize);
        // Holds bufferSize shorts, the count each read in the reading loop asks for.
        buffer = new short[bufferSize];

        LameUtil.init(sampleRate, channelCount, sampleRate, BIT_RATE, MP3_QUALITY);

        // The encoder thread must be started before getHandler(), which waits until run() has
        // created the handler.
        encoder = new AudioEncodeThread(file, this.bufferSize);
        encoder.setListener(this);
        encoder.start();

        // Notifications go to the encoder's handler, so encoding runs on its thread. 160 frames at
        // 16000 Hz means one notification every 10 ms.
        audioRecord.setRecordPositionUpdateListener(encoder, encoder.getHandler());
        audioRecord.setPositionNotificationPeriod(FRAME_SIZE);
    }
}
