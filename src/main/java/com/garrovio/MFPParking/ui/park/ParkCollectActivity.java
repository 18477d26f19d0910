/*
 * Lists the logged-in member's saved parking lots and lets a row be opened or un-saved. Loading
 * goes through ParkFunctionEx, whose results come back to mHandler as messages keyed by what; the
 * handler builds the adapter, shows the empty or no-network views, and shows toasts. Swiping a row
 * offers a single "取消收藏" item: its position is kept in deleteIndex and a removal request is sent a
 * second later; on a success reply the whole list is queried again. An EventBus subscription keeps
 * each lot's score in step with score-change events while the activity is alive.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ShMyCollectAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.ParkScoreChangedModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.SwipeMenu;
import com.garrovio.MFPParking.widget.SwipeMenuCreator;
import com.garrovio.MFPParking.widget.SwipeMenuItem;
import com.garrovio.MFPParking.widget.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @ClassName: ParkCollectActivity
 * @Description: 停车场收藏页面
 *
 */
public class ParkCollectActivity extends BaseActivity {

	private BaseTitle title;
	private TextView tvParkCollectNone;
	private SwipeMenuListView lvParkCollect;
	private RelativeLayout rltNoNet;

	/**
	 * Sends the query and removal requests; every reply is posted to mHandler.
	 */
	private ParkFunctionEx parkFunctionEx = new ParkFunctionEx();

	private ShMyCollectAdapter collectAdapter;

	/**
	 * Row data; positions in the list view index straight into this list for both opening and
	 * removing.
	 */
	private List<CollectModel> collects;
	/**
	 * Set on a menu click and read later by the delayed removal and by message 7; a second click
	 * before then overwrites it.
	 */
	private int deleteIndex;// 取消收藏用到的变量
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must precede initListeners and initData, which use the list view and prompt;
		// registration with EventBus pairs with the unregister in onDestroy.
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
		initData();
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onStart() {
		// Runs on every start, so returning from the detail page reloads the list when a member is
		// logged in.
		if (MyApplication.user != null) {
			showPrompt("加载中。。。");
			// 查询收藏
			parkFunctionEx.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, 0, 0, 10000, mHandler);
		}
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * EventBus calls this on the main thread for each posted ParkScoreChangedModel; only the first
	 * lot with the same park code is updated, and nothing happens before a list is loaded.
	 */
	public void onEventMainThread(ParkScoreChangedModel model) {
		if (collects != null && collects.size() > 0) {
			for (CollectModel collectModel : collects) {
				if (collectModel.getPark().getParkCode().equals(model.getParkCode())) {
					collectModel.getPark().setParkScore(model.getParkScore());
					collectAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		// The title is built here because initViews calls setInitialization on it.
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_park_collect);
		// 增加模板界面
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	private void initViews() {
		title.setInitialization();
		title.getTxtTitle().setText("我的收藏");
		tvParkCollectNone = (TextView) findViewById(R.id.tvParkCollectNone);
		lvParkCollect = (SwipeMenuListView) findViewById(R.id.lvParkCollect);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);

		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// create "取消收藏" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(dp2px(120));
				deleteItem.setTitle("取消收藏");
				deleteItem.setTitleColor(getResources().getColor(R.color.common_white));
				deleteItem.setTitleSize(16);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		lvParkCollect.setMenuCreator(creator);
	}

	private void initListeners() {
		// 跳转到停车详情页面
		lvParkCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Passes the park code of the tapped row as the extra under
				// ShParkInfoBaseActivity.TAG_PARK_CODE.
				Intent intent = new Intent(ParkCollectActivity.this, ShParkInfoBaseActivity.class);
				intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE, collects.get(position).getPark().getParkCode());
				startActivity(intent);
			}
		});
		// 取消收藏事件
		lvParkCollect.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				if (MyApplication.user != null) {
					showPrompt("删除中...");
					// The position is saved and the menu opened before the request, which is sent
					// 1000 ms later from a Handler on the UI thread and reads deleteIndex only
					// when it runs.
					deleteIndex = position;
					lvParkCollect.smoothOpenMenu(deleteIndex);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							parkFunctionEx.removeParkCollectInfo(collects.get(deleteIndex).getCollectId(),
									MyApplication.user.getMemberId(), mHandler);
						}
					}, 1000);
				}
			}
		});
	}

	private void initData() {
		if (MyApplication.user != null) {
			showPrompt("加载中。。。");
			parkFunctionEx.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, 0, 0, 10000, mHandler);
		}
	}

	private int dp2px(int dp) {
		// Scales by the display density, truncating the result to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			String msgError;
			switch (msg.what) {

			case 9:// 收藏信息获取成功
				// The reply replaces the list, and a new adapter is built around it each time.
				collects = (List<CollectModel>) msg.obj;
				collectAdapter = new ShMyCollectAdapter(ParkCollectActivity.this, collects);
				lvParkCollect.setAdapter(collectAdapter);
				// A null or empty reply shows the empty-list text.
				if (collects == null || collects.size() == 0) {
					tvParkCollectNone.setVisibility(View.VISIBLE);
				}

				hidePrompt();
				break;
			case 1:
				// On an error the empty text is shown only when nothing has been loaded; msg.obj
				// carries the message shown in the toast.
				if (collects == null || collects.size() == 0) {
					tvParkCollectNone.setVisibility(View.VISIBLE);
				}
				hidePrompt();
				msgError = (String) msg.obj;
				Toast.makeText(ParkCollectActivity.this, msgError, Toast.LENGTH_SHORT).show();
				break;
			case 7:
				// Drops the row at deleteIndex locally and redraws, showing the empty text when
				// the last row goes.
				collects.remove(deleteIndex);
				collectAdapter.notifyDataSetChanged();
				if (collects.size() == 0) {
					tvParkCollectNone.setVisibility(View.VISIBLE);
				}
				hidePrompt();
				break;
			case 61:// 取消收藏结果
				hidePrompt();
				bundle = msg.getData();
				// A msg_code of "0" means the removal went through, so the list is fetched again;
				// otherwise msg_text is shown.
				if (bundle.getString("msg_code").equals("0")) {
					// 删除成功，重新刷新我的收藏
					parkFunctionEx.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, 0, 0, 10000, mHandler);
					Toast.makeText(ParkCollectActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
				} else {
					msgError = bundle.getString("msg_text");
					Toast.makeText(ParkCollectActivity.this, msgError, Toast.LENGTH_SHORT).show();
				}
				break;
			// Codes 0 and 2 both reveal the no-network layout and close the prompt.
			case 0:// 显示无网络提示
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 2:// 显示无网络提示
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			}
		}
	};
}
