/*
 * Wraps a generic array; toString shows "null" when arr is unset.
 */
package com.garrovio.MFPParking.model;

import java.util.Arrays;

public class Result<T> {
	public T[] arr;

	@Override
	public String toString() {
		return "Result [arr=" + Arrays.toString(arr) + "]";
	}

}
