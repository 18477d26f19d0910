// Stand-in for the MFPParking backend, which can't be had: park comments (list, add) and the lock spaces of a
// reservable park with their reservation prices, as ParkFunctionEx calls them from the park details screens.
package mfpstub;

import static mfpstub.Server.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ExpoServices {

	static void register() {
		esb("87103004", ExpoServices::comments);
		esb("87103003", ExpoServices::addComment);
		esb("85103025", q -> page(where("seats", "park_code", q.get("park_code")), q));
		esb("87202008", ExpoServices::prices);
	}

	/** 87103004: a park's comments (park_id is the park's id), newest first, paged by id; comment_cnt is the park's total. */
	static Object comments(Req q) {
		List<Map<String, String>> all = where("comments", "park_id", q.get("park_id"));
		List<Map<String, String>> newest = new ArrayList<>();
		for (Map<String, String> c : all) newest.add(0, c);
		double maxid = num(q.get("maxid")), n = num(q.get("maxcount"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> c : newest) {
			if ((maxid > 0 && num(c.get("id")) >= maxid) || (n > 0 && out.size() >= n)) continue;
			Map<String, String> r = pick(c, "id", "cust_id", "park_code", "score1", "score2", "score3", "content", "comment_time", "cust_name");
			r.put("comment_cnt", String.valueOf(all.size()));
			out.add(r);
		}
		return out;
	}

	/** 87103003: the user's comment on a park (scores 0-5); the park's score becomes the mean of its scored comments. */
	static Object addComment(Req q) {
		Map<String, String> u = q.user();
		Map<String, String> park = find("parks", "id", q.get("park_id"));
		if (park == null) throw new Fail("停车场不存在");
		String content = q.get("content");
		if (content.length() > 100) throw new Fail("评论内容不能超过100字");
		String[] s = {q.get("score1"), q.get("score2"), q.get("score3")};
		for (String x : s) if (!x.matches("[0-5]")) throw new Fail("评分无效");
		String name = u.getOrDefault("nikename", "").isEmpty() ? u.get("name") : u.get("nikename");
		add("comments", "id", nextId("comments", "id"), "park_id", park.get("id"), "park_code", park.get("park_code"),
				"cust_id", u.get("cust_id"), "cust_name", name, "score1", s[0], "score2", s[1], "score3", s[2],
				"content", content, "comment_time", now());
		double sum = 0;
		int scored = 0;
		for (Map<String, String> c : where("comments", "park_id", park.get("id"))) {
			double t = num(c.get("score1")) + num(c.get("score2")) + num(c.get("score3"));
			int k = (num(c.get("score1")) > 0 ? 1 : 0) + (num(c.get("score2")) > 0 ? 1 : 0) + (num(c.get("score3")) > 0 ? 1 : 0);
			if (k > 0) {
				sum += t / k;
				scored++;
			}
		}
		if (scored > 0) park.put("score", String.valueOf(Math.round(sum / scored)));
		return null;
	}

	/** 87202008: the reservation durations and prices of a park's area; none means the client's default. */
	static Object prices(Req q) {
		q.user();
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> p : where("appointprices", "park_code", q.get("park_code")))
			if (p.get("region_code").equals(q.get("region_code"))) out.add(pick(p, "id", "appoint_price", "appoint_time"));
		return out;
	}
}
