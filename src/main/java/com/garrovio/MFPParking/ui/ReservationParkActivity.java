/*
 * Lists parks that take reservations near the current location and opens ShParkInfoBaseActivity
 * for the one tapped. onCreate uses the location LocationFunction already holds, or starts a fix
 * and stops after the first callback. Either way, queryParks converts the coordinates and asks
 * ParkFunctionEx for up to MAX_COUNT parks, and mHandler puts the reply into ShParkAdapter. The
 * same FLAG_RESERVATION value is set on the adapter and passed to the detail screen.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.ShParkAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocateListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 车位预约:附近可预约的停车场,选中后进入停车场详情预约
 */
public class ReservationParkActivity extends BaseActivity {
	// 在线预约停车场(ShParkAdapter/ShParkInfoBaseActivity的标记)
	private static final int FLAG_RESERVATION = 1;
	/**
	 * Search radius, passed as the first argument of the region query.
	 */
	private static final int RADIUS = 1000;
	private static final int MAX_COUNT = 20;

	private BaseTitle baseTitle;
	private ListView mParkLV;
	private TextView mNoneTV;
	private ShParkAdapter mAdapter;

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			hidePrompt();
			switch (msg.what) {
			case 10:// 可预约停车场列表
				List<ParkModel> parks = (List<ParkModel>) msg.obj;
				mAdapter.setData(parks);
				// setData is followed by an explicit refresh, so the list redraws with the new
				// parks.
				mAdapter.notifyDataSetChanged();
				// Shows the empty-state text when no park came back.
				mNoneTV.setVisibility(parks.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			case 1:// 服务返回错误
				Toast.makeText(ReservationParkActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:// 网络或服务异常
				Toast.makeText(ReservationParkActivity.this, R.string.text_service_error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText(R.string.reservation_park_title);
		mParkLV = (ListView) findViewById(R.id.reservation_park_lv);
		mNoneTV = (TextView) findViewById(R.id.reservation_park_none_tv);
		mAdapter = new ShParkAdapter(this, new ArrayList<ParkModel>());
		mAdapter.setFlag(FLAG_RESERVATION);
		mParkLV.setAdapter(mAdapter);
		mParkLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The list has no header rows, so the tapped position indexes the adapter
				// directly.
				ParkModel park = mAdapter.getItem(position);
				Intent intent = new Intent(ReservationParkActivity.this, ShParkInfoBaseActivity.class);
				intent.putExtra(ShParkInfoBaseActivity.TAG_ACTIVITY, FLAG_RESERVATION);
				intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE, park.getParkCode());
				intent.putExtra(ShParkInfoBaseActivity.TAG_CUST_ID, park.getCustId());
				intent.putExtra(ShParkInfoBaseActivity.TAG_PARKMIN_APPOINT_PRICE, park.getParkMinAppointPrice());
				startActivity(intent);
			}
		});

		// The prompt stays until mHandler gets a reply, including while waiting for a location
		// fix.
		showPrompt(getString(R.string.common_loading));
		AMapLocation location = LocationFunction.getInstance().getLocation();
		if (location != null) {
			queryParks(location);
		} else {
			// 尚无定位结果时定位一次
			LocationFunction.getInstance().startLocation(-1, 0, new LocateListener() {
				@Override
				public void LocationChanged(AMapLocation location) {
					// Stopped on the first fix, so the query runs once rather than on every
					// update.
					LocationFunction.getInstance().stopLocation();
					queryParks(location);
				}
			});
		}
	}

	private void queryParks(AMapLocation location) {
		// Converted with Tool.latAmapToBaidu, then scaled to integer millionths by truncation: a
		// converted 31.2345678 becomes 31234567.
		int lat = (int) (Tool.latAmapToBaidu(location.getLatitude()) * 1E6);
		int lng = (int) (Tool.lngAmapToBaidu(location.getLongitude()) * 1E6);
		new ParkFunctionEx().queryReservationParksByRegion(RADIUS, lat, lng, 1, 0, MAX_COUNT, 1, mHandler);
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_reservation_park);
		super.setICEContentView(activity);
	}
}
