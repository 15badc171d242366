package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

import java.io.Serializable;

/**
 * The logged-in resident as the personal centre keeps it.
 */
public class LoginResidentBean implements Serializable {
}
