// Stand-in for the MFPParking backend, which can't be had: the account area, i.e. the user's cars (add, auto-pay,
// unbind, list), messages, and the older REST member services of the legacy account screens (park cards, account
// trace, coupons, plates), which read the same state as the ESB services.
package mfpstub;

import static mfpstub.Server.*;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountServices {
	static final String[] CAR = {"car_brand", "car_id", "car_models", "car_remark", "car_style", "car_type", "cust_id",
			"driving_license", "is_autopay"};
	/** The car fields that 82202016/82202017 store when sent non-empty. */
	static final String[] CAR_INFO = {"car_type", "driving_license", "car_brand", "car_models", "car_style", "car_remark"};

	static void register() {
		esb("82202019", AccountServices::cars);
		esb("82202016", AccountServices::addCar);
		esb("82202017", AccountServices::updateCar);
		esb("82202018", q -> { table("cars").remove(car(q)); return null; });
		// the user's messages, by id; MessageActivity (87103001) and MsgCenterActivity (87106003)
		Service messages = q -> page(where("messages", "cust_id", q.user().get("cust_id")), q);
		esb("87103001", messages);
		esb("87106003", messages);
		rest("member/queryMemberCarnoList.json", AccountServices::plates);
		rest("member/queryParkCardList.json", AccountServices::cards);
		rest("member/queryMemberTraceList.json", AccountServices::traces);
		rest("member/queryCouponList.json", AccountServices::coupons);
	}

	/** 82202019: the user's cars, is_autopay 1 on / 2 off. */
	static Object cars(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> c : page(where("cars", "cust_id", q.user().get("cust_id")), q)) out.add(pick(c, CAR));
		return out;
	}

	/** The user's car with the plate sent. */
	static Map<String, String> car(Req q) {
		for (Map<String, String> c : where("cars", "cust_id", q.user().get("cust_id")))
			if (c.get("car_id").equals(q.get("car_id"))) return c;
		throw new Fail("没有找到该车辆");
	}

	/** 82202016: binds a plate (7 characters, not bound yet), auto-pay 1 on / 2 off. */
	static Object addCar(Req q) {
		String id = q.user().get("cust_id"), plate = q.get("car_id");
		if (plate.length() != 7) throw new Fail("车牌号格式不正确");
		if (find("cars", "car_id", plate) != null) throw new Fail("该车牌已被绑定");
		Map<String, String> c = add("cars", "id", nextId("cars", "id"), "cust_id", id, "car_id", plate,
				"is_autopay", "1".equals(q.get("autopay")) ? "1" : "2");
		for (String k : CAR_INFO) if (!q.get(k).isEmpty()) c.put(k, q.get(k));
		return null;
	}

	/** 82202017: changes auto-pay and the car fields sent non-empty. */
	static Object updateCar(Req q) {
		Map<String, String> c = car(q);
		for (String k : CAR_INFO) if (!q.get(k).isEmpty()) c.put(k, q.get(k));
		if (!q.get("autopay").isEmpty()) c.put("is_autopay", q.get("autopay"));
		return null;
	}

	/** REST queryMemberCarnoList: the user's plates (the cars table). */
	static Object plates(Req q) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> c : where("cars", "cust_id", q.user().get("cust_id")))
			out.add(row("mcId", c.get("id"), "mcCarno", c.get("car_id"), "mcVin", "", "mcRemarkname", c.get("car_remark")));
		return Map.of("carnos", out);
	}

	/** REST queryParkCardList: the park cards of one of the user's plates, with their park. */
	static Object cards(Req q) {
		List<Map<String, Object>> out = new ArrayList<>();
		for (Map<String, String> k : where("parkcards", "carno", q.get("carno"))) {
			if (!k.get("cust_id").equals(q.user().get("cust_id"))) continue;
			Map<String, String> p = find("parks", "id", k.get("park_id"));
			Map<String, Object> r = new LinkedHashMap<>(pick(k, "cpFlag", "cpCardid", "cpExpdate"));
			r.put("mcMemberid", k.get("cust_id"));
			r.put("park", row("parkId", p.get("id"), "parkName", p.get("name"), "parkLat", p.get("lat"), "parkLng", p.get("lng"),
					"parkCapacity", p.get("capacity_num"), "seatIdle", p.get("free_num"), "parkType", p.get("ptype"),
					"parkStatus", p.get("status"), "parkFreetime", p.get("freetime")));
			r.put("memberCarno", row("cardCode", k.get("cpCardid"), "mcCarno", k.get("carno")));
			out.add(r);
		}
		return Map.of("cardparks", out);
	}

	/**
	 * REST queryMemberTraceList: the user's account flows (the serials table) between beginTime and endTime
	 * (yyyyMMdd, both included), 20 from offset start; amounts in fen.
	 */
	static Object traces(Req q) {
		String uid = q.user().get("cust_id"), from = q.get("beginTime"), to = q.get("endTime") + "999999";
		List<Map<String, Object>> out = new ArrayList<>();
		int skip = (int) num(q.get("start"));
		for (Map<String, String> s : where("serials", "cust_id", uid)) {
			String t = s.get("trans_datetime");
			if (t.compareTo(from) < 0 || t.compareTo(to) > 0 || skip-- > 0 || out.size() >= 20) continue;
			// mtType: 1 recharge, 5 red packet, 7 reservation, 2 parking and other payments
			String code = s.getOrDefault("digital_code", "");
			String type = code.startsWith("0102") ? "1" : code.startsWith("0101") ? "5" : code.equals("02050517") ? "7" : "2";
			Map<String, Object> r = new LinkedHashMap<>(row("mtId", s.get("id"), "mtMemberid", uid,
					"mtPrice", fen(s.get("trade_amt")), "mtBalance", fen(s.get("end_bal")),
					"mtPaydate", t, "mtType", type, "mtParkname", s.getOrDefault("cust_name", ""),
					"mtParkbegin", s.getOrDefault("sendtime", ""), "mtParkend", s.getOrDefault("recvtime", "")));
			r.put("order", Map.of("orderCode", s.getOrDefault("trade_obj_id", ""),
					"goodsOrder", Map.of("goName", s.getOrDefault("description", ""))));
			out.add(r);
		}
		return Map.of("traces", out);
	}

	/**
	 * REST queryCouponList: the user's red packets (the redpackets table) as coupons; cdFlag 1 = used, 0 = not;
	 * EFlag 1 = expired; the request's cdFlag picks used or unused ones.
	 */
	static Object coupons(Req q) {
		Map<String, String> u = q.user();
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : where("redpackets", "cust_id", u.get("cust_id"))) {
			String used = r.getOrDefault("assets_id", "").isEmpty() ? "0" : "1";
			if (!q.get("cdFlag").isEmpty() && !q.get("cdFlag").equals(used)) continue;
			out.add(row("cdId", r.get("id"), "cdCaid", r.get("order_cust_id"), "cdPhone", u.get("mobile"), "cdNo", r.get("id"),
					"cdBegindate", r.get("get_starttime").substring(0, 8), "cdEnddate", r.get("get_endtime").substring(0, 8),
					"cdAmount", String.valueOf((int) num(r.get("one_price"))), "cdFlag", used,
					"EFlag", now().compareTo(r.get("get_endtime")) > 0 ? "1" : "0", "flag", used, "caType", r.get("assets_type"),
					"caTitle", r.get("activity_title")));
		}
		return Map.of("cdList", out);
	}
}
