/*
 * Base screen that adds a shared loading overlay and lifecycle hooks for the push and analytics
 * libraries. setICEContentView registers the waiting layout before the parent builds the content,
 * and onCreate then looks up the overlay views, so subclasses that override setICEContentView must
 * still call super. Subclasses use showPrompt and hidePrompt, which also start and stop the frame
 * animation, or showAutoPrompt, which hides the overlay a second later.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ixralor.app.R;
import com.ice.app.ICEActivity;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends ICEActivity {
	
	private ImageView ivPrompt;
	private RelativeLayout rltPrompt;
	
	private TextView txtPrompt;// 图片提示文字

	/**
	 * Taken from the ivPrompt drawable; showPrompt starts it and hidePrompt stops it, while
	 * showAutoPrompt leaves it untouched.
	 */
	private AnimationDrawable animationDrawable;// 动画
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.onInitialization();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void setICEContentView(Activity activity) {
		// Added before super so the parent includes the waiting overlay when it builds the
		// content; the lookups in findView depend on these views existing.
		this.getLayoutPromptIds().add(R.layout.please_waiting);
		
		super.setICEContentView(activity);
	}
	
	private void onInitialization() {
		this.findView();
		this.setOnListener();
		
		rltPrompt.setVisibility(View.GONE);
		
		this.getLayoutMain().setBackgroundResource(R.drawable.img_bg_biaozhun);
	}
	
	private void findView() {
		rltPrompt = (RelativeLayout) this.findViewById(R.id.rltPrompt);
		txtPrompt = (TextView) this.findViewById(R.id.txtPrompt);
		ivPrompt = (ImageView) this.findViewById(R.id.ivPrompt);
		// The loading_car_anim resource must yield an AnimationDrawable, or the cast below throws
		// ClassCastException.
		ivPrompt.setImageResource(R.anim.loading_car_anim);
		animationDrawable = (AnimationDrawable) ivPrompt.getDrawable();// 获取动画背景
	}
	
	private void setOnListener() {
		// 拦截点击，防止穿透到下层视图
		rltPrompt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	/**
	 * Created in a field initializer, so it runs on the thread that constructs the activity, which
	 * lets the worker thread reach the views through it. Message 0 fades the overlay out and hides
	 * it; other codes are ignored.
	 */
	private Handler mHandlerAnimation = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Animation animation = AnimationUtils.loadAnimation(
						BaseActivity.this, R.anim.alpha_out);
				rltPrompt.startAnimation(animation);// 开始动画
				rltPrompt.setVisibility(View.GONE);
				break;
			}
		}
	};
		
	/**
	 * 显示提示，该消息框一直显示，直到有方法关闭它
	 * 
	 * @param prompt_name
	 */
	public void showPrompt(String prompt_name) {
		animationDrawable.start();
		rltPrompt.setVisibility(View.VISIBLE);
		txtPrompt.setText(prompt_name);
	}
	
	/**
	 * 显示提示，该消息框会自动关闭
	 * 
	 * @param prompt_name
	 */
	public void showAutoPrompt(String prompt_name) {
		txtPrompt.setText(prompt_name);
		rltPrompt.setVisibility(View.VISIBLE);
		StartAnimationThread sat = new StartAnimationThread();
		sat.start();
	}
	
	/**
	 * 关闭消息框
	 */
	public void hidePrompt() {
		animationDrawable.stop();
		rltPrompt.setVisibility(View.GONE);
	}
	
	private class StartAnimationThread extends Thread {
		@Override
		public void run() {
			try {
				// If the sleep is interrupted, no hide message is sent and the overlay stays
				// visible.
				Thread.sleep(1000);
				mHandlerAnimation.sendEmptyMessage(0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
