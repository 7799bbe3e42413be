/*
 * Serializable record of one flight, holding its id, date, tail number, medical personnel names, a
 * schedule of string rows, arrival time, receiving doctor and designation. It also holds seven
 * checklist booleans and an int updatedServer value. Each field has a plain getter and setter that
 * store or return the reference as given, so the arrays and the schedule list are shared with
 * callers rather than copied.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;
import java.util.ArrayList;

public class FlightDetails implements Serializable {
	
	//Flight Details
	
	private String objectId;
	private String flightDate;
	private String tailNumber;
	/**
	 * The array starts empty rather than null, so a fresh record can be iterated without a null
	 * check; the setter can still store null.
	 */
	private String[] medicalpersonnel = new String[] {};
	/**
	 * Each entry is a String array whose columns are decided by callers; the list begins empty.
	 */
	private ArrayList<String[]> flightSchedule = new ArrayList<String[]>();
	private String arrivalTime;
	private String receivingDoctor;
	private String designation;
	
	
	/**
	 * The checklist booleans default to false until set, so a new record reads as nothing checked.
	 */
	private boolean indemnityCompletion ;
	private boolean medicalReport;
	private boolean xray;
	private boolean labReports;
	private boolean medication;
	private boolean passengerPassport;
	private boolean medicalBags;
	/**
	 * This value defaults to zero on a new record.
	 */
	private int updatedServer;
	
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getTailNumber() {
		return tailNumber;
	}
	public void setTailNumber(String tailNumber) {
		this.tailNumber = tailNumber;
	}
	public String[] getMedicalpersonnel() {
		return medicalpersonnel;
	}
	public void setMedicalpersonnel(String[] medicalpersonnel) {
		this.medicalpersonnel = medicalpersonnel;
	}
	/**
	 * This returns the live list, so adding rows through it changes this record directly.
	 */
	public ArrayList<String[]> getFlightSchedule() {
		return flightSchedule;
	}
	public void setFlightSchedule(ArrayList<String[]> flightSchedule) {
		this.flightSchedule = flightSchedule;
	}
	
	
	public String getArrivalTime() {
		return arrivalTime;
	}
	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}
	public String getReceivingDoctor() {
		return receivingDoctor;
	}
	public void setReceivingDoctor(String receivingDoctor) {
		this.receivingDoctor = receivingDoctor;
	}
	public String getDesignation() {
		return designation;
	}
	public void setDesignation(String designation) {
		this.designation = designation;
	}
	public boolean isIndemnityCompletion() {
		return indemnityCompletion;
	}
	public void setIndemnityCompletion(boolean indemnityCompletion) {
		this.indemnityCompletion = indemnityCompletion;
	}
	public boolean isMedicalReport() {
		return medicalReport;
	}
	public void setMedicalReport(boolean medicalReport) {
		this.medicalReport = medicalReport;
	}
	public boolean isXray() {
		return xray;
	}
	public void setXray(boolean xray) {
		this.xray = xray;
	}
	public boolean isLabReports() {
		return labReports;
	}
	public void setLabReports(boolean labReports) {
		this.labReports = labReports;
	}
	public boolean isMedication() {
		return medication;
	}
	public void setMedication(boolean medication) {
		this.medication = medication;
	}
	public boolean isPassengerPassport() {
		return passengerPassport;
	}
	public void setPassengerPassport(boolean passengerPassport) {
		this.passengerPassport = passengerPassport;
	}
	public boolean isMedicalBags() {
		return medicalBags;
	}
	public void setMedicalBags(boolean medicalBags) {
		this.medicalBags = medicalBags;
	}
	public int getUpdatedServer() {
		return updatedServer;
	}
	public void setUpdatedServer(int updatedServer) {
		this.updatedServer = updatedServer;
	}
	
	

}
