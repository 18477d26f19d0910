package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.widget.RedPacketDialog2;
import com.garrovio.MFPParking.widget.RedpacketVerifyDialog;

/**
 * 领取红包:未登录时先用短信验证登录(RedpacketVerifyDialog),再显示领取结果(RedPacketDialog2)
 */
public class GetRedPacketActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyApplication.user == null) {
			RedpacketVerifyDialog verifyDialog = new RedpacketVerifyDialog(this);
			verifyDialog.setListener(new RedpacketVerifyDialog.LoginListener() {
				@Override
				public void afterLogin() {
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
	 * 领取结果,按账户余额提示
	 */
	private void showRedPacket() {
		new RedPacketDialog2(this, MyApplication.user.getMemberBalance()).show();
	}

	@Override
	public void setICEContentView(Activity activity) {
		setLayoutId(R.layout.activity_get_red_packet);
		super.setICEContentView(activity);
	}
}
