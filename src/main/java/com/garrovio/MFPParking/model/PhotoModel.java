/*
 * Wraps one image path in a public field that toString prints; there are no accessors.
 */
package com.garrovio.MFPParking.model;

/**
 *  图片信息模型
 *
 */
public class PhotoModel {

	public String photoPath;

	@Override
	public String toString() {
		return "Photo [photoPath=" + photoPath + "]";
	}
	
	
}
