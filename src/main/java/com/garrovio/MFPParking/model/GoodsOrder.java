/*
 * Serializable holder for one public goName string, with a fixed serialVersionUID used for
 * serialization compatibility checks.
 */
package com.garrovio.MFPParking.model;

import java.io.Serializable;

public class GoodsOrder implements Serializable {

	private static final long serialVersionUID = -9102042752748832691L;
	public String goName;

	@Override
	public String toString() {
		return "GoodsOrder [goName=" + goName + "]";
	}

}
