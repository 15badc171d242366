/*
 * MAX_INT_VALUE equals Integer.MAX_VALUE. HealthRecordChartFragment handles it as a Handler
 * message code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.constant;

public class HealthRecordConstants {
    public static final int MAX_INT_VALUE = 2147483647;
}
