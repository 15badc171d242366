package com.garvalio.lehelper.application;

/**
 * Placeholder type of ActivitySupport.systemApplication; see backToMain.
 */
public class SystemApplcation {
}
