/*
 * parsingJson turns one JSON document into a fastjson tree held in root. Each getter finds its
 * node through getNode and then converts it. A missing node becomes "-1" in getValue, and the
 * numeric getters then fail to parse it or parse that "-1", giving -1. A later parsingJson call
 * replaces the tree for all later lookups.
 */
package com.ice.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * JSON按路径取值:路径以"/"分隔,数字段为数组下标(如"/ANSWERS/0/ANS_MSG_HDR/MSG_CODE");
 * 取不到(路径不存在、值为null、无法解析)时为"-1"/-1,从不抛异常
 */
public class ICEJson {

	private Object root;

	/**
	 * 解析JSON文本(失败时所有取值均为"-1")
	 */
	public void parsingJson(String json) {
		try {
			root = JSON.parse(json);
		} catch (Exception e) {
			root = null;
		}
	}

	/**
	 * 取值:标量为其文本,对象/数组为其JSON文本
	 */
	public String getValue(String path) {
		Object node = getNode(path);
		return node == null ? "-1" : node.toString();
	}

	/**
	 * 取整数值,路径为数组时为数组长度
	 */
	public int getValueToInt(String path) {
		Object node = getNode(path);
		if (node instanceof JSONArray)
			return ((JSONArray) node).size();
		try {
			// A missing node becomes "null", which fails to parse and gives -1; a decimal such as
			// "12.5" also gives -1.
			return Integer.parseInt(String.valueOf(node).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	public float getValueToFloat(String path) {
		try {
			return Float.parseFloat(getValue(path).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	public double getValueToDouble(String path) {
		try {
			return Double.parseDouble(getValue(path).trim());
		} catch (Exception e) {
			return -1;
		}
	}

	// 按路径找节点,找不到为null;根路径"/"不指向任何值
	private Object getNode(String path) {
		try {
			Object node = root;
			boolean found = false;
			for (String key : path.split("/")) {
				// Empty segments are skipped, so "/A//0" walks the same as "A/0".
				if (key.length() == 0)
					continue;
				if (node instanceof JSONObject) {
					node = ((JSONObject) node).get(key);
				} else if (node instanceof JSONArray) {
					JSONArray array = (JSONArray) node;
					// A key that is not a number throws, and the catch turns that into null.
					int index = Integer.parseInt(key);
					node = index >= 0 && index < array.size() ? array.get(index) : null;
				} else {
					// Reaching a scalar before the path ends means the path does not exist.
					return null;
				}
				// found stays false for "" or "/", so such paths return null instead of the whole
				// root.
				found = true;
			}
			return found ? node : null;
		} catch (Exception e) {
			return null;
		}
	}
}
