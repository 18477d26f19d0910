/*
 * ListView that wraps a StickyListHeadersAdapter in an inner adapter, which stacks a group header
 * view above the first row of each group. It also fires a load-more callback when scrolling stops
 * with the last row on screen. The constructor installs its own scroll listener on the superclass,
 * while the overridden setOnScrollListener only stores the caller's listener, which the installed
 * one forwards to, so both behaviours coexist. loadingMore blocks repeat callbacks until the
 * caller runs onLoadComplete after appending the next page.
 */
package com.garrovio.MFPParking.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 带分组标题的列表：StickyListHeadersAdapter 的组标题显示在每组第一行之上；
 * 滚动到底部停下时通知加载更多，加载完调用 onLoadComplete()
 */
public class StickyListHeadersListView extends ListView {
	private OnHeaderClickListener onHeaderClickListener;
	private OnLoadingMoreLinstener loadingMoreListener;
	private OnScrollListener onScrollListener;
	private boolean loadingMore;
	private boolean lastItemVisible;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Goes to super because this class's setOnScrollListener only stores a listener; calling
		// it would leave no listener attached to the list.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once per page: loadingMore stays true until onLoadComplete, so further
				// idle states at the bottom do nothing. The caller's listener is forwarded to
				// whether or not this fires.
				if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && !loadingMore && loadingMoreListener != null) {
					loadingMore = true;
					loadingMoreListener.OnLoadingMore();
				}
				if (onScrollListener != null) {
					onScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Recomputed on every scroll. With 20 items, first visible 15 and 5 visible, 15 +
				// 5 >= 20, so the last row counts as visible; an empty list never does.
				lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				if (onScrollListener != null) {
					onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		onScrollListener = l;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Only a StickyListHeadersAdapter gets wrapped; any other adapter is passed through
		// unchanged and gets no headers.
		super.setAdapter(adapter instanceof StickyListHeadersAdapter
				? new HeaderAdapter((StickyListHeadersAdapter) adapter) : adapter);
	}

	public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
		this.onHeaderClickListener = onHeaderClickListener;
	}

	public void setLoadingMoreListener(OnLoadingMoreLinstener loadingMoreListener) {
		this.loadingMoreListener = loadingMoreListener;
	}

	/** 一页加载完成，可再次触发加载更多 */
	public void onLoadComplete() {
		loadingMore = false;
	}

	public interface OnHeaderClickListener {
		void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
				boolean currentlySticky);
	}

	public interface OnLoadingMoreLinstener {
		void OnLoadingMore();
	}

	/** 每行 = 组标题（组的第一行才有）+ 原来的行 */
	private class HeaderAdapter extends HeaderViewListAdapter {
		private StickyListHeadersAdapter adapter;

		HeaderAdapter(StickyListHeadersAdapter adapter) {
			// Null header and footer lists mean the base class adds no extra rows, so counts and
			// items come straight from the wrapped adapter and positions match it one to one.
			super(null, null, adapter);
			this.adapter = adapter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A recycled row is always a LinearLayout built here, whose last child is the item
			// view; that view goes back to the wrapped adapter as its convertView.
			LinearLayout row = (LinearLayout) convertView;
			View oldItem = null;
			if (row == null) {
				row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.VERTICAL);
			} else {
				oldItem = row.getChildAt(row.getChildCount() - 1);
			}
			View item = adapter.getView(position, oldItem, row);
			// Runs after adapter.getView, so the old item can be reused while still in the row. It
			// then clears the row so the returned item, possibly that same view, can be added
			// again without already having a parent.
			row.removeAllViews();
			// 首行或组id与上一行不同的行带组头
			long previousId = position > 0 ? adapter.getHeaderId(position - 1) : 0;
			final long headerId = adapter.getHeaderId(position);
			// A header is added where the group id changes: for ids 5, 5, 7, rows 0 and 2 get
			// headers and row 1 does not. Headers are built new each time, not recycled.
			if (position == 0 || headerId != previousId) {
				final View header = adapter.getHeaderView(position, null, row);
				header.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onHeaderClickListener != null) {
							// The last argument is always false, since headers here scroll with
							// their row.
							onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header, position,
									headerId, false);
						}
					}
				});
				row.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			row.addView(item);
			return row;
		}
	}
}
