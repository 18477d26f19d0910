/*
 * Wraps a ScrollerNumberPicker filled with half-step values and reports the chosen value both to
 * an optional listener and as a String event on the default EventBus. The picker is created only
 * in onFinishInflate, so this view must be inflated from XML before getNumString is called.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixralor.app.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class NumPicker extends LinearLayout {
	private ArrayList<String> allTime;//存放所有的时间数据
	private ScrollerNumberPicker allNumPicker;
	private String numString;

	private Context context;
	public NumPicker(Context context) {
		super(context);
		this.context=context;
		allTime = new ArrayList<String>();
	}
	
	public NumPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		allTime = new ArrayList<String>();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.num_picker, this);
		allNumPicker = (ScrollerNumberPicker) findViewById(R.id.numbers);
		// Produces 48 strings from "0.5" to "24.0" in steps of 0.5; String.valueOf(double) writes
		// whole numbers as "1.0", "2.0" and so on.
		for (int i = 1; i < 49; i++) {
			allTime.add(String.valueOf(i * 0.5));
		}
		allNumPicker.setData(allTime);
		// Index 1 holds "1.0".
		allNumPicker.setDefault(1);
		allNumPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void endSelect(int id, String text) {
				// 获取选择的数据
				if(onSelectingListener != null){
					onSelectingListener.selected(allNumPicker.getSelectedText());
				}
				// Posted whether or not a listener is set, so any subscriber to String events on
				// the default bus receives the selection.
				EventBus.getDefault().post(allNumPicker.getSelectedText());
			}

			@Override
			public void selecting(int id, String text) {
			}
		});
	}
	
	public String getNumString() {
		numString = allNumPicker.getSelectedText();
		return numString;
	}
	private OnSelectingListener onSelectingListener;

	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
		this.onSelectingListener = onSelectingListener;
	}
	public interface OnSelectingListener {
		public void selected(String numString);
	}

}
