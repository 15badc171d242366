/*
 * Serializable composite key made of a record time, an indicators type and a phone user id. Keys
 * are compared by value, so two keys holding the same three strings are equal and have the same
 * hash code.
 */
package com.garvalio.lehelper.activitys.RegionalResident.healthRecord.bean;

import java.io.Serializable;

public class PhoneSelfTestId implements Serializable{
	// Fields

	private String recordTime;
	private String indicatorsType;
	private String phoneUserId;

	// Constructors

	/** default constructor */
	public PhoneSelfTestId() {
	}

	/** full constructor */
	public PhoneSelfTestId(String recordTime, String indicatorsType,
			String phoneUserId) {
		this.recordTime = recordTime;
		this.indicatorsType = indicatorsType;
		this.phoneUserId = phoneUserId;
	}

	public String getIndicatorsType() {
		return this.indicatorsType;
	}
	
	
// Property accessors

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public void setIndicatorsType(String indicatorsType) {
		this.indicatorsType = indicatorsType;
	}

	public String getPhoneUserId() {
		return this.phoneUserId;
	}

	public void setPhoneUserId(String phoneUserId) {
		this.phoneUserId = phoneUserId;
	}

	public boolean equals(Object other) {
		if (this == other)
			return true;
		if ((other == null))
			return false;
		if (!(other instanceof PhoneSelfTestId))
			return false;
		PhoneSelfTestId castOther = (PhoneSelfTestId) other;

		// Each of the three fields matches in one of two ways. Either both sides hold the same
		// reference, which also covers both being null, or both are non-null and String.equals
		// holds. One null and one non-null field never match.
		return ((this.getRecordTime() == castOther.getRecordTime()) || (this
				.getRecordTime() != null && castOther.getRecordTime() != null && this
				.getRecordTime().equals(castOther.getRecordTime())))
				&& ((this.getIndicatorsType() == castOther.getIndicatorsType()) || (this
						.getIndicatorsType() != null
						&& castOther.getIndicatorsType() != null && this
						.getIndicatorsType().equals(
								castOther.getIndicatorsType())))
				&& ((this.getPhoneUserId() == castOther.getPhoneUserId()) || (this
						.getPhoneUserId() != null
						&& castOther.getPhoneUserId() != null && this
						.getPhoneUserId().equals(castOther.getPhoneUserId())));
	}

	public int hashCode() {
		// Folds the fields in the order recordTime, indicatorsType, phoneUserId as 37 * result +
		// hash, using 0 for a null field. With all three fields null, the result is 17 * 37 * 37 *
		// 37 = 861101. Any field added to equals must also be added here.
		int result = 17;

		result = 37 * result
				+ (getRecordTime() == null ? 0 : this.getRecordTime()
						.hashCode());
		result = 37
				* result
				+ (getIndicatorsType() == null ? 0 : this.getIndicatorsType()
						.hashCode());
		result = 37
				* result
				+ (getPhoneUserId() == null ? 0 : this.getPhoneUserId()
						.hashCode());
		return result;
	}
}
