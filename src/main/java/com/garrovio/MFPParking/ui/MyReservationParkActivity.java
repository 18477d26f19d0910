/*
 * Lists the logged-in user's parking reservations and lets the user toggle each one's parking
 * lock. initData issues queryAppointParkLock, and mHandler receives the outcome by message code:
 * 12 carries the reservation list and rebuilds the adapter, while 4007 carries the result of a
 * lock change. A lock toggle from the adapter sends the opposite flag through sendLockFlag. On
 * success the list is queried again, so the screen shows the state returned by that next query.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.MyReservationParkAdapter;
import com.garrovio.MFPParking.function.ReservationFunction;
import com.garrovio.MFPParking.model.MyReservationModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.List;

public class MyReservationParkActivity extends BaseActivity {
	private BaseTitle titleUi;
	private ListView lstMyReservation;
	private RelativeLayout rltNoNet;
	private TextView tvMyReservationNone;

	private ReservationFunction reservationFunction;
	private List<MyReservationModel> myReservationes;
	private MyReservationParkAdapter myReservationParkAdapter;

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Codes 0 and 2 both reveal the no-network layout; code 1 carries an error text in
			// msg.obj.
			case 0:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(MyReservationParkActivity.this, error,
						Toast.LENGTH_SHORT).show();
				break;
			case 2:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 12:
				hidePrompt();
				// Each list reply replaces myReservationes and creates a new adapter and lock
				// listener, so the positions given to onModifyStatus index the latest list.
				myReservationes = (List<MyReservationModel>) msg.obj;
				if (myReservationes != null && myReservationes.size() > 0) {
					tvMyReservationNone.setVisibility(View.GONE);
					lstMyReservation.setVisibility(View.VISIBLE);
					myReservationParkAdapter = new MyReservationParkAdapter(
							MyReservationParkActivity.this, myReservationes);
					lstMyReservation.setAdapter(myReservationParkAdapter);
					myReservationParkAdapter
							.setLockedStatusListener(new MyReservationParkAdapter.LockedStatusListener() {

								@Override
								public void onModifyStatus(int position) {
									showPrompt("加载中...");
									MyReservationModel model = myReservationes.get(position);
									String lockFlag = model.getLockFlag();
									String mDeviceId = model.getLockMac();
									String parkId = model.getId();
									// 切换锁状态："1" 与 "2" 互换
									if("1".equals(lockFlag)){
										reservationFunction.sendLockFlag(parkId,mDeviceId,"2", mHandler);
									} else if("2".equals(lockFlag)){
										reservationFunction.sendLockFlag(parkId,mDeviceId,"1", mHandler);
									} else {
										hidePrompt();
									}
								}
							});
				} else {
					tvMyReservationNone.setVisibility(View.VISIBLE);
					lstMyReservation.setVisibility(View.GONE);
				}
				break;
			case 4007:
				Bundle mBundle = msg.getData();
				// msgCode "0" counts as success: the prompt stays visible and is hidden when the
				// follow-up list reply, code 12, arrives. Any other code hides the prompt and
				// shows msgText as a toast.
				if(mBundle.getString("msgCode").equals("0"))
				{
					reservationFunction.queryAppointParkLock(MyApplication.user.getMemberId(),
							" ", 1, 1, 0, 0, 0, 1000, mHandler);
				}
				else
				{
					hidePrompt();
					Toast.makeText(MyReservationParkActivity.this, mBundle.getString("msgText"), Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_my_reservation);
		// Registers the no-network layout with the base class's popup layouts before delegating to
		// the superclass implementation.
		getLayoutPopupIds().add(Integer.valueOf(R.layout.please_no_net));
		super.setICEContentView(activity);
	}

	private void initViews() {
		titleUi.setInitialization();
		tvMyReservationNone = (TextView) findViewById(R.id.tvMyReservationNone);
		lstMyReservation = (ListView) findViewById(R.id.lstMyReservation);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
	}

	private void initData() {
		titleUi.getTxtTitle().setText("我的预约");
		reservationFunction = new ReservationFunction();
		// MyApplication.user must be set before this screen opens, because its member id is read
		// here without a check.
		String custId = MyApplication.user.getMemberId();
		// The prompt stays up until mHandler handles the reply; codes 0, 1, 2 and 12 each hide it.
		showPrompt("加载中...");
		reservationFunction.queryAppointParkLock(custId, " ", 1, 0, 0, 0, 0,
				1000, mHandler);
	}

}
