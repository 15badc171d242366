/*
 * Response wrapper with a ret code, a message, a shareUrl and the list of per-type answer records.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthattainmenttest.bean;

import java.util.List;

public class HealthAttainmentAnswerRecordResult {
    public int ret;
    public String msg;
    public String shareUrl;
    public List<AnswerRecordResultListBean> resultList;
}
