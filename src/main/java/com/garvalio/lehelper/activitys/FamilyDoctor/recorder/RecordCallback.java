/*
 * Tells a caller whether recording started and what file and duration resulted.
 */
package com.garvalio.lehelper.activitys.FamilyDoctor.recorder;

public interface RecordCallback {
    void onRecordFinished(String audioPath, long duration, boolean started);
    void onRecordStarted(boolean started);
}
