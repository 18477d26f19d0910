package com.ice.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ICEJsonTest {

	private static ICEJson parse(String text) {
		ICEJson json = new ICEJson();
		json.parsingJson(text);
		return json;
	}

	@Test
	public void esbReplyIsReadByAbsolutePathsWithArrayIndexes() {
		// Rule: "/"-separated absolute paths, numeric segments index arrays; an array's int value is its length.
		ICEJson json = parse("{\"ANSWERS\":[{\"ANS_MSG_HDR\":{\"MSG_CODE\":\"0\",\"MSG_TEXT\":\"ok\",\"SESSION_ID\":\"s1\"},"
				+ "\"ANS_COMM_DATA\":[{\"id\":\"7\",\"lat\":\"22543096\",\"score\":\"4\"},{\"id\":\"8\",\"name\":null}]}]}");
		assertEquals("0", json.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
		assertEquals("s1", json.getValue("/ANSWERS/0/ANS_MSG_HDR/SESSION_ID"));
		// An array read as an int gives its element count, two here.
		assertEquals(2, json.getValueToInt("/ANSWERS/0/ANS_COMM_DATA"));
		assertEquals("8", json.getValue("/ANSWERS/0/ANS_COMM_DATA/1/id"));
		assertEquals(4, json.getValueToInt("/ANSWERS/0/ANS_COMM_DATA/0/score"));
		// The latitude comes as micro-degree text: 22543096 / 1000000 = 22.543096.
		assertEquals(22.543096, json.getValueToDouble("/ANSWERS/0/ANS_COMM_DATA/0/lat") / 1000000, 1e-9);
		// Rule: a JSON null and an index past the end read as missing.
		assertEquals("-1", json.getValue("/ANSWERS/0/ANS_COMM_DATA/1/name"));
		// Index 2 is past the end of the two-element array.
		assertEquals("-1", json.getValue("/ANSWERS/0/ANS_COMM_DATA/2/id"));
	}

	@Test
	public void restReplyGivesArrayLengthValuesAndMinusOneForMissing() {
		// Rule: REST shape /flag, /result/...; arrays count; numbers as decimal text; objects as JSON text.
		ICEJson json = parse("{\"flag\":\"0\",\"msg\":\"-\",\"result\":{\"balance\":12.5,"
				+ "\"parks\":[{\"parkLat\":22.54,\"photo\":{\"photoPath\":\"a.jpg\"}}],\"regions\":[]}}");
		assertEquals("0", json.getValue("/flag"));
		assertEquals(1, json.getValueToInt("/result/parks"));
		// An empty array gives 0, unlike a missing key, which gives -1.
		assertEquals(0, json.getValueToInt("/result/regions"));
		assertEquals("a.jpg", json.getValue("/result/parks/0/photo/photoPath"));
		assertEquals(22.54, json.getValueToDouble("/result/parks/0/parkLat"), 1e-9);
		// 12.5 is exact in a float, so no tolerance is needed.
		assertEquals(12.5f, json.getValueToFloat("/result/balance"), 0f);
		// An object read as a string is JSON text that parses again from the root.
		assertEquals("a.jpg", parse(json.getValue("/result/parks/0/photo")).getValue("/photoPath"));
		// Rule: a missing key (or the bare root) gives "-1" / -1, and a non-number gives -1.
		assertEquals("-1", json.getValue("/result/trace/traceCarno"));
		assertEquals(-1, json.getValueToInt("/result/carnos"));
		// The text "-" is not a number, so the float read gives -1.
		assertEquals(-1f, json.getValueToFloat("/msg"), 0f);
		assertEquals(-1.0, json.getValueToDouble("/result/none"), 0);
		assertEquals("-1", json.getValue("/"));
	}

	@Test
	public void unparsableOrNullTextNeverThrows() {
		// Rule: never throws; after a failed parse every read is "-1" / -1.
		assertEquals("-1", parse(null).getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
		// An HTML error page instead of JSON reads like a missing value.
		assertEquals(-1, parse("<html>502</html>").getValueToInt("/ANSWERS/0/ANS_COMM_DATA"));
	}
}
