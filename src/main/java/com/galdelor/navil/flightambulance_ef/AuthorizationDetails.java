/*
 * Holds one transfer authorization as plain fields with getters and setters; nothing is validated
 * or derived. acceptedSign and witnessSign hold bare file names, of the kind
 * CaptureSignatureActivity returns in "file_name", not image data. Dates are kept as text, and the
 * personnel list is an array that starts empty.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;

/**
 * A patient's transfer authorization: the fields and the two signature file names of the authorization tab.
 */
public class AuthorizationDetails implements Serializable {

	private String acceptedBy;
	/**
	 * acceptedDate and witnessDate are Strings, so no date format is enforced, and comparing two
	 * dates needs parsing first.
	 */
	private String acceptedDate;
	/**
	 * Only the file name is kept here; the PNG stays wherever it was written, and this object
	 * never reads it.
	 */
	private String acceptedSign;
	private String fromLocation;
	private String lastAttendedDoctor;
	private String lastAttendedHospital;
	/**
	 * Starts as an empty array, not null, so a new instance can be looped over right away;
	 * setMedicalpersonnel(null) removes that guarantee.
	 */
	private String[] medicalpersonnel = new String[] {};
	private String objectId;
	private String patientName;
	private String receivingDoctor;
	private String receivingHospital;
	private String remarks;
	/**
	 * false until set; nothing here ties it to the signature fields being filled.
	 */
	private boolean tcAccepted;
	private String transportMode;
	private int updatedServer;
	private String witness;
	private String witnessDate;
	private String witnessSign;

	public String getAcceptedBy() {
		return acceptedBy;
	}
	public void setAcceptedBy(String acceptedBy) {
		this.acceptedBy = acceptedBy;
	}
	public String getAcceptedDate() {
		return acceptedDate;
	}
	public void setAcceptedDate(String acceptedDate) {
		this.acceptedDate = acceptedDate;
	}
	public String getAcceptedSign() {
		return acceptedSign;
	}
	public void setAcceptedSign(String acceptedSign) {
		this.acceptedSign = acceptedSign;
	}
	public String getFromLocation() {
		return fromLocation;
	}
	public void setFromLocation(String fromLocation) {
		this.fromLocation = fromLocation;
	}
	public String getLastAttendedDoctor() {
		return lastAttendedDoctor;
	}
	public void setLastAttendedDoctor(String lastAttendedDoctor) {
		this.lastAttendedDoctor = lastAttendedDoctor;
	}
	public String getLastAttendedHospital() {
		return lastAttendedHospital;
	}
	public void setLastAttendedHospital(String lastAttendedHospital) {
		this.lastAttendedHospital = lastAttendedHospital;
	}
	/**
	 * Returns the stored array itself, so writing into the result changes this object's list; the
	 * setter likewise keeps the caller's array and does not copy it.
	 */
	public String[] getMedicalpersonnel() {
		return medicalpersonnel;
	}
	public void setMedicalpersonnel(String[] medicalpersonnel) {
		this.medicalpersonnel = medicalpersonnel;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public String getPatientName() {
		return patientName;
	}
	public void setPatientName(String patientName) {
		this.patientName = patientName;
	}
	public String getReceivingDoctor() {
		return receivingDoctor;
	}
	public void setReceivingDoctor(String receivingDoctor) {
		this.receivingDoctor = receivingDoctor;
	}
	public String getReceivingHospital() {
		return receivingHospital;
	}
	public void setReceivingHospital(String receivingHospital) {
		this.receivingHospital = receivingHospital;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public boolean isTcAccepted() {
		return tcAccepted;
	}
	public void setTcAccepted(boolean tcAccepted) {
		this.tcAccepted = tcAccepted;
	}
	public String getTransportMode() {
		return transportMode;
	}
	public void setTransportMode(String transportMode) {
		this.transportMode = transportMode;
	}
	public int getUpdatedServer() {
		return updatedServer;
	}
	public void setUpdatedServer(int updatedServer) {
		// Any int is stored; the field starts at 0.
		this.updatedServer = updatedServer;
	}
	public String getWitness() {
		return witness;
	}
	public void setWitness(String witness) {
		this.witness = witness;
	}
	public String getWitnessDate() {
		return witnessDate;
	}
	public void setWitnessDate(String witnessDate) {
		this.witnessDate = witnessDate;
	}
	public String getWitnessSign() {
		return witnessSign;
	}
	public void setWitnessSign(String witnessSign) {
		this.witnessSign = witnessSign;
	}
}
