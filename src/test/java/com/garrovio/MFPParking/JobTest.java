package com.garrovio.MFPParking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.amap.api.location.AMapLocationClient;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.ui.MainActivity;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.garrovio.MFPParking.widget.WheelView;
import com.iflytek.cloud.SpeechRecognizer;
import com.ixralor.app.R;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import mfpstub.Server;

/**
 * Base of the job tests: the backend stand-in runs in this JVM, fresh for each test, and the app's server setting
 * points at it. Helpers wait for the app's background requests and drive its screens.
 */
@RunWith(JobTest.Runner.class)
public abstract class JobTest {
	/** Robolectric, with the stand-in kept out of its sandboxes: one backend for every sandbox of the JVM. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotAcquirePackage("mfpstub").build();
		}
	}

	/** The seed data's user and the password that its 82101003 checks. */
	protected static final String PHONE = "13812345678", PASSWORD = "123456";

	@Before
	public void startBackend() {
		Server.start();
		Server.reset();
		MyApplication.user = null;
		MyApplication.sessionId = null;
		MyApplication.is_login = false;
		ParkSetActivity.blLoad = ParkSetActivity.blXzkaishi = false; // the map's flags as a fresh start has them
		HttpToolEx.setPath(Server.HOST, "" + Server.ESB_PORT);
		// the devices and billing as they are when no test sets them
		LocationFunction.getInstance().stopLocation();
		AMapLocationClient.setTestLocation(31.2303, 121.4736, "上海市", "上海市黄浦区人民大道200号", "人民广场");
		SpeechRecognizer.setHeardText(null);
		PayTask.setTestPaid(false);
		WXAPIFactory.setTestPaid(false);
	}

	/** The screens the test started, destroyed when it ends, so that what they run (a countdown's timer) stops with them. */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@After
	public void destroyScreens() {
		for (ActivityController<?> screen : screens) {
			screen.destroy();
		}
		screens.clear();
	}

	/** Logs the seed user in through the app's own login call, as LoginActivity does. */
	protected UserModel login() {
		final UserModel[] user = new UserModel[1];
		UserBaseFunction.login(PHONE, PASSWORD, null, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1002) {
					user[0] = (UserModel) msg.obj;
				}
			}
		});
		waitFor(() -> user[0] != null);
		MyApplication.user = user[0];
		MyApplication.is_login = true;
		return user[0];
	}

	/** Runs the main looper until the condition holds (the app's requests run on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("timed out waiting");
	}

	/** Moves the main looper's clock on (delayed posts, animations, countdowns). */
	protected static void later(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Lets the app's pending requests finish and their answers reach the screen. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 600;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** The launcher screen's intent, as the manifest declares it. */
	protected static Intent launchIntent() {
		Context app = RuntimeEnvironment.getApplication();
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The intent of the screen that the given screen asked for last, which must be of this type. */
	protected static Intent started(Activity from, Class<? extends Activity> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen started", intent != null);
		assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
		return intent;
	}

	/** Starts the screen that the given screen asked for last, as the system would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		return start(type, started(from, type));
	}

	/** The texts a user sees on the screen. */
	protected static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	protected static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The view under root that shows this text, or null. */
	protected static View find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Opens an item of the main screen's account drawer and the screen it starts. */
	protected static <T extends Activity> T fromDrawer(int item, Class<T> type) {
		MainActivity main = start(MainActivity.class, launchIntent());
		settle();
		click(main, R.id.main_menu_ib);
		click(main, item);
		return next(main, type);
	}

	/** The user comes back to the screen (an ICEActivity starts one screen per resume). */
	protected static void resume(Activity activity) {
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(activity);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(activity);
		settle();
	}

	/** Taps "确定" on the last widget.AlertDialog shown. */
	protected static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
		settle();
	}

	/** The message of the last widget.AlertDialog shown. */
	protected static String dialogMessage() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg)).getText().toString();
	}

	/** Taps the item with this text in the dialog shown last. */
	protected static void tapInDialog(String text) {
		View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
		assertTrue("no " + text + " in the dialog", v != null);
		v.performClick();
		settle();
	}

	/** The parks' names in a list of ParkModel. */
	protected static List<String> names(AdapterView<?> list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((ParkModel) list.getAdapter().getItem(i)).getParkName());
		}
		return out;
	}

	/** Drags a wheel up by some items (the next ones) and lets it settle. */
	protected static void drag(WheelView wheel, int items) {
		float step = 40 * wheel.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - items * step, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 500 - items * step, 0));
		later(500);
	}

	/** The text of the last toast shown. */
	protected static String toast() {
		return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		View v = activity.findViewById(id);
		assertTrue("no view " + id, v != null);
		assertTrue("view not clickable", v.performClick() || v.isClickable());
		settle();
	}
}
