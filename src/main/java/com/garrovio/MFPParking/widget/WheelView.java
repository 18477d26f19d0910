/*
 * Vertical picker that draws the items around currentItem and lets the user drag between them.
 * Dragging adds the finger's movement to scrollingOffset and steps currentItem each time the
 * offset passes half an item, notifying change listeners on every step. On release, justify
 * animates the offset back to zero and then tells scroll listeners that scrolling ended. Items
 * come from a NumericWheelAdapter unless a subclass overrides getItemsCount and getItemText.
 * Cyclic mode wraps indices at both ends.
 */
package com.garrovio.MFPParking.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动切换选项，松手后回到整项位置
 */
public class WheelView extends View {
	private NumericWheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean isCyclic = false;
	private Interpolator interpolator = new DecelerateInterpolator();
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int itemHeight;
	private int scrollingOffset;// 拖动中偏离当前项的像素
	private float lastTouchY;
	/**
	 * True from the first move of a drag until the snap-back ends, so a drag that starts during
	 * the animation does not fire onScrollingStarted again.
	 */
	private boolean isScrolling;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = dp(40);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
	}

	private int dp(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	public void setAdapter(NumericWheelAdapter adapter) {
		setViewAdapter(adapter);
	}

	public void setViewAdapter(NumericWheelAdapter adapter) {
		this.adapter = adapter;
		// Clamps the selection to the new range without notifying listeners, e.g. item 10 with a
		// five-item adapter becomes 4, and an empty adapter gives 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(getItemsCount() - 1, 0);
		}
		invalidate();
	}

	protected int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	protected String getItemText(int index) {
		return adapter.getItemText(index);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps negative indices too, e.g. -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		// Listeners hear only real changes and receive the old and new index.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(widthMeasureSpec) : dp(80);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : itemHeight * visibleItems;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = getItemsCount();
		int centerY = getHeight() / 2;
		paint.setColor(Color.parseColor("#DDDDDD"));
		// Two lines frame the center row and are drawn even when there are no items.
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
		if (count == 0) {
			return;
		}
		// Shifting the baseline by half of ascent plus descent centers the text vertically on its
		// row position.
		float textOffset = (paint.descent() + paint.ascent()) / 2;
		// Draws one extra row on each side, e.g. rows -3 to 3 for five visible items, so rows
		// sliding in during a drag are already painted.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (index < 0 || index >= count) {
				if (!isCyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			paint.setColor(Color.parseColor(i == 0 ? "#373737" : "#A4A4A4"));
			// E.g. centerY 100, itemHeight 40, i = -1 and offset 15 put that row at 75 before the
			// baseline shift.
			float y = centerY + i * itemHeight + scrollingOffset - textOffset;
			canvas.drawText(getItemText(index), getWidth() / 2, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no items, touches are not consumed.
		if (getItemsCount() == 0) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// Stops a scrolling parent from taking over the gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrolling) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			scrollingOffset += (int) (event.getY() - lastTouchY);
			lastTouchY = event.getY();
			// 向下拖动显示上一项，向上拖动显示下一项
			while (scrollingOffset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
				// With itemHeight 100 and offset 130, the loop runs once, leaving 30 and the
				// previous item selected.
				scrollingOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollingOffset < -itemHeight / 2 && (isCyclic || currentItem < getItemsCount() - 1)) {
				scrollingOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			if (!isCyclic) {
				// At either end of a non-cyclic wheel the offset is held within half an item, e.g.
				// ±50 px for a 100 px row.
				scrollingOffset = Math.max(Math.min(scrollingOffset, itemHeight / 2), -itemHeight / 2);
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap without movement never set isScrolling, so it neither animates nor reports an
			// end.
			if (isScrolling) {
				justify();
			}
			break;
		}
		return true;
	}

	/** 回到整项位置后通知滚动结束 */
	private void justify() {
		// Eases the remaining offset to zero over 200 ms with the configured interpolator;
		// currentItem is already final at this point.
		ValueAnimator animator = ValueAnimator.ofInt(scrollingOffset, 0);
		animator.setDuration(200);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				scrollingOffset = (Integer) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Sets an exact zero and clears isScrolling before listeners run, so they see a
				// settled wheel.
				scrollingOffset = 0;
				isScrolling = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(WheelView.this);
				}
			}
		});
		animator.start();
	}
}
