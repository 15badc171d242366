/*
 * Signals that the encoder thread has finished its stop sequence.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.recorder;

public interface RecordFinishListener {
    void onFinished();
}
