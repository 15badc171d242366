// Stand-in for com.czt.mp3recorder.util.LameUtil (the mp3recorder library's JNI bridge to the LAME
// MP3 encoder), which no registry serves. It keeps the library's calls and their contracts (init
// before encode, encode/flush return the number of bytes written to the output buffer, close frees
// the encoder) but, having no native encoder, it does not compress: each call writes its PCM
// samples as 16-bit little-endian bytes (left channel, or left/right interleaved for stereo).
package com.czt.mp3recorder.util;

public class LameUtil {

    private static int channels = 0;

    private LameUtil() {
    }

    /**
     * Sets up the encoder. outSamplerate, outBitrate and quality only shape a real MP3 stream and
     * are not used by this stand-in.
     */
    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality) {
        channels = inChannel < 1 ? 1 : inChannel;
    }

    /**
     * Writes samples of bufferLeft (and bufferRight when initialised for two channels) to mp3buf.
     * Returns the bytes written, -1 when mp3buf is too small, or -3 before init.
     */
    public static int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        if (channels == 0) {
            return -3;
        }
        int needed = samples * 2 * channels;
        if (mp3buf.length < needed) {
            return -1;
        }
        int pos = 0;
        for (int i = 0; i < samples; i++) {
            pos = put(mp3buf, pos, bufferLeft[i]);
            if (channels == 2) {
                pos = put(mp3buf, pos, bufferRight[i]);
            }
        }
        return pos;
    }

    /**
     * Nothing is held back between calls, so flushing writes no bytes.
     */
    public static int flush(byte[] mp3buf) {
        return channels == 0 ? -3 : 0;
    }

    public static void close() {
        channels = 0;
    }

    private static int put(byte[] out, int pos, short sample) {
        out[pos] = (byte) (sample & 0xff);
        out[pos + 1] = (byte) ((sample >> 8) & 0xff);
        return pos + 2;
    }
}
