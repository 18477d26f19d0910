// Stand-in for the MFPParking backend, which can't be had: promotions and their stores (PromotionFunction),
// ground-lock reservations (ReservationFunction: lock a space, list them, lower/raise the lock) and the user's cars
// inside a lot (UserAssetsFunction.queryEntryRecord).
package mfpstub;

import static mfpstub.Server.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ShareServices {

	static void register() {
		esb("87106001", ShareServices::topics);
		esb("87106002", q -> page(where("stores", "pt_id", q.get("tp_id")), q));
		esb("87202001", ShareServices::lock);
		esb("87202002", ShareServices::locks);
		esb("87202014", ShareServices::lockFlag);
		esb("87202013", ShareServices::entries);
	}

	/** 87106001: the promotions of a status and a topic type ("0" unless sent: the main screen's; "2" the Expo hub's). */
	static Object topics(Req q) {
		String type = q.get("topictype").isEmpty() ? "0" : q.get("topictype");
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> r : where("promotions", "topictype", type))
			if (q.get("status").equals(r.get("status"))) rows.add(r);
		return page(rows, q);
	}

	/** A space's row in the seats table (85103025), if the park lists its spaces. */
	static Map<String, String> seat(String park, String seat) {
		for (Map<String, String> s : where("seats", "seat_code", seat)) if (park.equals(s.get("park_code"))) return s;
		return null;
	}

	/**
	 * 87202001: locks a space for the user: refused if it is taken (a live reservation, or a listed space not idle), else
	 * preamt is charged to the balance and the reservation (lock raised, "1") shows in 87202002. pretime is its length in minutes.
	 */
	static Object lock(Req q) {
		Map<String, String> u = q.user();
		String park = q.get("park_code"), seat = q.get("seat_code");
		Map<String, String> s = seat(park, seat);
		for (Map<String, String> r : where("locks", "seat_code", seat))
			if (park.equals(r.get("park_code")) && "1".equals(r.get("status"))) throw new Fail("该车位已被预约");
		if (s != null && !"1".equals(s.get("idle"))) throw new Fail("该车位已被预约");
		Map<String, String> p = find("parks", "park_code", park);
		String name = p == null ? q.get("remark") : p.get("name");
		Map<String, String> paid = WalletServices.payFromBalance(u.get("cust_id"), num(q.get("preamt")), ReservationServices.FEE,
				"cust_name", name, "commname", "车位预约", "commprovider", name);
		String id = nextId("locks", "id");
		// the client builds seat_code as park_code + 2 digits + the space's number
		String no = s != null ? s.get("seat_no") : seat.startsWith(park) && seat.length() > park.length() + 2 ? seat.substring(park.length() + 2) : seat;
		String lock = s != null && s.containsKey("lock_code") ? s.get("lock_code") : seat;
		add("locks", "id", id, "preno", paid.get("order_number"), "cust_id", u.get("cust_id"), "park_code", park,
				"park_name", name, "locktype", q.get("locktype"), "seat_code", seat,
				"seat_no", no, "pretime", now(), "pretimelong", q.get("pretime"), "preamt", q.get("preamt"), "fixflag", "0",
				"lock_code", lock, "lockmac", lock, "lockflag", "1", "remark", q.get("remark"), "car_id", "",
				"photokey", p == null ? "" : p.get("photokey"), "lng", p == null ? "0" : p.get("lng"),
				"lat", p == null ? "0" : p.get("lat"), "status", "1");
		if (s != null) s.put("idle", "0");
		log("space " + park + "/" + seat + " locked for " + u.get("cust_id") + ", " + q.get("preamt") + " charged");
		return null;
	}

	/** 87202002: the user's live lock reservations, with the minutes left. */
	static Object locks(Req q) {
		Map<String, String> u = q.user();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> r : where("locks", "cust_id", u.get("cust_id"))) {
			if (!"1".equals(r.get("status")) || !q.get("locktype").equals(r.get("locktype"))
					|| !q.get("park_code").trim().isEmpty() && !q.get("park_code").trim().equals(r.get("park_code"))) continue;
			Map<String, String> o = pick(r, "id", "preno", "cust_id", "park_code", "park_name", "locktype", "seat_code",
					"seat_no", "pretime", "pretimelong", "preamt", "fixflag", "lock_code", "lockflag", "lockmac", "remark",
					"car_id", "photokey", "lng", "lat");
			o.put("lefttime", String.valueOf(Math.max(0, (long) num(r.get("pretimelong")) - minutesSince(r.get("pretime")))));
			rows.add(o);
		}
		return page(rows, q);
	}

	/** 87202014: lowers ("2", the user arrived) or raises ("1") the lock; raising it after the user left ends the reservation. */
	static Object lockFlag(Req q) {
		Map<String, String> u = q.user();
		Map<String, String> r = find("locks", "id", q.get("id"));
		if (r == null || !u.get("cust_id").equals(r.get("cust_id")) || !"1".equals(r.get("status"))) throw new Fail("预约不存在");
		if (!q.get("lock_code").equals(r.get("lockmac"))) throw new Fail("地锁编号不符");
		String flag = q.get("lockflag");
		if (!"1".equals(flag) && !"2".equals(flag)) throw new Fail("地锁状态无效");
		Map<String, String> s = seat(r.get("park_code"), r.get("seat_code"));
		if ("1".equals(flag) && "2".equals(r.get("lockflag"))) {
			r.put("status", "0");
			if (s != null) s.put("idle", "1");
		}
		r.put("lockflag", flag);
		if (s != null && s.containsKey("lockflag")) s.put("lockflag", flag);
		return null;
	}

	/** 87202013: the user's cars inside a lot, newest entry first, with the minutes parked and the fee so far. */
	static Object entries(Req q) {
		Map<String, String> u = q.user();
		List<Map<String, String>> rows = new ArrayList<>();
		for (Map<String, String> e : where("entries", "cust_id", u.get("cust_id"))) {
			Map<String, String> p = WalletServices.park(e.get("park_code")), fee = WalletServices.fee(p, WalletServices.intime(e));
			Map<String, String> o = pick(e, "car_id", "cust_id", "intime", "inphoto", "cartype", "park_code", "region_code", "chargeamt");
			o.put("parkname", p.get("name"));
			o.put("parktime", fee.get("park_time"));
			o.put("parkamt", fee.get("parkamt"));
			rows.add(o);
		}
		rows.sort((a, b) -> b.get("intime").compareTo(a.get("intime")));
		return rows;
	}
}
