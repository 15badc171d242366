package com.garvalio.lehelper.view.chartview;

/**
 * What the chat input bar reports about a voice recording in progress: it started (with the time it started)
 * and it ended. The screens name these differently; ChatInputView tells every name, each screen overrides the
 * ones it uses.
 */
public interface ChatStatusListener {

    default void onRecordStart(long startTime) {
    }

    default void onRecordingStart(long startTime) {
    }

    default void onSpeechStart(long startTime) {
    }

    default void onStatusTick(long startTime) {
    }

    default void onVoiceDelete(long startTime) {
    }

    default void onRecordEnd() {
    }

    default void onRecordingStop() {
    }

    default void onSpeechCancel() {
    }

    default void onStatusReset() {
    }

    default void onVoiceIdle() {
    }
}
