/*
 * Lets the user look up parking charges by licence plate. The user picks a province prefix through
 * CarnoEditDialog and types the rest, and the search button checks the typed length. It then asks
 * UserFunction for payment info on the combined plate, with mHandler receiving the reply. A
 * non-null result opens SelfPayParkPayActivity with the car number, park name, start time and
 * amount. A null result reveals the rl_isRoadParking panel instead.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.PaymentInfoModel;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.CarnoEditDialog;

public class SelfPayActivity extends BaseActivity {
	private BaseTitle title;
	private Button btnSerach;
	private LinearLayout llCarnoChoice;
	private TextView tvCarnoProvince;
	private RelativeLayout rlIsRoadParking;
	private EditText etCarno;
	private PaymentInfoModel payInfo;
	private UserFunction userFunction;
	private CarnoEditDialog carnoDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_selfpay_choice);
		super.setICEContentView(activity);
	}

	private void initialization() {
		findViews();
		setOnListener();
	}

	private void findViews() {

		title.setInitialization();
		title.getTxtTitle().setText("输入车牌号");

		llCarnoChoice = (LinearLayout) findViewById(R.id.llCarProvince);
		tvCarnoProvince = (TextView) findViewById(R.id.tvCarnoProvince);
		etCarno = (EditText) findViewById(R.id.edtCarNumber);
		rlIsRoadParking = (RelativeLayout) findViewById(R.id.rl_isRoadParking);
		btnSerach = (Button) findViewById(R.id.btnSerach);
	}

	private void setOnListener() {
		btnSerach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Checks the length before trimming, so at least five characters are needed: AB123
				// passes, while AB12 is rejected and also hides any panel left from an earlier
				// search.
				if (etCarno.getText().length() < 5) {
					rlIsRoadParking.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "请输入正确车牌号",
							Toast.LENGTH_SHORT).show();
				} else {
					showPrompt("加载中...");
					userFunction = new UserFunction();
					// The plate sent is the province text followed directly by the trimmed input,
					// with no separator.
					userFunction.getPaymentInfoByCarno(tvCarnoProvince
							.getText()
							+ etCarno.getText().toString().trim(), mHandler);
				}
			}
		});

		llCarnoChoice.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// A new dialog is built on each click; its callback replaces the province prefix
				// shown in tvCarnoProvince.
				carnoDialog = new CarnoEditDialog(SelfPayActivity.this,
						new CarnoEditDialog.OnDialogListener() {

							@Override
							public void back(String content) {
								tvCarnoProvince.setText(content);
							}
						});
				carnoDialog.show();
			}

		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 服务异常
				hidePrompt();
				Toast.makeText(
						SelfPayActivity.this,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:// 错误信息
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(SelfPayActivity.this, error, Toast.LENGTH_SHORT)
						.show();
				break;
			case 26:// 获取缴费信息的返回的结果
				hidePrompt();
				payInfo = (PaymentInfoModel) msg.obj;
				// A null result keeps the user here and shows the rl_isRoadParking panel instead
				// of navigating.
				if (payInfo != null) {
					Intent mintent = new Intent(SelfPayActivity.this,
							SelfPayParkPayActivity.class);
					Bundle b = new Bundle();
					b.putString("carno", payInfo.getTraceCarno());
					b.putString("parkname", payInfo.getTraceParkname());
					b.putString("parkbegin", payInfo.getTraceParkbegin());
					// The amount is converted to text, so all four extras reach
					// SelfPayParkPayActivity as strings. Unlike the roadside page, this activity
					// stays open beneath the pay screen.
					b.putString("parkamt", String.valueOf(payInfo.getTraceParkamt()));
					mintent.putExtras(b);
					startActivity(mintent);
				} else {
					rlIsRoadParking.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};

}
