/*
 * Side menu overlay set up by setConfiguration. The menu layout takes 80% of the screen width on
 * the left, and the rest is a dimmed backdrop that closes the drawer when tapped. The drawer
 * starts hidden; toggle and close switch its visibility.
 */
package com.garrovio.MFPParking.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：盖在界面上，左侧是菜单布局，右侧半透明遮罩点击关闭
 */
public class MenuDrawer extends FrameLayout {
	private Activity activity;

	public MenuDrawer(Context context) {
		super(context);
		// The context must be an Activity, since setConfiguration adds the drawer to that
		// activity's content view.
		activity = (Activity) context;
		setBackgroundColor(Color.parseColor("#80000000"));
		setVisibility(GONE);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
	}

	/** 菜单布局，放进当前界面之上 */
	public void setConfiguration(int layoutId) {
		View menu = LayoutInflater.from(activity).inflate(layoutId, this, false);
		LayoutParams lp = new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.8),
				ViewGroup.LayoutParams.MATCH_PARENT);
		// 拦截菜单区域的点击，避免关闭
		menu.setClickable(true);
		addView(menu, lp);
		((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
				new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void toggle() {
		setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
	}

	public void close() {
		setVisibility(GONE);
	}
}
