/*
 * Declares an empty class with no fields or methods.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthjournal.activity;

public class EmptyStub {
}
