/*
 * Static values and one shared activity list, readable and writable from anywhere in the process.
 */
package com.garvalio.lehelper.activitys.updatephoto.bean;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {
	public static int num = 10000;
	public static int modynum = 1;
	public static List<Activity> activityList = new ArrayList<Activity>();
}
