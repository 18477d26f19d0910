// Stand-in for the MFPParking backend, which can't be had: the wallet (balance, bills and their orders, red packets,
// member-card purchase records), the parking fee of a car parked now, and the payment server (ParkTransportServer)
// that makes Alipay / WeChat orders, as UserAssetsFunction calls them. An order stays unpaid until the billing
// stand-in that answers paid notifies it (notify: the order's out_trade_no, or WeChat's prepay id): then it is marked
// paid once and does what it was for: a top-up (lbm_code 82202001) credits the balance with its bill line, a parking fee
// (82202111) closes the parking record (the entry of its trace_index).
package mfpstub;

import static mfpstub.Server.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class WalletServices {
	static final String[] ASSET = {"id", "cust_id", "security_account_code", "assets_type", "last_fundbal", "fundbal",
			"fundavl", "fundfrz", "cashbal"};
	static final String[] RED = {"id", "cust_id", "assets_type", "one_price", "giving_time", "get_starttime", "get_endtime",
			"enter_photokey", "red_photokey", "activity_title", "activity_introduce", "order_cust_id", "order_cust_name", "assets_id"};
	/** The bill code (digital_code) of a received red packet. */
	static final String RED_PACKET = "01010212";

	static void register() {
		esb("82202025", q -> pick(asset(q.user().get("cust_id")), ASSET));
		esb("82202026", q -> page(where("assets", "cust_id", q.user().get("cust_id")), q));
		esb("82202101", WalletServices::bills);
		esb("83201004", WalletServices::orders);
		esb("82202402", q -> reds(q, false));
		esb("82202401", q -> reds(q, true));
		esb("82202061", WalletServices::receiveRed);
		esb("87401008", WalletServices::cardPurchases);
		esb("87204006", WalletServices::parkedNow);
		esb("87202006", WalletServices::parkingFee);
		pay("AlipayService/AlipayApp", q -> alipay(order(q, num(q.get("total_fee")))));
		pay("AlipayService/AliThreePayApp", q -> alipay(order(q, num(q.get("total_fee")))));
		pay("WeiXinAppService/WeiXinAppPay", q -> wxpay(order(q, num(q.get("amt")) / 100)));
		pay("notify", WalletServices::notify);
	}

	// ---------------------------------------------------------------- the balance (for other areas too)
	public static Map<String, String> asset(String custId) {
		Map<String, String> a = find("assets", "cust_id", custId);
		if (a == null) throw new Fail("账户不存在");
		return a;
	}

	/** Adds amount (negative: spends it; refused beyond the available balance) and writes the bill line (82202101). */
	public static Map<String, String> move(String custId, double amount, String digitalCode, String... kv) {
		Map<String, String> a = asset(custId);
		double avl = num(a.get("fundavl")), bal = num(a.get("fundbal"));
		if (avl + amount < -0.001) throw new Fail("账户余额不足");
		a.put("last_fundbal", a.get("fundbal"));
		a.put("fundbal", money(bal + amount));
		a.put("fundavl", money(avl + amount));
		a.put("cashbal", money(num(a.get("cashbal")) + amount));
		Map<String, String> s = add("serials", "id", nextId("serials", "id"), "cust_id", custId,
				"security_account_code", a.get("security_account_code"), "assets_code", a.get("assets_code"),
				"digital_code", digitalCode, "trade_amt", money(amount), "start_bal", money(bal), "end_bal", a.get("fundbal"),
				"trans_datetime", now());
		s.putAll(row(kv));
		return s;
	}

	/**
	 * Pays amount from the balance for something bought (a reservation, a card, a parking fee): the order (83201004)
	 * and its bill line (trade_obj_type 2). kv: order fields, e.g. cust_name (the park), usingobj (the plate),
	 * commname, commprovider, sendtime, recvtime. Answers the order.
	 */
	public static Map<String, String> payFromBalance(String custId, double amount, String digitalCode, String... kv) {
		Map<String, String> f = row(kv);
		String id = nextId("orders", "id"), no = "D" + now() + id;
		move(custId, -amount, digitalCode, "trade_obj_type", "2", "trade_obj_id", no, "tradetype", "5", "cust_name", f.get("cust_name"),
				"sendtime", f.get("sendtime"), "recvtime", f.get("recvtime"), "description", f.get("commname"));
		Map<String, String> o = add("orders", "id", id, "cust_id", custId, "order_number", no, "orderamount", money(amount),
				"tradeamount", money(amount), "ordertime", now(), "endtime", now());
		o.putAll(f);
		return o;
	}

	// ---------------------------------------------------------------- bills
	/** 82202101: the user's bill lines between starttime and endtime (and of one trade_obj_type if sent), paged. */
	static Object bills(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> s : where("serials", "cust_id", q.user().get("cust_id"))) {
			String t = s.get("trans_datetime");
			if (t.compareTo(q.get("starttime")) >= 0 && (q.get("endtime").isEmpty() || t.compareTo(q.get("endtime")) <= 0)
					&& (q.get("trade_obj_type").isEmpty() || q.get("trade_obj_type").equals(s.get("trade_obj_type")))) out.add(s);
		}
		return page(out, q);
	}

	/** 83201004: the user's orders, by number (trade_obj_id) when sent. */
	static Object orders(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> o : where("orders", "cust_id", q.user().get("cust_id")))
			if (q.get("trade_obj_id").isEmpty() || q.get("trade_obj_id").equals(o.get("order_number"))) out.add(o);
		return out;
	}

	// ---------------------------------------------------------------- red packets
	/** 82202402: packets not received yet and still valid; 82202401: the received ones, by receiving time. */
	static Object reds(Req q, boolean received) {
		List<Map<String, String>> out = new ArrayList<>();
		String now = now();
		for (Map<String, String> r : where("redpackets", "cust_id", q.user().get("cust_id"))) {
			if (!q.get("assets_type").isEmpty() && !q.get("assets_type").equals(r.get("assets_type"))) continue;
			String given = r.getOrDefault("giving_time", "");
			if (received ? !given.isEmpty() && given.compareTo(q.get("stime")) >= 0 && given.compareTo(q.get("etime")) <= 0
					: given.isEmpty() && now.compareTo(r.get("get_endtime")) <= 0) out.add(pick(r, RED));
		}
		return page(out, q);
	}

	/** 82202061: receives a packet: its value goes to the balance. */
	static Object receiveRed(Req q) {
		String cust = q.user().get("cust_id");
		Map<String, String> r = find("redpackets", "id", q.get("giving_id"));
		if (r == null || !cust.equals(r.get("cust_id"))) throw new Fail("红包不存在");
		if (!r.getOrDefault("giving_time", "").isEmpty()) throw new Fail("红包已领取");
		String now = now();
		if (now.compareTo(r.get("get_starttime")) < 0 || now.compareTo(r.get("get_endtime")) > 0) throw new Fail("不在红包领取时间内");
		r.put("giving_time", now);
		r.put("assets_id", asset(cust).get("id"));
		move(cust, num(r.get("one_price")), RED_PACKET, "trade_obj_type", "1", "tradetype", "5",
				"cust_name", r.get("order_cust_name"), "description", r.get("activity_title"));
		return null;
	}

	// ---------------------------------------------------------------- member cards
	/**
	 * 87401008: the member cards bought for the user's car (at one operator's parks: send_cust_id), from the passes
	 * that 87401006 (ReservationServices) keeps: card_type 1-4 (1/3/6/12 months, card_num of them), 5 an off-peak card.
	 */
	static Object cardPurchases(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : where("passes", "owner_cust_id", q.user().get("cust_id"))) {
			if (!q.get("car_id").isEmpty() && !q.get("car_id").equals(m.get("car_id"))
					|| !q.get("send_cust_id").isEmpty() && !q.get("send_cust_id").equals(m.get("cust_id"))) continue;
			Map<String, String> r = pick(m, "id", "car_id", "fees_roleid", "role_name", "month_value", "start_date", "end_date",
					"stagger_start_time", "stagger_end_time");
			int type = (int) num(m.get("member_type")), per = Math.max(1, ReservationServices.cardMonths(type));
			boolean stagger = "1".equals(m.get("is_stagger"));
			r.putAll(row("amount_type", "5", "up_time", m.get("start_date") + "000000", "amount_num", m.get("owner_money"),
					"card_type", stagger ? "5" : String.valueOf(type), "card_num", String.valueOf(Math.max(1, months(m) / per))));
			out.add(r);
		}
		return page(out, q);
	}

	/** The whole months a pass runs. */
	static int months(Map<String, String> pass) {
		String a = pass.get("start_date"), b = pass.get("end_date");
		return (int) ((num(b.substring(0, 4)) - num(a.substring(0, 4))) * 12 + num(b.substring(4, 6)) - num(a.substring(4, 6)));
	}

	// ---------------------------------------------------------------- parking now
	/**
	 * 87204006: the user's cars in a lot now (the entries 87202013 lists, ShareServices), with the fee so far; the
	 * record's cust_id is the park's operator, is_autopay the car's.
	 */
	static Object parkedNow(Req q) {
		String cust = q.user().get("cust_id");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> e : where("entries", "cust_id", cust)) {
			Map<String, String> p = park(e.get("park_code")), car = null, fee = fee(p, intime(e));
			for (Map<String, String> c : where("cars", "cust_id", cust)) if (c.get("car_id").equals(e.get("car_id"))) car = c;
			Map<String, String> o = pick(e, "id", "serialno", "park_code", "intime", "cartype", "car_id", "inphoto");
			o.putAll(row("cust_id", p.get("cust_id"), "parkname", p.get("name"), "region_code", p.get("region_code"),
					"insmallphoto", e.getOrDefault("inphoto", ""), "money", fee.get("parkamt"), "real_money", fee.get("parkrealamt"),
					"member_off", fee.get("memberdiscount"), "park_time", fee.get("park_time"),
					"is_autopay", car == null ? "2" : car.get("is_autopay")));
			out.add(o);
		}
		return out;
	}

	/** 87202006: the fee so far of a car in a park since intime. */
	static Object parkingFee(Req q) {
		q.user();
		if (!q.get("intime").matches("\\d{14}")) throw new Fail("入场时间有误");
		return fee(park(q.get("park_code")), q.get("intime"));
	}

	static Map<String, String> park(String code) {
		Map<String, String> p = find("parks", "park_code", code);
		if (p == null) throw new Fail("停车场不存在");
		return p;
	}

	/** When the entry's car came in; a seeded car came in parked_min minutes before it is first asked for. */
	static String intime(Map<String, String> entry) {
		if (entry.getOrDefault("intime", "").isEmpty())
			entry.put("intime", time(System.currentTimeMillis() - (long) num(entry.get("parked_min")) * 60000));
		return entry.get("intime");
	}

	/** The park's rule: free within freetime minutes, then park_price a started hour. */
	static Map<String, String> fee(Map<String, String> park, String intime) {
		long min = Math.max(0, minutesSince(intime));
		double amt = min <= num(park.get("freetime")) ? 0 : Math.ceil(min / 60.0) * num(park.get("park_price"));
		return row("park_time", String.valueOf(min), "parkamt", money(amt), "parkrealamt", money(amt), "memberdiscount", "0.00");
	}

	// ---------------------------------------------------------------- payment server
	/** A payment order for the ESB call in lbm_param (made by a logged-in user), kept unpaid. */
	static Map<String, String> order(Req q, double total) {
		Map<String, String> u = esbRequest(q.get("lbm_param")).user();
		return payOrder(q, q.has("order_name") ? q.get("order_name") : q.get("body"), total, "cust_id", u.get("cust_id"),
				"lbm_code", q.get("lbm_code"), "lbm_param", q.get("lbm_param"), "trace_index", q.get("trace_index"));
	}

	/** An unpaid order of total yuan made by the payment service q (also the legacy zpay ones); kv: more fields. */
	static Map<String, String> payOrder(Req q, String subject, double total, String... kv) {
		if (total <= 0) throw new Fail("金额有误");
		String id = nextId("payorders", "id");
		Map<String, String> o = add("payorders", "id", id, "out_trade_no", now() + String.format("%04d", (long) num(id)),
				"subject", subject, "total_fee", money(total), "channel", q.sid, "status", "0", "ordertime", now());
		o.putAll(row(kv));
		return o;
	}

	/** notify: the provider's word that an order is paid; the first one marks it paid and does what it was for. */
	static Object notify(Req q) {
		String no = q.has("prepay_id") ? q.get("prepay_id").substring(2) : q.get("out_trade_no"); // a prepay id is "wx" + out_trade_no
		Map<String, String> o = find("payorders", "out_trade_no", no);
		if (o == null) throw new Fail("订单不存在");
		if (!"0".equals(o.get("status"))) return "success";
		o.put("status", "1");
		if ("82202001".equals(o.get("lbm_code")))
			move(o.get("cust_id"), num(o.get("total_fee")), "01020101", "trade_obj_id", o.get("out_trade_no"), "tradetype", "1",
					"description", esbRequest(o.get("lbm_param")).get("description"));
		if ("82202111".equals(o.get("lbm_code"))) table("entries").removeIf(e -> o.get("trace_index").equals(e.get("serialno")));
		return "success";
	}

	/** The order text the Alipay SDK takes. */
	static String alipay(Map<String, String> o) {
		return "partner=\"2088000000000000\"&seller_id=\"pay@mfpparking.example\"&out_trade_no=\"" + o.get("out_trade_no")
				+ "\"&subject=\"" + o.get("subject") + "\"&body=\"" + o.get("subject") + "\"&total_fee=\"" + o.get("total_fee")
				+ "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&sign=\""
				+ token() + "\"&sign_type=\"RSA\"";
	}

	/** The prepay order the WeChat pay request is made from. */
	static Object wxpay(Map<String, String> o) {
		return row("id", "wx" + o.get("out_trade_no"), "mchId", "1230000000", "noncestr", token(),
				"timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", token().toUpperCase());
	}
}
