package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One health journal entry as the journal list returns it: the journal text with its optional
 * blood pressure, blood sugar and height/weight readings and its two picture lists. Handed to the
 * detail screen as a Serializable extra.
 */
public class HealthJournalBean implements Serializable {
    public Journal journal;
    public Blood blood;
    public Sugar sugar;
    public WeiHei weiHei;
    public List<HealthJournaldailyPicBean> dailyPic = new ArrayList<HealthJournaldailyPicBean>();
    public List<HealthJournalmedicalPicBean> medicalPic = new ArrayList<HealthJournalmedicalPicBean>();

    public static class Journal implements Serializable {
        public String id;
        public String content;
        /** "0" public, "1" private */
        public String type;
        public String createTime;
    }

    public static class Blood implements Serializable {
        public String systolic;
        public String diastolic;
        public String pulse;
    }

    public static class Sugar implements Serializable {
        public String bloodSugar;
        /** "0".."7": early morning through bedtime */
        public String timeQuantum;
    }

    public static class WeiHei implements Serializable {
        public String height;
        public String weight;
    }
}
