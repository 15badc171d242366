package com.garvalio.lehelper.view.chartview;

import android.view.View;

/**
 * What the chat input bar reports: a text to send, a press on the photo button, and the steps of a voice
 * recording (action 0 = pressed, start recording; 2 = released, finish and send; 3 = cancelled).
 */
public interface ChatInputListener {

    int ACTION_START = 0;
    int ACTION_SEND = 2;
    int ACTION_CANCEL = 3;

    void onSendText(View view, String text);

    void onPhotoClick(View view);

    void onRecordAction(View view, int action);
}
