/*
 * An empty class with no fields or methods.
 */
package com.garvalio.lehelper.activitys.RegionalResident.medicalrecords.bean;

public class SelfMedicalPhotoCategroy {
}
