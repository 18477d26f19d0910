/*
 * Shows the logged-in user's account balance and links to recharge and the bill list. Each resume
 * sends an asset query for the member id. The 1314 reply writes the balance text, while 0, 1 and 2
 * show network-error, server or timeout toasts. Because the query runs on resume, returning from
 * the recharge screen refreshes the shown balance.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.ui.AccountRechargeActivity;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

public class ShMyBalanceActivity extends BaseActivity {
	private BaseTitle baseTitle;
	private TextView tvAccountRecharge;
	private TextView tvMyBalance;
	private TextView tvMore;

	@Override
	public void setICEContentView(Activity paramActivity) {
		baseTitle = new BaseTitle(this, true);
		super.setLayoutId(R.layout.activity_sh_my_balance);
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
		super.onResume();
		// The member id is joined with "" to make it a String. A logged-in user is required
		// because user is dereferenced directly.
		UserAssetsFunction.queryAssetsCollect(MyApplication.user.getMemberId()
				+ "", "0", "0", mHandler);
	}

	private void initViews() {
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("我的余额");
		tvMyBalance = (TextView) findViewById(R.id.tvMyBalance);
		tvAccountRecharge = (TextView) findViewById(R.id.tvAccountRecharge);
		tvMore = (TextView) findViewById(R.id.tvMore);
	}

	private void initData() {
		// The prompt is shown once at creation and hidden by whichever handler case answers the
		// query.
		showPrompt("加载中...");
	}

	private void initListeners() {
		// Recharge opens its own screen; when the user returns, onResume queries the balance
		// again.
		tvAccountRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShMyBalanceActivity.this,
						AccountRechargeActivity.class);
				startActivity(intent);
			}
		});

		// The more link opens the bill list screen.
		tvMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ShMyBalanceActivity.this,
						ShMyBillListActivity.class);
				startActivity(intent);
			}
		});
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cases 0 and 2 show fixed resource strings, while case 1 shows the server's error
			// text from msg.obj.
			case 0:
				hidePrompt();
				Toast.makeText(ShMyBalanceActivity.this,
						getResources().getString(R.string.net_error), 0).show();
				break;
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(ShMyBalanceActivity.this, error, 0).show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(ShMyBalanceActivity.this,
						getResources().getString(R.string.connect_time_out), 0)
						.show();
				break;
			case 1314:
				hidePrompt();
				Mybalance mybalance = (Mybalance) msg.obj;
				// A null balance keeps the previous text, though the prompt is still hidden.
				if (mybalance != null) {
					tvMyBalance.setText(mybalance.getFundbal());
				}
				break;
			}
		};
	};
}
