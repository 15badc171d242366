package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

import java.io.Serializable;

/**
 * A daily picture of a journal entry; pictureId is fetched through FindHealthPicById.
 */
public class HealthJournaldailyPicBean implements Serializable {
    public String pictureId;
}
