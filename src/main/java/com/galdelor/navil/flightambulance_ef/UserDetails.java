package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;

/**
 * A user of the app: the sign-up fields, kept in the local user table and synced with the server.
 */
public class UserDetails implements Serializable {

	private String contactNo;
	private String emailId;
	private String name;
	private String password;
	private int updatedServer;

	public String getContactNo() {
		return contactNo;
	}
	public void setContactNo(String contactNo) {
		this.contactNo = contactNo;
	}
	public String getEmailId() {
		return emailId;
	}
	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public int getUpdatedServer() {
		return updatedServer;
	}
	public void setUpdatedServer(int updatedServer) {
		this.updatedServer = updatedServer;
	}
}
