/*
 * Shows the settings screen and carries out its actions: clearing the cache, checking for updates,
 * opening sub-screens and logging out. onClick sends each tapped row to another activity or to an
 * action. Logout is confirmed in a dialog and then either goes to the server through
 * UserBaseFunction or, with no user in memory, straight to the local logout path. Both paths
 * report back through mHandler, whose message codes decide the result. Code 1007 revokes WeChat
 * authorization, clears the login tag and stored credentials, and returns to LoginActivity. The
 * listener registered in initView then empties the stored WeChat open id once revocation
 * completes.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.ICEApplication;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.function.umeng.SingleSignOnFounction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.DataCleanMamager;
import com.garrovio.MFPParking.ui.user.ConnParaSettingActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * description:设置主页.
 */
public class MySettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout mMsgSettingRL, mPrivateRL, mClearCacheRL,
			mFeedbackRL, mUpdateRL, mAboutRL,mCommunicationParamsSettingRl;
	private Button mLoginOutBtn;
	private LinearLayout mQuitLL;
	private TextView mCacheTV, mVersionTV;
	private int showsetcount = 0;
	/**
	 * Reused for every navigation in onClick and overwritten on each tap.
	 */
	private Intent intent;

	private ICEPreferences preferences;
	private BaseTitle baseTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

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
		// baseTitle is created here, and initView dereferences it, so this must have run before
		// initView.
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_setting);
		super.setICEContentView(activity);
	}

	private void initView() {
		
		baseTitle.setInitialization();
		
		baseTitle.getTxtTitle().setText(R.string.suser_setting);

		mLoginOutBtn = (Button) this.findViewById(R.id.login_out_btn);

		mQuitLL = (LinearLayout) this.findViewById(R.id.quit_ll);

		mMsgSettingRL = (RelativeLayout) this.findViewById(R.id.msg_setting_ll);
		mPrivateRL = (RelativeLayout) this
				.findViewById(R.id.private_setting_ll);
		mClearCacheRL = (RelativeLayout) this
				.findViewById(R.id.clear_cache_ll);
		mFeedbackRL = (RelativeLayout) this.findViewById(R.id.feedback_ll);
		mUpdateRL = (RelativeLayout) this.findViewById(R.id.update_ll);
		mAboutRL = (RelativeLayout) this.findViewById(R.id.about_ll);
		
		mCacheTV = (TextView) this.findViewById(R.id.cache_tv);
		mVersionTV = (TextView) this.findViewById(R.id.version_tv);
		
		mCommunicationParamsSettingRl = (RelativeLayout) this.findViewById(R.id.CommunicationParams_Setting_ll);

		// getCacheSize falls back to "0KB" if measuring throws, so the label is never left null by
		// an exception.
		mCacheTV.setText(this.getCacheSize());
		mVersionTV.setText(MyApplication.getVersionString());

		// The quit row is shown when a user is in memory or the stored login tag is 1 or 2. For
		// example, a tag of 0 with no user hides it.
		if (MyApplication.user != null) {
			mQuitLL.setVisibility(View.VISIBLE);
		} else {
			if (LoginSPFunction.getInstance().getLoginTag() == 1
					|| LoginSPFunction.getInstance().getLoginTag() == 2) {
				mQuitLL.setVisibility(View.VISIBLE);
			} else {
				mQuitLL.setVisibility(View.GONE);
			}
		}
		
		// Registered here so the deleteOauth call made in mHandler's 1007 case reaches
		// deleteOauthListener, which clears the saved WeChat open id.
		SingleSignOnFounction.getInstance().setDeleteOauthListener(
				deleteOauthListener);
	}

	private void initListener() {
		mLoginOutBtn.setOnClickListener(this);

		mMsgSettingRL.setOnClickListener(this);
		mPrivateRL.setOnClickListener(this);
		mClearCacheRL.setOnClickListener(this);
		mFeedbackRL.setOnClickListener(this);
		mUpdateRL.setOnClickListener(this);
		mAboutRL.setOnClickListener(this);
		mCommunicationParamsSettingRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_setting_ll:
			intent = new Intent(this, MessageSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.private_setting_ll:
			intent = new Intent(this, PrivatePromptActivity.class);
			startActivity(intent);
			break;
		case R.id.clear_cache_ll:
			// Internal and external caches are both cleared, then the size is measured again so
			// the label shows what remains.
			DataCleanMamager.cleanInternalCache(this);
			DataCleanMamager.cleanExternalCache(this);
			mCacheTV.setText(this.getCacheSize());
			break;
		case R.id.CommunicationParams_Setting_ll:{
			Intent CommunicationParamsSettingIntent = new Intent(this, ConnParaSettingActivity.class);
			startActivity(CommunicationParamsSettingIntent);
			}
			break;
		case R.id.feedback_ll:
			// Feedback needs a logged-in user; without one the login screen opens instead.
			if (MyApplication.user == null) {
				Intent itIntent = new Intent(this, LoginActivity.class);
				startActivity(itIntent);
			} else {
				intent = new Intent(this, FeedbackActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.update_ll:
			// The prompt is shown before the request and hidden in the listener for every status.
			// Only statuses 1 (no update) and 3 (timeout) also show a toast.
			showPrompt("获取最新版本...");
			UmengUpdateAgent.forceUpdate(this);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					hidePrompt();
					switch (updateStatus) {
					case 1: // has no update
						Toast.makeText(MySettingActivity.this, "没有更新",
								Toast.LENGTH_SHORT).show();
						break;
					case 3: // time out
						Toast.makeText(MySettingActivity.this, "获取新版本超时",
								Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			});
			break;
		case R.id.about_ll:
			Intent aboutMeIntent = new Intent(this, AboutUsActivity.class);
			startActivity(aboutMeIntent);
			break;
		case R.id.login_out_btn:
			new AlertDialog(this).builder().setMsg("退出登录")
					.setPositiveButton("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPrompt("退出中...");
							// With no in-memory user there is nothing to log out on the server, so
							// code 1007 runs the local logout path directly.
							if (MyApplication.user == null) {
								mHandler.sendEmptyMessage(1007);
								return;
							}
							UserBaseFunction ubfunction = new UserBaseFunction();
							// outLogin reports its outcome through mHandler with one of the codes
							// handled below.
							ubfunction.outLogin(MyApplication.user.getMemberId(), JPushFunction.getInstance().getRegistrationID(), mHandler);
								}
							}).setNegativeButton("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Adds the sizes of the internal and external cache folders and formats the total. Any
	 * exception during measuring yields "0KB".
	 */
	private String getCacheSize() {
		String cache_size = null;
		try {
			cache_size = DataCleanMamager
					.getFormatSize(DataCleanMamager.getFolderSize(getCacheDir())
							+ DataCleanMamager
									.getFolderSize(getExternalCacheDir()));
		} catch (Exception e) {
			e.printStackTrace();
			cache_size = "0KB";
		}
		return cache_size;
	}

	/**
	 * Clears the in-memory session and the stored login name and password, then exits the whole
	 * application instead of returning to the login screen.
	 */
	private void quitApp() {
		MyApplication.user = null;
		MyApplication.sessionId = null;
		preferences = new ICEPreferences();
		preferences.setData("tag_login_name", null);
		preferences.setData("tag_login_password", null);
		preferences.saveData();

		ICEApplication.exit();
	}

	private SingleSignOnFounction.DeleteOauthListener deleteOauthListener = new SingleSignOnFounction.DeleteOauthListener() {

		@Override
		public void onDeleteOauthStart() {
		}

		@Override
		public void onDeleteOauthComplete(int status, SocializeEntity entity) {
			// Runs whatever the status is, so the saved WeChat open id is emptied even if
			// revocation reports a failure.
			LoginSPFunction.getInstance().setWXOpenId("");
		}
	};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Local logout path, reached after a server logout or directly when no user was in
			// memory.
			case 1007:
				hidePrompt();
				// 解除微信授权
				SingleSignOnFounction.getInstance().deleteOauth(
						MySettingActivity.this, SHARE_MEDIA.WEIXIN);
				// 清除loginTag
				LoginSPFunction.getInstance().setLoginTag(0);
				// 清除本地保存用户登录名和密码
				ICEPreferences preferences = new ICEPreferences();
				preferences.setData("tag_login_name", null);
				preferences.setData("tag_login_password", null);
				// Besides the stored name and password, is_login is set to false here, which
				// quitApp does not do.
				preferences.setData("is_login", false);
				preferences.saveData();

				MyApplication.user = null;
				startActivity(new Intent(MySettingActivity.this,
						LoginActivity.class));
				// Finishing keeps this screen, with its logged-in state, off the back stack behind
				// LoginActivity.
				finish();
				break;
			case 1:// 返回对方繁忙或服务调用出错
				hidePrompt();
				// Code 1 expects msg.obj to be a String error message; any other type fails this
				// cast.
				String error = (String) msg.obj;
				Toast.makeText(MySettingActivity.this, error,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:// 请求过程中出错，弹出提示
				hidePrompt();
				Toast.makeText(MySettingActivity.this,
						R.string.text_service_error, Toast.LENGTH_SHORT).show();
				break;
			case 2:// 请求超时
				hidePrompt();
				// Timeouts use the CommUtils toast helper, while codes 0 and 1 build their own
				// toasts.
				CommUtils.showToast(MySettingActivity.this, R.string.connect_time_out);
				break;
			default:
				break;
			}
		}
	};
}
