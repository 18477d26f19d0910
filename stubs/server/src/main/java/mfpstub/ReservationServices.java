// Stand-in for the MFPParking backend, which can't be had: reservations (87204xxx: price, order paid from the balance,
// details, list, cancel) and monthly / off-peak passes (87401005 query, 87401006 buy from the balance, 87401009 details),
// as ParkFunctionEx, ReservationFunction and UserAssetsFunction call them.
package mfpstub;

import static mfpstub.Server.*;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

final class ReservationServices {
	/** The fields of a reservation order (87204004); the list (87204007) adds the park's place and photo. */
	static final String[] ORDER = {"id", "cust_id", "car_id", "phone", "park_code", "rtime", "parkname", "agent_id",
			"create_time", "update_time", "reservation_amt", "pay_mode", "reservation_status", "serialno",
			"record_serialno", "remark", "can_cancel", "status"};
	/** The fields of a pass (87401005). */
	static final String[] PASS = {"id", "cust_id", "cust_name", "park_code", "park_name", "car_id", "car_type",
			"member_type", "fees_roleid", "role_name", "month_value", "owner_cust_id", "owner_name", "tel_no",
			"owner_money", "start_date", "end_date", "car_state", "remark", "capacity_num", "free_numid", "photokey",
			"region_code", "stagger_start_time", "stagger_end_time", "lat", "lng"};
	/** Order status (CommUtils.ReservationStatus): 3 booked, 6 cancelled; reservation_status "3" is cancelled. */
	static final String BOOKED = "3", CANCELLED = "6";
	static final long CANCEL_BEFORE_MS = 2 * 3600 * 1000L;
	/** Bill codes (BillDetailsActivity): reservation fee, its refund, off-peak pass, other pass. */
	static final String FEE = "02050560", REFUND = "02050570", STAGGER = "02050615", CARD = "02050616";

	static void register() {
		esb("87204008", ReservationServices::price);
		esb("87204001", ReservationServices::reserve);
		esb("87204004", q -> pick(order(q), ORDER));
		esb("87204003", ReservationServices::cancel);
		esb("87204007", ReservationServices::orders);
		esb("87401005", ReservationServices::passes);
		esb("87401006", ReservationServices::buyPass);
		esb("87401009", ReservationServices::pass);
	}

	static Map<String, String> reservablePark(String code) {
		Map<String, String> p = WalletServices.park(code);
		if (!"1".equals(p.get("appointflag"))) throw new Fail("该停车场暂不支持预约");
		return p;
	}

	/** 87204008: the crossed-out regular price (an hour's parking) and the reservation fee that is charged. */
	static Object price(Req q) {
		Map<String, String> p = reservablePark(q.get("park_code"));
		return row("regular_price", p.get("park_price"), "appoint_price", p.get("min_appoint_price"));
	}

	/** 87204001: takes a reservable space and charges the reservation fee to the balance. */
	static Object reserve(Req q) {
		Map<String, String> u = q.user();
		Map<String, String> p = reservablePark(q.get("park_code"));
		if (millis(q.get("rtime")) < System.currentTimeMillis()) throw new Fail("预约时间已过");
		if (num(p.get("appoint_num")) < 1) throw new Fail("该停车场已无可预约车位");
		double fee = num(p.get("min_appoint_price"));
		Map<String, String> paid = WalletServices.payFromBalance(u.get("cust_id"), fee, FEE, "cust_name", p.get("name"),
				"usingobj", q.get("car_id"), "commname", "预约停车", "commprovider", p.get("name"), "sendtime", q.get("rtime"));
		p.put("appoint_num", String.valueOf((long) num(p.get("appoint_num")) - 1));
		String id = nextId("reservations", "id");
		add("reservations", "id", id, "cust_id", u.get("cust_id"), "car_id", q.get("car_id"), "phone", q.get("phone"),
				"park_code", p.get("park_code"), "rtime", q.get("rtime"), "parkname", p.get("name"), "agent_id", q.get("agent_id"),
				"create_time", now(), "update_time", now(), "reservation_amt", money(fee), "pay_mode", q.get("pay_mode"),
				"reservation_status", "1", "serialno", paid.get("order_number"), "record_serialno", "", "remark", "", "can_cancel", "1",
				"status", BOOKED);
		return row("id", id);
	}

	/** The user's own order with the id sent. */
	static Map<String, String> order(Req q) {
		Map<String, String> o = find("reservations", "id", q.get("id"));
		if (o == null || !o.get("cust_id").equals(q.user().get("cust_id"))) throw new Fail("订单不存在");
		return o;
	}

	/** 87204003 (status 3 = cancel): result 1 cancels and refunds; within 2 hours of the reserved time, result 0. */
	static Object cancel(Req q) {
		Map<String, String> o = order(q);
		if (!"3".equals(q.get("status"))) throw new Fail("不支持的订单状态");
		int status = (int) num(o.get("status"));
		if (status < 1 || status > 3) throw new Fail("该订单不能取消");
		if (millis(o.get("rtime")) - System.currentTimeMillis() < CANCEL_BEFORE_MS) return row("result", "0");
		WalletServices.move(o.get("cust_id"), num(o.get("reservation_amt")), REFUND, "trade_obj_type", "2",
				"trade_obj_id", o.get("serialno"), "tradetype", "5", "cust_name", o.get("parkname"), "description", "预约停车退款");
		Map<String, String> p = find("parks", "park_code", o.get("park_code"));
		if (p != null) p.put("appoint_num", String.valueOf((long) num(p.get("appoint_num")) + 1));
		o.put("status", CANCELLED);
		o.put("reservation_status", "3");
		o.put("can_cancel", "0");
		o.put("update_time", now());
		return row("result", "1");
	}

	/** 87204007: the user's orders, newest first; maxid is an offset here. */
	static Object orders(Req q) {
		List<Map<String, String>> mine = new ArrayList<>(where("reservations", "cust_id", q.user().get("cust_id")));
		java.util.Collections.reverse(mine);
		int from = (int) num(q.get("maxid")), n = (int) num(q.get("maxcount"));
		List<Map<String, String>> out = new ArrayList<>();
		for (int i = from; i < mine.size() && (n <= 0 || out.size() < n); i++) {
			Map<String, String> r = pick(mine.get(i), ORDER);
			Map<String, String> p = find("parks", "park_code", r.get("park_code"));
			if (p != null) r.putAll(pick(p, "lat", "lng", "photokey", "address"));
			out.add(r);
		}
		return out;
	}

	/** 87401005: with park_code, the plate's current pass at that park (none: an empty answer); else all the user's passes. */
	static Object passes(Req q) {
		String owner = q.user().get("cust_id"), car = q.get("car_id");
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> m : where("passes", "owner_cust_id", owner)) {
			if (!car.isEmpty() && !car.equals(m.get("car_id"))) continue;
			if (q.has("park_code") && (!q.get("park_code").equals(m.get("park_code")) || m.get("end_date").compareTo(today()) < 0)) continue;
			out.add(pick(m, PASS));
		}
		return out;
	}

	/** The user's active pass of that plate at that park, or null. */
	static Map<String, String> current(String owner, String car, String park) {
		for (Map<String, String> m : where("passes", "owner_cust_id", owner))
			if (car.equals(m.get("car_id")) && park.equals(m.get("park_code")) && m.get("end_date").compareTo(today()) >= 0) return m;
		return null;
	}

	/**
	 * 87401006: buys buy_num cards of the fees rule (card_type 1/2/3/4 = 1/3/6/12 months each) from start_date, paid
	 * from the balance: the price, plus the rule's service fee when the client sends charge_value (the off-peak screen).
	 * A renewal extends the plate's current pass at that park.
	 */
	static Object buyPass(Req q) {
		Map<String, String> u = q.user();
		Map<String, String> rule = find("feesroles", "id", q.get("feesrole_id"));
		Map<String, String> p = rule == null ? null : find("parks", "cust_id", rule.get("cust_id"));
		if (p == null) throw new Fail("收费规则不存在");
		int cards = (int) num(q.get("buy_num"));
		if (cards < 1) throw new Fail("购买数量不正确");
		String car = q.get("car_id");
		Map<String, String> m = current(u.get("cust_id"), car, p.get("park_code"));
		if (m == null && "1".equals(rule.get("is_stagger")) && num(p.get("stagger_useable_num")) < 1) throw new Fail("没有可包月的车位");
		double price = num(rule.get("month_value")) * cards;
		double total = price + (q.has("charge_value") ? price * num(rule.get("fee_rate")) / 100 : 0);
		WalletServices.payFromBalance(u.get("cust_id"), total, "1".equals(rule.get("is_stagger")) ? STAGGER : CARD,
				"cust_name", p.get("name"), "usingobj", car, "commname", rule.get("role_name"), "commprovider", p.get("name"));
		String start = q.get("start_date").matches("\\d{8}") ? q.get("start_date") : today();
		String end = months(start, cards * cardMonths((int) num(rule.get("card_type"))));
		if (m == null) {
			if ("1".equals(rule.get("is_stagger"))) p.put("stagger_useable_num", String.valueOf((long) num(p.get("stagger_useable_num")) - 1));
			m = add("passes", "id", nextId("passes", "id"), "cust_id", p.get("cust_id"), "cust_name", p.get("name"),
					"park_code", p.get("park_code"), "park_name", p.get("name"), "car_id", car, "car_type", rule.get("car_type"),
					"member_type", rule.get("card_type"), "fees_roleid", rule.get("id"), "role_name", rule.get("role_name"),
					"month_value", rule.get("month_value"), "owner_cust_id", u.get("cust_id"), "owner_name", u.get("name"),
					"tel_no", u.get("mobile"), "owner_money", "0.00", "start_date", start, "end_date", end, "car_state", "1",
					"remark", rule.get("remark"), "capacity_num", p.get("capacity_num"), "free_numid", "", "photokey", p.get("photokey"),
					"region_code", p.get("region_code"), "stagger_start_time", rule.get("stagger_start_time"),
					"stagger_end_time", rule.get("stagger_end_time"), "is_stagger", rule.get("is_stagger"),
					"lat", p.get("lat"), "lng", p.get("lng"), "address", p.get("address"));
		} else if (end.compareTo(m.get("end_date")) > 0) {
			m.put("end_date", end);
		}
		m.put("owner_money", money(num(m.get("owner_money")) + total));
		return row("cardid", m.get("id"));
	}

	/** 87401009: a pass by its id (the cardid of 87401006). */
	static Object pass(Req q) {
		Map<String, String> m = find("passes", "id", q.get("id"));
		if (m == null || !m.get("owner_cust_id").equals(q.user().get("cust_id"))) throw new Fail("错峰卡不存在");
		return pick(m, "address", "car_id", "cust_id", "cust_name", "end_date", "fees_roleid", "is_stagger", "lat", "lng",
				"park_code", "park_name", "photokey", "stagger_end_time", "stagger_start_time", "start_date");
	}

	/** The months a card of card_type 1/2/3/4 runs: 1/3/6/12. */
	static int cardMonths(int cardType) { return new int[] {0, 1, 3, 6, 12}[Math.max(0, Math.min(4, cardType))]; }

	static String today() { return now().substring(0, 8); }

	static String months(String yyyyMMdd, int n) {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(f.parse(yyyyMMdd));
		} catch (ParseException e) {
			throw new Fail("日期格式不正确");
		}
		c.add(Calendar.MONTH, n);
		return f.format(c.getTime());
	}
}
