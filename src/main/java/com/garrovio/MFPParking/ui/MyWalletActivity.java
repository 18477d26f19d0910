/*
 * Shows a wallet screen with a balance line and three swipeable pages (red packets, account
 * transactions, member cards), each backed by a list that UserAssetsFunction fills by sending
 * messages to mHandler. onCreate builds the views and listeners, then show() requests the balance
 * and the unclaimed red packets. The transaction and card pages are requested only the first time
 * their page is selected, tracked by flags. The adapters hold the activity's own lists, so replies
 * are copied into those lists in place and followed by notifyDataSetChanged. A yellow line under
 * the tabs slides by one third of the screen width per page.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ViewPagerAdapter;
import com.garrovio.MFPParking.adapter.MyRedpacketAdapter;
import com.garrovio.MFPParking.adapter.TraceAdapter1;
import com.garrovio.MFPParking.adapter.VipCardAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.RedTrace;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersListView;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_myBalance;//余额
	private TextView tv_accountRecharge;
	private TextView tv_buyvipcard;
	private TextView tv_myRedpacket;//我的红包
	private TextView tv_rechargeExpense;//充值消费
	private TextView tv_vipcard;
	private ImageView iv_walletchange;//滑动指示线
	
	private ViewPager vp_wallet;
	private LinearLayout moredata;//脚布局
	private ProgressBar progressBarView;
	private TextView progressBarTextView;
	
	private ListView lv_myWalletVip;//会员卡列表
	private ListView lv_myRedpacket;//红包
	private LayoutInflater inflater;
	private StickyListHeadersListView lv_rechargeExpense;//充值消费
	private TextView more;
	private ProgressBar loading;
	public static final int TAG_NONE_NET = 3;// 无网络
	public static final int TAG_EMPTY = 4;// 数据为空

	/**
	 * Read once when the activity object is built, so a later change to MyApplication.user is not
	 * seen here.
	 */
	private UserModel user = MyApplication.user;
	private Mybalance mybalance;//余额
	private TraceAdapter1 adapter;//充值消费
	private MyRedpacketAdapter adapter2;//我的红包
	private VipCardAdapter adapter3;//会员卡
	/**
	 * The adapters are built over these list objects, so the handler changes them with clear and
	 * addAll and never reassigns them after initView.
	 */
	private ArrayList<TraceEX> models = new ArrayList<TraceEX>();//充值消费信息
	private ArrayList<RedTrace> reds = new ArrayList<RedTrace>();;//红包信息
	private ArrayList<MemberInfoModel> memberInfoModels = new ArrayList<MemberInfoModel>();;

	private View view1;// 我的红包
	private View view2;// 充值消费
	private View view3;// 会员卡
	
	
	private boolean isLoading = false;// 是否正在加载
	/**
	 * Compared with the filtered size of each transaction reply in setResultSize; only a batch of
	 * exactly 1000 keeps load-more enabled.
	 */
	private int pageSize = 1000;
	private BaseTitle baseTitle;
	
	private MyRedpacketAdapter.RedListener redListener;

	private int bmpW;// 横线图片宽度
	private int screenW;
	private int initOffset;// 初始的偏移量
	private int currIndex = 0;// 当前页卡编号
	
	// 各页是否已加载，红包页在 show() 中加载
	private boolean[] flags = new boolean[]{true, false, false};
	
	/**
	 * Milliseconds to wait after a load-more scroll before the next transaction page is requested.
	 */
	private static final long DELAYTIME = 1 * 1000;

	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		// baseTitle is created in setICEContentView and the views come from the layout set there,
		// so they are only touched after super.onCreate.
		super.onCreate(savedInstanceState);
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("我的钱包");
		initView();
		initListener();
		// Must follow initView, because show() notifies adapter and adapter2, which initView
		// creates.
		show();
	}
	
	/**
	 * Bound to the looper of the thread that constructs the activity, so handleMessage can touch
	 * views; msg.what picks the reply kind and msg.obj carries its data.
	 */
	@SuppressLint("HandlerLeak") private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Failure and timeout only hide the prompt and toast; no list changes, and the page's
			// flag stays set, so that page is not requested again by swiping.
			case 1:
				hidePrompt();
				Toast.makeText(MyWalletActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(MyWalletActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
				break;
			case 1314:
				hidePrompt();
				// A null balance leaves the previous text in place and shows a long toast instead.
				mybalance = (Mybalance)msg.obj;
				if(mybalance!=null){
					tv_myBalance.setText(mybalance.getFundavl());
				}else{
					Toast.makeText(MyWalletActivity.this, "暂时无法获得余额，请稍后再试", Toast.LENGTH_LONG).show();
				}
				break;
			case 1315:
				hidePrompt();
				// judgeList removes entries from the received list itself and returns that same
				// list, so models and models2 end up as one object.
				ArrayList<TraceEX> models = new ArrayList<TraceEX>();
				models = (ArrayList<TraceEX>)msg.obj;
				ArrayList<TraceEX> models2 = new ArrayList<TraceEX>();
				models2=judgeList(models);
				// An empty result after filtering only shows the empty text. Otherwise
				// setResultSize gets the filtered count: 1000 received with 10 dropped gives 990,
				// below pageSize, so load-more stops.
				if(models2.size()==0){
					view2.findViewById(R.id.tv_tv2).setVisibility(View.VISIBLE);
				}else{
					setResultSize(models2.size());
					// Appended, so load-more batches accumulate; only show() clears this list.
					MyWalletActivity.this.models.addAll(models2);
					lv_rechargeExpense.onLoadComplete();
					adapter.notifyDataSetChanged();
				}
				break;
			case 1318:
				hidePrompt();
				// Member cards are replaced on every reply rather than appended.
				memberInfoModels.clear();
				ArrayList<MemberInfoModel> memInfoModels = new ArrayList<MemberInfoModel>();
				memInfoModels = (ArrayList<MemberInfoModel>)msg.obj;
				ArrayList<MemberInfoModel> memInfoModels2 = new ArrayList<MemberInfoModel>();
				memInfoModels2 = judgeList2(memInfoModels);
				if(memInfoModels2.size()==0){
					view3.findViewById(R.id.tv_tv3).setVisibility(View.VISIBLE);
				}else{
					memberInfoModels.addAll(memInfoModels2);
					adapter3.notifyDataSetChanged();
				}
				
				break;
			// Appends to whatever reds already holds from the 1323 case, so the empty text appears
			// only when both sets are empty; the claim listener is attached before the redraw.
			case 1322:
				hidePrompt();
				ArrayList<RedTrace> redTraces2 = new ArrayList<RedTrace>();
				redTraces2 = (ArrayList<RedTrace>)msg.obj;
				reds.addAll(redTraces2);
				if(reds.size()==0){
					view1.findViewById(R.id.tv_tv1).setVisibility(View.VISIBLE);
				}else{
					adapter2.setRedListener(redListener);
					adapter2.notifyDataSetChanged();
				}
				break;
			case 1323:
				hidePrompt();
				// Rebuilds reds from this reply, then sends a second query for the member's
				// historical red packets on the same handler.
				reds.clear();
				ArrayList<RedTrace> redTraces = new ArrayList<RedTrace>();
				redTraces = (ArrayList<RedTrace>)msg.obj;
				reds.addAll(redTraces);
				UserAssetsFunction.queryCustHisRedpackets(user.getMemberId(), mHandler);
				break;
			// Re-requests the unclaimed red packets and the balance without hiding the prompt,
			// which stays up until a reply that hides it arrives.
			case 1325:
				UserAssetsFunction.queryCustNotRedpackets(user.getMemberId(), mHandler);
				UserAssetsFunction.queryAssetsCollect(user.getMemberId()+"", "0", "0", mHandler);
			}
			
		}

		// Removes, in place, cards whose end date, parsed as an integer, is below today's date
		// from Tool.getCurrentDate(). After a removal i-- makes the loop revisit the index the
		// next element moved into. A date that is not a number throws NumberFormatException out of
		// handleMessage.
		private ArrayList<MemberInfoModel> judgeList2(
				ArrayList<MemberInfoModel> memInfoModels) {
			for(int i=0;i<memInfoModels.size();i++){
				MemberInfoModel memberInfoModel = memInfoModels.get(i);
				if(Integer.parseInt(memberInfoModel.getEnd_date())<Integer.parseInt(Tool.getCurrentDate())){
					memInfoModels.remove(i);
					i--;
				}
			}
			return memInfoModels;
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the balance on every resume; on first start show() also asks, so two balance
		// requests go out.
		UserAssetsFunction.queryAssetsCollect(user.getMemberId()+"", "0", "0", mHandler);
	}

	public void onPause() {
		super.onPause();
	}

	public void setICEContentView(Activity activity) {
		// The title object is created before the layout id is handed to the superclass.
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_my_wallet);
		super.setICEContentView(activity);
	}

	@SuppressLint({ "NewApi", "CutPasteId" })
	private void initView() {
		tv_myBalance = (TextView) findViewById(R.id.tv_myBalance);
		tv_accountRecharge = (TextView) findViewById(R.id.tv_accountRecharge);
		tv_buyvipcard = (TextView) findViewById(R.id.tv_buyvipcard);
		tv_myRedpacket = (TextView) findViewById(R.id.tv_myRedpacket);
		tv_rechargeExpense = (TextView) findViewById(R.id.tv_rechargeExpense);
		tv_vipcard = (TextView) findViewById(R.id.tv_vipcard);
		iv_walletchange = (ImageView) findViewById(R.id.iv_walletchange);
		bmpW = BitmapFactory.decodeResource(getResources(),
				R.drawable.line_yellow).getWidth();
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		screenW = dm.widthPixels;
		// Centres the line inside the first third of the screen: width 1080 and line width 120
		// give (360 - 120) / 2 = 120 pixels.
		initOffset = (screenW/3 - bmpW) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(initOffset, 0);
		iv_walletchange.setImageMatrix(matrix);
		inflater = LayoutInflater.from(this);
		vp_wallet = (ViewPager) findViewById(R.id.vp_wallet);
		// Each page's empty-text view starts hidden; the handler shows it when that page's data
		// turns out empty.
		view1 = inflater.inflate(R.layout.my_redpaceklv, null);
		view1.findViewById(R.id.tv_tv1).setVisibility(View.GONE);
		initPagerItem1(view1);
		view2 = inflater.inflate(R.layout.my_accrelv, null);
		view2.findViewById(R.id.tv_tv2).setVisibility(View.GONE);
		initPagerItem2(view2);
		view3 = inflater.inflate(R.layout.vp_viplist, null);
		view3.findViewById(R.id.tv_tv3).setVisibility(View.GONE);
		initPagerItem3(view3);
		// Insertion order fixes page indices 0, 1 and 2, which onPageSelected and onClick rely on.
		List<View> viewlist = new ArrayList<View>();
		viewlist.add(view1);
		viewlist.add(view2);
		viewlist.add(view3);
		ViewPagerAdapter myPagerAdapter = new ViewPagerAdapter(viewlist);
		vp_wallet.setAdapter(myPagerAdapter);
		
	}
	
	private void initPagerItem3(View view3) {
		lv_myWalletVip = (ListView) view3.findViewById(R.id.lv_myWalletVip);
		adapter3 = new VipCardAdapter(memberInfoModels,this);
		lv_myWalletVip.setAdapter(adapter3);
	}

	@SuppressLint("CutPasteId")
	private void initPagerItem2(View view2) {
		lv_rechargeExpense = (StickyListHeadersListView) view2.findViewById(R.id.lv_rechargeExpense);
		// The footer's progress bar and "more" text are each looked up twice below, so
		// loading/progressBarView and more/progressBarTextView refer to the same views.
		moredata = (LinearLayout) inflater.inflate(R.layout.loadmore_listview_footer, null);
		more = (TextView) moredata.findViewById(R.id.more);
		loading = (ProgressBar) moredata.findViewById(R.id.loading);
		adapter = new TraceAdapter1(MyWalletActivity.this,models);
		progressBarView = (ProgressBar)moredata.findViewById(R.id.loading);
		progressBarTextView = (TextView)moredata.findViewById(R.id.more);
		lv_rechargeExpense.addFooterView(moredata);
		lv_rechargeExpense.setAdapter(adapter);
		
	}

	private void initPagerItem1(View view1) {
		lv_myRedpacket = (ListView) view1.findViewById(R.id.lv_myRedpacket);
		// A fresh list is put in reds before adapter2 receives it, so this is the list the handler
		// later fills.
		reds = new ArrayList<RedTrace>();
		adapter2 = new MyRedpacketAdapter(this, reds);
		lv_myRedpacket.setAdapter(adapter2);
	}

	private void initListener() {
		tv_accountRecharge.setOnClickListener(this);
		tv_myRedpacket.setOnClickListener(this);
		tv_rechargeExpense.setOnClickListener(this);
		tv_vipcard.setOnClickListener(this);
		tv_buyvipcard.setOnClickListener(this);
		
		// Claims the tapped red packet by id and redraws at once, before any reply arrives.
		redListener = new MyRedpacketAdapter.RedListener() {
			
			@Override
			public void getPosition(int position) {
				showPrompt("领取中...");
				UserAssetsFunction.receiveRed(reds.get(position).getId(), user.getMemberId(), "", mHandler);
				adapter2.notifyDataSetChanged();
			}
		};
		
		lv_myRedpacket.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				// Only red packets with a non-empty giving time open the detail screen.
				if(reds.get(position).getGiving_time()!=null&&!reds.get(position).getGiving_time().equals("")){
					Intent mIntent = new Intent(MyWalletActivity.this,RedDetailsActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putSerializable("redTrace", (Serializable) reds.get(position));
					mIntent.putExtras(mBundle);
					startActivity(mIntent);
				}
			}
		});
		lv_rechargeExpense.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				// Taps at or past the end of the data, such as on the load-more footer, are
				// ignored.
				if (position >= models.size()) {
					return;
				}
				Intent mIntent = new Intent(MyWalletActivity.this,BillDetailsActivity.class);
				Bundle mBundle = new Bundle();
				TraceEX trace = models.get(position);
				mBundle.putSerializable("trace",trace);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
		});
		lv_myWalletVip.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent mIntent = new Intent(MyWalletActivity.this,VipCardActivity.class);
				Bundle mBundle = new Bundle();
				String parkcode = memberInfoModels.get(position).getPark_code();
				mBundle.putCharSequence("park_code", memberInfoModels.get(position).getPark_code());
				mBundle.putCharSequence("owner_cust_id", memberInfoModels.get(position).getCust_id());
				mBundle.putCharSequence("car_id", memberInfoModels.get(position).getCar_id());
				mBundle.putCharSequence("park_name", memberInfoModels.get(position).getPark_name());
				mIntent.putExtras(mBundle);
				startActivity(mIntent);
			}
			
		});
		vp_wallet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// sitenow is read from currIndex before it is updated. Moving from page 0 to 2 on
				// a 1080-pixel screen animates from 0 to 720, and setFillAfter keeps the line
				// there.
				int one = screenW/3;
				int two = one*position;
				int sitenow = one*currIndex;
				currIndex = position;
				Animation animation = new TranslateAnimation(sitenow, two, 0, 0);
				resettvdraw();
				animation.setFillAfter(true);
				animation.setDuration(300);
				iv_walletchange.startAnimation(animation);
				switch (position) {
				case 0:
					tv_myRedpacket.setTextColor(0xff28b3fc);
					break;
				case 1:
					tv_rechargeExpense.setTextColor(0xff28b3fc);
					// Loads the page only while its flag is false, then sets it to true, so each
					// of these pages is requested at most once per activity.
					if (flags[position]!=true) {
						showPrompt("");
						UserAssetsFunction.queryAccountCapitalSerial(user.getMemberId(), mHandler);
						flags[position] = !flags[position] ? true : false;
					}
					break;
				case 2:
					tv_vipcard.setTextColor(0xff28b3fc);
					if (flags[position]!=true) {
						showPrompt("");
						UserAssetsFunction.queryMemberInfo(user.getMemberId(), "", mHandler);
						flags[position] = !flags[position] ? true : false;
					}
					
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		lv_rechargeExpense.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				
			}
		});
		
		lv_rechargeExpense.setLongClickable(true);
		lv_rechargeExpense.setLoadingMoreListener(new StickyListHeadersListView.OnLoadingMoreLinstener() {

			@Override
			public void OnLoadingMore() {
					// isLoading blocks repeat triggers. After DELAYTIME the last transaction's id
					// is sent as the starting point, which requires models to be non-empty.
					// loadingFinished runs right after the request is sent, not when its reply
					// arrives.
					if (!isLoading) {
						progressBarView.setVisibility(View.VISIBLE);
						progressBarTextView.setVisibility(View.VISIBLE);
						isLoading = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
									UserAssetsFunction.queryAccountCapitalSerial(user.getMemberId(),models.get(models.size()-1).getId(), mHandler);
									loadingFinished();
							}
						}, DELAYTIME);
					}
				}
				});
	}

	/**
	 * Hides the footer and clears isLoading so the next scroll can trigger another load.
	 */
	public void loadingFinished() {
		progressBarView.setVisibility(View.INVISIBLE);
		progressBarTextView.setVisibility(View.INVISIBLE);
		isLoading = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) { 
		Intent mIntent = null;
		switch (v.getId()) {
		case R.id.tv_accountRecharge://账户充值
			mIntent = new Intent(MyWalletActivity.this,AccountRechargeActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_buyvipcard://购买会员
			mIntent = new Intent(MyWalletActivity.this,VipParkActivity.class);
			startActivity(mIntent);
			break;
		case R.id.tv_myRedpacket://我的红包
			resettvdraw();
			tv_myRedpacket.setTextColor(0xff28b3fc);
			vp_wallet.setCurrentItem(0);
			break;
		case R.id.tv_rechargeExpense://充值消费
			resettvdraw();
			tv_rechargeExpense.setTextColor(0xff28b3fc);
			vp_wallet.setCurrentItem(1);
			break;
		case R.id.tv_vipcard://我的停卡
			resettvdraw();
			tv_vipcard.setTextColor(0xff28b3fc);
			vp_wallet.setCurrentItem(2);
			break;
		default:
			break;
		}

	}

	/**
	 * Sets all three tab labels to white, so the caller can highlight just one.
	 */
	private void resettvdraw() {
		tv_myRedpacket.setTextColor(Color.WHITE);
		tv_rechargeExpense.setTextColor(Color.WHITE);
		tv_vipcard.setTextColor(Color.WHITE);
	}
	
	/**
	 * Clears both lists and redraws first, so no old rows show while the new requests are pending.
	 */
	private void show(){
		models.clear();
		reds.clear();
		showPrompt("加载中...");
		adapter.notifyDataSetChanged();
		adapter2.notifyDataSetChanged();
		UserAssetsFunction.queryAssetsCollect(user.getMemberId()+"", "0", "0", mHandler);
		UserAssetsFunction.queryCustNotRedpackets(user.getMemberId(), mHandler);
	}
	
	
	
	/**
	 * isLoading true blocks further load-more. A negative size or one below pageSize hides the
	 * footer, exactly pageSize shows it and allows loading, and a size above pageSize changes
	 * nothing.
	 */
	public void setResultSize(int resultSize) {
		if (resultSize < 0) {
			loading.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
			isLoading = true;
		} else if (resultSize < pageSize) {
			isLoading = true;
			loading.setVisibility(View.GONE);
			more.setVisibility(View.GONE);
		} else if (resultSize == pageSize) {
			isLoading = false;
			loading.setVisibility(View.VISIBLE);
			more.setVisibility(View.VISIBLE);
		}
	}
	
	// 只保留交易码在列表中的记录
	protected ArrayList<TraceEX> judgeList(ArrayList<TraceEX> traces){
		
			// A transaction is kept only if its digital code equals one of these strings.
			String[] code = new String[]{
			"02050616",
			"01020101",
			"02050615",
			"02050515",
			"02050517",
			"01010212",
			"01010216",
			"02050715",
			"01020104",
			"02050516",
			"02050518",
			"02050519"};
			// Filters the given list in place. flag counts matches, and after a removal j--
			// revisits the index the next entry moved into.
			for(int j=0;j<traces.size();j++){
				int flag = 0;
				for(int i=0;i<code.length;i++){
					
					if(code[i].equals(traces.get(j).getDigital_code())){
						flag++;
					}
				}
				if(flag==0){
					traces.remove(j);
					j--;
				}
			}
			return traces;
		}
	
	
}
