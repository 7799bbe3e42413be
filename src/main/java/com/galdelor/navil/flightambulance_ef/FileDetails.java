/*
 * Serializable holder that pairs an object id with an untyped Hashtable of files and an int
 * updatedServer value. The getter returns the live table, so callers change this object's list
 * directly.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;
import java.util.Hashtable;

public class FileDetails implements Serializable {

	private String objectId;
	private Hashtable fileList = new Hashtable();
	private int updatedServer;
	
	
	
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public Hashtable getFileList() {
		return fileList;
	}
	public void setFileList(Hashtable fileList) {
		this.fileList = fileList;
	}
	public int getUpdatedServer() {
		return updatedServer;
	}
	public void setUpdatedServer(int updatedServer) {
		this.updatedServer = updatedServer;
	}
	
	
}
