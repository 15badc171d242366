/*
 * Declares an empty class with no fields or methods.
 */
package com.garvalio.lehelper.activitys.RegionalResident.findepidemicdisease.bean;

public class YNBean {
}
