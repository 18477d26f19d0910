/*
 * Shows the logged-in member's parking entry records. Loading takes two server steps:
 * queryEntryRecord returns the raw list (20000). A non-empty list is passed to getFree, whose
 * reply (20001) carries the list that fills the adapter. The loading prompt stays up across both
 * calls and is hidden on the final reply or an error. Error codes switch between the no-records
 * tip, the no-bound-car hint and the no-network layout.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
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
import com.garrovio.MFPParking.adapter.EntryRecordAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description: 进场记录
 */
public class EntryRecordActivity extends BaseActivity {
	private BaseTitle title;
	private TextView tvEntryRecordTip;
	private ListView lvEntryRecord;
	private List<EntryRecordCarModel> cars = new ArrayList<EntryRecordCarModel>();
	private EntryRecordAdapter recordsAdapter;
	private RelativeLayout rltNoNet;
	private TextView tvEntryRecordNoBindedCar;//没有绑定车辆
	
	/** Handler传值的消息 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// An empty list ends loading here with the no-records tip. Otherwise the prompt stays
			// up while getFree runs.
			case 20000:
				EntryRecordCarModel carNumber = new EntryRecordCarModel();
				cars = (List<EntryRecordCarModel>) msg.obj;
				if (cars.size()==0) {
					hidePrompt();
					tvEntryRecordTip.setVisibility(View.VISIBLE);
					lvEntryRecord.setVisibility(View.GONE);
					tvEntryRecordNoBindedCar.setVisibility(View.GONE);//隐藏为绑定车辆的提示
				}else{
					tvEntryRecordTip.setVisibility(View.GONE);
					lvEntryRecord.setVisibility(View.VISIBLE);
					tvEntryRecordNoBindedCar.setVisibility(View.GONE);
					// The same list goes out again; its 20001 reply replaces cars before display.
					UserAssetsFunction.getFree(cars,mHandler);
				}
				break;

			case 20001:
				hidePrompt();
				cars = (List<EntryRecordCarModel>) msg.obj;
				recordsAdapter = new EntryRecordAdapter(EntryRecordActivity.this, cars);
				lvEntryRecord.setAdapter(recordsAdapter);
				break;

			// Server failure shows both the no-network layout and a toast.
			case 0: // 提示：服务器异常，请稍后再试
				hidePrompt();
				rltNoNet.setVisibility(View.VISIBLE);
				Toast.makeText(
						EntryRecordActivity.this,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;

			// An error with message text also shows the no-bound-car hint, whatever the text says.
			case 1: // 错误代码 提示为错误信息
				hidePrompt();
				String data = (String) msg.obj;
				tvEntryRecordNoBindedCar.setVisibility(View.VISIBLE);//没有绑定车辆时，提示文字显示
				Toast.makeText(EntryRecordActivity.this, data,
						Toast.LENGTH_SHORT).show();
				break;
			// Shows the no-network layout without a toast.
			case 2:
				hidePrompt();
				rltNoNet.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
		// Sends a broadcast with action "com.garrovio.record" each time the screen is created.
		sendBroadcast(new Intent("com.garrovio.record"));
	}

	/** 设置布局 */
	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_entry_record);
		// Registers the no-network layout so rltNoNet can be found in findviews.
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	/***************************** 类的的类实例方法（普通方法） *****************************/
	/** 初始化界面数据 */
	private void initialization() {
		this.findviews();
		this.getLatestEntryRecord(); // 得到最近一次进场记录
	}

	public void onResume() {
		super.onResume();
	}
	
	/** 获取该用户进场记录 */
	private void getLatestEntryRecord() {
		// With no logged-in user, no request is sent and the list stays empty with no prompt.
		if (MyApplication.user != null) {
			showPrompt("加载中...");
			UserAssetsFunction userAssets = new UserAssetsFunction();
			userAssets.queryEntryRecord(MyApplication.user.getMemberId(), mHandler);
		}
	}

	/** 初始化资源 */
	private void findviews() {
		this.title.setInitialization();
		this.title.getTxtTitle().setText("进场记录");
		this.lvEntryRecord = (ListView) findViewById(R.id.lvEntryRecord);
		this.tvEntryRecordTip = (TextView) findViewById(R.id.tvEntryRecordTip);
		this.tvEntryRecordNoBindedCar=(TextView) findViewById(R.id.tvEntryRecordNoBindedCar); //没有车辆提示文字
		this.rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
	}

	/** 做本地数据 */
	private void makeLocalData() {
		// Appends five sample records to cars: for i = 3 the amount is "30", the plate "鄂A30000",
		// the time "3点00分" and the park "停车场003".
		for (int i = 1; i <= 5; i++) {
			EntryRecordCarModel data = new EntryRecordCarModel();
			data.setAmt(String.valueOf(i * 10));
			data.setCarno("鄂A" + String.valueOf(i * 10000));
			data.setEntryTime(i + "点00分");
			data.setParkName("停车场00" + i);
			data.setRemainTime("200");
			this.cars.add(data);
		}
		this.recordsAdapter = new EntryRecordAdapter(EntryRecordActivity.this,
				this.cars);
		this.lvEntryRecord.setAdapter(recordsAdapter);
	}
}
