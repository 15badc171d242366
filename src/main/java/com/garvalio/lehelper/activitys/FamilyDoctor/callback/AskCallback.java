package com.garvalio.lehelper.activitys.FamilyDoctor.callback;

/**
 * Callback type of the consult detail screen. AskDetailActivity only declares a field of it and
 * calls no member, so it has none.
 */
public interface AskCallback {
}
