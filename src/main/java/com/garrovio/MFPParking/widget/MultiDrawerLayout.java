/*
 * A frame that stacks drop-down panels over a shared backdrop, each panel opened by its own button
 * in the activity. addContentView links a button id to an inflated panel. A tap on that button
 * toggles its panel and hides the rest, and the backdrop shows while any panel is open. A tap on
 * the backdrop hides everything.
 */
package com.garrovio.MFPParking.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixralor.app.R;

public class MultiDrawerLayout extends FrameLayout implements View.OnClickListener {
	private Activity activity;
	private View bg;
	private OnClickListener mOnClickListener;

	public MultiDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public MultiDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiDrawerLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// The context must be an Activity, since buttons are looked up in it; any other context
		// fails this cast.
		activity = (Activity) context;
		bg = new View(activity);
		bg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
			}
		});
		bg.setBackgroundResource(R.drawable.cheweixuanze);
		bg.setVisibility(View.GONE);
		// Added first, so every panel added later is drawn above the backdrop.
		addView(bg);
	}

	public void hide() {
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof ChildDrawerLayout) {
				ChildDrawerLayout child = (ChildDrawerLayout) view;
				child.hide();
			}
		}
		bg.setVisibility(View.GONE);
	}

	public void addContentView(int btnId, int layoutId,OnMdlShowListener onMdlShowListener) {
		activity.findViewById(btnId).setOnClickListener(this);

		ChildDrawerLayout child = new ChildDrawerLayout(activity);
		// The button id doubles as the panel's label, which onClick compares with the clicked
		// view's id.
		child.setLabel(btnId);
		child.setOnMdlShowListener(onMdlShowListener);
		
		// Inflating with child as parent but without attaching keeps the layout parameters from
		// the XML.
		View layout = LayoutInflater.from(activity).inflate(layoutId, child,
				false);
		// 拦截内容区域的点击，避免穿透到背景
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		child.addView(layout);
		addView(child);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		boolean isShow = false;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			if (view instanceof ChildDrawerLayout) {
				ChildDrawerLayout child = (ChildDrawerLayout) view;
				if (id == child.getLabel()) {
					child.toggle();
				} else {
					child.hide();
				}
				if (isShow == false) {
					isShow = child.isShowing();
				}
			}
		}
		bg.setVisibility(isShow ? View.VISIBLE : View.GONE);
		
		// The extra listener runs only after the panels and backdrop have changed state.
		if(mOnClickListener != null){
			mOnClickListener.onClick(v);
		}

	}
	
	public void setMdlOnClickListener(OnClickListener listener){
		this.mOnClickListener = listener;
	}
	public interface OnMdlShowListener{
		public void onMdlShow(int id,boolean isShow);
	}
	
}
