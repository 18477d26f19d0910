/*
 * Describes one attached parking-lot image as nine String fields. All are set-only except fileUrl,
 * the one value other code can read back from an instance.
 */
package com.garrovio.MFPParking.model;

/**
 * 停车场附件(图片)
 */
public class CustIdentityFileModel {
	private String id;
	private String objectId;
	/**
	 * Kept as text with no date format enforced; unset fields stay null.
	 */
	private String addTime;
	private String fileDesc;
	private String fileName;
	private String fileUrl;
	private String fileKey;
	private String fileType;
	private String yunName;

	public void setId(String id) {
		this.id = id;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setFileDesc(String fileDesc) {
		this.fileDesc = fileDesc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setFileKey(String fileKey) {
		this.fileKey = fileKey;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public void setYunName(String yunName) {
		this.yunName = yunName;
	}
}
