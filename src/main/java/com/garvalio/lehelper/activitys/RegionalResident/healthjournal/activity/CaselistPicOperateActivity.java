/*
 * An activity that adds nothing to ActivitySupport and defines no behaviour of its own.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

import com.garvalio.lehelper.activitys.RegionalResident.basic.ActivitySupport;

public class CaselistPicOperateActivity extends ActivitySupport{
}
