/*
 * Shows a modal logout confirmation over the settings screen. Confirming clears the WeChat
 * authorization, the login tag, the saved name and password and the global login state. It then
 * opens the login screen and finishes the host activity, so the context must be a
 * MySettingActivity. Cancelling only dismisses the dialog.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.function.umeng.SingleSignOnFounction;
import com.garrovio.MFPParking.ui.MySettingActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class QuitDialog extends Dialog implements View.OnClickListener{
	private Context ctx;
	private TextView mPromptTV;
	private Button mConfirmBtn;
	private Button mCancelBtn;
	public QuitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		ctx = context;
	}
	
	public QuitDialog(Context context, int theme) {
		super(context, theme);
		ctx = context;
	}
	
	/**
	 * Only this constructor builds the views at once, so setPrompt and the listener setters work
	 * before show(). With the other constructors, the views exist only after onCreate, and calling
	 * those setters earlier hits null fields.
	 */
	public QuitDialog(Context context) {
		super(context, R.style.Dialog);
		ctx = context;
		initViews();
		initListener();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mPromptTV == null) {// 单参构造时视图已建好,不再重建以保留提示与监听
			initViews();
			initListener();
		}
	}

	private void initViews() {
		View parentView = LayoutInflater.from(ctx).inflate(R.layout.layout_quit_dialog, null);
		setContentView(parentView);
		// Touching outside the dialog does not close it; only the buttons close it.
		setCanceledOnTouchOutside(false);
		
		mPromptTV = (TextView) parentView.findViewById(R.id.prompt_tv);
		mConfirmBtn = (Button) parentView.findViewById(R.id.confirm_quit_btn);
		mCancelBtn = (Button) parentView.findViewById(R.id.cancel_quit_btn);
		
	}
	public void setPrompt(String prompt){
		mPromptTV.setText(prompt);
	}
	/**
	 * This replaces the dialog's own handler, so the cancel button no longer dismisses unless the
	 * given listener does so.
	 */
	public void setCancelListener(View.OnClickListener listener){
		mCancelBtn.setOnClickListener(listener);
	}
	/**
	 * This replaces the built-in logout, so confirming then runs only the given listener, with no
	 * logout or dismiss.
	 */
	public void setConfirmListener(View.OnClickListener listener){
		mConfirmBtn.setOnClickListener(listener);
	}
	
	private void initListener(){
		mConfirmBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_quit_btn:

			quitLogin();
			dismiss();
			break;
		case R.id.cancel_quit_btn:
			dismiss();
			break;
		}
	}

	/**
	 * The session is torn down first, then the login screen starts. The host activity is finished
	 * last so it cannot be reached with Back.
	 */
	private void quitLogin(){

		SingleSignOnFounction.getInstance().deleteOauth(ctx, SHARE_MEDIA.WEIXIN);//清除授权

		LoginSPFunction.getInstance().setLoginTag(0);

		ICEPreferences mPreferences = new ICEPreferences();
		mPreferences.setData("tag_login_name", null);
		mPreferences.setData("tag_login_password", null);
		mPreferences.saveData();

		MyApplication.is_login = false;
		MyApplication.user = null;
		ctx.startActivity(new Intent(ctx, LoginActivity.class));
		((MySettingActivity)ctx).finish();
	}

	private void unbindCar(){
		ICEPreferences mPreferences = new ICEPreferences();
		mPreferences.setData("tag_login_name", null);
		mPreferences.setData("tag_login_password", null);
		mPreferences.saveData();

		MyApplication.is_login = false;
		MyApplication.user = null;
		ctx.startActivity(new Intent(ctx, LoginActivity.class));
		((MySettingActivity)ctx).finish();
	}

	/**
	 * Fills the metrics from the window's default display, so the dialog must already have a
	 * window.
	 */
	private DisplayMetrics getScreenInfo() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
