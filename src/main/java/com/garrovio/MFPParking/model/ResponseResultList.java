/*
 * Bundles a flag, a message and a Result<T>; toString delegates the nested part to
 * Result.toString.
 */
package com.garrovio.MFPParking.model;

/**
 * 转换json数据
 */
public class ResponseResultList<T> {
	public String flag;
	public String msg;
	public Result<T> result;

	@Override
	public String toString() {
		return "ResponseResultList [flag=" + flag + ", msg=" + msg
				+ ", result=" + result + "]";
	}

}
