// Stand-in for the MFPParking backend, which can't be had: the user area (verification code, register, login,
// profile, logout, WeChat lookup, feedback), as UserBaseFunction calls it.
package mfpstub;

import static mfpstub.Server.*;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

final class UserServices {
	/** The user fields a login answers. */
	static final String[] PROFILE = {"mobile", "gender", "cust_id", "name", "nikename", "region_code", "cust_status",
			"cust_level", "last_datetime", "cust_type", "email", "photokey"};
	/** The fields 82101007 may change. */
	static final String[] EDITABLE = {"name", "nikename", "birthday", "gender", "education", "nationality", "property",
			"photokey", "region_code"};
	static final int CODE_VALID_S = 300;

	static void register() {
		esb("82101015", UserServices::sendCode);
		esb("82101030", UserServices::checkCodeAndRegister);
		esb("82101003", UserServices::login);
		esb("82101006", q -> pick(q.user(), "name", "nikename", "gender", "photokey"));
		esb("82101007", UserServices::modify);
		esb("82101010", UserServices::logout);
		esb("82101035", UserServices::byWx);
		esb("81706001", UserServices::feedback);
	}

	/** 82101015: a new 6-digit code for the phone, "sent" by SMS; the answer is the token that 82101030 gives back. */
	static Object sendCode(Req q) {
		String phone = q.get("mobileno");
		if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式不正确");
		String code = String.format("%06d", RND.nextInt(1000000));
		table("checktokens").removeIf(r -> phone.equals(r.get("mobile")));
		Map<String, String> t = add("checktokens", "checktoken", token(), "mobile", phone, "code", code,
				"datavalid", String.valueOf(CODE_VALID_S), "overtime", time(System.currentTimeMillis() + CODE_VALID_S * 1000L),
				"rands", token());
		sms(phone, code);
		return pick(t, "checktoken", "datavalid", "overtime", "rands");
	}

	/** 82101030: checks the code; registers the phone if it is new (with a password, an empty wallet and a new-user red packet to claim); answers the password. */
	static Object checkCodeAndRegister(Req q) {
		String phone = q.get("mobileno");
		Map<String, String> t = find("checktokens", "checktoken", q.get("checktoken"));
		if (t == null || !phone.equals(t.get("mobile"))) throw new Fail("验证码无效，请重新获取");
		if (now().compareTo(t.get("overtime")) > 0) {
			table("checktokens").remove(t);
			throw new Fail("验证码已过期，请重新获取");
		}
		if (!t.get("code").equals(q.get("datas"))) throw new Fail("验证码错误");
		table("checktokens").remove(t);
		Map<String, String> u = find("users", "mobile", phone);
		if (u == null) {
			String id = nextId("users", "cust_id");
			u = add("users", "cust_id", id, "mobile", phone, "name", phone, "pwd", String.format("%06d", RND.nextInt(1000000)));
			add("assets", "id", nextId("assets", "id"), "cust_id", id, "security_account_code", id + "001");
			add("redpackets", "id", nextId("redpackets", "id"), "cust_id", id, "assets_type", "11", "one_price", "5.00",
					"get_starttime", now(), "get_endtime", "20991231235959", "enter_photokey", "", "red_photokey", "",
					"activity_title", "新用户红包", "activity_introduce", "注册即送5元停车红包", "order_cust_id", "",
					"order_cust_name", "", "assets_id", "");
			log("registered " + phone + " as " + id);
		}
		if (!q.get("wxno").isEmpty()) u.put("wxno", q.get("wxno"));
		return pick(u, "pwd");
	}

	/** 82101003: trade_pwd is MD5(pwd + "12345678") as Tool.encryptionPassword makes it; the session goes in the header and in [0].session. */
	static Object login(Req q) {
		Map<String, String> u = find("users", "mobile", q.get("usr_code"));
		if (u == null || !md5(u.get("pwd") + "12345678").equals(q.get("trade_pwd"))) throw new Fail("用户名或密码错误");
		boolean again = SESSIONS.containsValue(u.get("cust_id"));
		q.session = newSession(u.get("cust_id"));
		Map<String, String> r = pick(u, PROFILE);
		u.put("last_datetime", now());
		u.put("login_total_ct", String.valueOf((long) num(u.get("login_total_ct")) + 1));
		r.put("login_result", again ? "1" : "0");
		r.put("login_total_ct", u.get("login_total_ct"));
		r.put("session", q.session);
		return r;
	}

	/** 82101007: stores the fields sent (UserBaseFunction skips the empty ones). */
	static Object modify(Req q) {
		Map<String, String> u = q.user();
		for (String k : EDITABLE) if (q.has(k)) u.put(k, q.get(k));
		return null;
	}

	/** 82101010 (outLogin): ends the session, if it is still alive. */
	static Object logout(Req q) {
		if (q.session != null) endSession(q.session);
		return null;
	}

	/** 82101035: the user bound to a WeChat id; trade_pwd is the password the client logs in with. */
	static Object byWx(Req q) {
		Map<String, String> u = q.get("wxno").isEmpty() ? null : find("users", "wxno", q.get("wxno"));
		if (u == null) throw new Fail("该微信号未绑定用户");
		return row("trade_pwd", u.get("pwd"), "mobile", u.get("mobile"), "cust_id", u.get("cust_id"));
	}

	/** 81706001: keeps the feedback. */
	static Object feedback(Req q) {
		q.user();
		Map<String, String> f = q.data();
		f.put("id", nextId("feedback", "id"));
		table("feedback").add(f);
		log("feedback " + f.get("id") + " from " + f.get("src_user_id") + ": " + f.get("content"));
		return null;
	}

	/** MD5 as the client's Tool.MD5 makes it: each char cast to a byte, lower-case hex. */
	static String md5(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
		try {
			StringBuilder h = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) h.append(String.format("%02x", x & 0xff));
			return h.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
