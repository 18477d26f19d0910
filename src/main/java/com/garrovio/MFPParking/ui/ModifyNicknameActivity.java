/*
 * One editing screen serves three inputs, chosen by the int extra "flag": 164 for nickname, 165
 * for identity number and 166 for phone number. initView picks the title and hint for that mode.
 * The save button trims the text and validates it for the current mode. On success it returns the
 * text to the caller under the "nickname" extra with RESULT_OK and finishes; otherwise it shows a
 * toast for that mode. The clear icon only empties the field.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.ixralor.app.R;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.IDCheckUtils;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 昵称修改/添加
 * @describe 
 *
 */
public class ModifyNicknameActivity extends BaseActivity {
	/** 标题 */
	private BaseTitle mBaseTitle;
	/** 昵称输入框 */
	private EditText mNicknameET;
	/** 昵称输入框后面的X图标 */
	private ImageButton mClearIB;
	/** 界面标记：164 昵称，165 身份证号，166 手机号 */
	private int pageFlag;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no "flag" extra the value is 0, which matches no mode: the layout's own title and
		// hint stay, and tapping save does nothing because no branch in the click handler applies.
		pageFlag = getIntent().getIntExtra("flag", 0);
		initView();
		initListener();
	}
	@Override
	public void onResume() {
	    super.onResume();
	}

	@Override
	public void onPause() {
	    super.onPause();
	}
	
	@Override
	public void setICEContentView(Activity activity) {
		mBaseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_modify_nickname);
		super.setICEContentView(activity);
	}
	private void initView() {
		mBaseTitle.setInitialization();
		mBaseTitle.getBtnFunction().setVisibility(View.VISIBLE);
		mBaseTitle.getBtnFunction().setText("保存");
		mNicknameET = (EditText) findViewById(R.id.nick_name_et);
		mClearIB = (ImageButton) findViewById(R.id.clear_nickname_ib);
		if(pageFlag==164){
			mBaseTitle.getTxtTitle().setText(R.string.nickname);
			mNicknameET.setHint(R.string.nickname_hint);
			
		}else if(pageFlag==165){
			mBaseTitle.getTxtTitle().setText(R.string.userinfo_indentify);
			mNicknameET.setHint(R.string.indentify_hint);
			
		}else if(pageFlag==166){
			mBaseTitle.getTxtTitle().setText(R.string.phone_num);
			mNicknameET.setHint(R.string.input_phone_num);
		}
	}
	private void initListener() {
		mBaseTitle.getBtnFunction().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = mNicknameET.getText().toString().trim();
				// Nickname mode accepts any text, including an empty string. For 165 an empty
				// input also passes, since inputCheckIdentify returns true for "".
				if((pageFlag==164)||
						(pageFlag==165&&inputCheckIdentify(name))||
						(pageFlag==166&&inputCheckPhone(name))){
					Intent intent = new Intent();
					intent.putExtra("nickname", name);
					setResult(RESULT_OK, intent);
					finish();
				} else if(pageFlag==165&&!inputCheckIdentify(name)){
					CommUtils.showToast(ModifyNicknameActivity.this, R.string.identify_verify);
				} else if(pageFlag==166&&!inputCheckPhone(name)){
					CommUtils.showToast(ModifyNicknameActivity.this, R.string.phone_error);
				}
			}
		});
		mClearIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNicknameET.setText(null);
			}
		});
	}
	/**
	 * 身份证号验证
	 * @param input 身份证号码
	 * @return
	 */
	private boolean inputCheckIdentify(String input){
		if("".equals(input))
			return true;
		boolean isOK = false;
		// A 17-character input is checked as if its 18th character were "X", so 17 digits become
		// an 18-character string for the validator. The caller still returns the 17 characters as
		// typed.
		if(input.length()==17){
			isOK = IDCheckUtils.isValidate18Idcard(input+"X");
		} else {
			isOK = IDCheckUtils.isValidate18Idcard(input);
		}
		return isOK;
	}
	/**
	 * 手机号码验证
	 * @param input 手机号
	 * @return
	 */
	private boolean inputCheckPhone(String input){
		// Only the length is checked: any trimmed string of exactly 11 characters passes, whether
		// or not it is all digits.
		return input != null && input.trim().length()!=0 && input.trim().length()==11;
	}
}
