/*
 * Shows the logged-in user's transaction records from 20100101 to the current date in a
 * sticky-header list and pages through them. show() clears the lists and requests the first page.
 * mHandler receives each page, appends the raw Trace objects to models, and appends a converted
 * TraceEX row for each one to bills, which backs the TraceAdapter. Reaching the footer calls
 * OnLoadingMore, which requests the next page with models.size() as the offset, and setResultSize
 * uses each page's size to decide whether more may be loaded. Tapping a row passes its TraceEX to
 * BillDetailsActivity.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.TraceAdapter;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.Trace;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersListView;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

/**
 * 我的账单
 * @describe
 * 
 */
public class MyBillActivity extends BaseActivity implements
		StickyListHeadersListView.OnHeaderClickListener, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnLoadingMoreLinstener {
	private BaseTitle baseTitle;
	private LayoutInflater inflater;
	private TextView progressBarTextView;
	private ProgressBar progressBarView, loading;
	private TextView more;

	public static final int TAG_GET_USER_BILL = 1,
							TAG_ERROR = 2,
							TAG_NONE_NET = 3,
							TAG_EMPTY = 4;
	private static final long DELAYTIME =1000;  
	private StickyListHeadersListView slv_myBill;
	private TraceAdapter adapter;
	/**
	 * models and bills grow together, one TraceEX per Trace in the same order. An index into bills
	 * therefore matches models, and models.size() is the number of records already fetched.
	 */
	private ArrayList<Trace> models = new ArrayList<Trace>();
	private ArrayList<TraceEX> bills = new ArrayList<TraceEX>(); // TraceAdapter的行
	/**
	 * Read once when the activity is constructed; if it is null, show() is never called and the
	 * list stays empty.
	 */
	UserModel user = MyApplication.user;
	private String beginTime="20100101",endTime = Tool.getCurrentDate();
	private LinearLayout moredata;

	/**
	 * True while a delayed load-more is pending and after a short page marks the end. While it is
	 * true, OnLoadingMore only shows the "no more" toast.
	 */
	private boolean isLoading = false;
	private int pageSize=20;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAG_GET_USER_BILL:
				hidePrompt();
				slv_myBill.setVisibility(View.VISIBLE);
				// Pages are appended rather than replacing earlier rows; the lists are cleared
				// only in show(). setResultSize runs first so the footer state reflects this page.
				ArrayList<Trace> temp = (ArrayList<Trace>)msg.obj;
				setResultSize(temp.size());
				models.addAll(temp);
				for (Trace t : temp) {
					bills.add(bill(t));
				}
				slv_myBill.onLoadComplete();
				adapter.notifyDataSetChanged();
				break;
			case TAG_ERROR:
				hidePrompt();
				Toast.makeText(getApplicationContext(), "加载失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case TAG_NONE_NET:
				hidePrompt();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
				break;
			case TAG_EMPTY:
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_my_bill);
		super.setICEContentView(activity);
	}
	/**
	 * 初始化数据
	 */
	private void initialization() {
		findViews();
		setListener();
		baseTitle.getTxtTitle().setText("我的账单");
		if(user!=null){			
			show();
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		slv_myBill.setOnItemClickListener(this);
		slv_myBill.setOnHeaderClickListener(this);
		slv_myBill.setLoadingMoreListener(this);
		
	}

	@SuppressLint("CutPasteId")
	private void findViews() {
		baseTitle.setInitialization();
		inflater = LayoutInflater.from(this);
		// progressBarView and loading look up the same id in this footer, as do
		// progressBarTextView and more, so each pair refers to the same view.
		moredata = (LinearLayout) inflater.inflate(
				R.layout.loadmore_listview_footer, null);
		more = (TextView) moredata.findViewById(R.id.more);
		loading = (ProgressBar) moredata.findViewById(R.id.loading);
		slv_myBill=(StickyListHeadersListView)findViewById(R.id.slv_myBill);
		progressBarView = (ProgressBar) moredata.findViewById(R.id.loading);
		progressBarTextView = (TextView) moredata.findViewById(R.id.more);
		slv_myBill.addFooterView(moredata);
		adapter = new TraceAdapter(this, bills);
		slv_myBill.setAdapter(adapter);
	}

	private void show(){
		models.clear();
		bills.clear();
		showPrompt("加载中...");
		adapter.notifyDataSetChanged();
		UserFunction.getUserTrace(user.getMemberId(), user.getToken(), beginTime, endTime ,mHandler);	
	
	}
	// 流水在TraceAdapter中的显示:时间、金额(元)、类型、停车场
	private TraceEX bill(Trace t) {
		TraceEX bill = new TraceEX();
		bill.setTrans_datetime(t.mtPaydate);
		bill.setTrade_amt(Tool.getMoneyToString(t.mtPrice));
		bill.setAssets_type(t.mtType);
		bill.setDigest_name(t.mtParkname);
		// BillDetailsActivity读取的:交易码、余额、订单、停车场、进出场时间
		bill.setDigital_code("1".equals(t.mtType) ? "01020101" : "2".equals(t.mtType) ? "02050515"
				: "7".equals(t.mtType) ? "02050517" : "");
		bill.setEnd_bal(Tool.getMoneyToString(t.mtBalance));
		bill.setCust_id(t.mtMemberid);
		bill.setTrade_obj_id(t.order == null ? "" : t.order.orderCode);
		// "2" when an order code is present, else "1"; for example, a null t.order gives the id ""
		// and the type "1".
		bill.setTrade_obj_type(TextUtils.isEmpty(bill.getTrade_obj_id()) ? "1" : "2");
		bill.setTradetype("");
		bill.setCust_name(t.mtParkname);
		bill.setSendtime(t.mtParkbegin);
		bill.setRecvtime(t.mtParkend);
		return bill;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView listView, View header,
			int itemPosition, long headerId, boolean currentlySticky) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past bills.size() belong to the footer view, so they open nothing.
		if (position >= bills.size()) {
			return;
		}
		Intent mIntent = new Intent(this, BillDetailsActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("trace", bills.get(position));
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	@Override
	public void OnLoadingMore() {
		if (!isLoading) {
			progressBarView.setVisibility(View.VISIBLE);
			progressBarTextView.setVisibility(View.VISIBLE);
			isLoading = true;
			// The request is posted after DELAYTIME, which is 1000 ms. loadingFinished runs right
			// after the request is issued, not when its page arrives, so it hides the footer and
			// resets isLoading. setResultSize then sets the final state when the page is handled.
			new Handler().postDelayed(new Runnable() {
		        @Override
		        public void run() {
		            UserFunction.getUserTrace(user.getMemberId(), user.getToken(),beginTime, endTime, models.size(), mHandler);
		            loadingFinished();
		        }
		    }, DELAYTIME);
			
		} else {
			Toast.makeText(this, "没有更多啦！^_^", Toast.LENGTH_SHORT).show();
		}

	}
	public void loadingFinished() {
		progressBarView.setVisibility(View.INVISIBLE);
		progressBarTextView.setVisibility(View.INVISIBLE);
		isLoading = false;
		adapter.notifyDataSetChanged();

	}
	/**
	 * With pageSize 20, a page of 20 clears isLoading and shows the footer so another load can
	 * start. A page of 7, or a negative size, sets isLoading and hides the footer. A size above 20
	 * matches no branch and leaves the state unchanged.
	 */
	public void setResultSize(int resultSize) {
		if(resultSize<0){
			loading.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			isLoading = true;
		}else if (resultSize < pageSize ) {
			isLoading = true;
			loading.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
		}else if (resultSize == pageSize ) {
			isLoading = false;
			loading.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);
		}

	}

	public MyBillActivity getInstanse() {
		return new MyBillActivity();
	}

}
