/*
 * Public cardCode and mcCarno strings, also nested inside CardPark, with a toString.
 */
package com.garrovio.MFPParking.model;

public class MemberCarno {
	public String cardCode;
	public String mcCarno;

	@Override
	public String toString() {
		return "MemberCarno [cardCode=" + cardCode + ", mcCarno="
				+ mcCarno + "]";
	}

}
