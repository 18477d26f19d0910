/*
 * Lists a park's comments, loading them through ParkFunctionEx in pages of DEFAULT_REQUEST_NUM and
 * appending each page to the adapter. The scroll listener notes when the end of the list is in
 * view. Once scrolling stops there, it asks for the next page, starting after the id of the last
 * comment loaded. mHandler receives every reply, clears the in-flight flag and shows the list, the
 * empty text or the no-network view.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.CommentListAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.model.RemarkModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表
 * 
 */
public class CommentListActivity extends BaseActivity {
	/**
	 * 标题栏
	 */
	private BaseTitle title;

	/**
	 * 传入参数车场编号
	 */
	public static final String TAG_PARK_CODE = "parkCode";

	/**
	 * 无评论提示
	 */
	private TextView tvCommentsNone;

	/**
	 * 无网络提示
	 */
	private RelativeLayout rltNoNet;

	/**
	 * 设置每请求一个界面要请求的item数
	 */
	private static final int DEFAULT_REQUEST_NUM = 20;
	/**
	 * 请求的车场编号
	 */
	private String parkCode = "";

	/**
	 * 请求下一页数据要传的最大的id值
	 */
	private String maxId = "0";

	/**
	 * Holds only the most recent page returned, not every comment loaded, and its size decides
	 * whether another page is requested.
	 */
	private List<RemarkModel> reviewList = new ArrayList<RemarkModel>();

	ParkFunctionEx ex = new ParkFunctionEx();

	/**
	 * 界面展示View
	 */
	private ListView lvComments;

	/**
	 * 界面Adapter
	 */
	private CommentListAdapter commentListAdapter;

	/**
	 * 标记是否正在请求数据
	 */
	private boolean isRequestRunning = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initListeners();
		initData();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_comment_list);
		getLayoutPopupIds().add(R.layout.please_no_net); // 无网络提示页面
		super.setICEContentView(activity);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		title.setInitialization();
		title.getTxtTitle().setText(getResources().getString(R.string.comment_list_title));
		tvCommentsNone = (TextView) findViewById(R.id.tvCommentsNone);
		lvComments = (ListView) findViewById(R.id.lvComments);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
		commentListAdapter = new CommentListAdapter(this);
		commentListAdapter.appendToList(reviewList);
		lvComments.setAdapter(commentListAdapter);
	}

	/* 界面事件监听 */
	private void initListeners() {
		lvComments.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int state) {
				// The next page is requested only when scrolling settles with the end in view, not
				// on every scroll event.
				if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (mOnLastItemVisibleListener != null) {
						if (mLastItemVisible) {
							mOnLastItemVisibleListener.onLastItemVisible();
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mOnLastItemVisibleListener != null) {
					// True when the last or second-to-last item is on screen: with 20 items, the
					// first visible at 14 and 5 visible, 14 + 5 = 19 >= 19 holds.
					mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		parkCode = this.getIntent().getStringExtra(TAG_PARK_CODE);
		showPrompt("加载中。。。");
		// The first page starts at 0; with no park code, no request is made.
		if (parkCode != null)
			ex.queryParkComment("0", parkCode, 0, DEFAULT_REQUEST_NUM, mHandler);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private OnLastItemVisibleListener mOnLastItemVisibleListener = new OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			// Skipped while a request is in flight. A full last page (20 items, 20 % 20 == 0)
			// suggests more remain, while a short page such as 7 ends paging.
			if (isRequestRunning) {
			} else if (reviewList.size() % DEFAULT_REQUEST_NUM == 0) {
				// 开始翻页
				isRequestRunning = true;
				// maxId, the id of the last comment received, is parsed as an int and passed as
				// the starting point of the next page.
				ex.queryParkComment("0", parkCode, Integer.parseInt(maxId), DEFAULT_REQUEST_NUM, mHandler);
			}
		}
	};

	/**
	 * 是否最后一个可见
	 */
	private boolean mLastItemVisible;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hidePrompt();
			// Every reply, success or failure, clears the flag so scrolling can trigger another
			// request.
			isRequestRunning = false;
			switch (msg.what) {
			// 获取评论列表成功
			case 50:
				reviewList = (List<RemarkModel>) msg.obj;
				if (reviewList != null && reviewList.size() > 0) {
					RemarkModel lastRemarkModel = reviewList.get(reviewList.size() - 1);
					maxId = lastRemarkModel.getId();
					commentListAdapter.appendToList(reviewList);
					tvCommentsNone.setVisibility(View.GONE);
					lvComments.setVisibility(View.VISIBLE);

				} else if (commentListAdapter.getCount() == 0) {
					tvCommentsNone.setVisibility(View.VISIBLE);
					lvComments.setVisibility(View.GONE);
				}
				break;
			// Codes 0 and 2 both show the no-network view.
			case 0:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 2:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			// Code 1 carries a message in msg.obj, which is shown as a toast.
			case 1:
				if (commentListAdapter.getCount() == 0) {
					tvCommentsNone.setVisibility(View.VISIBLE);
					lvComments.setVisibility(View.GONE);
				}
				Toast.makeText(CommentListActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

}
