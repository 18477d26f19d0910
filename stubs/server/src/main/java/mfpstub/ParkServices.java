// Stand-in for the MFPParking backend, which can't be had: the park area (parks near a point, park details in their
// three request shapes, fee rules, park photos, favourites), as ParkFunctionEx and UserAssetsFunction call it.
package mfpstub;

import static mfpstub.Server.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ParkServices {

	static void register() {
		esb("85101005", ParkServices::nearby);
		// by operator cust_id or by membercarflag: the parks, paged by id
		esb("85101004", q -> page(where("parks", "cust_id", q.get("cust_id")), q));
		esb("85101004", "park_code", ParkServices::detail);
		esb("85101004", "membercarflag", q -> page(where("parks", "membercarflag", q.get("membercarflag")), q));
		esb("82202073", ParkServices::feesRoles);
		esb("82303022", q -> filter(where("parkfiles", "object_id", q.get("object_id")), "filetype", q.get("filetype")));
		esb("87104001", ParkServices::collect);
		esb("87104002", ParkServices::uncollect);
		esb("87104003", ParkServices::collected);
	}

	/** Metres between two points given in micro-degrees. */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1 / 1e6), b = Math.toRadians(lat2 / 1e6), dl = Math.toRadians((lng2 - lng1) / 1e6);
		double h = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(dl / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/**
	 * 85101005: the parks within radius metres of lat/lng (micro-degrees), id beyond maxid; appointflag 1 only the
	 * reservable ones, 2 only the others; ordered by orderby (1 distance, 2 price, 3 score high to low; ties nearest
	 * first); at most maxcount of them, each with the month_value of its operator's off-peak fee rule ("" if none).
	 */
	static Object nearby(Req q) {
		double lat = num(q.get("lat")), lng = num(q.get("lng")), radius = num(q.get("radius"));
		String appoint = q.get("appointflag");
		Map<Map<String, String>, Double> dist = new LinkedHashMap<>();
		for (Map<String, String> p : table("parks")) {
			double d = distance(lat, lng, num(p.get("lat")), num(p.get("lng")));
			boolean reservable = "1".equals(p.get("appointflag"));
			if (d <= radius && num(p.get("id")) > num(q.get("maxid"))
					&& !("1".equals(appoint) && !reservable) && !("2".equals(appoint) && reservable)) dist.put(p, d);
		}
		List<Map<String, String>> out = new ArrayList<>(dist.keySet());
		Comparator<Map<String, String>> near = Comparator.comparingDouble(dist::get);
		String by = q.get("orderby");
		out.sort("2".equals(by) ? Comparator.comparingDouble((Map<String, String> p) -> num(p.get("park_price"))).thenComparing(near)
				: "3".equals(by) ? Comparator.comparingDouble((Map<String, String> p) -> -num(p.get("score"))).thenComparing(near) : near);
		int n = (int) num(q.get("maxcount"));
		List<Map<String, String>> res = new ArrayList<>();
		for (Map<String, String> p : n > 0 && out.size() > n ? out.subList(0, n) : out) {
			List<Map<String, String>> stagger = filter(where("feesroles", "cust_id", p.get("cust_id")), "is_stagger", "1");
			Map<String, String> r = new LinkedHashMap<>(p);
			r.put("month_value", stagger.isEmpty() ? "" : stagger.get(0).get("month_value"));
			res.add(r);
		}
		return res;
	}

	/** 85101004 by park_code (cust_id is always "0"): that park. */
	static Object detail(Req q) {
		Map<String, String> p = find("parks", "park_code", q.get("park_code"));
		if (p == null) throw new Fail("未找到该停车场");
		return p;
	}

	/** The rows whose key equals value; all of them when value is empty (absent or a Java null sent as "null"). */
	static List<Map<String, String>> filter(List<Map<String, String>> rows, String key, String value) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows) if (value.isEmpty() || value.equals(r.get(key))) out.add(r);
		return out;
	}

	/** 82202073: an operator's fee rules, narrowed by car_type, region_code and is_stagger when sent, paged by id. */
	static Object feesRoles(Req q) {
		List<Map<String, String>> rows = where("feesroles", "cust_id", q.get("cust_id"));
		for (String k : new String[] {"car_type", "region_code", "is_stagger"}) rows = filter(rows, k, q.get(k));
		return page(rows, q);
	}

	/** 87104001: the user's favourite (collecttype 1) or like (0) of the park whose id is collect_id. */
	static Object collect(Req q) {
		String cust = q.user().get("cust_id"), park = q.get("collect_id");
		if (find("parks", "id", park) == null) throw new Fail("停车场不存在");
		for (Map<String, String> f : where("favourites", "cust_id", cust))
			if (park.equals(f.get("collect_id")) && q.get("collecttype").equals(f.get("collecttype"))) throw new Fail("已收藏该停车场");
		add("favourites", "id", nextId("favourites", "id"), "cust_id", cust, "collecttype", q.get("collecttype"),
				"collect_id", park, "addtime", now());
		return null;
	}

	/** 87104002: removes the user's favourite record id. */
	static Object uncollect(Req q) {
		Map<String, String> f = find("favourites", "id", q.get("id"));
		if (f == null || !q.user().get("cust_id").equals(f.get("cust_id"))) throw new Fail("收藏记录不存在");
		table("favourites").remove(f);
		return null;
	}

	/**
	 * 87104003: the user's favourites with their parks (collect_id "0": all; else that park's), paged by id. The client
	 * always sends collecttype 0, so it doesn't narrow. cust_id is the park's, as the client puts it in the park.
	 */
	static Object collected(Req q) {
		String park = q.get("collect_id");
		List<Map<String, String>> mine = where("favourites", "cust_id", q.user().get("cust_id"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> f : page("0".equals(park) ? mine : filter(mine, "collect_id", park), q)) {
			Map<String, String> p = find("parks", "id", f.get("collect_id"));
			if (p == null) continue;
			Map<String, String> r = pick(p, "cust_id", "name", "address", "park_code", "feelevel", "photokey", "score",
					"free_num", "capacity_num", "status", "lat", "lng", "park_price");
			r.put("id", f.get("id"));
			r.put("collect_id", f.get("collect_id"));
			out.add(r);
		}
		return out;
	}
}
