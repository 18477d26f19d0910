/*
 * Opens the car list from the drawer and adds a plate through the plate keyboard dialog. It then
 * switches auto-pay and binding on the rows, checking the toasts and the cars table. rows()
 * renders each row through the adapter and joins its plate and auto-pay text, so assertions read
 * current adapter data. The test shows several rules: the only bound car cannot be unbound, and
 * the only auto-paying car can neither turn auto-pay off nor be unbound. Turning auto-pay off and
 * unbinding both ask for confirmation.
 */
package com.garrovio.MFPParking.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrovio.MFPParking.JobTest;
import com.ixralor.app.R;

import mfpstub.Server;

/** My cars from the drawer: add one, auto-pay on/off, unbind; the last bound / last auto-paying car stays. */
public class UserCarManageActivityTest extends JobTest {

	private static List<String> rows(UserCarManageActivity manage) {
		ListView list = (ListView) manage.findViewById(R.id.lstCarno);
		ListAdapter a = list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			// Builds each row's view twice, once per text view; both reads use the same position.
			out.add(((TextView) a.getView(i, null, list).findViewById(R.id.tvCarno)).getText() + " "
					+ ((TextView) a.getView(i, null, list).findViewById(R.id.tvCarnoAutoPay)).getText());
		}
		return out;
	}

	private static void tap(UserCarManageActivity manage, int row, int id) {
		ListView list = (ListView) manage.findViewById(R.id.lstCarno);
		// Clicks a child of a freshly built row view, then settles, so the request and the list
		// refresh run before the caller checks.
		list.getAdapter().getView(row, null, list).findViewById(id).performClick();
		settle();
	}

	private static UserCarAddActivity add(UserCarManageActivity manage, String plate) {
		click(manage, R.id.tvAddCar);
		UserCarAddActivity add = next(manage, UserCarAddActivity.class);
		click(add, R.id.tvCarnoProv); // the plate keyboard: a tap on each key of the plate
		KeyboardView keys = (KeyboardView) ShadowDialog.getLatestDialog().findViewById(R.id.mykeyboardview);
		for (char c : plate.toCharArray()) {
			// Finds the key whose first code is the character; a character with no key is skipped,
			// which the assert below catches.
			for (Keyboard.Key k : keys.getKeyboard().getKeys()) {
				if (k.codes[0] == c) {
					long t = SystemClock.uptimeMillis();
					// A down and an up at the key's centre count as one press of that key.
					keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, k.x + k.width / 2, k.y + k.height / 2, 0));
					keys.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, k.x + k.width / 2, k.y + k.height / 2, 0));
					break;
				}
			}
		}
		assertEquals(plate, text(add, R.id.tvCarnoProv));
		((CheckBox) add.findViewById(R.id.cbAuto)).setChecked(true);
		click(add, R.id.btnBind);
		return add;
	}

	@Test
	public void addSwitchAutoPayAndUnbind() {
		login();
		UserCarManageActivity manage = fromDrawer(R.id.txtCarManage, UserCarManageActivity.class);
		waitFor(() -> rows(manage).size() == 1);
		// The only bound car cannot be unbound.
		tap(manage, 0, R.id.tvCarnoUnbind);
		assertEquals("请你至少绑定一个车牌", toast());

		UserCarAddActivity add = add(manage, "沪B54321");
		waitFor(() -> add.isFinishing());
		assertEquals("添加车牌成功", toast());
		UserCarManageActivity again = start(UserCarManageActivity.class);
		waitFor(() -> rows(again).size() == 2);
		// The added car is the second row, with auto-pay on.
		assertEquals("沪B54321 自动支付：已开启", rows(again).get(1));

		tap(again, 1, R.id.tvCarnoAutoPay);
		// Row 1 is the only car with auto-pay on, so both turning it off and unbinding it are
		// refused.
		assertEquals("请你至少一个车牌开启自动支付", toast());
		tap(again, 1, R.id.tvCarnoUnbind);
		assertEquals("请你至少一个车牌开启自动支付", toast());
		// Turning auto-pay on for row 0 needs no confirmation.
		tap(again, 0, R.id.tvCarnoAutoPay);
		waitFor(() -> rows(again).get(0).endsWith("已开启"));
		tap(again, 1, R.id.tvCarnoAutoPay);
		// Turning auto-pay off asks for confirmation.
		confirm();
		waitFor(() -> rows(again).get(1).endsWith("未开启"));
		tap(again, 1, R.id.tvCarnoUnbind);
		confirm();
		waitFor(() -> rows(again).size() == 1);
		// The car that remains is row 0, whose auto-pay is on ("1").
		assertEquals("1", Server.table("cars").get(0).get("is_autopay"));
		assertEquals(1, Server.table("cars").size());
	}

	@Test
	public void plateNotOfSevenCharactersIsRefusedBeforeAnyRequest() {
		login();
		// 沪B5432 has six characters, so binding is refused: the form stays open and the cars table
		// keeps its single row.
		UserCarAddActivity add = add(start(UserCarManageActivity.class), "沪B5432");
		assertEquals("输入车牌格式错误", toast());
		assertTrue(!add.isFinishing());
		assertEquals(1, Server.table("cars").size());
	}
}
