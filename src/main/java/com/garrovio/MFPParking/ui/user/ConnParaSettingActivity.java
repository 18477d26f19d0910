/*
 * Lets the user edit the server address and port kept by HttpToolEx. The fields are filled from
 * the current values, and the title bar's function button writes them back through
 * HttpToolEx.setPath. Only a successful save closes the screen; a failed one shows a message and
 * leaves the screen open.
 */
package com.garrovio.MFPParking.ui.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixralor.app.R;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 通信参数设置:服务器地址与端口
 */
public class ConnParaSettingActivity extends BaseActivity {
	private BaseTitle baseTitle;
	/** 服务器地址 */
	private EditText mAddrET;
	/** 端口 */
	private EditText mPortET;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_conn_para_setting);
		super.setICEContentView(activity);
	}

	/**
	 * Relies on baseTitle having been created in setICEContentView.
	 */
	private void initView() {
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText(R.string.conn_para_title);
		baseTitle.getBtnFunction().setText(R.string.conn_para_save);
		mAddrET = (EditText) findViewById(R.id.conn_addr_et);
		mPortET = (EditText) findViewById(R.id.conn_port_et);
		mAddrET.setText(HttpToolEx.getServerIp());
		mPortET.setText(HttpToolEx.getServerPort());
	}

	private void initListener() {
		baseTitle.getBtnFunction().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ip = mAddrET.getText().toString().trim();
				String port = mPortET.getText().toString().trim();
				// Blank input (after trimming) is ignored without any message, so setPath only
				// receives non-empty strings.
				if ("".equals(ip) || "".equals(port)) {
					return;
				}
				if (HttpToolEx.setPath(ip, port)) {
					CommUtils.showToast(ConnParaSettingActivity.this, R.string.conn_para_saved);
					finish();
				} else {
					CommUtils.showToast(ConnParaSettingActivity.this, R.string.conn_para_failed);
				}
			}
		});
	}
}
