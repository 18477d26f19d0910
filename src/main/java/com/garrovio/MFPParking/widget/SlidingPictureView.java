/*
 * Wraps the SlideShowView with id slideshowView in the activity's layout and feeds it a
 * MainPagePictureAdapter. setInitialization must follow the layout inflation and come before
 * showProgresses and show. setData only fills the adapter; show installs it, which creates the
 * dots.
 */
package com.garrovio.MFPParking.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.MainPagePictureAdapter;
import com.garrovio.MFPParking.model.SlidingPictureModel;

import java.util.List;

/**
 * 界面上的图片轮播（宣传图、停车场照片）：使用界面中 id 为 slideshowView 的 SlideShowView
 */
public class SlidingPictureView {
	private Activity activity;
	private SlideShowView slideShowView;
	private MainPagePictureAdapter adapter;

	public SlidingPictureView(Context context) {
		// The context must be an Activity, because the carousel view is looked up through it.
		activity = (Activity) context;
		adapter = new MainPagePictureAdapter(activity);
	}

	public void setInitialization() {
		slideShowView = (SlideShowView) activity.findViewById(R.id.slideshowView);
	}

	public void setData(List<SlidingPictureModel> pictures) {
		adapter.setData(pictures);
	}

	/** 页码圆点图片 */
	public void showProgresses(Bitmap normal, Bitmap selected) {
		slideShowView.setDotBitmaps(normal, selected);
	}

	public void show() {
		slideShowView.setAdapter(adapter);
	}
}
