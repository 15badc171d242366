package com.garvalio.lehelper.view.chartview;

/**
 * What the chat input bar reports about a voice recording in progress: it started (with the time it started)
 * and it ended.
 */
public interface ChatStatusListener {

    void onRecordStart(long startTime);

    void onRecordEnd();
}
