/*
 * Lists the logged-in user's parking payment records. Each time the screen resumes it queries the
 * records by member id. The handler's 6001 reply replaces the list contents and shows or hides the
 * empty-state text. It reuses the activity_sh_my_book layout and its view ids.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.EasyPayAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.ParkingRecordModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class ShEasyPayActivity extends BaseActivity{
	private BaseTitle baseTitle;
	private TextView tvNoPayment;
	private PullToRefreshListView lvMyPayment;
	/**
	 * The adapter holds this same list instance, which is never reassigned. Refreshes therefore
	 * clear and refill it, then notify the adapter.
	 */
	private List<ParkingRecordModel> payments = new ArrayList<ParkingRecordModel>();
	private EasyPayAdapter adapter;

	@Override
	public void setICEContentView(Activity paramActivity) {
		baseTitle = new BaseTitle(this, true);
		super.setLayoutId(R.layout.activity_sh_my_book);
		super.setICEContentView(paramActivity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
		initListeners();
	}


	@Override
	public void onResume() {
		// The query runs on every resume, so coming back from another screen reloads the records.
		super.onResume();
		queryData();
	}

	private void initViews() {
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("轻松付费");
		tvNoPayment = (TextView) findViewById(R.id.tvNoBook);
		lvMyPayment = (PullToRefreshListView) findViewById(R.id.lvMyBook);
		// Pull-to-refresh is turned off, so the list refreshes only through onResume.
		lvMyPayment.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	private void initData() {
		tvNoPayment.setText("暂无付费信息");
		adapter = new EasyPayAdapter(this, payments);
		lvMyPayment.setAdapter(adapter);
		// The loading prompt shown here is hidden by whichever handler case replies first.
		showPrompt("加载中...");
	}

	private void initListeners() {
	}

	/**
	 * 查询停车付费订单列表
	 */
	private void queryData() {
		// MyApplication.user is dereferenced directly, so a logged-in user is required here.
		UserAssetsFunction.queryParkingRecordByCustId(MyApplication.user.getMemberId(), mHandler);
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Cases 0, 1 and 2 all toast the text carried in msg.obj; 6001 carries the record
			// list.
			switch (msg.what) {
			case 0:
				hidePrompt();
				Toast.makeText(ShEasyPayActivity.this, (String) msg.obj, 0).show();
				break;
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(ShEasyPayActivity.this, error, 0).show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(ShEasyPayActivity.this, (String) msg.obj, 0).show();
				break;
			case 6001:
				hidePrompt();
				payments.clear();
				// msg.obj must be a non-null List of ParkingRecordModel; the cast is unchecked.
				payments.addAll((List<ParkingRecordModel>) msg.obj);
				adapter.notifyDataSetChanged();
				// The placeholder text shows only when the reply holds no records.
				if (payments.size()>0) {
					tvNoPayment.setVisibility(View.GONE);
				}else {
					tvNoPayment.setVisibility(View.VISIBLE);
				}
				break;
			}
		};
	};
}
