/*
 * Holds a date string together with two PhoneSelfTest readings, and orders instances by that date.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

public class PhoneSelf implements Comparable<PhoneSelf>{
	private String date;
	private PhoneSelfTest phoneSelfTest1;
	private PhoneSelfTest phoneSelfTest2;
	
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public PhoneSelfTest getPhoneSelfTest1() {
		return phoneSelfTest1;
	}
	public void setPhoneSelfTest1(PhoneSelfTest phoneSelfTest1) {
		this.phoneSelfTest1 = phoneSelfTest1;
	}
	public PhoneSelfTest getPhoneSelfTest2() {
		return phoneSelfTest2;
	}
	public void setPhoneSelfTest2(PhoneSelfTest phoneSelfTest2) {
		this.phoneSelfTest2 = phoneSelfTest2;
	}
	@Override
	public int compareTo(PhoneSelf o) {
		return this.date.compareTo(o.date);
	}
}
