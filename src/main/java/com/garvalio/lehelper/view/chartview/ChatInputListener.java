package com.garvalio.lehelper.view.chartview;

import android.view.View;

/**
 * What the chat input bar reports: a text to send, a press on the photo button, and the steps of a voice
 * recording (action 0 = pressed, start recording; 2 = released, finish and send; 3 = cancelled).
 * The screens name these events differently (onSend/onSendText, onRecordAction/onVoiceAction/onSendAction);
 * ChatInputView tells every name, each screen overrides the ones it uses.
 */
public interface ChatInputListener {

    int ACTION_START = 0;
    int ACTION_SEND = 2;
    int ACTION_CANCEL = 3;

    default void onSendText(View view, String text) {
    }

    default void onSend(View view, String text) {
    }

    default void onPhotoClick(View view) {
    }

    default void onRecordAction(View view, int action) {
    }

    default void onVoiceAction(View view, int action) {
    }

    default void onSendAction(View view, int action) {
    }
}
