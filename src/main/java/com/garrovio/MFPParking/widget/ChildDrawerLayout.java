/*
 * One panel of a MultiDrawerLayout, hidden at creation and shown or hidden by toggle and hide.
 * Each real change of visibility is reported, with the panel's label, to the registered listener.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * MultiDrawerLayout 中的一个下拉面板，label 为控制它的按钮id
 */
public class ChildDrawerLayout extends FrameLayout {
	private int label;
	private MultiDrawerLayout.OnMdlShowListener onMdlShowListener;

	public ChildDrawerLayout(Context context) {
		super(context);
		setVisibility(GONE);
	}

	public void setLabel(int label) {
		this.label = label;
	}

	public int getLabel() {
		return label;
	}

	public void setOnMdlShowListener(MultiDrawerLayout.OnMdlShowListener onMdlShowListener) {
		this.onMdlShowListener = onMdlShowListener;
	}

	public boolean isShowing() {
		return getVisibility() == VISIBLE;
	}

	public void toggle() {
		setShowing(!isShowing());
	}

	public void hide() {
		setShowing(false);
	}

	private void setShowing(boolean show) {
		// Calls that would not change visibility return early, so hide() on a hidden panel fires
		// no callback.
		if (show == isShowing()) {
			return;
		}
		setVisibility(show ? VISIBLE : GONE);
		if (onMdlShowListener != null) {
			onMdlShowListener.onMdlShow(label, show);
		}
	}
}
