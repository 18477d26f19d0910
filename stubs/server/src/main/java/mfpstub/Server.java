// Stand-in for the MFPParking backend, which can't be had: the ESB (kesb_req) on 8085, the payment server
// (ParkTransportServer) on 9097 and the REST park_service on 8080, all on 127.0.0.1, with in-memory state seeded
// from stubs/server/seed.json. This class is the core (listeners, dispatch, sessions, envelopes, data); each area
// registers its services by id or path from its own class, one line each in areas().
// In a JVM: Server.start() (idempotent). Alone: java -cp <classes> mfpstub.Server [seed.json]
package mfpstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Server {

	/** The areas: each registers its services. One line per area. */
	static void areas() {
		UserServices.register();
		AccountServices.register();
		ExpoServices.register();
		ShareServices.register();
		ReservationServices.register();
		ParkServices.register();
		WalletServices.register();
		RoadsideServices.register();
	}

	public static final int ESB_PORT = 8085, PAY_PORT = 9097, REST_PORT = 8080;
	/** The loopback address it listens on (another 127.x address lets two test JVMs run side by side). */
	public static final String HOST = System.getProperty("mfpstub.host", "127.0.0.1");
	/** MSG_CODEs that make the client (HttpToolEx.reLogin) log in again. */
	public static final String EXPIRED = "-42000002", NOT_LOGGED_IN = "-42000003";

	/** A service: returns the reply data (ESB: a row, a list of rows or null; REST: the result; payment: a String sent as text, else JSON). */
	public interface Service { Object serve(Req q); }

	/** A refusal, answered as MSG_CODE/MSG_TEXT (ESB) or flag/msg (REST). */
	@SuppressWarnings("serial")
	public static class Fail extends RuntimeException {
		public final String code;
		public Fail(String code, String text) { super(text); this.code = code; }
		public Fail(String text) { this("-1", text); }
	}

	/** One request: its service id or path, its parameters and its session. */
	public static class Req {
		public String sid, session;
		public final Map<String, String> p = new LinkedHashMap<>();
		boolean rest;

		/** The parameter, "" if absent; the client sends a Java null as "null", read as "" too. */
		public String get(String k) { String v = p.get(k); return v == null || "null".equals(v) ? "" : v; }
		public boolean has(String k) { return p.containsKey(k); }
		/** The business parameters, without the g_* ones. */
		public Map<String, String> data() {
			Map<String, String> m = new LinkedHashMap<>();
			for (Map.Entry<String, String> e : p.entrySet()) if (!e.getKey().startsWith("g_")) m.put(e.getKey(), e.getValue());
			return m;
		}
		/** The user of this request: by session (ESB), by userid (REST); refused with a code that makes the client log in again. */
		public Map<String, String> user() {
			String id = rest ? get("userid") : session == null ? null : SESSIONS.get(session);
			if (!rest && session == null) throw new Fail(NOT_LOGGED_IN, "请先登录");
			Map<String, String> u = id == null ? null : find("users", "cust_id", id);
			if (u == null) throw new Fail(rest ? NOT_LOGGED_IN : EXPIRED, "会话已失效，请重新登录");
			return u;
		}
	}

	// ---------------------------------------------------------------- registration
	static final Map<String, Service> ESB = new LinkedHashMap<>(), REST = new HashMap<>(), PAY = new HashMap<>();

	public static void esb(String sid, Service s) { ESB.put(sid, s); }
	/** For an id that serves several calls: this one answers the requests that carry parameter param. */
	public static void esb(String sid, String param, Service s) { ESB.put(sid + "?" + param, s); }
	/** path under /park_service/, e.g. "member/queryBalance.json". */
	public static void rest(String path, Service s) { REST.put(path, s); }
	/** path under /ParkTransportServer/Park/, e.g. "AlipayService/AlipayApp". */
	public static void pay(String path, Service s) { PAY.put(path, s); }

	// ---------------------------------------------------------------- state
	static final Object LOCK = new Object();
	static final SecureRandom RND = new SecureRandom();
	static Map<String, List<Map<String, String>>> db = new HashMap<>();
	static Map<String, Map<String, String>> defaults = new HashMap<>();
	/** session id -> cust_id */
	static final Map<String, String> SESSIONS = new HashMap<>();
	static final Map<String, String> SMS = new HashMap<>();
	static HttpServer[] servers;

	public static List<Map<String, String>> table(String name) {
		return db.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public static Map<String, String> find(String table, String key, String value) {
		for (Map<String, String> r : table(table)) if (value != null && value.equals(r.get(key))) return r;
		return null;
	}

	public static List<Map<String, String>> where(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : table(table)) if (value != null && value.equals(r.get(key))) out.add(r);
		return out;
	}

	/** Appends a row to a table: the table's seed defaults, then the given key/value pairs. */
	public static Map<String, String> add(String table, String... kv) {
		Map<String, String> r = new LinkedHashMap<>(defaults.getOrDefault(table, new HashMap<>()));
		r.putAll(row(kv));
		table(table).add(r);
		return r;
	}

	public static Map<String, String> row(String... kv) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i + 1 < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
		return r;
	}

	/** A copy of the given fields of a row (a missing one stays missing: the client reads it as "-1"). */
	public static Map<String, String> pick(Map<String, String> r, String... keys) {
		Map<String, String> out = new LinkedHashMap<>();
		for (String k : keys) if (r.containsKey(k)) out.put(k, r.get(k));
		return out;
	}

	/** The next numeric value of a key in a table. */
	public static String nextId(String table, String key) {
		long max = 0;
		for (Map<String, String> r : table(table)) max = Math.max(max, (long) num(r.get(key)));
		return String.valueOf(max + 1);
	}

	/** The ESB's paging: rows whose id is beyond maxid, at most maxcount of them. */
	public static List<Map<String, String>> page(List<Map<String, String>> rows, Req q) {
		double maxid = num(q.get("maxid")), n = num(q.get("maxcount"));
		List<Map<String, String>> out = new ArrayList<>();
		for (Map<String, String> r : rows) if (num(r.get("id")) > maxid && (n <= 0 || out.size() < n)) out.add(r);
		return out;
	}

	public static double num(String s) {
		try { return Double.parseDouble(s.trim()); } catch (RuntimeException e) { return 0; }
	}

	public static String money(double yuan) { return String.format("%.2f", yuan); }
	public static String fen(String yuan) { return String.valueOf(Math.round(num(yuan) * 100)); }

	public static String time(long millis) { return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis)); }
	public static String now() { return time(System.currentTimeMillis()); }

	public static long millis(String yyyyMMddHHmmss) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(yyyyMMddHHmmss).getTime();
		} catch (ParseException e) {
			throw new Fail("时间格式不正确");
		}
	}

	public static long minutesSince(String yyyyMMddHHmmss) { return (System.currentTimeMillis() - millis(yyyyMMddHHmmss)) / 60000; }

	public static String token() {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < 16; i++) b.append(String.format("%02x", RND.nextInt(256)));
		return b.toString();
	}

	public static String newSession(String custId) {
		String s = token();
		SESSIONS.put(s, custId);
		return s;
	}

	public static void endSession(String session) { SESSIONS.remove(session); }

	/** "Sends" an SMS: the server's log, where a run or a test reads the code. */
	public static void sms(String phone, String code) {
		SMS.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
	}

	public static String lastSmsCode(String phone) { synchronized (LOCK) { return SMS.get(phone); } }

	static void log(String s) { System.out.println("[mfpstub] " + s); }

	// ---------------------------------------------------------------- start
	/** Starts the three listeners once per JVM (their threads are daemons, so they never hold up a JVM exit). */
	public static synchronized void start() {
		if (servers != null) return;
		reset();
		if (ESB.isEmpty()) areas();
		final Exception[] err = {null};
		Thread t = new Thread(() -> {
			try {
				servers = new HttpServer[] {listen(ESB_PORT, "/kesb_req", Server::esbExchange),
						listen(PAY_PORT, "/ParkTransportServer/Park/", x -> formExchange(x, "/ParkTransportServer/Park/", PAY, false)),
						listen(REST_PORT, "/park_service/", x -> formExchange(x, "/park_service/", REST, true))};
			} catch (IOException e) {
				err[0] = e;
			}
		});
		t.setDaemon(true);
		t.start();
		try { t.join(); } catch (InterruptedException e) { throw new IllegalStateException(e); }
		if (err[0] != null) throw new IllegalStateException("backend stand-in can't listen: " + err[0], err[0]);
		log("listening on " + HOST + ": ESB " + ESB_PORT + ", payment " + PAY_PORT + ", REST " + REST_PORT);
	}

	/** Reloads the seed and drops every session and SMS (a fresh backend). */
	@SuppressWarnings("unchecked")
	public static void reset() {
		String file = System.getProperty("mfpstub.seed", "stubs/server/seed.json");
		Map<String, Object> seed;
		try {
			seed = (Map<String, Object>) parse(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException("backend stand-in can't read its seed " + file, e);
		}
		Map<String, Map<String, String>> defs = new HashMap<>();
		Map<String, Object> d = (Map<String, Object>) seed.getOrDefault("defaults", new HashMap<>());
		for (Map.Entry<String, Object> e : d.entrySet()) defs.put(e.getKey(), flat((Map<String, Object>) e.getValue()));
		Map<String, List<Map<String, String>>> data = new HashMap<>();
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			if (!(e.getValue() instanceof List)) continue;
			List<Map<String, String>> rows = new ArrayList<>();
			for (Object o : (List<Object>) e.getValue()) {
				Map<String, String> r = new LinkedHashMap<>(defs.getOrDefault(e.getKey(), new HashMap<>()));
				r.putAll(flat((Map<String, Object>) o));
				rows.add(r);
			}
			data.put(e.getKey(), rows);
		}
		synchronized (LOCK) {
			db = data;
			defaults = defs;
			SESSIONS.clear();
			SMS.clear();
		}
	}

	/** A seed row as strings; a nested value (e.g. gate_data) becomes its JSON text. */
	static Map<String, String> flat(Map<String, Object> m) {
		Map<String, String> r = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : m.entrySet()) {
			Object v = e.getValue();
			r.put(e.getKey(), v instanceof String ? (String) v : v == null ? "" : json(v));
		}
		return r;
	}

	public static void main(String[] args) throws InterruptedException {
		if (args.length > 0) System.setProperty("mfpstub.seed", args[0]);
		start();
		Thread.currentThread().join();
	}

	static HttpServer listen(int port, String path, HttpHandler h) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		s.createContext(path, h);
		s.start();
		return s;
	}

	// ---------------------------------------------------------------- exchanges
	static final Pattern COOKIE = Pattern.compile("SESSIONID=([^;\\s]+)");

	/** ESB: a POSTed JSON body (HttpToolEx.onRequestFormat); the session is the cookie's, else g_custsession. */
	static void esbExchange(HttpExchange x) throws IOException {
		Req q = esbRequest(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String cookie = x.getRequestHeaders().getFirst("Cookie");
		Matcher m = COOKIE.matcher(cookie == null ? "" : cookie);
		if (m.find()) q.session = m.group(1);
		Service s = ESB.get(q.sid);
		for (Map.Entry<String, Service> e : ESB.entrySet())
			if (e.getKey().startsWith(q.sid + "?") && q.has(e.getKey().substring(q.sid.length() + 1))) s = e.getValue();
		answer(x, "ESB", s, q);
	}

	/** REST and payment: parameters in the query and the form body. */
	static void formExchange(HttpExchange x, String prefix, Map<String, Service> services, boolean rest) throws IOException {
		Req q = new Req();
		q.rest = rest;
		q.sid = x.getRequestURI().getPath().substring(prefix.length());
		form(x.getRequestURI().getRawQuery(), q.p);
		form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q.p);
		Service s = services.get(q.sid);
		if (s == null) {
			log((rest ? "REST " : "PAY ") + q.sid + " -> 404");
			send(x, 404, "text/plain", "");
			return;
		}
		answer(x, rest ? "REST" : "PAY", s, q);
	}

	/**
	 * Serves q under the lock and sends the answer: ESB the ANSWERS envelope, REST the flag/msg/result one, payment the
	 * reply alone (a String as text, else JSON).
	 */
	static void answer(HttpExchange x, String kind, Service s, Req q) throws IOException {
		String type = "application/json;charset=UTF-8", body;
		synchronized (LOCK) {
			Object data = null;
			String code = "0", text = "成功";
			try {
				if (s == null) throw new Fail("未知的服务：" + q.sid);
				data = s.serve(q);
			} catch (RuntimeException e) {
				code = e instanceof Fail ? ((Fail) e).code : "-1";
				text = e.getMessage();
				if (!(e instanceof Fail)) e.printStackTrace();
			}
			log(kind + " " + q.sid + " -> " + code + ("0".equals(code) ? "" : " " + text));
			if ("ESB".equals(kind)) {
				Map<String, Object> hdr = new LinkedHashMap<>();
				hdr.put("MSG_CODE", code);
				hdr.put("MSG_TEXT", text);
				hdr.put("SESSION_ID", q.session != null && SESSIONS.containsKey(q.session) ? q.session : "");
				Map<String, Object> ans = new LinkedHashMap<>();
				ans.put("ANS_MSG_HDR", hdr);
				ans.put("ANS_COMM_DATA", data == null ? new ArrayList<>() : data instanceof Collection ? data : List.of(data));
				body = json(Map.of("ANSWERS", List.of(ans)));
			} else if ("REST".equals(kind)) {
				Map<String, Object> env = new LinkedHashMap<>();
				env.put("flag", code);
				env.put("msg", text);
				if (data != null) env.put("result", data);
				body = json(env);
			} else if (data instanceof String || data == null) {
				// payment order text (Alipay): UTF-8 bytes with no charset declared, as the client re-decodes them
				type = "text/plain";
				body = data == null ? "" : (String) data;
			} else {
				body = json(data);
			}
		}
		send(x, 200, type, body);
	}

	static void form(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) into.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	static void send(HttpExchange x, int status, String type, String body) throws IOException {
		byte[] b = body.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) { o.write(b); }
	}

	// ---------------------------------------------------------------- JSON
	static final Pattern SID = Pattern.compile("\"SERVICE_ID\"\\s*:\\s*\"(\\w*)\"");
	static final Pattern KEY = Pattern.compile("(?:^|,)\"(\\w+)\":\"");

	/**
	 * An ESB request: {"REQUESTS":[{"REQ_COMM_DATA":{...},"REQ_MSG_HDR":{"SERVICE_ID":"..."}}]}. The client writes the
	 * values unescaped, so a body that isn't valid JSON (a quote in a value) is read by its fixed shape instead. Its
	 * session is g_custsession's.
	 */
	@SuppressWarnings("unchecked")
	public static Req esbRequest(String body) {
		Req q = new Req();
		Matcher m = SID.matcher(body);
		q.sid = m.find() ? m.group(1) : "";
		try {
			Map<String, Object> r = (Map<String, Object>) ((List<Object>) ((Map<String, Object>) parse(body)).get("REQUESTS")).get(0);
			q.p.putAll(flat((Map<String, Object>) r.get("REQ_COMM_DATA")));
		} catch (RuntimeException e) {
			int a = body.indexOf("\"REQ_COMM_DATA\":{"), b = body.lastIndexOf("},\"REQ_MSG_HDR\"");
			if (a < 0 || b < a) return q;
			String d = body.substring(a + 17, b);
			Matcher k = KEY.matcher(d);
			String name = null;
			int from = 0;
			while (k.find()) {
				if (name != null) q.p.put(name, d.substring(from, k.start() - 1));
				name = k.group(1);
				from = k.end();
			}
			if (name != null) q.p.put(name, d.substring(from, Math.max(from, d.length() - 1)));
		}
		q.session = q.has("g_custsession") ? q.get("g_custsession") : null;
		return q;
	}

	/** Parses JSON into Map/List/String (numbers and literals keep their text, null is null); raw control characters in strings are taken as they are. */
	public static Object parse(String s) {
		int[] i = {0};
		Object o = value(s, i);
		if (skip(s, i) < s.length()) throw new IllegalArgumentException("JSON: trailing text at " + i[0]);
		return o;
	}

	static int skip(String s, int[] i) {
		while (i[0] < s.length() && Character.isWhitespace(s.charAt(i[0]))) i[0]++;
		return i[0];
	}

	static Object value(String s, int[] i) {
		char c = s.charAt(skip(s, i));
		if (c == '{' || c == '[') {
			boolean obj = c == '{';
			Map<String, Object> m = new LinkedHashMap<>();
			List<Object> l = new ArrayList<>();
			i[0]++;
			if (s.charAt(skip(s, i)) == (obj ? '}' : ']')) { i[0]++; return obj ? m : l; }
			while (true) {
				if (obj) {
					Object k = value(s, i);
					if (s.charAt(skip(s, i)) != ':') throw new IllegalArgumentException("JSON: ':' expected at " + i[0]);
					i[0]++;
					m.put((String) k, value(s, i));
				} else {
					l.add(value(s, i));
				}
				char e = s.charAt(skip(s, i));
				i[0]++;
				if (e == (obj ? '}' : ']')) return obj ? m : l;
				if (e != ',') throw new IllegalArgumentException("JSON: ',' expected at " + (i[0] - 1));
			}
		}
		if (c == '"') {
			StringBuilder b = new StringBuilder();
			i[0]++;
			while ((c = s.charAt(i[0]++)) != '"') {
				if (c == '\\') {
					c = s.charAt(i[0]++);
					if (c == 'u') { c = (char) Integer.parseInt(s.substring(i[0], i[0] + 4), 16); i[0] += 4; }
					else if ("bfnrt".indexOf(c) >= 0) c = "\b\f\n\r\t".charAt("bfnrt".indexOf(c));
				}
				b.append(c);
			}
			return b.toString();
		}
		int st = i[0];
		while (i[0] < s.length() && ",:]} \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
		String t = s.substring(st, i[0]);
		if (t.isEmpty()) throw new IllegalArgumentException("JSON: value expected at " + st);
		return "null".equals(t) ? null : t;
	}

	/** Writes Map/Collection/anything else; every scalar as a JSON string, as the client expects. */
	public static String json(Object o) {
		StringBuilder b = new StringBuilder();
		write(b, o);
		return b.toString();
	}

	static void write(StringBuilder b, Object o) {
		if (o instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				quote(b, String.valueOf(e.getKey()));
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (o instanceof Collection) {
			b.append('[');
			for (Object e : (Collection<?>) o) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				write(b, e);
			}
			b.append(']');
		} else {
			quote(b, o == null ? "" : String.valueOf(o));
		}
	}

	static void quote(StringBuilder b, String s) {
		b.append('"');
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		b.append('"');
	}
}
