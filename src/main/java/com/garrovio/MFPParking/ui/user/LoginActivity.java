/*
 * Signs a user in by phone number plus SMS code, or through WeChat authorization, with every
 * network reply arriving as a message on mHandler. Phone path: a code request stores captchas when
 * message 37 arrives. Checking the code yields a password in 1001, and the login that follows
 * returns a UserModel in 1002. WeChat path: authorize, then look up the bound account, and either
 * log in with the returned mobile and password (4000) or mark the login tag as unbound (4001), so
 * the next phone verification carries the openid along. afterLogin stores the credentials and the
 * login tag before closing.
 */
package com.garrovio.MFPParking.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.function.umeng.SingleSignOnFounction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.model.VerifyCodeModel;
import com.garrovio.MFPParking.tool.SmsUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.HtmlActivity;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 登录:手机号+短信验证码(新手机号先注册,服务器返回登录密码后登录);微信登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/** 登录标记:1 手机号登录,2 微信登录(已绑定手机号),3 微信已授权但未绑定手机号 */
	private static final int LOGIN_TAG_PHONE = 1;
	private static final int LOGIN_TAG_WX = 2;
	private static final int LOGIN_TAG_WX_UNBOUND = 3;

	private BaseTitle baseTitle;
	private EditText mPhoneET, mCodeET;
	private Button mVerifyBtn, mLoginBtn, mWxBtn;
	private TextView mLegalTV;

	private VerifyCodeModel captchas;
	/** 登录名(手机号)及密码 */
	private String loginName = "";
	private String password = "";
	/** 微信授权的openid,未用微信时为null */
	private String wxOpenId;
	/**
	 * Countdown for the resend button; a new one is made on each code request and is cancelled
	 * when the count reaches zero or the screen is destroyed.
	 */
	private Timer timer;
	private SmsUtil smsUtil;

	/**
	 * Created with the activity on the main thread, so messages posted from the Timer thread or
	 * from network callbacks are handled where widgets may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 服务返回错误
				hidePrompt();
				Toast.makeText(LoginActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			// Codes 0 and 2 both show the generic service error, while code 1 shows the server's
			// own text carried in msg.obj.
			case 0:
			case 2:// 网络或服务异常
				hidePrompt();
				Toast.makeText(LoginActivity.this, R.string.text_service_error, Toast.LENGTH_SHORT).show();
				break;
			case 37:// 验证码已发送
				hidePrompt();
				captchas = (VerifyCodeModel) msg.obj;
				Toast.makeText(LoginActivity.this, R.string.certify_info, Toast.LENGTH_SHORT).show();
				break;
			// The prompt stays up because the login request follows at once and keeps using the
			// same loading indicator until 1002 or an error arrives.
			case 1001:// 验证通过(新号码已注册),返回登录密码
				password = (String) msg.obj;
				onLogin();
				break;
			case 1002:// 登录返回
				hidePrompt();
				afterLogin((UserModel) msg.obj);
				break;
			// The prompt also stays up here; loginName and password come from the bundle, so
			// afterLogin stores the bound account's credentials.
			case 4000:// 微信已绑定手机号:用绑定的账号登录
				loginName = msg.getData().getString("mobile");
				password = msg.getData().getString("trade_pwd");
				onLogin();
				break;
			case 4001:// 微信未绑定手机号:验证手机号后绑定
				hidePrompt();
				// Persisting tag 3 lets a later LoginActivity reload the openid in onCreate; in
				// this instance wxOpenId was already set by onOauthComplete.
				LoginSPFunction.getInstance().setLoginTag(LOGIN_TAG_WX_UNBOUND);
				Toast.makeText(LoginActivity.this, R.string.login_wx_bind, Toast.LENGTH_LONG).show();
				break;
			case 10000:// 倒计时
				// obj holds the remaining seconds; the button stays disabled until 10001 arrives.
				mVerifyBtn.setText(msg.obj.toString());
				mVerifyBtn.setEnabled(false);
				break;
			case 10001:
				mVerifyBtn.setEnabled(true);
				mVerifyBtn.setText(R.string.login_resend);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initListener();
		// 微信已授权但未绑定手机号时,注册时一并绑定
		if (LoginSPFunction.getInstance().getLoginTag() == LOGIN_TAG_WX_UNBOUND) {
			wxOpenId = LoginSPFunction.getInstance().getWXOpenId();
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_login);
		super.setICEContentView(activity);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// smsUtil is always created in initView, but timer is null if no code was ever requested.
		smsUtil.stop();
		if (timer != null) {
			timer.cancel();
		}
	}

	private void initView() {
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText(R.string.login_title);
		mPhoneET = (EditText) findViewById(R.id.login_phone_et);
		mCodeET = (EditText) findViewById(R.id.login_code_et);
		mVerifyBtn = (Button) findViewById(R.id.login_verify_btn);
		mLoginBtn = (Button) findViewById(R.id.login_btn);
		mWxBtn = (Button) findViewById(R.id.login_wx_btn);
		mLegalTV = (TextView) findViewById(R.id.login_legal_tv);

		// 读取短信中的验证码
		smsUtil = new SmsUtil(this);
		smsUtil.setListener(new SmsUtil.ReadListener() {
			@Override
			public void getCaptcha(String captcha) {
				// Filling the field re-runs check() through the text watcher, so a read SMS code
				// can enable the login button.
				mCodeET.setText(captcha);
			}
		});
	}

	private void initListener() {
		mVerifyBtn.setOnClickListener(this);
		mLoginBtn.setOnClickListener(this);
		mWxBtn.setOnClickListener(this);
		mLegalTV.setOnClickListener(this);
		mPhoneET.addTextChangedListener(watcher);
		mCodeET.addTextChangedListener(watcher);
	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Re-evaluated on every edit of either field.
			mLoginBtn.setEnabled(check());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 手机号11位且格式正确,验证码6位
	 */
	private boolean check() {
		String phone = mPhoneET.getText().toString();
		return Tool.isMobileNO(phone) && phone.length() == 11 && mCodeET.getText().toString().length() == 6;
	}

	/**
	 * Unlike check(), this shows a toast naming the first rule that fails, tested in order: empty,
	 * then format, then length.
	 */
	private boolean checkcertify() {
		String phone = mPhoneET.getText().toString();
		if ("".equals(phone)) {
			Toast.makeText(this, R.string.login_check_phoneempty, Toast.LENGTH_LONG).show();
		} else if (!Tool.isMobileNO(phone)) {
			Toast.makeText(this, R.string.login_check_phonefomat, Toast.LENGTH_LONG).show();
		} else if (phone.length() != 11) {
			Toast.makeText(this, R.string.login_check_phoneerror, Toast.LENGTH_LONG).show();
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 获取验证码
	 */
	private void toGetCertify() {
		if (checkcertify()) {
			// The countdown starts before the request is sent, so the button stays locked for the
			// full period whatever the reply.
			startCount(60);
			UserBaseFunction.requestVerifyCode(mPhoneET.getText().toString().trim(), "1", mHandler);
		}
	}

	/**
	 * 验证码倒计时
	 */
	private void startCount(final int second) {
		mVerifyBtn.setEnabled(false);
		timer = new Timer();
		// With second 60 the task runs at once and then every 1000 ms, posting 60, 59 … 1; on the
		// 61st run, about 60 s later, it cancels itself and re-enables the button via 10001.
		timer.schedule(new TimerTask() {
			int count = second;

			@Override
			public void run() {
				if (count > 0) {
					mHandler.obtainMessage(10000, count).sendToTarget();
				} else {
					timer.cancel();
					mHandler.sendEmptyMessage(10001);
				}
				count--;
			}
		}, 0, 1000);
	}

	/**
	 * 验证(新号码注册)并登录
	 */
	private void loginToCertify() {
		if (!check()) {
			return;
		}
		// captchas is set only when message 37 arrives; its datavalid and checktoken are sent
		// along with the typed code.
		if (captchas == null) {
			Toast.makeText(this, R.string.login_get_code_first, Toast.LENGTH_SHORT).show();
			return;
		}
		showPrompt(getString(R.string.common_loading));
		loginName = mPhoneET.getText().toString().trim();
		UserBaseFunction.checkVerifyCodeAndRegister(loginName, captchas.getDatavalid(), captchas.getChecktoken(),
				mCodeET.getText().toString().trim(), wxOpenId, mHandler);
	}

	private void onLogin() {
		// Reached from 1001 or 4000 after the handler has filled password; the JPush registration
		// id is sent with it.
		UserBaseFunction.login(loginName, password, JPushFunction.getInstance().getRegistrationID(), mHandler);
	}

	/**
	 * 登录成功:保存登录信息(会话过期时HttpToolEx据此重新登录)
	 */
	private void afterLogin(UserModel user) {
		MyApplication.user = user;
		MyApplication.is_login = true;
		Tool.getMessageNumber();
		ICEPreferences preferences = new ICEPreferences();
		// These are exactly the values used for this login, including the credentials of a
		// WeChat-bound account.
		preferences.setData("tag_login_name", loginName);
		preferences.setData("tag_login_password", password);
		preferences.setData("is_login", true);
		preferences.saveData();
		// Any login that carries an openid, whether a bound account or a newly bound phone, is
		// recorded as tag 2; otherwise tag 1.
		LoginSPFunction.getInstance().setLoginTag(wxOpenId == null ? LOGIN_TAG_PHONE : LOGIN_TAG_WX);
		finish();
	}

	/**
	 * 微信登录:授权后查询微信绑定的账号
	 */
	private void wxLogin() {
		SingleSignOnFounction.getInstance().doOauthVerify(this, SHARE_MEDIA.WEIXIN,
				new SingleSignOnFounction.OauthVerifyListener() {
					@Override
					public void onOauthComplete(String openId) {
						// The openid is kept in the field for a registration in this session, and
						// through LoginSPFunction for later sessions.
						wxOpenId = openId;
						LoginSPFunction.getInstance().setWXOpenId(openId);
						showPrompt(getString(R.string.common_loading));
						UserBaseFunction.queryCustIDByWx(openId, mHandler);
					}

					@Override
					public void onOauthFail() {
						Toast.makeText(LoginActivity.this, R.string.login_wx_fail, Toast.LENGTH_SHORT).show();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_verify_btn:
			toGetCertify();
			break;
		case R.id.login_btn:
			loginToCertify();
			break;
		case R.id.login_wx_btn:
			wxLogin();
			break;
		case R.id.login_legal_tv:
			Intent intent = new Intent(this, HtmlActivity.class);
			intent.putExtra("from_login", true);
			intent.putExtra("tag_title", getString(R.string.login_legal));
			intent.putExtra("tag_url", ":80/yunpark/cetc.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
