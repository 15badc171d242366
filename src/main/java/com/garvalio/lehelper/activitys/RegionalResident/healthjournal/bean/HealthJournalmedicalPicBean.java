package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

import java.io.Serializable;

/**
 * A case (medical) picture of a journal entry; pictureId is fetched through FindHealthPicById.
 */
public class HealthJournalmedicalPicBean implements Serializable {
    public String pictureId;
}
