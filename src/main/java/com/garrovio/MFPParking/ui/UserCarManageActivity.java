/*
 * Lists the signed-in member's cars and lets each one be unbound or have its auto-pay status
 * toggled. The adapter is bound to the cars list, and that list is only ever cleared, filled,
 * removed from or changed in place, so notifyDataSetChanged is enough to redraw it. onResume
 * re-queries the cars, so the list is refreshed after returning from UserCarAddActivity. The
 * adapter reports row actions through onDeleteListioner, which checks the rules, sends the request
 * and stores the row in operatePosition. mHandler then applies the result to that row.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.CarnoAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.OnDeleteListioner;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:车辆信息管理
 * 
 */
public class UserCarManageActivity extends BaseActivity {
	private BaseTitle title;
	private ListView lvCarno;

	private TextView tvAddCar;
	private UserAssetsFunction userFunction;
	/**
	 * Created once and passed to the adapter, so it must be mutated rather than reassigned.
	 */
	private List<CarModelNew> cars = new ArrayList<CarModelNew>();
	private CarnoAdapter carnoAdapter;

	private TextView tvTip;

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);

		setLayoutId(R.layout.activity_user_car_manage);

		super.setICEContentView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		initData();
		initListeners();
	}

	private void initViews() {
		title.setInitialization();
		title.getTxtTitle().setText("我的车辆");

		tvTip = (TextView) findViewById(R.id.tv_tip);
		tvAddCar = (TextView) findViewById(R.id.tvAddCar);
		lvCarno = (ListView) findViewById(R.id.lstCarno);
	}

	private void initData() {
		carnoAdapter = new CarnoAdapter(this, cars);
		carnoAdapter.setOnDeleteListioner(onDeleteListioner);
		lvCarno.setAdapter(carnoAdapter);
		userFunction = new UserAssetsFunction();
		// The prompt shown here is hidden by the first query reply in mHandler.
		showPrompt("加载中...");
	}

	private void initListeners() {
		tvAddCar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent myintent = new Intent(UserCarManageActivity.this, UserCarAddActivity.class);
				startActivity(myintent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		if (MyApplication.user != null) {
			userFunction.queryCarInfos(MyApplication.user.getMemberId(), mHandler);
		}
	}

	/**
	 * Written just before each delete or update request, and read by the 31 and 32 replies to find
	 * the affected row.
	 */
	private int operatePosition;
	private OnDeleteListioner onDeleteListioner = new OnDeleteListioner() {
		@Override
		public void onUnbind(final int position) {
			final CarModelNew car = cars.get(position);

			// Status 1 counts as auto-pay enabled in bindCarNum. For statuses [1,2], unbinding the
			// first car is refused because the count is 1, while unbinding the second passes
			// because two cars exist.
			if (car.getStatus() == 1 && bindCarNum() <= 1) {
				Toast.makeText(UserCarManageActivity.this, "请你至少一个车牌开启自动支付", Toast.LENGTH_SHORT).show();
			} else if (car.getStatus() == 2 && cars.size() <= 1) {
				Toast.makeText(UserCarManageActivity.this, "请你至少绑定一个车牌", Toast.LENGTH_SHORT).show();
			} else {
				new AlertDialog(UserCarManageActivity.this).builder().setMsg("你确定解绑此车辆吗？")
						.setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								showPrompt("加载中...");
								operatePosition = position;
								userFunction.deleteCarInfo(MyApplication.user.getMemberId(), 
										car.getCarId(), mHandler);
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						}).show();
			}
		}

		@Override
		public void onAuto(final int position) {
			final CarModelNew car = cars.get(position);

			// Turning auto-pay on needs no confirmation; the final argument "1" requests status 1.
			if (car.getStatus() == 2) {
				showPrompt("加载中...");
				operatePosition = position;

				userFunction.updateCarInfo("", MyApplication.user.getMemberId(), car.getCarId(), "1", "", "", "",
						"", "", "1", mHandler);
			} else {
				// Turning auto-pay off is only offered while another car keeps status 1; the
				// confirmed request sends "2".
				if (bindCarNum() > 1) {
					new AlertDialog(UserCarManageActivity.this).builder().setTitle("自动支付")
							.setMsg("你确定此车辆关闭自动支付吗？").setPositiveButton("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showPrompt("加载中...");
									operatePosition = position;

									userFunction.updateCarInfo("", MyApplication.user.getMemberId(), car.getCarId(),
											"1", "", "", "", "", "", "2", mHandler);
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
				} else {
					Toast.makeText(UserCarManageActivity.this, "请你至少一个车牌开启自动支付", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/**
	 * Counts cars with status 1, the auto-pay state used by the unbind and toggle rules.
	 */
	private int bindCarNum() {
		int num = 0;
		for (CarModelNew car : cars) {
			if (car.getStatus() == 1) {
				num++;
			}
		}

		return num;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Code 3001 replaces the whole list in place, and the empty-list tip is shown only
			// when no cars remain.
			case 3001:
				hidePrompt();
				cars.clear();
				cars.addAll((List<CarModelNew>) msg.obj);
				carnoAdapter.notifyDataSetChanged();

				if (cars.size() > 0) {
					tvTip.setVisibility(View.GONE);
				} else {
					tvTip.setVisibility(View.VISIBLE);
				}
				break;
			// Code 31 confirms an unbind and removes the stored row locally instead of
			// re-querying.
			case 31:
				hidePrompt();

				cars.remove(operatePosition);
				carnoAdapter.notifyDataSetChanged();
				if (cars.size() > 0) {
					tvTip.setVisibility(View.GONE);
				} else {
					tvTip.setVisibility(View.VISIBLE);
				}
				break;
			// Code 32 confirms a status change and flips the stored row between 1 and 2 to match
			// the request.
			case 32:
				hidePrompt();
				CarModelNew car = cars.get(operatePosition);
				if (car.getStatus() == 1) {
					car.setStatus(2);
				} else {
					car.setStatus(1);
				}
				carnoAdapter.notifyDataSetChanged();
				break;
			case 0:
				hidePrompt();
				Toast.makeText(UserCarManageActivity.this,
						getResources().getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			// Code 2 shows its message text from msg.obj, unlike code 0, which uses a fixed
			// resource string.
			case 2:
				hidePrompt();

				Toast.makeText(UserCarManageActivity.this,
						(String) msg.obj, Toast.LENGTH_SHORT)
						.show();
				break;
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(UserCarManageActivity.this, error, Toast.LENGTH_SHORT).show();
			
				break;
			}
		}
	};
}
