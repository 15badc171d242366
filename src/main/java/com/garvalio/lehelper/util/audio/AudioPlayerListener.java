package com.garvalio.lehelper.util.audio;

/**
 * What AudioPlayer tells about the sound it plays: it started, it ended (played through, or stopped), or it
 * failed. The screens name these differently; AudioPlayer tells every name, each screen overrides the ones it
 * uses. onPlayEnd/onPlayStop (the screens without an error callback) are told on failure too.
 */
public interface AudioPlayerListener {

    default void onPlayStart(String uri) {
    }

    default void onPlayComplete(String uri) {
    }

    default void onFinish(String uri) {
    }

    default void onPlayEnd(String uri) {
    }

    default void onPlayStop(String uri) {
    }

    default void onPlayError(String uri) {
    }

    default void onError(String uri) {
    }
}
