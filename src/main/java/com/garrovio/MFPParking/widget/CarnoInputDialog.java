/*
 * Shows a full-width dialog docked at the bottom of the screen holding a KeyboardView, and edits a
 * plate string from its key codes. builder must run before show, which does nothing while no
 * dialog exists. Each key press updates finalCarno, keeps it at most 7 characters and passes it to
 * the listener. This includes presses that only switch keyboards or close the dialog.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixralor.app.R;

/**
 * 自定义键盘
 * 
 */
public class CarnoInputDialog {
	private Context context;
	private Dialog dialog;
	private KeyboardView keyboardview;
	private String finalCarno = "";
	private OnCarnoInputListener onCarnoInputListener;
	private final int maxLength = 7;

	public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener) {
		this.context = context;
		this.onCarnoInputListener = onCarnoInputListener;
	}
	
	/**
	 * carno seeds the text being edited and must not be null, since onKey calls length on it.
	 */
	public CarnoInputDialog(Context context, OnCarnoInputListener onCarnoInputListener, String carno) {
		this.context = context;
		this.onCarnoInputListener  = onCarnoInputListener;
		this.finalCarno = carno;
	}

	public CarnoInputDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_carno_input, null);
		keyboardview = (KeyboardView) view.findViewById(R.id.mykeyboardview);
		keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
		keyboardview.setEnabled(true);
		keyboardview.setPreviewEnabled(true);
		keyboardview.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

			@Override
			public void onKey(int primaryCode, int[] keyCodes) {
				if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成
					dialog.dismiss();
				} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退
					if (finalCarno.length() > 0) {
						finalCarno = finalCarno.substring(0, finalCarno.length() - 1);
					}
				} else if (primaryCode == 5201314) {// 5201314用于输入WJ
					finalCarno = finalCarno + "WJ";
				} else if (primaryCode == 100000) {// 切换到字母键盘
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
				} else if (primaryCode == 10086) {// 切换到省份键盘
					keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_province));
				} else {
					// Any other code is appended as its own character. Codes above 10000, which
					// cover CJK ideographs (starting at 19968), also switch to the letter
					// keyboard; lower codes keep the current keyboard.
					finalCarno = finalCarno + Character.toString((char) primaryCode);// 输入的字符转换为char类型
					if (primaryCode > 10000) {
						keyboardview.setKeyboard(new Keyboard(context, R.layout.keycontent_abcs));
					}
				}
				// The string is trimmed after every branch. For example, "京A1234" (6 characters)
				// plus "WJ" gives 8, which is cut back to "京A1234W".
				if(finalCarno.length() > maxLength) {
					finalCarno = finalCarno.substring(0, maxLength);
				}
				// The listener hears every key, including delete on an empty string and the done
				// key after the dialog is dismissed.
				onCarnoInputListener.back(finalCarno);
			}

			@Override
			public void onPress(int primaryCode) {
				
			}

			@Override
			public void onRelease(int primaryCode) {
				
			}

			@Override
			public void onText(CharSequence text) {
				
			}

			@Override
			public void swipeDown() {
				
			}

			@Override
			public void swipeLeft() {
				
			}

			@Override
			public void swipeRight() {
				
			}

			@Override
			public void swipeUp() {
			}
		});
		dialog = new Dialog(context, R.style.CarnoInputDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		WindowManager m = dialogWindow.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// The dialog is as wide as the screen; with BOTTOM | LEFT gravity the keyboard sits across
		// the bottom edge.
		p.width = (int) (d.getWidth()); // 宽度设置为屏幕宽度
		dialogWindow.setAttributes(p);
		return this;
	}

	public void show() {
		if (dialog != null) {
			dialog.show();
		}
	}
	
	/**
	 * Does nothing before builder has run or when the dialog is already hidden.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 监听键盘的接口
	 */
	public interface OnCarnoInputListener {
		public void back(String carno);
	}
}
