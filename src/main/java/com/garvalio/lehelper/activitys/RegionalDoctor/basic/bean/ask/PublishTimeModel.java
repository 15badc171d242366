package com.garvalio.lehelper.activitys.RegionalDoctor.basic.bean.ask;

/**
 * Publish time of one chat row: the time in epoch milliseconds and the label CommonUtils.fillTimeStrings
 * works out for it ("" when the row shows no time). isForceShow makes the row always show its time.
 */
public class PublishTimeModel {
    public long timeValue;
    public String timeString;
    public boolean isForceShow;
}
