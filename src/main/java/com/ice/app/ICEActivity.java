/*
 * Base activity that builds its screen in code from layout ids and keeps itself in a shared
 * activity list held by ICEApplication. onCreate removes the title bar, builds the view, then
 * registers the activity only if ICEDebug.checkStatusAndCreat returns true, storing its list
 * position as index. onDestroy removes that entry and shifts the stored index of every later
 * activity down by one, so each index keeps matching its list position. The run flag lets one
 * startActivity call through, then blocks further launches until onResume or restore sets it
 * again.
 */
package com.ice.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ice.ICEApplication;
import com.ice.R;
import com.ice.debug.ICEDebug;

import java.util.ArrayList;
import java.util.List;

/**
 * ICE界面基类
 */
public class ICEActivity extends Activity implements ICEActivityManage {
	/**
	 * The position is read before the add, so index equals the slot this activity ends up in. For
	 * example, a list of size 2 gives index 2.
	 */
	private static final String TAG = "ICEActivity"; 
	// 该界面管理标识
	private boolean run = false;
	// 界面索引
	private int index = -1;
	// 工作背景对象
	private RelativeLayout rltMain;
	// 工作界面Header
	private int layoutTitleId = -1;
	// 当前界面ID
	private int layoutId = -1;
	// 提示编号集合
	private List<Integer> layoutPromptIds = new ArrayList<Integer>();
	// 弹窗编号集合
	private List<Integer> layoutPopupIds = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// setICEContentView reads the layout fields when it is called, so a subclass must call
		// setLayoutId, setLayoutTitleId or fill the id lists before super.onCreate for them to
		// take effect.
		setICEContentView(this);
		// 初始化调试模块---并检测是否报错
		if (ICEDebug.checkStatusAndCreat(this)) {
			// The position is read before the add, so index equals the slot this activity ends up
			// in. For example, a list of size 2 gives index 2.
			run = true;
			index = ICEApplication.getListActivitys().size();
			ICEApplication.getListActivitys().add(this);
		}
	}
 
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		run = true;
		// The list slot is overwritten, not appended, so returning to this screen keeps the list
		// length unchanged.
		ICEApplication.getListActivitys().set(index, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 删除界面定位并更当界面索引
		ICEApplication.getListActivitys().remove(index);
		// Example: the list [A(0), B(1), C(2)] with B destroyed becomes [A, C], and this loop
		// lowers C's index from 2 to 1.
		for (int i = index; i < ICEApplication.getListActivitys().size(); i++) {
			int selIndex = ((ICEActivityManage) ICEApplication.getListActivitys().get(i)).getIndex();
			((ICEActivityManage) ICEApplication.getListActivitys().get(i)).setIndex(--selIndex);
		}
	}

	@Override
	public void finish() {
		super.finish();
		run = false;
	}

	/**
	 * 创建界面对象
	 */
	public void setICEContentView(Activity activity) {
		if (ICEApplication.crashHandler != null)
			ICEApplication.crashHandler.setUpdateActivity(activity);
		else
			Toast.makeText(activity, getResources().getString(R.string.ice_application_crash), Toast.LENGTH_SHORT).show();
		// 定义基础背景对象
		this.rltMain = new RelativeLayout(activity);
		// 定义根对象
		LinearLayout lltContent = new LinearLayout(activity);
		lltContent.setOrientation(LinearLayout.VERTICAL);
		// The same full-size params are reused for the body, its content and the missing-context
		// notice.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 判断是否存在Header
		if (layoutTitleId != -1) {
			RelativeLayout.LayoutParams rlpTitle = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			View vTitle = View.inflate(activity, layoutTitleId, null);
			lltContent.addView(vTitle, rlpTitle);
		}
		// If no body layout was set, a placeholder text is shown instead, and popups are skipped.
		if (layoutId == -1) {
			TextView txtContentNone = new TextView(activity);
			txtContentNone.setText(getResources().getString(R.string.ice_layout_none));
			lltContent.addView(txtContentNone);
		} else {
			RelativeLayout rltBody = new RelativeLayout(activity);
			View vContent = View.inflate(activity, layoutId, null);
			rltBody.addView(vContent, rlp);
			// 判断是否存在弹窗 则添加弹窗
			if (layoutPopupIds != null) {
				RelativeLayout.LayoutParams rlpPopup = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				for (int i = 0; i < layoutPopupIds.size(); i++) {
					View vPopup = View.inflate(activity, layoutPopupIds.get(i), null);
					// The empty listener makes the overlay clickable, so it consumes taps instead
					// of passing them to the views beneath.
					vPopup.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
					// Popups are added after the content, so they draw on top of the body but stay
					// under the header.
					rltBody.addView(vPopup, rlpPopup);
				}
			}
			lltContent.addView(rltBody, rlp);
		}
		this.rltMain.addView(lltContent);
		// 判断是否存在提示 则添加提示
		if (layoutPromptIds != null) {
			RelativeLayout.LayoutParams rlpPrompt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < layoutPromptIds.size(); i++) {
				View vPrompt = View.inflate(activity, layoutPromptIds.get(i), null);
				vPrompt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
				// Prompts go on the root layout after the content column, so they cover the whole
				// screen, header included.
				rltMain.addView(vPrompt, rlpPrompt);
			}
		}
		// 全局内存上下文 空时 提示 调试使用
		if (ICEApplication.getContext() == null) {
			TextView txtAppNone = new TextView(activity);
			txtAppNone.setBackgroundColor(Color.WHITE);
			txtAppNone.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			txtAppNone.setText(getResources().getString(R.string.ice_application_none));
			lltContent.addView(txtAppNone, rlp);
		}
		setContentView(rltMain);
	}

	@Override
	public int getIndex() {
		return this.index;
	}
	
	@Override
	public boolean isRun() {
		return this.run;
	}

	@Override
	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void restore() {
		run = true;
		ICEApplication.getListActivitys().set(index, this);
	}

	@Override
	public void close() {
		// 页面关闭
		finish();
	}
	
	/**
	 * 获取基础背景对象
	 * 
	 * @return
	 */
	public RelativeLayout getLayoutMain() {
		return rltMain;
	}

	/**
	 * 设置当前工作页面
	 * 
	 * @param layoutId
	 */
	public void setLayoutId(int layoutId) {
		this.layoutId = layoutId;
	}

	/**
	 * 设置当前工作页面Header
	 * 
	 * @param layoutTitleId
	 */
	public void setLayoutTitleId(int layoutTitleId) {
		this.layoutTitleId = layoutTitleId;
	}

	/**
	 * 获取提示编号集合
	 * 
	 * @return
	 */
	public List<Integer> getLayoutPromptIds() {
		return layoutPromptIds;
	}

	/**
	 * 获取弹窗编号集合
	 * 
	 * @return
	 */
	public List<Integer> getLayoutPopupIds() {
		return layoutPopupIds;
	}

	@Override
	public void startActivity(Intent intent) {
		// run is cleared after launching, so repeated calls ignore later intents until onResume or
		// restore sets run back to true.
		if(run){
			super.startActivity(intent);
			run = false;
		}
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		if (run) {
			run = false;
			super.startActivityForResult(intent, requestCode);
		}
	}

}
