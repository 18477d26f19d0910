/*
 * Lets the signed-in member add a plate number and register it, with an optional auto flag. The
 * plate is typed in a CarnoInputDialog, and the result is written to tvCarnoProv. A TextWatcher on
 * that view copies its characters into the seven single-character boxes tvCarnoProv1 to
 * tvCarnoProv7. The bind button checks the plate length and the user, then calls
 * UserAssetsFunction.addCarInfo. The reply comes back on mHandler, which shows a toast and closes
 * the screen on success.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.CarnoInputDialog;

/**
 * 车辆信息
 *
 */
public class UserCarAddActivity extends BaseActivity {
	private BaseTitle title;

	/**
	 * Holds the full plate text, which is the value that gets validated and sent; the numbered
	 * views only display its characters.
	 */
	private TextView tvCarnoProv;
	private TextView tvCarnoProv1;
	private TextView tvCarnoProv2;
	private TextView tvCarnoProv3;
	private TextView tvCarnoProv4;
	private TextView tvCarnoProv5;
	private TextView tvCarnoProv6;
	private TextView tvCarnoProv7;
	/**
	 * Rebuilt on each tap, seeded with the current plate text so editing resumes where it left
	 * off.
	 */
	private CarnoInputDialog carnoInputDialog;
	private EditText edtName;

	private CheckBox cbAuto;
	private Button btnBind;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);

		setLayoutId(R.layout.activity_user_car_add);

		super.setICEContentView(activity);
	}

	private void initialization() {
		title.setInitialization();
		title.getTxtTitle().setText("添加车辆");

		findViews();
		setOnListener();
	}

	private void findViews() {
		tvCarnoProv = (TextView) findViewById(R.id.tvCarnoProv);
		tvCarnoProv1 = (TextView) findViewById(R.id.tvCarnoProv1);
		tvCarnoProv2 = (TextView) findViewById(R.id.tvCarnoProv2);
		tvCarnoProv3 = (TextView) findViewById(R.id.tvCarnoProv3);
		tvCarnoProv4 = (TextView) findViewById(R.id.tvCarnoProv4);
		tvCarnoProv5 = (TextView) findViewById(R.id.tvCarnoProv5);
		tvCarnoProv6 = (TextView) findViewById(R.id.tvCarnoProv6);
		tvCarnoProv7 = (TextView) findViewById(R.id.tvCarnoProv7);
		
		edtName = (EditText) findViewById(R.id.edtName);
		cbAuto = (CheckBox) findViewById(R.id.cbAuto);
		btnBind = (Button) findViewById(R.id.btnBind);

	}

	private void setOnListener() {
		edtName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
			}
		});

		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no signed-in user the click does nothing at all, with no message shown.
				if (MyApplication.user != null) {
					// Only the length is checked, so any seven characters pass; for example, six
					// characters produce the format-error toast and no request.
					if (tvCarnoProv.getText().toString().length() != 7) {
						Toast.makeText(UserCarAddActivity.this, "输入车牌格式错误", Toast.LENGTH_SHORT).show();
					} else{
						showPrompt("加载中...");
						UserAssetsFunction userAssetsFunction = new UserAssetsFunction();
						// The auto checkbox is sent as "1" when checked and "2" otherwise.
						userAssetsFunction.addCarInfo(MyApplication.user.getMemberId(), 
								tvCarnoProv.getText().toString(),
								"1", "", "", "", "", edtName.getText().toString(), 
								(cbAuto.isChecked() ? "1" : "2"), mHandler);
					}
				}
			}
		});
		
		tvCarnoProv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				carnoInputDialog = new CarnoInputDialog(UserCarAddActivity.this, new CarnoInputDialog.OnCarnoInputListener() {
					@Override
					public void back(String content) {
						tvCarnoProv.setText(content);
					}
				}, tvCarnoProv.getText().toString());
				carnoInputDialog.builder().show();
			}
		});
		
		tvCarnoProv.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the box for the newest character is written and the box after it is
				// cleared. For example, going from "ABC" to "AB" gives length 2: box 2 gets "B"
				// and box 3 is emptied. Length 0 clears only box 1, and lengths above 7 change
				// nothing.
				switch (s.toString().length()) {
				case 0:
					tvCarnoProv1.setText("");
					break;
				case 1:
					tvCarnoProv1.setText(s.subSequence(0, 1));
					tvCarnoProv2.setText("");
					break;
				case 2:
					tvCarnoProv2.setText(s.subSequence(1, 2));
					tvCarnoProv3.setText("");
					break;
				case 3:
					tvCarnoProv3.setText(s.subSequence(2, 3));
					tvCarnoProv4.setText("");
					break;
				case 4:
					tvCarnoProv4.setText(s.subSequence(3, 4));
					tvCarnoProv5.setText("");
					break;
				case 5:
					tvCarnoProv5.setText(s.subSequence(4, 5));
					tvCarnoProv6.setText("");
					break;
				case 6:
					tvCarnoProv6.setText(s.subSequence(5, 6));
					tvCarnoProv7.setText("");
					break;
				case 7:
					tvCarnoProv7.setText(s.subSequence(6, 7));
					break;
				default:
					break;
				}
			}
		});
		
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 0 shows the service-error string resource, code 1 shows server text from
			// msg.obj, and code 2 shows a timeout message.
			case 0:
				hidePrompt();
				Toast.makeText(UserCarAddActivity.this,
						MyApplication.getContext().getResources().getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(UserCarAddActivity.this, error, Toast.LENGTH_SHORT).show();
			
				break;
			case 2:
				hidePrompt();
				Toast.makeText(UserCarAddActivity.this, "网络链接超时，请稍后再试",
						Toast.LENGTH_SHORT).show();
				break;
			// Code 30 is success; finish returns to the previous screen, which can then refresh
			// its list.
			case 30:
				hidePrompt();
				Toast.makeText(UserCarAddActivity.this, "添加车牌成功", Toast.LENGTH_SHORT).show();
				finish();
				break;
			}
		}
	};
	
}
