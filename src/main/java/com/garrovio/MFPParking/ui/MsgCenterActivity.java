/*
 * Lists the signed-in member's messages. onCreate sets up the list and, only when
 * MyApplication.user is set, shows a loading prompt and asks ParkFunctionEx for up to MAX_COUNT
 * messages. The reply arrives on mHandler, which fills MsgCenterAdapter or shows a toast. Without
 * a member no request is made and the empty-state text is shown directly.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.MsgCenterAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.model.MsgModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.List;

/**
 * 消息中心:停车场消息列表
 */
public class MsgCenterActivity extends BaseActivity {
	/**
	 * Page size for the single request made; nothing here loads further pages.
	 */
	private static final int MAX_COUNT = 20;

	private BaseTitle baseTitle;
	private ListView mMsgLV;
	private TextView mNoneTV;
	private MsgCenterAdapter mAdapter;

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Every reply, success or failure, closes the loading prompt.
			hidePrompt();
			switch (msg.what) {
			case 2000:// 消息列表
				List<MsgModel> msgs = (List<MsgModel>) msg.obj;
				// setParks receives the message list despite its name. An empty list also shows
				// the empty-state text.
				mAdapter.setParks(msgs);
				mNoneTV.setVisibility(msgs.size() == 0 ? View.VISIBLE : View.GONE);
				break;
			case 1:// 服务返回错误
				Toast.makeText(MsgCenterActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			default:// 网络或服务异常
				// Any other code gets fixed service-error text, since obj is not read there.
				Toast.makeText(MsgCenterActivity.this, R.string.text_service_error, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseTitle.setInitialization();
		// baseTitle is created in setICEContentView, which must have run before this line.
		baseTitle.getTxtTitle().setText(R.string.msg_center_title);
		mMsgLV = (ListView) findViewById(R.id.msg_center_lv);
		mNoneTV = (TextView) findViewById(R.id.msg_center_none_tv);
		mAdapter = new MsgCenterAdapter(this);
		mMsgLV.setAdapter(mAdapter);

		if (MyApplication.user != null) {
			showPrompt(getString(R.string.common_loading));
			new ParkFunctionEx().queryParkMessage(MyApplication.user.getMemberId(), 0, MAX_COUNT, mHandler);
		} else {
			mNoneTV.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_msg_center);
		super.setICEContentView(activity);
	}
}
