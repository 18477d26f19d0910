/*
 * Supplies WheelView with numeric items from minValue to maxValue in steps of one, optionally
 * formatted and followed by a unit label.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;

/**
 * WheelView 的数字选项：min..max，每项加1，可带格式和单位
 */
public class NumericWheelAdapter {
	private double minValue;
	private double maxValue;
	private String format;
	private String label;

	public NumericWheelAdapter(double minValue, double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this(minValue, maxValue);
		this.format = format;
	}

	/** 选项后面的单位，如“月” */
	public void setLabel(String label) {
		this.label = label;
	}

	public int getItemsCount() {
		// The range is inclusive, e.g. 1 to 12 gives 12 items.
		return (int) (maxValue - minValue) + 1;
	}

	public String getItemText(int index) {
		double value = minValue + index;
		// With a format the value is cut to int first, e.g. "%02d" with min 1 and index 0 gives
		// "01"; without one it prints as a double, such as "1.0".
		String text = format != null ? String.format(format, (int) value) : String.valueOf(value);
		return label != null ? text + label : text;
	}
}
