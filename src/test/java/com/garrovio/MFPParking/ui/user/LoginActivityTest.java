/*
 * Logs in with a code read from the stub server's SMS log. A new number ends logged in with a
 * session, and an ended session is replaced on the next request. A wrong code leaves no user, and
 * a malformed number is refused before any code is sent.
 */
package com.garrovio.MFPParking.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.garrovio.MFPParking.JobTest;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.ixralor.app.R;

import mfpstub.Server;

/** Log in (a new phone number is registered first) with the code the stand-in's SMS log shows; re-login. */
public class LoginActivityTest extends JobTest {

	/**
	 * Starts a login screen, asks a code for the phone and waits until the server has logged one,
	 * so callers can read it.
	 */
	private LoginActivity askCode(String phone) {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone_et)).setText(phone);
		click(login, R.id.login_verify_btn);
		waitFor(() -> Server.lastSmsCode(phone) != null);
		settle();
		return login;
	}

	@Test
	public void newPhoneIsRegisteredAndLoggedIn() {
		LoginActivity login = askCode("13900001111");
		((EditText) login.findViewById(R.id.login_code_et)).setText(Server.lastSmsCode("13900001111"));
		click(login, R.id.login_btn);
		waitFor(() -> MyApplication.user != null);
		assertNotNull(MyApplication.sessionId);
		assertTrue(login.isFinishing());
	}

	@Test
	public void expiredSessionLogsInAgainWithWhatLoginStored() {
		LoginActivity login = askCode(PHONE);
		((EditText) login.findViewById(R.id.login_code_et)).setText(Server.lastSmsCode(PHONE));
		click(login, R.id.login_btn);
		waitFor(() -> MyApplication.user != null);
		String first = MyApplication.sessionId;
		Server.endSession(first);
		// A one-element array lets the handler set a flag that the lambda below can read.
		boolean[] answered = new boolean[1];
		UserBaseFunction.queryPersonalInfo(MyApplication.user.getMemberId(), new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only a message with what 1003 counts as answered; the session is compared after
				// that message arrives.
				answered[0] = msg.what == 1003;
			}
		});
		waitFor(() -> answered[0]);
		assertNotEquals(first, MyApplication.sessionId);
	}

	@Test
	public void wrongCodeIsRefusedWithTheServersMessage() {
		LoginActivity login = askCode(PHONE);
		// Takes whichever of 000000 and 111111 differs from the real code, so the code sent is
		// surely wrong.
		String wrong = Server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
		((EditText) login.findViewById(R.id.login_code_et)).setText(wrong);
		click(login, R.id.login_btn);
		// The first toast that differs from certify_info is taken as the server's refusal.
		waitFor(() -> toast() != null && !toast().equals(login.getString(R.string.certify_info)));
		assertEquals(null, MyApplication.user);
		assertFalse(login.isFinishing());
	}

	@Test
	public void badPhoneIsRefusedBeforeAnyRequest() {
		LoginActivity login = start(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_phone_et)).setText("1381234");
		click(login, R.id.login_verify_btn);
		assertEquals(login.getString(R.string.login_check_phonefomat), toast());
		// No code was logged for the short number, so the format check stopped the request.
		assertEquals(null, Server.lastSmsCode("1381234"));
	}
}
