/*
 * Shows one car image in a strip split into four equal slots, and moves it between slots by
 * scrolling the view's content instead of re-laying out the child. onMeasure sizes the child, sets
 * the view height to it and scrolls to slot car_cur. onLayout always puts the child in slot 0, so
 * a negative scroll X shifts it right. Touch drags scroll within the slot range. On release, a
 * fling or the touched slot picks a target that snapToScreen animates through the Scroller and
 * computeScroll, then reports it to an optional listener.
 */
package com.garrovio.MFPParking.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;

import com.ixralor.app.R;

public class SlideImageView extends ViewGroup {
	private static final String TAG = SlideImageView.class.getName();
	private Scroller mScroller;
	ImageView car;
	int car_cur = 0;
	private int cw, ch;
	private int count = 4;
	/**
	 * Indexed by slot number through car_cur, so count must not exceed this array's length.
	 */
	private int[] resId = new int[] { R.drawable.icon_car1,
			R.drawable.icon_car2, R.drawable.icon_car3, R.drawable.icon_car4 };

	public SlideImageView(Context context) {
		super(context);
		init(context);
	}

	public SlideImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SlideImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		mScroller = new Scroller(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		Log.d(TAG, "jsm onLayout");
		int s = this.getMeasuredWidth() / 4;
		// Centers the child in slot 0, e.g. width 400 and cw 40 give s 100 and cl 50 - 20 = 30.
		int cl = s / 2 + s * 0 - cw / 2;
		int ct = 0;
		int cr = cl + cw;
		int cb = ct + ch;
		car.layout(cl, ct, cr, cb);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		car = (ImageView) getChildAt(0);

		// Zero specs are UNSPECIFIED, so the child takes its drawable's natural size.
		car.measure(0, 0);
		cw = car.getMeasuredWidth();
		ch = car.getMeasuredHeight();

		int w = this.getMeasuredWidth() / 4;
		// For example, car_cur 2 with w 100 scrolls to -200, so the child appears centered in slot
		// 2.
		scrollTo(-car_cur * w, 0);
		setMeasuredDimension(getMeasuredWidth(), ch);
	}

	private boolean IsCanMove(int deltaX) {
		Log.d(TAG, "jsm IsCanMove " + getScrollX() + " " + deltaX);

		int s = this.getMeasuredWidth() / 4;
		// Positive deltaX means the finger moved left, which raises scroll X toward 0 (slot 0).
		// Bounds are checked before the move, so one large step can overshoot.
		if (getScrollX() >= 0 && deltaX > 0) {
			return false;
		}

		if (getScrollX() <= -(count - 1) * s && deltaX < 0) {
			return false;
		}

		return true;
	}

	public void snapToDestination() {
		snapToScreen(car_cur);
	}

	public int getCar_cur() {
		return car_cur;
	}

	public void setCar_cur(int car_cur) {

		this.car_cur = car_cur;
		ImageView car = (ImageView) getChildAt(0);
		car.setImageResource(resId[car_cur]);
		requestLayout();// onMeasure按car_cur滚动到对应位置
	}

	public void snapToScreen(int whichScreen) {
		// Clamps the target to 0..count-1, e.g. 5 becomes 3.
		whichScreen = Math.max(0, Math.min(whichScreen, count - 1));
		int w = this.getMeasuredWidth() / 4;
		if (getScrollX() != (-whichScreen * w)) {
			final int delta = -whichScreen * w - getScrollX();
			// Animation lasts 2 ms per pixel, e.g. a 100 px move takes 200 ms.
			mScroller.startScroll(getScrollX(), 0, delta, 0,
					Math.abs(delta) * 2);
			car_cur = whichScreen;
			invalidate();

			if (mOnViewChangeListener != null) {
				mOnViewChangeListener.onViewChange(car_cur);
			}
			car.setImageResource(resId[car_cur]);
		}
	}

	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Requests another frame, so scrolling continues until the Scroller finishes.
			postInvalidate();
		}
	}

	private float mLastMotionX;

	/**
	 * Matches x against each slot's child-width window around its center. Touches in the gaps keep
	 * car_cur.
	 */
	private int getCurByX(float x) {
		int s = this.getMeasuredWidth() / 4;
		for (int i = 0; i < count; i++) {
			int cl = s / 2 + s * i - cw / 2;
			int cr = cl + cw;
			if(x >= cl && x <= cr) {
				return i;
			}
		}
		return car_cur;
	}

	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float x = event.getX();
		String TAG = "";

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			Log.i(TAG, "onTouchEvent  ACTION_DOWN");
			if (mVelocityTracker == null) {
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(event);
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			boolean isCanMove = IsCanMove(deltaX);
			if (isCanMove) {
				if (mVelocityTracker != null) {
					mVelocityTracker.addMovement(event);
				}
				mLastMotionX = x;
				scrollBy(deltaX, 0);
			}
			break;
		case MotionEvent.ACTION_UP:
			int velocityX = 0;
			if (mVelocityTracker != null) {
				mVelocityTracker.addMovement(event);
				// Velocity is in pixels per 100 ms, so SNAP_VELOCITY 30 means 300 px/s. A negative
				// value (finger moving left) selects the previous slot.
				mVelocityTracker.computeCurrentVelocity(100);
				velocityX = (int) mVelocityTracker.getXVelocity();
			}
			if (velocityX < -SNAP_VELOCITY && car_cur > 0) {
				snapToScreen(car_cur - 1);
			} else if (velocityX > SNAP_VELOCITY && car_cur < (count - 1)) {
				snapToScreen(car_cur + 1);
			} else {
				int curl = getCurByX(mLastMotionX);
				int curx = getCurByX(x);

				// Compares the last recorded drag position with the release position. If both fall
				// in the same slot, that slot is selected. Otherwise the view returns to car_cur.
				if (curl == curx) {
					snapToScreen(curx);
				} else {
					snapToDestination();
				}
			}

			if (mVelocityTracker != null) {
				// Releasing the tracker lets the next ACTION_DOWN obtain a fresh one.
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			break;
		}
		return true;
	}

	private static final int SNAP_VELOCITY = 30;
	private VelocityTracker mVelocityTracker;

	private OnViewChangeListener mOnViewChangeListener;

	public void setOnViewChangeListener(
			OnViewChangeListener onViewChangeListener) {
		mOnViewChangeListener = onViewChangeListener;
	}

	public interface OnViewChangeListener {
		public void onViewChange(int screenNum);
	}
}
