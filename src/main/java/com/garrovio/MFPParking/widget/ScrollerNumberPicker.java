/*
 * Wheel of plain strings that overrides WheelView's item count and text to read from a string list
 * instead of a numeric adapter. It turns wheel events into selection callbacks. Each item change
 * during a drag fires selecting, and the end of the snap-back animation fires endSelect, both with
 * this view's id and the current text.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

/**
 * 文字选项的滚轮（NumPicker 中使用）
 */
public class ScrollerNumberPicker extends WheelView {
	private ArrayList<String> data = new ArrayList<String>();
	private OnSelectListener onSelectListener;

	public ScrollerNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (onSelectListener != null) {
					onSelectListener.selecting(getId(), getSelectedText());
				}
			}
		});
		addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (onSelectListener != null) {
					onSelectListener.endSelect(getId(), getSelectedText());
				}
			}
		});
	}

	public void setData(ArrayList<String> data) {
		this.data = data;
		// Only redraws; the current item is left as it was.
		invalidate();
	}

	public void setDefault(int index) {
		setCurrentItem(index);
	}

	public String getSelectedText() {
		// Needs data to hold an entry at the current index.
		return data.get(getCurrentItem());
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	@Override
	protected int getItemsCount() {
		return data.size();
	}

	@Override
	protected String getItemText(int index) {
		return data.get(index);
	}

	public interface OnSelectListener {
		void endSelect(int id, String text);

		void selecting(int id, String text);
	}
}
