/*
 * Plain holder for one stored file of a patient. ImagesFragment fills it with the patient id as
 * objectId, the bare file name, type "image" and extension "jpg", and keys it by file name in the
 * FileDetails table.
 */
package com.galdelor.navil.flightambulance_ef;

import java.io.Serializable;

/**
 * One file of a patient listed in FileDetails: its name under DCIM/<app_name>/, type and extension.
 */
public class FileInfoDetails implements Serializable {

	private String fileExt;
	private String fileName;
	private String fileType;
	private String objectId;

	public String getFileExt() {
		return fileExt;
	}
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileType() {
		return fileType;
	}
	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	public String getObjectId() {
		return objectId;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
