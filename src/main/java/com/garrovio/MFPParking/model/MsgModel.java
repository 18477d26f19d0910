package com.garrovio.MFPParking.model;

import android.graphics.Bitmap;

/**
 * 消息中心条目
 */
public class MsgModel {
	private String msgName;
	private String msgDetail;
	private String photoPath;
	private Bitmap photoBit;

	public String getMsgName() {
		return msgName;
	}

	public String getMsgDetail() {
		return msgDetail;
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
