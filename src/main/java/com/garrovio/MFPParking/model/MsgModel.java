/*
 * Message-center row holding a name, detail text, a photo path and an in-memory Bitmap. photoPath
 * has a getter but no setter, so on an instance built through these methods it reads null.
 */
package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

/**
 * 消息中心条目
 */
public class MsgModel {
	private String msgName;
	private String msgDetail;
	private String photoPath;
	/**
	 * Holding the Bitmap here keeps its pixel memory alive as long as this object is referenced.
	 */
	private Bitmap photoBit;

	public String getMsgName() {
		return msgName;
	}

	public void setMsgName(String msgName) {
		this.msgName = msgName;
	}

	public String getMsgDetail() {
		return msgDetail;
	}

	public void setMsgDetail(String msgDetail) {
		this.msgDetail = msgDetail;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public Bitmap getPhotoBit() {
		return photoBit;
	}

	public void setPhotoBit(Bitmap photoBit) {
		this.photoBit = photoBit;
	}
}
