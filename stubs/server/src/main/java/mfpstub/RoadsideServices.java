// Stand-in for the MFPParking backend, which can't be had: roadside (on-street) parking, time for a berth bought from
// the balance (ESB 87701026/27/51, as UserAssetsFunction calls them, and the legacy REST member/buyParkTime,
// queryBalance, queryBuyParkInfo, isAutomaticRenew that UserFunction calls), and the legacy self-pay by plate
// (REST nonMember/queryTraceByCarno and the zpay orders, unpaid until a billing stand-in notifies WalletServices).
package mfpstub;

import static mfpstub.Server.*;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;

final class RoadsideServices {
	/** The answer of 87701051 when the user has no running purchase; the client then opens the purchase screen. */
	static final String NONE = "没有对应的订单区域信息！";
	/** Bill code of a roadside purchase (停车缴费). */
	static final String ROADSIDE = "02050515";
	static KeyPair aliKeys;

	static void register() {
		esb("87701026", RoadsideServices::fee);
		esb("87701027", q -> pick(buy(q.user(), q.get("seat_no"), q.get("car_id"), num(q.get("buy_mins")), q.get("amount")), "order_id"));
		esb("87701051", q -> running(q.user(), true));
		rest("member/buyParkTime.json", q -> { buy(q.user(), q.get("seatCode"), q.get("carNo"), num(q.get("parkTime")), q.get("buyMoney")); return null; });
		rest("member/queryBalance.json", q -> row("balance", fen(WalletServices.asset(q.user().get("cust_id")).get("fundavl"))));
		rest("member/queryBuyParkInfo.json", RoadsideServices::buyInfo);
		rest("member/isAutomaticRenew.json", RoadsideServices::renew);
		rest("nonMember/queryTraceByCarno.json", RoadsideServices::trace);
		rest("zpay/tenpay.json", q -> pick(zpay(q), "appId", "prepayId", "nonceStr", "timeStamp", "partnerId", "package", "sign", "outTradeNo"));
		rest("zpay/alipay.json", q -> pick(zpay(q), "publicKey", "privateKey", "subject", "partner", "seller", "notifyUrl", "outTradeNo"));
	}

	/** The berth by its 4-digit number (the number alone names a berth here; the client's lng/lat are not needed). */
	static Map<String, String> berth(String seatNo) {
		Map<String, String> b = find("berths", "seat_no", seatNo);
		if (b == null) throw new Fail("泊位号" + seatNo + "不存在");
		return b;
	}

	static double price(Map<String, String> berth, double mins) {
		if (mins <= 0) throw new Fail("停车时长有误");
		return Math.round(num(berth.get("price")) * mins / 60 * 100) / 100.0;
	}

	/** 87701026: the fee of parkingtime minutes at the berth. */
	static Object fee(Req q) {
		Map<String, String> b = berth(q.get("seat_no"));
		return row("parkamt", money(price(b, num(q.get("parkingtime")))), "region_name", b.get("region_name"));
	}

	/** Buys mins minutes at the berth for the car: the fee (which the amount sent must match) comes off the balance. */
	static Map<String, String> buy(Map<String, String> u, String seatNo, String carno, double mins, String amount) {
		Map<String, String> b = berth(seatNo);
		double fee = price(b, mins);
		if (carno.isEmpty()) throw new Fail("请选择车辆");
		if (Math.abs(num(amount) - fee) > 0.005) throw new Fail("支付金额与收费标准不符");
		String cust = u.get("cust_id");
		long start = System.currentTimeMillis(), secs = Math.round(mins * 60);
		Map<String, String> o = WalletServices.payFromBalance(cust, fee, ROADSIDE, "cust_name", b.get("region_name"),
				"usingobj", carno, "commname", "路边停车", "sendtime", time(start), "recvtime", time(start + secs * 1000));
		return add("roadside", "id", nextId("roadside", "id"), "order_id", o.get("order_number"), "cust_id", cust,
				"carno", carno, "seat_no", seatNo, "region_name", b.get("region_name"), "amount", money(fee),
				"buy_secs", String.valueOf(secs), "start", String.valueOf(start));
	}

	/** The user's latest purchase, used up or not (remainTime below 0: overtime), in the fields of 87701051 (fail: refused with NONE). */
	static Map<String, String> running(Map<String, String> u, boolean fail) {
		Map<String, String> r = null;
		for (Map<String, String> p : where("roadside", "cust_id", u.get("cust_id"))) r = p;
		if (r == null) {
			if (fail) throw new Fail(NONE);
			return null;
		}
		return row("isRenew", renewOf(r.get("cust_id"), r.get("carno")), "carno", r.get("carno"), "parkSeatCode", r.get("seat_no"),
				"buyParkMoney", r.get("amount"), "buytime", r.get("buy_secs"), "remainTime", String.valueOf(left(r)),
				"parkRegionName", r.get("region_name"));
	}

	/** Seconds left of a purchase. */
	static long left(Map<String, String> p) {
		return (long) num(p.get("buy_secs")) - (System.currentTimeMillis() - (long) num(p.get("start"))) / 1000;
	}

	/** The car's auto-renew setting as the client keeps it: "0" on, "1" off (the default). */
	static String renewOf(String cust, String carno) {
		for (Map<String, String> r : where("renewals", "cust_id", cust)) if (carno.equals(r.get("carno"))) return r.get("is_renew");
		return "1";
	}

	/** member/isAutomaticRenew.json: sets the car's auto-renew. */
	static Object renew(Req q) {
		String cust = q.user().get("cust_id"), isRenew = q.get("isRenew");
		if (!isRenew.matches("[01]") || q.get("carNo").isEmpty()) throw new Fail("参数有误");
		table("renewals").removeIf(r -> cust.equals(r.get("cust_id")) && q.get("carNo").equals(r.get("carno")));
		add("renewals", "cust_id", cust, "carno", q.get("carNo"), "is_renew", isRenew);
		return null;
	}

	/** member/queryBuyParkInfo.json: the running purchase, money in fen (no result when there is none). */
	static Object buyInfo(Req q) {
		Map<String, String> r = running(q.user(), false);
		return r == null ? null : row("buyRenew", r.get("isRenew"), "buyCarno", r.get("carno"), "buyMoney", fen(r.get("buyParkMoney")),
				"buySeatcode", r.get("parkSeatCode"), "buyParktime", r.get("buytime"), "remainTime", r.get("remainTime"));
	}

	/** nonMember/queryTraceByCarno.json: the plate's open parking (entries: cars in a lot now) with its fee so far; an empty result if none. */
	static Object trace(Req q) {
		for (Map<String, String> r : where("entries", "car_id", q.get("carno"))) {
			Map<String, String> p = WalletServices.park(r.get("park_code")), fee = WalletServices.fee(p, WalletServices.intime(r));
			return Collections.singletonMap("trace", row("traceCarno", r.get("car_id"), "traceParkbegin", r.get("intime"), "traceParkend", now(),
					"traceParkamt", fee.get("parkamt"), "traceAmt", fee.get("parkrealamt"), "traceParkname", p.get("name"),
					"traceParktime", fee.get("park_time"), "tracePark", r.get("park_code"), "traceIndex2", r.get("serialno")));
		}
		return row();
	}

	/** zpay: an unpaid order for amt (fen), with what the WeChat pay request or the Alipay order is made from. */
	static Map<String, String> zpay(Req q) {
		Map<String, String> o = WalletServices.payOrder(q, q.has("productName") ? q.get("productName") : "自助缴费", num(q.get("amt")) / 100);
		String no = o.get("out_trade_no");
		Base64.Encoder b64 = Base64.getEncoder();
		KeyPair k = aliKeys();
		// prepayId is built from the order number and sign is random hex, whereas WeChat Pay
		// issues the prepay id from its unified order and the app request's sign is computed over
		// the other fields with the merchant key.
		return row("outTradeNo", no, "subject", o.get("subject"), "appId", "wx0000000000000000", "partnerId", "1230000000",
				"prepayId", "wx" + no, "nonceStr", token(), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
				"package", "Sign=WXPay", "sign", token().toUpperCase(), "partner", "2088000000000000",
				"seller", "pay@mfpparking.example", "notifyUrl", "http://" + HOST + ":" + REST_PORT + "/park_service/zpay/notify.json",
				"publicKey", b64.encodeToString(k.getPublic().getEncoded()), "privateKey", b64.encodeToString(k.getPrivate().getEncoded()));
	}

	/** The merchant key pair the legacy Alipay orders are signed with (made once). */
	static KeyPair aliKeys() {
		if (aliKeys == null) {
			try {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				aliKeys = g.generateKeyPair();
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return aliKeys;
	}
}
