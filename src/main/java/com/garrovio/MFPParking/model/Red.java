/*
 * Describes one red packet entry with two int fields and six String fields, each reachable both as
 * a public field and through a getter and setter pair. The only constructor takes all eight
 * values, so there is no way to create an empty instance and fill it later. It implements
 * Serializable, so whole instances can be written to an object stream and read back.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

/**
 * 红包实体
 */
public class Red implements Serializable{

	/**
	 * A fixed version number for Java serialization: changing it makes instances serialized
	 * earlier fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 3840127183711106245L;

	/**
	 * All eight fields are public and non-final, so callers can change any value directly, without
	 * going through the setters.
	 */
	public int iv_redAdIcon;
	public String tv_redDescribe;
	public String tv_redValue;
	public String tv_indate;
	public String tv_noIndate;
	public String tv_indateTime;
	public int iv_accepted;
	public String tv_grabRedpacket;
	
	public Red(int iv_redAdIcon, String tv_redDescribe, String tv_redValue,
			String tv_indate, String tv_noIndate, String tv_indateTime,
			int iv_accepted, String iv_grabRedpacket) {
		super();
		this.iv_redAdIcon = iv_redAdIcon;
		this.tv_redDescribe = tv_redDescribe;
		this.tv_redValue = tv_redValue;
		this.tv_indate = tv_indate;
		this.tv_noIndate = tv_noIndate;
		this.tv_indateTime = tv_indateTime;
		this.iv_accepted = iv_accepted;
		// The constructor parameter, the toString label, the getter and the setter all use the
		// name iv_grabRedpacket, but the value is stored in the tv_grabRedpacket field.
		this.tv_grabRedpacket = iv_grabRedpacket;
	}

	@Override
	public String toString() {
		return "Red [iv_redAdIcon=" + iv_redAdIcon + ", tv_redDescribe="
				+ tv_redDescribe + ", tv_redValue=" + tv_redValue
				+ ", tv_indate=" + tv_indate + ", tv_noIndate=" + tv_noIndate
				+ ", tv_indateTime=" + tv_indateTime + ", iv_accepted="
				+ iv_accepted + ", iv_grabRedpacket=" + tv_grabRedpacket + "]";
	}

	public int getIv_redAdIcon() {
		return iv_redAdIcon;
	}

	public void setIv_redAdIcon(int iv_redAdIcon) {
		this.iv_redAdIcon = iv_redAdIcon;
	}

	public String getTv_redDescribe() {
		return tv_redDescribe;
	}

	public void setTv_redDescribe(String tv_redDescribe) {
		this.tv_redDescribe = tv_redDescribe;
	}

	public String getTv_redValue() {
		return tv_redValue;
	}

	public void setTv_redValue(String tv_redValue) {
		this.tv_redValue = tv_redValue;
	}

	public String getTv_indate() {
		return tv_indate;
	}

	public void setTv_indate(String tv_indate) {
		this.tv_indate = tv_indate;
	}

	public String getTv_noIndate() {
		return tv_noIndate;
	}

	public void setTv_noIndate(String tv_noIndate) {
		this.tv_noIndate = tv_noIndate;
	}

	public String getTv_indateTime() {
		return tv_indateTime;
	}

	public void setTv_indateTime(String tv_indateTime) {
		this.tv_indateTime = tv_indateTime;
	}

	public int getIv_accepted() {
		return iv_accepted;
	}

	public void setIv_accepted(int iv_accepted) {
		this.iv_accepted = iv_accepted;
	}

	public String getIv_grabRedpacket() {
		return tv_grabRedpacket;
	}

	public void setIv_grabRedpacket(String iv_grabRedpacket) {
		this.tv_grabRedpacket = iv_grabRedpacket;
	}

	
}
