package com.garvalio.lehelper.activitys.FamilyDoctor.bean;

/**
 * Posted after a sign service evaluation was saved, so the evaluation list reloads.
 */
public class EvaluateSignServiceSuccessEvent {
}
