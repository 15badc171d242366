package com.garvalio.lehelper.util.audio;

/**
 * What AudioPlayer tells about the sound it plays: it started, it played through, or it failed.
 */
public interface AudioPlayerListener {

    void onPlayStart(String uri);

    void onPlayComplete(String uri);

    void onPlayError(String uri);
}
