/*
 * Claims the member's first unclaimed red packet through a chain of UserAssetsFunction calls that
 * all report to mHandler: list unclaimed packets, claim the first, query the balance, then show
 * RedPacketDialog2. When nobody is signed in, the verification dialog runs first and the chain
 * starts from its afterLogin callback; cancelling that dialog closes the screen. An empty list, or
 * any message code not handled explicitly, shows a toast and closes the screen.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.RedTrace;
import com.garrovio.MFPParking.widget.RedPacketDialog2;
import com.garrovio.MFPParking.widget.RedpacketVerifyDialog;

import java.util.List;

/**
 * 领取红包:未登录时先用短信验证登录(RedpacketVerifyDialog),再显示领取结果(RedPacketDialog2)
 */
public class GetRedPacketActivity extends BaseActivity {

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1323:// 未领取的红包,领取第一个
				List<RedTrace> reds = (List<RedTrace>) msg.obj;
				// An empty list ends the flow here; otherwise only the first packet in the list is
				// claimed per visit.
				if (reds.size() == 0) {
					Toast.makeText(GetRedPacketActivity.this, "暂无可领取的红包", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					UserAssetsFunction.receiveRed(reds.get(0).getId(), MyApplication.user.getMemberId(), "", mHandler);
				}
				break;
			case 1325:// 领取成功,查询余额
				UserAssetsFunction.queryAssetsCollect(MyApplication.user.getMemberId(), "0", "0", mHandler);
				break;
			case 1314:// 领取结果,按账户余额提示
				// fundavl is parsed as a float, so the dialog gets the balance read after
				// claiming.
				new RedPacketDialog2(GetRedPacketActivity.this, Float.valueOf(((Mybalance) msg.obj).getFundavl())).show();
				break;
			default:// 服务返回错误或网络异常
				// Expects obj to be the error text for every other code.
				Toast.makeText(GetRedPacketActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.user == null) {
			RedpacketVerifyDialog verifyDialog = new RedpacketVerifyDialog(this);
			verifyDialog.setListener(new RedpacketVerifyDialog.LoginListener() {
				@Override
				public void afterLogin() {
					// MyApplication.user must be set by this point, since showRedPacket reads its
					// member id.
					showRedPacket();
				}
			});
			verifyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					finish();
				}
			});
			verifyDialog.show();
		} else {
			showRedPacket();
		}
	}

	/**
	 * 领取用户的红包
	 */
	private void showRedPacket() {
		UserAssetsFunction.queryCustNotRedpackets(MyApplication.user.getMemberId(), mHandler);
	}

	@Override
	public void setICEContentView(Activity activity) {
		setLayoutId(R.layout.activity_get_red_packet);
		super.setICEContentView(activity);
	}
}
