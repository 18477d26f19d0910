/*
 * Image carousel made of a ViewPager with a row of dot indicators over its bottom edge. setAdapter
 * or setView installs the pages and creates one dot per page, and page changes recolor the dots. A
 * Runnable on the handler advances the page every five seconds while the view is attached to a
 * window, and it is removed on detach.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garrovio.MFPParking.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager + 底部圆点，显示在界面上时每5秒自动翻页
 */
public class SlideShowView extends FrameLayout {
	private static final int SLIDE_INTERVAL = 5000;
	private ViewPager viewPager;
	private LinearLayout dotLayout;
	private Bitmap dotNormal;
	private Bitmap dotSelected;
	/**
	 * Created with the view on the thread that builds it, so slideTask runs there.
	 */
	private Handler handler = new Handler();
	private Runnable slideTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one page nothing advances, but the task still reschedules itself.
			int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
			if (count > 1) {
				// Wraps around, e.g. with three pages page 2 goes to 0.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
			}
			handler.postDelayed(this, SLIDE_INTERVAL);
		}
	};

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dotLayout = new LinearLayout(context);
		addView(dotLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots(position);
			}
		});
	}

	/** 显示本地图片 */
	public void setView(int[] imageIds) {
		List<View> views = new ArrayList<View>();
		for (int id : imageIds) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setImageResource(id);
			views.add(imageView);
		}
		setAdapter(new ViewPagerAdapter(views));
	}

	public void setAdapter(PagerAdapter adapter) {
		viewPager.setAdapter(adapter);
		int dotSize = dp(8);
		dotLayout.removeAllViews();
		// Dots are rebuilt to match the adapter's count, each 8 dp square with 4 dp margins and 8
		// dp below.
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView dot = new ImageView(getContext());
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.setMargins(dp(4), dp(4), dp(4), dp(8));
			dotLayout.addView(dot, lp);
		}
		// Colors the dots immediately instead of waiting for a page change on the first page.
		updateDots(viewPager.getCurrentItem());
	}

	/** 圆点图片：未选中、选中 */
	public void setDotBitmaps(Bitmap normal, Bitmap selected) {
		dotNormal = normal;
		dotSelected = selected;
		updateDots(viewPager.getCurrentItem());
	}

	private void updateDots(int position) {
		for (int i = 0; i < dotLayout.getChildCount(); i++) {
			ImageView dot = (ImageView) dotLayout.getChildAt(i);
			// With no bitmap set, the selected page gets a solid white dot and the others a
			// translucent one.
			Bitmap bitmap = i == position ? dotSelected : dotNormal;
			if (bitmap != null) {
				dot.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
			} else {
				dot.setImageDrawable(new ColorDrawable(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF")));
			}
		}
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.postDelayed(slideTask, SLIDE_INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing the callback stops the self-rescheduling loop; attaching again starts a fresh
		// one.
		handler.removeCallbacks(slideTask);
		super.onDetachedFromWindow();
	}
}
