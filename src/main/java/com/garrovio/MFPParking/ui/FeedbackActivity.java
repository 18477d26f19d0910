/*
 * Lets the user send feedback text together with a phone number or email, and offers a dialog that
 * dials customer service. setOnListener caps the comment at COMMENT_MAX_LENGTH characters, shows
 * the remaining count, and enables submit only while the comment is non-empty. feedback checks the
 * content and contact field, then passes them with the member id of the application-wide user to
 * UserBaseFunction.sendFeedBackEX along with mHandler. mHandler receives the outcome as a message
 * code, hides the prompt and shows a toast, closing the screen for codes 34 and 2.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity {

	EditText et_feedback;
	/** 提交button */
	Button bt_update_user;
	private Button btn_csphone;
	private BaseTitle titleUi;
	/** 意见框下方文字 */
	private TextView tvCommentPrompt;
	private static final int COMMENT_MAX_LENGTH = 100;// 限制最大长度
	/**
	 * Read from MyApplication when the activity object is created; feedback calls getMemberId on
	 * it.
	 */
	UserModel user = MyApplication.user;
	private EditText phone_or_mail;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initialization();
	}

	private void initialization() {
		this.findViews();
		this.setOnListener();
		titleUi.setInitialization();
		titleUi.getTxtTitle().setText("联系客服");
	}

	private void findViews() {
		et_feedback = (EditText) findViewById(R.id.et_feedback);
		tvCommentPrompt = (TextView) findViewById(R.id.tvCommentPrompt);
		bt_update_user = (Button) findViewById(R.id.bt_update_user);
		btn_csphone = (Button) findViewById(R.id.btn_csphone);
		// Submit starts disabled and is enabled only by the text watcher once the comment has
		// text.
		bt_update_user.setEnabled(false);
		phone_or_mail = (EditText) findViewById(R.id.phone_or_mail);
	}

	private void setOnListener() {
		// 意见框字数限制
		InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(COMMENT_MAX_LENGTH) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Counts all of the incoming text plus all of the current text, so an insertion
				// that would pass the cap is dropped whole instead of trimmed; e.g. with 98
				// characters present, pasting 5 gives 103 > 100 and returns "", inserting nothing.
				int nowLength = source.length() + dest.length();
				if (nowLength > COMMENT_MAX_LENGTH)
					return "";// 输入字符超出剩余长度则不作处理
				else
					return source;
			}
		} };
		et_feedback.setFilters(inputFilters);
		et_feedback.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int nowLength = s.length();
				// Shows remaining characters over the cap; e.g. 30 characters typed gives
				// "70/100".
				tvCommentPrompt.setText((COMMENT_MAX_LENGTH - nowLength) + "" + "/" + COMMENT_MAX_LENGTH);
				// Uses the raw length, so whitespace alone enables the button; feedback rejects
				// that after trimming.
				if (nowLength != 0) {// 文字输入时按钮可用
					bt_update_user.setEnabled(true);
				} else {
					bt_update_user.setEnabled(false);
				}

			}

		});
		bt_update_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				feedback();
			}
		});
		btn_csphone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog shows the same number that the positive button dials.
				new AlertDialog(FeedbackActivity.this)
				.builder()
				.setMsg("000 - 12345678")
				.setPositiveButton("呼叫", new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// ACTION_CALL places the call directly rather than opening the dialer,
						// which needs the CALL_PHONE permission.
						Intent in = new Intent(
								Intent.ACTION_CALL,Uri.parse("tel:"+"000 - 12345678"));
								startActivity(in);
					}

				})
				.setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
					}
				}).show();
			}
		});
	}

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		this.setLayoutId(R.layout.activity_feedback);
		super.setICEContentView(activity);
	}

	// 用户意见反馈
	public void feedback() {
		String content = et_feedback.getText().toString().trim();
		if ("".equals(content)) {
			Toast.makeText(getApplicationContext(), "请输入有效内容!", Toast.LENGTH_LONG).show();
		} else {
			String phoneOrMail = phone_or_mail.getText().toString();
			if (!TextUtils.isEmpty(phoneOrMail)) {
				// A contact counts as a phone number only when it is all digits and exactly 11
				// characters long; otherwise any text containing '@' is accepted as an email, and
				// anything else gets the same toast as empty content.
				Pattern p = Pattern.compile("[0-9]*");
				Matcher m = p.matcher(phoneOrMail);
				if (m.matches() && phoneOrMail.length() == 11) {
							UserBaseFunction.sendFeedBackEX(user.getMemberId(), phoneOrMail, content,
									mHandler);
				} else {

					if (phoneOrMail.contains("@")) {
						UserBaseFunction.sendFeedBackEX(user.getMemberId(), phoneOrMail, content,
								mHandler);
					} else {
						Toast.makeText(getApplicationContext(), "请输入有效内容!", Toast.LENGTH_LONG).show();
					}

				}

			} else {
				Toast.makeText(getApplicationContext(), "请输入有效内容!", Toast.LENGTH_LONG).show();
			}
		}
	}

	// 消息处理
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Codes 34 and 2 close the screen after the toast; codes 1 and 0 keep it open so the
			// user can try again.
			switch (msg.what) {
			case 34:// 反馈成功
				hidePrompt();
				Toast.makeText(getApplicationContext(), "谢谢您的意见,我们会认真采纳", Toast.LENGTH_LONG).show();
				finish();
				break;

			case 2:// 反馈失败
				hidePrompt();
				Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
				finish();// 反馈失败直接跳回主页面
				break;

			case 1:// 异常，显示错误信息
				hidePrompt();
				// Code 1 needs a non-null msg.obj, since its text is what the toast shows.
				String error = msg.obj.toString();
				Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
				break;
			case 0:
				hidePrompt();
				Toast.makeText(getApplicationContext(), "提交失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

}
