package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

/**
 * Posted on the EventBus when the blood pressure screen's confirm is tapped; the entry fragment
 * answers it by handing its values back to the activity.
 */
public class LabelUpdateEvent {
}
