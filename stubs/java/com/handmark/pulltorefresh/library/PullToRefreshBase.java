/*
 * Stand-in for Android-PullToRefresh's PullToRefreshBase (the library isn't served): a small working
 * replacement. A vertical layout around the refreshable view; a drag up while that view is at its
 * end, then released, starts a refresh unless the Mode is DISABLED: the loading view shows and the
 * listener is called (OnRefreshListener.onRefresh, or OnRefreshListener2.onPullUpToRefresh) until
 * onRefreshComplete(). The default mode is PULL_FROM_END: the app's lists load their next page on a
 * pull from the end, and no list of the app pulls from the start.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_END
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final int touchSlop;
	private Mode mode = Mode.PULL_FROM_END;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private float initialY;
	// the drag is a pull from the end
	private boolean pulled;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullEnd();

	/** Shows or hides the loading view at the end of the refreshable view. */
	protected abstract void showLoading(boolean show);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	public final void onRefreshComplete() {
		refreshing = false;
		showLoading(false);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			initialY = event.getY();
			pulled = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			checkForPull(event.getY());
		}
		return pulled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.DISABLED || refreshing) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			pulled = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulled) {
				checkForPull(event.getY());
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (pulled) {
				startRefresh();
			}
			pulled = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			pulled = false;
			return true;
		}
		return false;
	}

	private void checkForPull(float y) {
		if (initialY - y > touchSlop && isReadyForPullEnd()) {
			pulled = true;
		}
	}

	private void startRefresh() {
		refreshing = true;
		showLoading(true);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			onRefreshListener2.onPullUpToRefresh(this);
		}
	}
}
