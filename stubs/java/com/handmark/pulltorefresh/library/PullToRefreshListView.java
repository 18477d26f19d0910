/*
 * Stand-in for Android-PullToRefresh's PullToRefreshListView (the library isn't served): a small
 * working replacement around a ListView (see PullToRefreshBase). The list carries an empty header (where
 * a pull from the start would show) and the loading view as its footer, so item positions start after
 * the one header, as the app's callers expect.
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

	private TextView footerLoading;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context, attrs);
		list.setId(android.R.id.list);
		footerLoading = new TextView(context);
		footerLoading.setText("正在加载...");
		footerLoading.setGravity(Gravity.CENTER);
		footerLoading.setPadding(0, 20, 0, 20);
		footerLoading.setVisibility(View.GONE);
		list.addHeaderView(new FrameLayout(context), null, false);
		// a list item can't collapse itself, so the hidden loading view sits in a frame
		FrameLayout frame = new FrameLayout(context);
		frame.addView(footerLoading);
		list.addFooterView(frame, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		return last < 0 || (list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	@Override
	protected void showLoading(boolean show) {
		footerLoading.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}
}
