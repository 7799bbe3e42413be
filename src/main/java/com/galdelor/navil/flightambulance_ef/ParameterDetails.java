/*
 * Holds one vital-sign reading as plain fields with getters and setters, with no checks. The
 * readings are ints that default to 0, so an unset value and a real 0 read the same. Comments and
 * time are free text, so readings can be sorted by time only after the caller parses it.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;

/**
 * One vital-sign reading of a patient, a row of the graph tab.
 */
public class ParameterDetails implements Serializable {

	/**
	 * bpHigh and bpLow are separate ints; nothing here keeps bpHigh above bpLow.
	 */
	private int bpHigh;
	private int bpLow;
	private String comments;
	private int heartRate;
	private String objectId;
	private int respiratoryRate;
	private int spO2;
	/**
	 * The time is a String, so its format is whatever the caller stored.
	 */
	private String time;

	public int getBpHigh() {
		return bpHigh;
	}
	public void setBpHigh(int bpHigh) {
		this.bpHigh = bpHigh;
	}
	public int getBpLow() {
		return bpLow;
	}
	public void setBpLow(int bpLow) {
		this.bpLow = bpLow;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public int getHeartRate() {
		return heartRate;
	}
	public void setHeartRate(int heartRate) {
		this.heartRate = heartRate;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public int getRespiratoryRate() {
		return respiratoryRate;
	}
	public void setRespiratoryRate(int respiratoryRate) {
		this.respiratoryRate = respiratoryRate;
	}
	public int getSpO2() {
		return spO2;
	}
	public void setSpO2(int spO2) {
		this.spO2 = spO2;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
}
