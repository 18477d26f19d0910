/*
 * Stand-in for Android-PullToRefresh's PullToRefreshListView (the library isn't served): a small
 * working replacement around a ListView (see PullToRefreshBase). The list carries the loading views
 * as its header and footer, so item positions start after the one header, as the app's callers expect.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView headerLoading;
	private TextView footerLoading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		headerLoading = newLoadingView(context);
		footerLoading = newLoadingView(context);
		list.addHeaderView(wrap(context, headerLoading), null, false);
		list.addFooterView(wrap(context, footerLoading), null, false);
		return list;
	}

	private static TextView newLoadingView(Context context) {
		TextView loading = new TextView(context);
		loading.setText("正在加载...");
		loading.setGravity(Gravity.CENTER);
		loading.setPadding(0, 20, 0, 20);
		loading.setVisibility(View.GONE);
		return loading;
	}

	// a list item can't collapse itself, so the hidden loading view sits in a frame
	private static View wrap(Context context, View view) {
		FrameLayout frame = new FrameLayout(context);
		frame.addView(view);
		return frame;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		return last < 0 || (list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	protected void showLoading(boolean fromStart, boolean show) {
		(fromStart ? headerLoading : footerLoading).setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
