/*
 * Sends parking, reservation, comment, favourite, order and monthly-card requests to a backend and
 * delivers the answers to Android UI code through a Handler. Each public method packs its
 * arguments into a list of ICEParameterModel name/value pairs, attaches a ThreadListener to a new
 * ICEThreadModel and starts it, then returns at once. Inside setRunOperation,
 * HttpToolEx.onRequestFormat combines the list with a service-id constant,
 * HttpToolEx.executePostByClient posts it, and the answer is read at paths under /ANSWERS/0. A
 * MSG_CODE of "0" leads to model objects sent under a fixed what code; other codes reach
 * Tool.sendErrorReturnHander with MSG_TEXT, and transport exceptions reach Tool.sendErrorHander.
 */
package com.garrovio.MFPParking.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.model.ICEThreadModel.ThreadListener;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.CarIntoParkTimeModle;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.CustIdentityFileModel;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.GatewayModel;
import com.garrovio.MFPParking.model.MemberDetailInfoModel;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.model.MsgModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.ParkReservationOrderModel;
import com.garrovio.MFPParking.model.RemarkModel;
import com.garrovio.MFPParking.model.ReservationModel;
import com.garrovio.MFPParking.model.ReservationSpacesModel;
import com.garrovio.MFPParking.model.ReservationTimeModel;
import com.garrovio.MFPParking.model.SelectLocationModel;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no instance fields, so every instance behaves the same and calls can be made in
 * any order; two methods are static. The int-returning methods return 1 as soon as the listener is
 * attached and startICEThread is called, so the return value never reports whether the request
 * succeeded. The only result channel is the Handler the caller passes in.
 */
public class ParkFunctionEx {

	/**
	 * Each constant is passed as the second argument of HttpToolEx.onRequestFormat, so it is the
	 * only thing that separates two requests built from the same parameter list. The trailing
	 * comments name each operation; the constants declared further down carry their comments on
	 * the line above instead.
	 */
	private final static String SERVICE_ID_QUERY_REGION = "81101002"; 		// 查询行政区
	private final static String SERVICE_ID_QUERY_BUSINESS = "81101035"; 	// 查询商业区
	private final static String SERVICE_ID_PARK_QUERY_REGION = "85101005"; 	// 查询附近停车场
	private final static String SERVICE_ID_PARK_QUERY_NAME = "85101010"; 	// 按名称查询停车场
	private final static String SERVICE_ID_PARK_Detail_QUERY = "85101004"; 	// 查询停车场详情
	private final static String SERVICE_ID_PARK_SEAT_QUERY = "85103024"; 	// 查询车位列表
	private final static String SERVICE_ID_PARK_GATE_QUERY = "85103014"; 	// 停车场gate查询
	private final static String SERVICE_ID_PARK_FEE_QUERY = "85102014"; 	// 查询停车场费用
	private final static String SERVICE_ID_PARK_Comment_QUERY = "87103004"; // 查询停车场评论
	private final static String SERVICE_ID_PARK_Comment_ADD = "87103003"; 	// 添加停车场评论
	private final static String SERVICE_ID_PARK_COLLECT = "87104001"; 		// 收藏停车场
	private final static String SERVICE_ID_PARK_COLLECT_REMOVE = "87104002";// 取消收藏停车场
	private final static String SERVICE_ID_PARK_COLLECT_QUERY = "87104003"; // 查询收藏停车场列表
	private final static String SERVICE_ID_PARK_ORDER_QUERY = "87202004"; 	// 查询停车订单
	private final static String SERVICE_ID_PARK_ORDER_PAY = "87202005"; 	// 停车场订单支付
	private final static String SERVICE_ID_PARK_ORDER_QUERYBYCARID = "87202011"; // 根据车牌号停车场订单查询
	private final static String SERVICE_ID_PARK_ORDERPAYBYCARNO = "87202012"; // 根据车牌号停车场订单支付
	/**
	 * Holds the same text as SERVICE_ID_CALC_PARKING_TIME, so parkFeeCalc and queryCalcParkingFee
	 * post to one service id. They still differ: parkFeeCalc sends int times including an outtime
	 * and hands back the raw response string, while queryCalcParkingFee sends strings without
	 * outtime and parses park_time and parkamt into a model.
	 */
	private final static String SERVICE_ID_PARK_FEE_CALC = "87202006"; 		// 停车费用计算
	private final static String SERVICE_ID_PARK_HISORDER_QUERY = "87202007";// 查询历史停车订单
	private final static String SERVICE_ID_PARK_MESSAGE_QUERY = "87106003"; // 查询消息列表
	private final static String SERVICE_ID_PARK_RESERVATION_DETAILS = "85103025"; // 查询停车场预约详情
	// 查询停车计费规则列表
	private final static String SERVICE_ID_PARK_RESERVATION_TIME = "87202008";
	// 查询客户证件图片附件信息
	private final static String SERVICE_ID_CUST_IDENTITY_FILE = "82303022";

	// 查询停车场预约价格
	private final static String SERVICE_ID_QUERY_PARK_RESERVATION_PRICE = "87204008";
	//车辆入库时间及费用接口
	private final static String SERVICE_ID_CALC_PARKING_TIME = "87202006";

	// 新增停车预约订单
	private final static String SERVICE_ID_INSERT_PARK_RESERVATION_ORDER = "87204001";

	// 查询停车预约订单
	private final static String SERVICE_ID_QUERY_PARK_RESERVATION_ORDER = "87204004";

	// 更新停车预约订单状态
	private final static String SERVICE_ID_UPDATE_RESERVATION_ORDER_STATUS = "87204003";

	// 查询收费角色信息
	private final static String SERVICE_ID_QUERY_FEES_ROLE_INFO = "82202073";

	// 月租车充值
	private final static String SERVICE_ID_RECHARGE_CAR_MEMBER_INFO = "87401006";

	// 查询月租车会员信息
	private final static String SERVICE_ID_QUERY_MEMBER_INFO = "87401005";

	// 查询月租车会员详细信息
	private final static String SERVICE_ID_QUERY_MEMBER_DETAIL_INFO = "87401009";

	/**
	 * 查询行政区域列表
	 * 
	 * @param region_name
	 *            行政区域名称
	 * @param mHandler
	 * @return
	 */
	public int queryRegionsByCity(String region_name, final Handler mHandler) {
		// The list built here is what startICEThread receives at the end of the method; the
		// listener below works from its own parameters argument rather than capturing region_name,
		// which is the pattern every method in the class follows.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("region_name",
				region_name);
		parameters.add(p1);
	
		// The ICEThreadModel is given mHandler at construction, and the listener's setRunOperation
		// receives a Handler argument of the same name; the code inside the listener only ever
		// sends through that argument.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				// onRequestFormat turns the parameter list plus the service id into the request
				// text; executePostByClient then receives both that text and the original list, so
				// the list must not be altered between the two calls.
				String json = HttpToolEx
						.onRequestFormat(parameters, SERVICE_ID_QUERY_REGION);
				try {
					String result = HttpToolEx.executePostByClient(json, parameters);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// Success is tested as the string "0" through "0".equals(...), so if getValue
					// yields null for a missing code the comparison stays false and the error
					// branch runs instead of a NullPointerException being thrown.
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<SelectLocationModel> regions = new ArrayList<SelectLocationModel>();
						// The number read at ANS_COMM_DATA is used as the entry count for the
						// loop. When it is 0 the loop is skipped and an empty list is still sent,
						// so a handler must accept an empty result under the success code.
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							SelectLocationModel regionmodel = new SelectLocationModel();
							// HttpToolEx.getData(i) serves as the path prefix of entry i, so
							// appending "/region_code" and "/regionname" reads that entry's
							// fields; the code becomes the model id and the name its label. Entry
							// order in the list matches the order in the answer.
							regionmodel.setId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/region_code"));
							regionmodel.setName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/regionname"));
							regions.add(regionmodel);
						}
						// sendMessage hands the list to the Looper that owns mHandler, so
						// handleMessage there receives what 14 with msg.obj as a
						// List<SelectLocationModel>; the cast on the receiving side must match
						// that type.
						Message msg = new Message();
						msg.what = 14;
						msg.obj = regions;
						mHandler.sendMessage(msg);
					} else {
						// A non-zero code is reported with the server's MSG_TEXT through
						// Tool.sendErrorReturnHander, a separate path from the exception case
						// below, so the caller can distinguish a refused request from a failed
						// connection.
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					// Both caught exception types are turned into Tool.sendErrorHander calls with
					// the exception's toString text, so neither escapes setRunOperation and the
					// caller always hears about a failed post through mHandler.
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询商业区列表
	 * 
	 * @param region_code
	 *            所属行政区域code
	 * @param mHandler
	 * @return
	 */
	public int queryBusinessAreaByRegion(String region_code,
			final Handler mHandler) {
		// Appending "" turns a null region_code into the four-character text "null" instead of
		// passing null on; the same idiom recurs in most methods below, while the reservation and
		// member methods pass their strings unchanged.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("region_code",
				region_code + "");
		parameters.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				// Same request and error flow as queryRegionsByCity, with
				// SERVICE_ID_QUERY_BUSINESS as the service id and a list of business areas as the
				// result.
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_BUSINESS);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<SelectLocationModel> businesscircles = new ArrayList<SelectLocationModel>();
						// A count of 0 skips the loop and sends an empty list under what 15, just
						// as the region query does with its own code.
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							SelectLocationModel businessmodel = new SelectLocationModel();
							businessmodel.setId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/business_code"));
							businessmodel.setName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/businessname"));
							// Coordinates arrive scaled by one million; dividing by 1E6 gives
							// degrees, for example 22543096 becomes 22.543096, and that value is
							// then passed through Tool.latBaiduToAmap, or Tool.lngBaiduToAmap for
							// longitude, before being stored on the model.
							businessmodel
									.setParkLat(Tool.latBaiduToAmap(jsonResult
											.getValueToDouble(
													HttpToolEx.getData(i)
															+ "/lat") / 1E6));
							businessmodel
									.setParkLng(Tool.lngBaiduToAmap(jsonResult
											.getValueToDouble(
													HttpToolEx.getData(i)
															+ "/lng") / 1E6));
							businessmodel.setTag("");
							businesscircles.add(businessmodel);
						}
						// Business areas are delivered with what 15 as a
						// List<SelectLocationModel>, each carrying id, name, converted coordinates
						// and an empty tag.
						Message msg = new Message();
						msg.what = 15;
						msg.obj = businesscircles;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 获取停车场图片
	 * 
	 * @param imageUrls
	 *            图片地址
	 * @param mHandler
	 */
	public void getParkPhoto(final List<String> imageUrls, final Handler mHandler) {
		// The URL list itself, not a string, is wrapped as the single parameter; the listener
		// reads it back with getObjValue and an unchecked cast to List<String>, so the parameter
		// must stay at index 0.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("imageUrls", imageUrls);
		parameters.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				// This listener never calls the backend service: it downloads each URL with
				// ICEHttpHelper.executeGetImage and performs no MSG_CODE check, so none of the
				// error helpers is used here.
				List<SlidingPictureModel> pictures = new ArrayList<SlidingPictureModel>();
				List<String> imageUrls = (List<String>) parameters.get(0)
						.getObjValue();
				// Downloads run one after another in list order, so pictures.get(k) always belongs
				// to imageUrls.get(k); total time grows with the number of URLs.
				for (String url : imageUrls) {
					SlidingPictureModel picture = new SlidingPictureModel();
					picture.setPictureBitmap(ICEHttpHelper.executeGetImage(url));
					pictures.add(picture);
				}
				// The whole list is sent once, after the last download, with what 6; an empty
				// imageUrls produces an empty list, and nothing is sent before all downloads have
				// finished.
				Message msg = new Message();
				msg.what = 6;
				msg.obj = pictures;
				mHandler.sendMessage(msg);
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 查询停车场列表（智能搜索）
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 * 
	 * @param radius
	 *            半径
	 * @param mHandler
	 * @return
	 */
	public int queryParksByRegion(double lat, double lng, double radius,
			Handler mHandler) {
		// The caller's coordinates go through Tool.latAmapToBaidu and Tool.lngAmapToBaidu, the
		// reverse direction of the conversion applied to the answer, before being scaled for the
		// integer overload.
		lat = Tool.latAmapToBaidu(lat);
		lng = Tool.lngAmapToBaidu(lng);
		// Multiplying by 1E6 and casting truncates toward zero, so a converted latitude of
		// 39.9123456789 becomes 39912345; valid latitudes and longitudes times one million stay
		// well inside the int range.
		int latInt = (int) (lat * 1E6);
		int lngInt = (int) (lng * 1E6);
		// The cast drops any fraction, so a radius of 999.9 becomes 999. The call fixes orderby 3,
		// maxid 0, maxcount 50 and appointflag 0, so only position and radius come from the
		// caller.
		int radiusInt = (int) radius;
		return queryParksByRegion(radiusInt, latInt, lngInt, 3, 0, 50, 0,
				mHandler);
	}

	/**
	 * 查询停车场列表（默认半径1千米）
	 * 
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param mHandler
	 * @return
	 */
	public int queryParksByRegion(double lat, double lng, final Handler mHandler) {
		// Same coordinate conversion and scaling as the radius overload above.
		lat = Tool.latAmapToBaidu(lat);
		lng = Tool.lngAmapToBaidu(lng);
		int latInt = (int) (lat * 1E6);
		int lngInt = (int) (lng * 1E6);
		// The radius is fixed at 1000 and the result limited to 15 parks, against 50 in the
		// overload that takes a radius; the other fixed values are the same.
		int radiusInt = 1000;
		return queryParksByRegion(radiusInt, latInt, lngInt, 3, 0, 15, 0,
				mHandler);
	}

	/**
	 * 查询停车场列表（需自定义所有参数）
	 * 
	 * @param radius
	 *            查询半径
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param orderby
	 *            排序方式（1距离从近到远，2价格从低到高，3评价从高到低）
	 * @param maxid
	 *            最大id
	 * @param maxcount
	 *            返回车场数量
	 * @param appointflag
	 *            是否可以预约，0不限制，1可预约，2不可预约
	 * @param mHandler
	 * @return
	 */
	public int queryParksByRegion(int radius, int lat, int lng, int orderby,
			int maxid, int maxcount, int appointflag, final Handler mHandler) {
		// Each int is rendered as decimal text with + "" and the seven parameters are added in a
		// fixed order, which is the order onRequestFormat sees them in.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("radius", radius + "");
		ICEParameterModel p2 = new ICEParameterModel("lat", lat + "");
		ICEParameterModel p3 = new ICEParameterModel("lng", lng + "");
		ICEParameterModel p4 = new ICEParameterModel("orderby", orderby + "");
		ICEParameterModel p5 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p6 = new ICEParameterModel("maxcount", maxcount + "");
		ICEParameterModel p7 = new ICEParameterModel("appointflag",
				appointflag + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		parameters.add(p7);
		// The listener closes over nothing from this method; radius, position and flags reach the
		// request only through the parameters list.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_QUERY_REGION);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// This listener parses with org.json instead of ICEJson, so a missing key or a
					// value of the wrong type throws JSONException, which is caught below and sent
					// through Tool.sendErrorHander; one bad park therefore discards the whole
					// list.
					JSONObject jo = new JSONObject(result);
					JSONArray ja = jo.getJSONArray("ANSWERS");
					JSONObject ANSWERS0 = (JSONObject) ja.get(0);
					JSONObject ANS_MSG_HDR = (JSONObject) ANSWERS0
							.get("ANS_MSG_HDR");
					// getInt accepts a number or a numeric string, so MSG_CODE written either as 0
					// or as "0" passes the success test here.
					int MSG_CODE = ANS_MSG_HDR.getInt("MSG_CODE");
					if (MSG_CODE == 0) {
						JSONArray ANS_COMM_DATA = ANSWERS0
								.getJSONArray("ANS_COMM_DATA");
						// The loop length comes from the array itself, so it runs exactly once per
						// returned park, with no separate count field involved.
						int length = ANS_COMM_DATA.length();
						List<ParkModel> parks = new ArrayList<ParkModel>();
						for (int i = 0; i < length; i++) {
							JSONObject tmp = (JSONObject) ANS_COMM_DATA.get(i);
							ParkModel park = new ParkModel();
							// Unlike the ICEJson-based queries, this mapping fills address, fee
							// description, customer id, park code, stagger data, prices and
							// gateways as well as the basic fields, and reads status from "status"
							// rather than "logon".
							park.setParkId(tmp.getString("id"));
							park.setParkName(tmp.getString("name"));
							// Park coordinates are divided by 1E6 and converted with
							// Tool.latBaiduToAmap and Tool.lngBaiduToAmap, the reverse of the
							// conversion applied to the request coordinates.
							park.setParkLat(Tool.latBaiduToAmap(tmp
									.getDouble("lat") / 1E6));
							park.setParkLng(Tool.lngBaiduToAmap(tmp
									.getDouble("lng") / 1E6));
							park.setParkCapacity(tmp.getInt("capacity_num"));
							park.setSeatIdle(tmp.getInt("free_num"));
							park.setParkType(tmp.getString("ptype"));
							park.setParkSubtype(tmp.getString("subtype"));
							park.setParkStatus(tmp.getString("status"));
							park.setParkFeelevel(tmp.getString("feelevel"));
							park.setParkScore(tmp.getInt("score"));
							park.setParkFreetime(tmp.getInt("freetime"));
							park.setParkAppointflag(tmp.getString("appointflag"));
							park.setPhotoPath(tmp.getString("photokey"));
							park.setParkAddress(tmp.getString("address"));
							park.setParkFeedesc(tmp.getString("feedesc"));
							park.setCustId(tmp.getString("cust_id"));
							park.setParkCode(tmp.getString("park_code"));
							park.setIs_stagger(tmp.getString("is_stagger"));
							park.setParkMinAppointPrice(tmp.getString("min_appoint_price"));
							// park_price and month_value arrive as strings: an empty string is
							// stored as 0, otherwise Float.parseFloat is used, so "12.5" becomes
							// 12.5f.
							String park_price = tmp.getString("park_price");
							String month_value = tmp.getString("month_value");
							park.setPark_price(TextUtils.isEmpty(park_price) ? 0 : Float.parseFloat(park_price));
							park.setMonth_value(TextUtils.isEmpty(month_value) ? 0 : Float.parseFloat(month_value));
							
							// stagger_num and stagger_useable_num may be absent; has() guards them
							// and falls back to 0. Every other field read here with getString or
							// getInt must be present, or the JSONException ends the whole request.
							if (tmp.has("stagger_num")) {
								park.setStagger_num(tmp.getInt("stagger_num"));
							}else {
								park.setStagger_num(0);
							}
							
							if (tmp.has("stagger_useable_num")) {
								park.setStagger_useable_num(tmp.getInt("stagger_useable_num"));
							}else {
								park.setStagger_useable_num(0);
							}
							
							
							// gate_data carries JSON array text inside a string field: an empty
							// string becomes an empty JSONArray, otherwise the text is parsed.
							// Each element must supply name, gate_type, lng and lat.
							String str = tmp.getString("gate_data");
							JSONArray gate_data;
							if (TextUtils.isEmpty(str)) {
								gate_data = new JSONArray();
							}else{
								gate_data = new JSONArray(str);
							}
							
							// Gate coordinates are stored exactly as received, without the 1E6
							// division or conversion applied to the park itself, so the two kinds
							// of coordinates on one ParkModel can differ in scale.
							int count = gate_data.length();
							List<GatewayModel> gateways = new ArrayList<GatewayModel>();
							for (int j = 0; j < count; j++) {
								JSONObject tmp2 = (JSONObject) gate_data.get(j);
								GatewayModel gateway = new GatewayModel();
								gateway.setName(tmp2.getString("name"));
								gateway.setGate_type(tmp2.getInt("gate_type"));
								gateway.setLng(tmp2.getDouble("lng"));
								gateway.setLat(tmp2.getDouble("lat"));
								gateways.add(gateway);
							}
							park.setGateways(gateways);
							parks.add(park);
						}
						// The parks are sent together under what 2000. queryParksByName,
						// queryParkSeats, queryParkMessage and the payment and fee methods use the
						// same code, so a handler shared between them has to tell results apart by
						// the type of msg.obj.
						Message msg = new Message();
						msg.what = 2000;
						msg.obj = parks;
						mHandler.sendMessage(msg);
					} else {
						// On this path the message text is read with getString, so a missing
						// MSG_TEXT throws JSONException and reaches the caller through
						// Tool.sendErrorHander instead of Tool.sendErrorReturnHander.
						String MSG_TEXT = ANS_MSG_HDR.getString("MSG_TEXT");
						Tool.sendErrorReturnHander(mHandler, MSG_TEXT);
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (JSONException e) {
					// Only this method catches JSONException, since it is the only one parsing
					// with org.json directly.
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 按名称查询停车场列表
	 * 
	 * @param name
	 *            查询名称
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param orderby
	 *            排序方式
	 * @param mHandler
	 * @return
	 */
	public int queryParksByName(String name, double lat, double lng,
			double orderby, final Handler mHandler) {
		// Converts and scales the position exactly as queryParksByRegion does before delegating.
		lat = Tool.latAmapToBaidu(lat);
		lng = Tool.lngAmapToBaidu(lng);
		int latInt = (int) (lat * 1E6);
		int lngInt = (int) (lng * 1E6);
		// The delegated call sends orderby 3, maxid 0 and maxcount 20, so apart from the name only
		// the position comes from the caller.
		return queryParksByName(name, latInt, lngInt, 3, 0, 20, mHandler);
	}

	/**
	 * 按名称查询停车场列表（需自定义参数）
	 * 
	 * @param name
	 *            查询名称
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param orderby
	 *            排序方式
	 * @param maxid
	 *            开始的ID号
	 * @param maxcount
	 *            获取记录数量
	 * @param mHandler
	 * @return
	 */
	public int queryParksByName(String name, int lat, int lng, int orderby,
			int maxid, int maxcount, final Handler mHandler) {
		// Six parameters in fixed order; name + "" turns a null name into the text "null".
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("name", name + "");
		ICEParameterModel p2 = new ICEParameterModel("lat", lat + "");
		ICEParameterModel p3 = new ICEParameterModel("lng", lng + "");
		// The sort order goes out under the key "order_by", with an underscore, while
		// queryParksByRegion sends "orderby"; each service expects its own spelling.
		ICEParameterModel p4 = new ICEParameterModel("order_by", orderby + "");
		ICEParameterModel p5 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p6 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_QUERY_NAME);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// Fields are read one by one through ICEJson paths. Compared with
					// queryParksByRegion this mapping fills no address, fee description, codes,
					// prices or gateways, and status comes from "/logon" rather than "/status".
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ParkModel> parks = new ArrayList<ParkModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							ParkModel park = new ParkModel();
							park.setParkId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							park.setParkName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/name"));
							park.setParkLat(Tool.latBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lat") / 1E6));
							park.setParkLng(Tool.lngBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lng") / 1E6));
							park.setParkCapacity(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));
							park.setSeatIdle(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/free_num"));
							park.setParkType(jsonResult.getValue(HttpToolEx
									.getData(i) + "/ptype"));
							park.setParkSubtype(jsonResult.getValue(HttpToolEx
									.getData(i) + "/subtype"));
							// "/logon" is stored through setParkStatus, the same setter that
							// queryParksByRegion fills from "status", so ParkModel status holds
							// different source fields depending on which query produced it.
							park.setParkStatus(jsonResult.getValue(HttpToolEx
									.getData(i) + "/logon"));
							park.setParkFeelevel(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feelevel"));
							park.setParkScore(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score"));
							park.setParkFreetime(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/freetime"));
							park.setParkAppointflag(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/appointflag"));
							park.setPhotoPath(jsonResult.getValue(HttpToolEx
									.getData(i) + "/photokey"));
							parks.add(park);
						}
						// Results go out under what 2000, the same code queryParksByRegion uses,
						// also as a List<ParkModel>, so the same handler branch can display either
						// search.
						Message msg = new Message();
						msg.what = 2000;
						msg.obj = parks;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场信息
	 * 
	 * @param park_code
	 *            停车场编码
	 * @param cust_id
	 *            客户编码
	 * @param mHandler
	 * @return
	 */
	public int queryParkDetail(String park_code, String cust_id,
			final Handler mHandler) {
		// Delegates to the five-argument overload with maxid 0 and maxcount 20; that overload
		// reads only the first answer entry and sends a single ParkModel.
		return queryParkDetail(park_code, cust_id, 0, 20, mHandler);
	}

	/**
	 * 查询停车场Detail
	 * 
	 * @param membercarflag
	 *            是否已经充值月卡标识:1充值,0未充值
	 * @param maxid
	 *            记录开始id
	 * @param maxcount
	 *            最大返回记录
	 * @param mHandler
	 */
	public static void queryParkDetail(String membercarflag, String maxid,
			String maxcount, final Handler mHandler) {
		// Static, unlike the other queryParkDetail overloads, so it needs no instance. It sends
		// membercarflag, maxid and maxcount as given, with no park code or customer id, and
		// returns nothing to the caller.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("membercarflag",
				membercarflag);
		ICEParameterModel p2 = new ICEParameterModel("maxid", maxid);
		ICEParameterModel p3 = new ICEParameterModel("maxcount", maxcount);

		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_Detail_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// Every returned entry is mapped, so the list can hold many parks; coordinates
					// are scaled and converted as in the region queries.
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ParkModel> parkModels = new ArrayList<ParkModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							ParkModel park = new ParkModel();
							park.setParkId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							park.setParkName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/name"));
							park.setParkAddress(jsonResult.getValue(HttpToolEx
									.getData(i) + "/address"));
							park.setParkScore(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score"));// 综合评价 ;
							park.setParkFeelevel(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feelevel"));// 费率水平;
							park.setParkFeedesc(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feedesc"));// 收费说明;
							park.setParkLng(Tool.lngBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lng") / 1E6));
							park.setParkLat(Tool.latBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lat") / 1E6));
							park.setParkType(jsonResult.getValue(HttpToolEx
									.getData(i) + "/ptype"));// 停车场性质
							park.setParkSubtype(jsonResult.getValue(HttpToolEx
									.getData(i) + "/subtype"));// 车位类型
							park.setParkStatus(jsonResult.getValue(HttpToolEx
									.getData(i) + "/logon"));// 车位是否支持到智云
							park.setParkFreetime(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/freetime"));
							// 免费时长(分钟为单位)
							park.setParkRemark(jsonResult.getValue(HttpToolEx
									.getData(i) + "/remark"));// 备注
							park.setParkCapacity(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));// 车位个数(总车位)
							park.setSeatIdle(jsonResult.getValueToInt(HttpToolEx
									.getData(i) + "/free_num"));// 空车位(空闲车位)
							park.setCountLock(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/appoint_num"));// 可预约车位数量
							park.setIslockfix(jsonResult.getValue(HttpToolEx
									.getData(i) + "/islockfix"));// 是否固定车位
							park.setCustId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_id"));// 停车场编号
							park.setParkCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/park_code"));// 停车场编号
							// membercarflag from the answer is stored through setIsParkCard, so
							// each park reports the same flag the request filtered on.
							park.setIsParkCard(jsonResult.getValue(HttpToolEx
									.getData(i) + "/membercarflag"));

							park.setPhotoPath(jsonResult.getValue(HttpToolEx
									.getData(i) + "/photokey"));// 停车场图片路径

							parkModels.add(park);
						}

						// The list is delivered with what 1319, a code no other method in the
						// class uses, so this result cannot be mistaken for the other detail
						// queries.
						Message msg = new Message();
						msg.what = 1319;
						msg.obj = parkModels;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return;
	}

	/**
	 * 查询停车场Detail
	 * 
	 * @param cust_id
	 *            停车场编号
	 * @param mHandler
	 * @return
	 */
	public int queryParkDetail(String cust_id, final Handler mHandler) {
		// Asks for up to 100 records starting at maxid 0 for one cust_id; the answer is then
		// reordered by distance from the current location before it is sent.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id);
		ICEParameterModel p2 = new ICEParameterModel("maxid", "0");
		ICEParameterModel p3 = new ICEParameterModel("maxcount", "100");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				// The request text and, below, the raw response are written to the log under the
				// tag "!!!" before any parsing.
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_Detail_QUERY);
				Log.e("!!!", json);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ParkModel> parks = new ArrayList<ParkModel>();
						// Mapping adds status, remark, appoint_num, islockfix and appointflag to
						// the fields the name search reads, and keeps park coordinates converted
						// like the other park queries.
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							ParkModel park = new ParkModel();
							park.setParkId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							park.setParkName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/name"));
							park.setParkAddress(jsonResult.getValue(HttpToolEx
									.getData(i) + "/address"));
							park.setParkScore(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score"));
							park.setParkFeelevel(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feelevel"));
							park.setParkFeedesc(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feedesc"));
							park.setParkLng(Tool.lngBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lng") / 1E6));
							park.setParkLat(Tool.latBaiduToAmap(jsonResult
									.getValueToDouble(HttpToolEx.getData(i)
											+ "/lat") / 1E6));
							park.setParkType(jsonResult.getValue(HttpToolEx
									.getData(i) + "/ptype"));
							park.setParkSubtype(jsonResult.getValue(HttpToolEx
									.getData(i) + "/subtype"));
							park.setStatus(jsonResult.getValue(HttpToolEx
									.getData(i) + "/status"));
							park.setParkFreetime(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/freetime"));
							park.setParkRemark(jsonResult.getValue(HttpToolEx
									.getData(i) + "/remark"));
							park.setPhotoPath(jsonResult.getValue(HttpToolEx
									.getData(i) + "/photokey"));
							park.setParkCapacity(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));
							park.setSeatIdle(jsonResult.getValueToInt(HttpToolEx
									.getData(i) + "/free_num"));
							park.setCountLock(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/appoint_num"));
							park.setIslockfix(jsonResult.getValue(HttpToolEx
									.getData(i) + "/islockfix"));
							park.setCustId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_id"));
							park.setParkCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/park_code"));
							park.setIsParkCard(jsonResult.getValue(HttpToolEx
									.getData(i) + "/membercarflag"));
							
							park.setParkAppointflag(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/appointflag"));
							parks.add(park);
						}

						// 按与当前位置的距离由近到远排序
						AMapLocation loc = LocationFunction.getInstance()
								.getLocation();
						// Sorting works on an index array: sx starts as 0, 1, ..., n-1 and only sx
						// is swapped, so parks keeps the response order and parkPxs is built from
						// the sorted indexes afterwards.
						int[] sx = new int[parks.size()];
						for (int i = 0; i < sx.length; i++) {
							sx[i] = i;
						}
						// Bubble sort: pass i moves the farthest remaining park to position n-1-i,
						// so n parks take at most n-1 passes. Trace with distances 500, 200, 300
						// for parks 0, 1, 2: pass 0 gives [1,0,2] then [1,2,0]; pass 1 compares
						// 200 with 300 and keeps [1,2,0].
						for (int i = 0; i < parks.size() - 1; i++) {
							for (int j = 0; j < parks.size() - i - 1; j++) {
								// getShortDistance is called with the current fix's longitude then
								// latitude and the park's lng then lat, and a fifth argument of
								// 100; its String result is parsed with Integer.parseInt.
								// Distances are recomputed at every comparison, two calls each
								// time.
								int juli1 = Integer.parseInt(Tool
										.getShortDistance(
												loc.getLongitude(),
												loc.getLatitude(),
												parks.get(sx[j]).getParkLng(),
												parks.get(sx[j]).getParkLat(),
												100));
								int juli2 = Integer.parseInt(Tool
										.getShortDistance(
												loc.getLongitude(),
												loc.getLatitude(),
												parks.get(sx[j + 1])
														.getParkLng(),
												parks.get(sx[j + 1])
														.getParkLat(), 100));
								// Swapping only on strictly greater keeps parks at equal distance
								// in their response order.
								if (juli1 > juli2) {
									int temp = sx[j];
									sx[j] = sx[j + 1];
									sx[j + 1] = temp;
								}

							}
						}
						// Copies the parks in sorted order. The log calls inside the loop compute
						// each distance once more for logging only and do not affect the order.
						List<ParkModel> parkPxs = new ArrayList<ParkModel>();
						for (int i = 0; i < sx.length; i++) {
							ICELog.e("saddasdasdad", "当前：" + sx[i]);
							ICELog.e(
									"dddddd",
									"距离："
											+ Integer.parseInt(Tool
													.getShortDistance(
															loc.getLongitude(),
															loc.getLatitude(),
															parks.get(sx[i])
																	.getParkLng(),
															parks.get(sx[i])
																	.getParkLat(),
															100)));
							parkPxs.add(parks.get(sx[i]));
						}

						// Sent with what 5 and a List<ParkModel>; the five-argument overload also
						// uses what 5 but sends a single ParkModel, so the receiver must check the
						// type of msg.obj.
						Message msg = new Message();
						msg.what = 5;
						msg.obj = parkPxs;

						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场Detail
	 * 
	 * @param park_code
	 *            停车场编码
	 * @param cust_id
	 *            停车场编号
	 * @param maxid
	 *            记录开始id
	 * @param maxcount
	 *            最大返回记录
	 * @param mHandler
	 * @return
	 */
	public int queryParkDetail(String park_code, String cust_id, int maxid,
			int maxcount, final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();

		// cust_id 固定传 "0"
		ICEParameterModel p1 = new ICEParameterModel("cust_id", "0");
		// park_code is the key that picks the park; maxid and maxcount are sent as given, but the
		// listener reads only the first answer entry.
		ICEParameterModel p2 = new ICEParameterModel("park_code", park_code
				+ "");
		ICEParameterModel p3 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p4 = new ICEParameterModel("maxcount", maxcount + "");

		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_Detail_QUERY);
				Log.e("!!!", json);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", "停车场详情                " + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// Only entry 0 is mapped, into one ParkModel; any further entries in the
						// answer are ignored.
						ParkModel park = new ParkModel();
						park
								.setParkId(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/id"));
						park
								.setParkName(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/name"));
						park.setParkAddress(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/address"));
						park
								.setParkScore(jsonResult
										.getValueToInt(HttpToolEx.getData(0)
												+ "/score"));
						park
								.setParkFeelevel(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/feelevel"));
						park.setParkFeedesc(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/feedesc"));
						park
								.setParkLng(Tool.lngBaiduToAmap(jsonResult
										.getValueToDouble(HttpToolEx.getData(0)
												+ "/lng") / 1E6));
						park
								.setParkLat(Tool.latBaiduToAmap(jsonResult
										.getValueToDouble(HttpToolEx.getData(0)
												+ "/lat") / 1E6));
						park
								.setParkType(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/ptype"));
						park.setParkSubtype(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/subtype"));
						park.setStatus(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/status"));
						park.setParkFreetime(jsonResult
								.getValueToInt(HttpToolEx.getData(0)
										+ "/freetime"));
						park.setParkRemark(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/remark"));
						park.setPhotoPath(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/photokey"));
						park.setParkCapacity(jsonResult
								.getValueToInt(HttpToolEx.getData(0)
										+ "/capacity_num"));
						park
								.setSeatIdle(jsonResult.getValueToInt(HttpToolEx
										.getData(0)
										+ "/free_num"));
						park.setCountLock(jsonResult
								.getValueToInt(HttpToolEx.getData(0)
										+ "/appoint_num"));
						park.setIslockfix(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/islockfix"));
						park.setCustId(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/cust_id"));
						park.setParkCode(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/park_code"));
						park.setIsParkCard(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/membercarflag"));
						park.setParkAppointflag(jsonResult
								.getValue(HttpToolEx.getData(0)
										+ "/appointflag"));
						// Besides the fields the list version reads, this mapping also stores
						// total_appoint_number and the stagger count, usable count and is_stagger
						// flag, with the two counts read as ints.
						park.setParkTotalAppointNumber(jsonResult
								.getValue(HttpToolEx.getData(0)
										+ "/total_appoint_number"));
						
						park.setStagger_num(jsonResult.getValueToInt(HttpToolEx.getData(0)+ "/stagger_num"));
						park.setStagger_useable_num(jsonResult.getValueToInt(HttpToolEx.getData(0)+ "/stagger_useable_num"));
						park.setIs_stagger(jsonResult.getValue(HttpToolEx
								.getData(0)
								+ "/is_stagger"));
						
						// A single ParkModel goes out with what 5, the code the cust_id overload
						// uses for its sorted list.
						Message msg = new Message();
						msg.what = 5;
						msg.obj = park;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询车位(预约车位时调用)
	 * 
	 * @param park_code
	 *            停车场编号
	 * @param maxid
	 *            查询id开始位置
	 * @param maxcount
	 *            查询id结束位置
	 * @param mHandler
	 * @return
	 */
	public int queryParkSeats(String park_code, int maxid, int maxcount,
			final Handler mHandler) {
		// park_code is the only caller value in the request; it always asks for maxid "0" and
		// maxcount "30".
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("park_code", park_code
				+ "");
		ICEParameterModel p2 = new ICEParameterModel("maxid", "0");
		ICEParameterModel p3 = new ICEParameterModel("maxcount", "30");

		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_SEAT_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ReservationSpacesModel> seats = new ArrayList<ReservationSpacesModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							// Seat fields are stored on the lock-named setters: id as lock id,
							// seat_code as lock code, idle as lock flag, status as lock status and
							// park_code as the lock's park code, all as text.
							ReservationSpacesModel seat = new ReservationSpacesModel();
							seat.setLockId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							seat.setLockCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/seat_code"));
							seat.setLockFlag(jsonResult.getValue(HttpToolEx
									.getData(i) + "/idle"));
							seat.setLockStatus(jsonResult.getValue(HttpToolEx
									.getData(i) + "/status"));
							seat.setLockParkcode(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/park_code"));
							seats.add(seat);
						}
						// Seats go out with what 2000 as a List<ReservationSpacesModel>, sharing
						// the code with the park searches.
						Message msg = new Message();
						msg.what = 2000;
						msg.obj = seats;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场闸道信息
	 * 
	 * @param park_code
	 *            停车场编码
	 * @param gateid
	 *            类别（可以查闸道信息时填，0表示出入口,1表示缴费机,2摄像头，3显示屏，4地感）
	 * @param mHandler
	 * @return
	 */
	public int parkGateQuery(String park_code, String gateid,
			final Handler mHandler) {
		// Sends park_code and the category argument, the latter under the key "id" rather than a
		// name such as gateid.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("park_code", park_code
				+ "");
		// gateid + "" sends the category as text; a null argument becomes the text "null".
		ICEParameterModel p2 = new ICEParameterModel("id", gateid + "");
		parameters.add(p1);
		parameters.add(p2);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_GATE_QUERY);
				try {
					// The response text is not kept, so a completed post sends nothing to
					// mHandler; only ClientProtocolException or IOException produce a message.
					HttpToolEx.executePostByClient(json, parameters);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 根据计费id查询计费费率
	 * 
	 * @param id
	 * @param mHandler
	 * @return
	 */
	public int parkFeeQuery(String id, final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		// The single value goes out under "id", text rendered with + "".
		ICEParameterModel p1 = new ICEParameterModel("id", id + "");
		parameters.add(p1);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_FEE_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// The response is only written to the log; nothing is sent to mHandler unless
					// the post throws.
					ICELog.e("asdasd", "===" + result);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场评论列表
	 * 
	 * @param cust_id
	 * @param park_code
	 *            停车场编码
	 * @param maxid
	 *            记录开始id
	 * @param maxcount
	 *            最大返回记录
	 * @param mHandler
	 * @return
	 */
	public int queryParkComment(String cust_id, String park_code, int maxid,
			int maxcount, final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		// cust_id and park_code are sent as text; park_code goes out under "park_id", the same key
		// parkCommentAdd uses.
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		// A null park_code would be sent as the text "null" because of the + "" conversion.
		ICEParameterModel p2 = new ICEParameterModel("park_id", park_code + "");
		ICEParameterModel p3 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p4 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_Comment_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", "查询停车场评论        " + result);
					ICEJson jsonResult
							= new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<RemarkModel> comments = new ArrayList<RemarkModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							RemarkModel comment = new RemarkModel();
							comment.setId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							comment.setCustId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_id"));
							comment.setParkCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/park_code"));
							// The three scores are read as ints, matching the int scores
							// parkCommentAdd sends; comment_cnt is kept as text through
							// setRemarkTotal and cust_name becomes the member name.
							comment.setRemarkScore1(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score1"));
							comment.setRemarkScore2(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score2"));
							comment.setRemarkScore3(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score3"));
							comment.setRemarkContent(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/content"));
							comment.setRemarkTime(jsonResult.getValue(HttpToolEx
									.getData(i) + "/comment_time"));
							comment.setRemarkTotal(jsonResult.getValue(HttpToolEx
									.getData(i) + "/comment_cnt"));
							comment.setMemberName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_name"));
							comments.add(comment);
						}
						// Comments are delivered as a List<RemarkModel> with what 50; an answer
						// with no entries gives an empty list under the same code.
						Message msg = new Message();
						msg.what = 50;
						msg.obj = comments;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 停车场评论
	 * 
	 * @param cust_id
	 * @param park_code
	 *            停车场编码
	 * @param score1
	 *            环境评分
	 * @param score2
	 *            服务评分
	 * @param score3
	 *            费用评分
	 * @param content
	 *            评论内容
	 * @param mHandler
	 * @return
	 */
	public int parkCommentAdd(String cust_id, String park_code, int score1,
			int score2, int score3, String content, final Handler mHandler) {
		// The three int scores are sent as decimal text, so scores 5, 4 and 3 go out as "5", "4"
		// and "3"; content + "" sends a null comment as "null".
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("park_id", park_code + "");
		ICEParameterModel p3 = new ICEParameterModel("score1", score1 + "");
		ICEParameterModel p4 = new ICEParameterModel("score2", score2 + "");
		ICEParameterModel p5 = new ICEParameterModel("score3", score3 + "");
		ICEParameterModel p6 = new ICEParameterModel("content", content + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_Comment_ADD);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// The Bundle is sent whatever MSG_CODE is, so the handler for what 49 must
					// read "msg_code" itself to decide success; "msg_text" carries the server's
					// text. There is no Tool.sendErrorReturnHander call on this path.
					Bundle bundle = new Bundle();
					bundle.putString("msg_code", jsonResult
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle
							.putString("msg_text", jsonResult
									.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					Message msg = new Message();
					msg.what = 49;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 收藏停车场/点赞
	 * 
	 * @param cust_id
	 *            客户编码
	 * @param collecttype
	 *            数据类型（0点赞，1收藏）
	 * @param collect_id
	 *            收藏停车场编码（或点赞）编码
	 * @param mHandler
	 * @return
	 */
	public int collectParkInfo(String cust_id, int collecttype,
			int collect_id, final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		// Both int arguments are rendered as decimal text; collecttype picks the record type and
		// collect_id the target.
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("collecttype", collecttype
				+ "");
		ICEParameterModel p3 = new ICEParameterModel("collect_id", collect_id
				+ "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_COLLECT);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// As with comment adding, the code and text go out in a Bundle with what 7 on
					// every parsed answer, and the handler decides success from "msg_code".
					Bundle bundle = new Bundle();
					bundle.putString("msg_code", jsonResult
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle
							.putString("msg_text", jsonResult
									.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					Message msg = new Message();
					msg.what = 7;
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 取消收藏
	 * 
	 * @param id
	 *            收藏Id
	 * @param cust_id
	 *            客户编码
	 * @param mHandler
	 * @return
	 */
	public int removeParkCollectInfo(String id, String cust_id,
			final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		// The favourite record id and customer id are both sent as text; nulls become "null".
		ICEParameterModel p1 = new ICEParameterModel("id", id + "");
		ICEParameterModel p2 = new ICEParameterModel("cust_id", cust_id + "");
		parameters.add(p1);
		parameters.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_COLLECT_REMOVE);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// The Message is created before the response is parsed; its Bundle holds
					// msg_code and msg_text for every parsed answer, and it is sent with what 61.
					Message msg = new Message();
					msg.what = 61;
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					Bundle bundle = new Bundle();
					bundle.putString("msg_code", jsonResult
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle
							.putString("msg_text", jsonResult
									.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					msg.setData(bundle);
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询我的收藏列表
	 * 
	 * @param cust_id
	 *            客户编码
	 * @param collecttype
	 *            查询类型(0点赞，1收藏)
	 * @param collectId
	 * @param maxid
	 *            记录开始id
	 * @param maxcount
	 *            最大返回记录
	 * @param mHandler
	 * @return
	 */
	public int queryParkCollectInfo(String cust_id, int collecttype,
			int collectId, int maxid, int maxcount, final Handler mHandler) {
		// Five parameters in fixed order, including collecttype and collect_id as text.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("collecttype", collecttype
				+ "");
		ICEParameterModel p3 = new ICEParameterModel("collect_id", collectId
				+ "");
		ICEParameterModel p4 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p5 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_COLLECT_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("!!!", "我的收藏列表                        " + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<CollectModel> collectparks = new ArrayList<CollectModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							CollectModel collectpark = new CollectModel();
							// The favourite record's own id goes on the CollectModel, while
							// collect_id becomes the wrapped ParkModel's park id, so removing a
							// favourite needs the former and opening the park needs the latter.
							collectpark.setCollectId(jsonResult
									.getValue(HttpToolEx.getData(i) + "/id"));
							ParkModel parkModel = new ParkModel();
							parkModel.setCustId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_id"));
							parkModel.setParkId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/collect_id"));
							parkModel.setParkName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/name"));
							parkModel.setParkAddress(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/address"));
							parkModel.setParkCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/park_code"));
							parkModel.setParkFeelevel(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/feelevel"));
							parkModel.setPhotoPath(jsonResult.getValue(HttpToolEx
									.getData(i) + "/photokey"));
							parkModel.setParkScore(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score"));
							parkModel.setSeatIdle(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/free_num"));
							parkModel.setParkCapacity(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));
							parkModel.setParkStatus(jsonResult
									.getValue(HttpToolEx.getData(i) + "/status"));
							// Coordinates here are only divided by 1E6, without the Tool
							// conversion applied in the park searches; 31230416 becomes 31.230416
							// as stored.
							parkModel
									.setParkLat(jsonResult
											.getValueToDouble(HttpToolEx
													.getData(i) + "/lat") / 1E6);
							parkModel
									.setParkLng(jsonResult
											.getValueToDouble(HttpToolEx
													.getData(i) + "/lng") / 1E6);
							// park_price is read with getValueToFloat, whereas queryParksByRegion
							// parses the string itself and maps an empty value to 0.
							parkModel.setPark_price(jsonResult
									.getValueToFloat(HttpToolEx.getData(i)
											+ "/park_price"));
							collectpark.setPark(parkModel);
							collectparks.add(collectpark);
						}
						Message msg = new Message();
						msg.what = 9;
						msg.obj = collectparks;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	public int queryParkOrder(String cust_id, int paystate, int stime,
			int etime, int maxid, int maxcount, final Handler mHandler) {
		// Sends cust_id, the time bounds and the paging values as text.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("stime", stime + "");
		ICEParameterModel p3 = new ICEParameterModel("etime", etime + "");
		ICEParameterModel p4 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p5 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_ORDER_QUERY);
				try {
					// The response text is discarded, so a completed post sends no message to
					// mHandler; only transport exceptions reach it.
					HttpToolEx.executePostByClient(json, parameters);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 停车场订单支付
	 * 
	 * @param serialno
	 *            子停车场订单号
	 * @param cust_id
	 *            客户编号
	 * @param security_account_code
	 *            停车场子账号
	 * @param payamt
	 *            子账号交易总额
	 * @param pay_code_num
	 *            收款账号个数
	 * @param pay_code_00
	 *            收款账号1智云账号
	 * @param pay_code_01
	 *            收款账号1交易总额
	 * @param mHandler
	 * @return
	 */
	public int payParkOrder(String serialno, String cust_id,
			String security_account_code, int payamt, int pay_code_num,
			String pay_code_00, String pay_code_01, final Handler mHandler) {
		// Seven values go out as text in fixed order; int arguments are rendered in decimal, so
		// payamt 1500 becomes "1500".
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("serialno", serialno + "");
		ICEParameterModel p2 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p3 = new ICEParameterModel("security_account_code",
				security_account_code + "");
		// payamt is an int, so any amount with a fraction has to be converted by the caller before
		// this call.
		ICEParameterModel p4 = new ICEParameterModel("payamt", payamt + "");
		ICEParameterModel p5 = new ICEParameterModel("pay_code_num", pay_code_num
				+ "");
		ICEParameterModel p6 = new ICEParameterModel("pay_code_00", pay_code_00
				+ "");
		ICEParameterModel p7 = new ICEParameterModel("pay_code_01", pay_code_01
				+ "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		parameters.add(p7);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_ORDER_PAY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// The raw response string becomes msg.obj with what 2000 without any MSG_CODE
					// check, so the handler must parse it and detect failure itself.
					Message msg = new Message();
					msg.what = 2000;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 停车场根据车牌号订单支付
	 * 
	 * @param serialno
	 *            子停车场订单号
	 * @param cust_id
	 *            客户编号
	 * @param security_account_code
	 *            停车场子账号
	 * @param payamt
	 *            子账号交易总额
	 * @param mHandler
	 * @return
	 */
	public int payParkOrderByCarNo(String serialno, String cust_id,
			String security_account_code, int payamt, final Handler mHandler) {
		// Four of the parameters payParkOrder sends, without the receiving-account fields, posted
		// to the car-number payment service.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("serialno", serialno + "");
		ICEParameterModel p2 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p3 = new ICEParameterModel("security_account_code",
				security_account_code + "");
		ICEParameterModel p4 = new ICEParameterModel("payamt", payamt + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_ORDERPAYBYCARNO);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// As in payParkOrder, the unparsed response string is sent with what 2000 and
					// success is left to the receiver to judge.
					Message msg = new Message();
					msg.what = 2000;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 根据车牌号进行订单查询
	 * 
	 * @param carno
	 *            车牌号
	 * @param mHandler
	 * @return
	 */
	public int queryParkOrderByCarNo(String carno, final Handler mHandler) {
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		// The car number goes out under "car_id"; null becomes the text "null".
		ICEParameterModel p1 = new ICEParameterModel("car_id", carno + "");
		parameters.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_ORDER_QUERYBYCARID);
				try {
					// The response is not read, so a completed post produces no message for
					// mHandler.
					HttpToolEx.executePostByClient(json, parameters);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 停车费用计算
	 * 
	 * @param cust_id
	 *            用户编号
	 * @param park_code
	 *            停车场编号
	 * @param region_code
	 *            城市/地域编号
	 * @param intime
	 *            进场时间(秒)
	 * @param outtime
	 *            出场时间(秒)
	 * @param car_id
	 *            车牌号
	 * @param cartype
	 *            车型大小 1：大型车 2：中型车 3：小型车
	 * @param mHandler
	 * @return
	 */
	public int parkFeeCalc(String cust_id, String park_code,
			String region_code, int intime, int outtime, String car_id,
			int cartype, final Handler mHandler) {
		// Seven values in fixed order; times and car type are ints rendered as text.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("park_code", park_code
				+ "");
		ICEParameterModel p3 = new ICEParameterModel("region_code", region_code
				+ "");
		// intime and outtime are sent as separate values and no difference is computed here; with
		// intime 1000 and outtime 4600 the request carries "1000" and "4600", 3600 apart.
		ICEParameterModel p4 = new ICEParameterModel("intime", intime + "");
		ICEParameterModel p5 = new ICEParameterModel("outtime", outtime + "");
		ICEParameterModel p6 = new ICEParameterModel("car_id", car_id + "");
		ICEParameterModel p7 = new ICEParameterModel("cartype", cartype + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		parameters.add(p7);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_FEE_CALC);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					// The raw response string is delivered with what 2000, unparsed and unchecked,
					// just as the payment methods do.
					Message msg = new Message();
					msg.what = 2000;
					msg.obj = result;
					mHandler.sendMessage(msg);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询历史停车订单
	 * 
	 * @param cust_id
	 * @param paystate
	 * @param stime
	 * @param etime
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 * @return
	 */
	public int parkHisOrderQuery(String cust_id, int paystate, int stime,
			int etime, int maxid, int maxcount, final Handler mHandler) {
		// Same five keys as queryParkOrder, posted to the history service.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("stime", stime + "");
		ICEParameterModel p3 = new ICEParameterModel("etime", etime + "");
		ICEParameterModel p4 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p5 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_HISORDER_QUERY);
				try {
					// The response text is discarded, so only transport exceptions reach mHandler.
					HttpToolEx.executePostByClient(json, parameters);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车通知消息列表
	 * 
	 * @param cust_id
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 * @return
	 */
	public int queryParkMessage(String cust_id, int maxid, int maxcount,
			final Handler mHandler) {
		// Three parameters: customer id plus paging values as text.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id + "");
		ICEParameterModel p2 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p3 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_MESSAGE_QUERY);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<MsgModel> stores = new ArrayList<MsgModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							MsgModel store = new MsgModel();
							// Only the title and content of each message are kept, as the model's
							// name and detail; an empty answer sends an empty list under what
							// 2000.
							store.setMsgName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/title"));
							store.setMsgDetail(jsonResult.getValue(HttpToolEx
									.getData(i) + "/content"));
							stores.add(store);
						}
						Message msg = new Message();
						msg.what = 2000;
						msg.obj = stores;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场预约详情
	 * 
	 * @param park_code
	 *            停车场编号
	 * @param maxid
	 *            最大id
	 * @param maxcount
	 *            最大查询数量
	 * @param mHandler
	 */
	public int queryParkReserationDetail(String park_code, int maxid,
			int maxcount, final Handler mHandler) {
		// park_code plus paging values, each rendered as text.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("park_code", park_code
				+ "");
		ICEParameterModel p2 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p3 = new ICEParameterModel("maxcount", maxcount + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_RESERVATION_DETAILS);
				ICELog.e("json", "===" + json);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.d("!!!", "停车场预约详情               " + result);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ReservationModel> reservations = new ArrayList<ReservationModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							ReservationModel rm = new ReservationModel();
							rm.setId(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/id"));
							rm.setNode_id(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/node_id"));
							rm.setPark_code(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/park_code"));
							rm.setPark_name(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/park_name"));
							rm.setRegion_code(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/region_code"));
							rm.setRegion_name(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/region_name"));
							rm.setSeat_code(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/seat_code"));
							rm.setSeat_no(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/seat_no"));
							rm
									.setIdle(jsonResult.getValue(HttpToolEx
											.getData(i)
											+ "/idle"));
							rm.setOccutime(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/occutime"));
							rm.setFreetime(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/freetime"));
							rm.setExptime(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/exptime"));
							// lng and lat are stored as the raw text from the answer, with no 1E6
							// scaling or conversion, unlike the park searches.
							rm.setLng(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/lng"));
							rm.setLat(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/lat"));
							rm.setSeat_type(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/seat_type"));
							rm.setAppointflag(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/appointflag"));
							rm.setCharge_code(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/charge_code"));
							rm.setPosition(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/position"));
							rm
									.setLockid(jsonResult.getValue(HttpToolEx
											.getData(i)
											+ "/lockid"));
							rm.setLock_code(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/lock_code"));
							rm.setLockflag(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/lockflag"));
							rm
									.setStatus(jsonResult.getValue(HttpToolEx
											.getData(i)
											+ "/status"));
							rm.setLockno(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/lockno"));
							rm.setUtime(jsonResult.getValue(HttpToolEx
									.getData(i)
									+ "/utime"));
							reservations.add(rm);
						}
						// Reservation seats go out as a List<ReservationModel> with what 11; every
						// field on the model is the answer's text.
						Message msg = new Message();
						msg.what = 11;
						msg.obj = reservations;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询可预约停车场信息列表
	 * 
	 * @param radius
	 *            查询半径
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param orderby
	 *            排序方式（1距离从近到远，2价格从低到高，3评价从高到低）
	 * @param maxid
	 *            最大id
	 * @param maxcount
	 *            返回车场数量
	 * @param appointflag
	 *            是否可以预约，0不限制，1可预约，2不可预约
	 * @param mHandler
	 * @return
	 */
	public int queryReservationParksByRegion(int radius, int lat, int lng,
			int orderby, int maxid, int maxcount, int appointflag,
			final Handler mHandler) {
		// Posts the same seven keys to the same service as the integer queryParksByRegion, but
		// parses with ICEJson, skips the coordinate conversion and sends what 10.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("radius", radius + "");
		ICEParameterModel p2 = new ICEParameterModel("lat", lat + "");
		ICEParameterModel p3 = new ICEParameterModel("lng", lng + "");
		ICEParameterModel p4 = new ICEParameterModel("orderby", orderby + "");
		ICEParameterModel p5 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel p6 = new ICEParameterModel("maxcount", maxcount + "");
		ICEParameterModel p7 = new ICEParameterModel("appointflag",
				appointflag + "");
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		parameters.add(p7);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_QUERY_REGION);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.e("!!!", "查询可预约停车场       " + json);
					Log.d("!!!", "查询可预约停车场       " + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ParkModel> parks = new ArrayList<ParkModel>();
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							ParkModel park = new ParkModel();
							// appoint_num is stored as the lock count, and capacity_num is stored
							// twice, through setParkLocknum and setParkCapacity.
							park.setCountLock(jsonResult.getValueToInt(HttpToolEx
									.getData(i) + "/appoint_num"));// 可预约车位数量
							park.setParkLocknum(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));// 车位个数
							park.setParkId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							park.setParkName(jsonResult.getValue(HttpToolEx
									.getData(i) + "/name"));
							park.setParkAddress(jsonResult.getValue(HttpToolEx
									.getData(i) + "/address"));
							// Coordinates are divided by 1E6 but not converted, so these parks
							// carry values on a different basis from queryParksByRegion for the
							// same park.
							park.setParkLat(jsonResult.getValueToDouble(HttpToolEx
									.getData(i) + "/lat") / 1E6);
							park.setParkLng(jsonResult.getValueToDouble(HttpToolEx
									.getData(i) + "/lng") / 1E6);
							park.setParkCapacity(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/capacity_num"));
							park.setSeatIdle(jsonResult.getValueToInt(HttpToolEx
									.getData(i) + "/free_num"));
							park.setParkType(jsonResult.getValue(HttpToolEx
									.getData(i) + "/ptype"));
							park.setParkSubtype(jsonResult.getValue(HttpToolEx
									.getData(i) + "/subtype"));
							park.setParkStatus(jsonResult.getValue(HttpToolEx
									.getData(i) + "/logon"));
							park.setParkFeelevel(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feelevel"));
							park.setParkScore(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/score"));
							park.setParkFreetime(jsonResult
									.getValueToInt(HttpToolEx.getData(i)
											+ "/freetime"));
							park.setParkAppointflag(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/appointflag"));
							park.setPhotoPath(jsonResult.getValue(HttpToolEx
									.getData(i) + "/photokey"));
							park.setParkFeedesc(jsonResult.getValue(HttpToolEx
									.getData(i) + "/feedesc"));
							park.setCustId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/cust_id"));
							park.setParkCode(jsonResult.getValue(HttpToolEx
									.getData(i) + "/park_code"));
							park.setParkMinAppointPrice(jsonResult.getValue(HttpToolEx
									.getData(i) + "/min_appoint_price"));
							park.setParkAppointNumber(jsonResult.getValue(HttpToolEx
									.getData(i) + "/appoint_number"));
							park.setParkTotalAppointNumber(jsonResult.getValue(HttpToolEx
									.getData(i) + "/total_appoint_number"));
							
							parks.add(park);
						}
						// The list goes out under what 10, separating these results from the
						// general park search that uses 2000.
						Message msg = new Message();
						msg.what = 10;
						msg.obj = parks;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询客户证件图片附件信息
	 * 
	 * @param objectId
	 *            查询对象ID (客户认证:客户编号)
	 * @param fileType
	 *            证件类型 (3, 客户认证)
	 * @param mHandler
	 * @return
	 */
	public int queryCustIdentityFile(String objectId, String fileType,
			final Handler mHandler) {
		// objectId and fileType are passed without + "", so a null argument stays null in the
		// parameter.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("object_id", objectId);
		ICEParameterModel p2 = new ICEParameterModel("filetype", fileType);
		parameters.add(p1);
		parameters.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_CUST_IDENTITY_FILE);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.w("!!!", "查询客户证件图片(附件)信息     " + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<CustIdentityFileModel> identityFiles = new ArrayList<CustIdentityFileModel>();
						// Each attachment keeps every field as text, including its URL and file
						// key.
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < size; i++) {
							CustIdentityFileModel identityFile = new CustIdentityFileModel();
							identityFile.setAddTime(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/addtime"));
							identityFile.setFileDesc(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/file_desc"));
							identityFile.setFileName(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/file_name"));
							identityFile.setFileUrl(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/file_url"));
							identityFile.setFileKey(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/filekey"));
							identityFile
									.setFileType(jsonResult.getValue(HttpToolEx
											.getData(i)
											+ "/filetype"));
							identityFile.setId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							identityFile.setObjectId(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/object_id"));
							identityFile.setYunName(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/yun_name"));
							identityFiles.add(identityFile);
						}
						// Attachments go out with what 4002 as a List<CustIdentityFileModel>;
						// queryCalcParkingFee uses 4002 for a single CarIntoParkTimeModle, so a
						// shared handler must check msg.obj's type.
						Message msg = new Message();
						msg.what = 4002;
						msg.obj = identityFiles;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询预约信息
	 * 
	 * @param mHandler
	 * @return
	 */
	public int queryAppointInfo(String park_code, String region_code,
			final Handler mHandler) {

		// park_code and region_code are passed as given.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("park_code", park_code);
		// The customer id is read from MyApplication.user on the calling thread when this method
		// runs, before the request starts, so a later change to the user does not affect this
		// request.
		ICEParameterModel p2 = new ICEParameterModel("cust_id",
				MyApplication.user.getMemberId());
		ICEParameterModel p3 = new ICEParameterModel("region_code", region_code);
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_PARK_RESERVATION_TIME);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					Log.e("!!!", "预约价格       " + json);
					Log.d("!!!", "预约价格       " + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ReservationTimeModel> models = new ArrayList<ReservationTimeModel>();
						// Each entry gives an id, a price and a duration, all kept as text on
						// ReservationTimeModel.
						int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");

						for (int i = 0; i < size; i++) {
							ReservationTimeModel model = new ReservationTimeModel();
							model.setAppointId(jsonResult.getValue(HttpToolEx
									.getData(i) + "/id"));
							model.setAppointPrice(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/appoint_price"));
							model.setAppointTime(jsonResult
									.getValue(HttpToolEx.getData(i)
											+ "/appoint_time"));
							models.add(model);
						}
						
						if (size <= 0) {//2元/60分钟
							ReservationTimeModel model = new ReservationTimeModel();
							model.setAppointId("11");
							model.setAppointPrice("2");
							model.setAppointTime("60");
							models.add(model);
						}
						// Because of the default entry added for an empty answer, a success
						// message with what 4005 always carries at least one ReservationTimeModel.
						Message msg = new Message();
						msg.what = 4005;
						msg.obj = models;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}
	
	/**
	 * 车辆入库时间及费用接口
	 * @param cust_id
	 * @param park_code
	 * @param region_code
	 * @param intime
	 * @param car_id
	 * @param cartype
	 * @param mHandler
	 * @return
	 */
	public int queryCalcParkingFee(String cust_id, String park_code,
			String region_code, String intime, String car_id, String cartype,
			final Handler mHandler) {
		// All six arguments are strings passed as given, with no outtime; the service id is the
		// one parkFeeCalc also posts to.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", cust_id);
		ICEParameterModel p2 = new ICEParameterModel("park_code", park_code);
		ICEParameterModel p3 = new ICEParameterModel("region_code", region_code);
		ICEParameterModel p4 = new ICEParameterModel("intime", intime);
		ICEParameterModel p5 = new ICEParameterModel("car_id", car_id);
		ICEParameterModel p6 = new ICEParameterModel("cartype", cartype);
		parameters.add(p1);
		parameters.add(p2);
		parameters.add(p3);
		parameters.add(p4);
		parameters.add(p5);
		parameters.add(p6);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				// SERVICE_ID_CALC_PARKING_TIME holds the same text as SERVICE_ID_PARK_FEE_CALC, so
				// the two fee methods reach one service with different parameter sets.
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_CALC_PARKING_TIME);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// Only park_time and parkamt of entry 0 are read; parkamt is stored
						// through setParklamt.
						CarIntoParkTimeModle model = new CarIntoParkTimeModle();
						model.setPark_time(jsonResult.getValue(HttpToolEx
								.getData(0) + "/park_time"));
						model.setParklamt(jsonResult.getValue(HttpToolEx
								.getData(0) + "/parkamt"));
						// The model goes out with what 4002, the code queryCustIdentityFile uses
						// for its list.
						Message msg = new Message();
						msg.what = 4002;
						msg.obj = model;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
		return 1;
	}

	/**
	 * 查询停车场预约订单信息（用户选择时间计算预约费用）
	 * 
	 * @param park_code
	 *            停车场编号
	 * @param appoint_time
	 *            订单预约时长(分钟为单位)
	 * @param mHandler
	 */
	public void queryParkReservationPrice(String park_code,
			String appoint_time, final Handler mHandler) {
		// The two values go out as given; appoint_time is the duration the price is computed for.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("park_code", park_code));
		parameters.add(new ICEParameterModel("appoint_time", appoint_time));
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_PARK_RESERVATION_PRICE);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// -1 marks a price that could not be read: any exception from
						// getValueToDouble is swallowed so one missing value does not stop the
						// other. If only appoint_price 5 can be read, the array sent is {-1.0,
						// 5.0}.
						double regular_price = -1;
						try {
							regular_price = jsonResult
									.getValueToDouble(HttpToolEx.getData(0)
											+ "/regular_price");
						} catch (Exception e) {
						}
						double appoint_price = -1;
						try {
							appoint_price = jsonResult
									.getValueToDouble(HttpToolEx.getData(0)
											+ "/appoint_price");
						} catch (Exception e) {
						}
						// Index 0 always holds the regular price and index 1 the reservation
						// price; the receiver of what 5001 must keep that order.
						double[] price = { regular_price, appoint_price };
						Message msg = new Message();
						msg.what = 5001;
						msg.obj = price;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 新增停车预约订单
	 * 
	 * @param rtime
	 *            预约时长(分钟为单位)
	 * @param mHandler
	 */
	public void insertParkReservationOrder(String cust_id, String car_id,
			String phone, String park_code, String rtime, String parkname,
			String agent_id, final Handler mHandler) {
		// Seven caller values are added in fixed order and passed unchanged; pay_mode is then
		// forced to "1" whatever the caller wants.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("cust_id", cust_id));
		parameters.add(new ICEParameterModel("car_id", car_id));
		parameters.add(new ICEParameterModel("phone", phone));
		parameters.add(new ICEParameterModel("park_code", park_code));
		parameters.add(new ICEParameterModel("rtime", rtime));
		parameters.add(new ICEParameterModel("parkname", parkname));
		parameters.add(new ICEParameterModel("agent_id", agent_id));
		parameters.add(new ICEParameterModel("pay_mode", "1"));// 1.纯赠险 2.进场支付
																// 3.线上支付
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_INSERT_PARK_RESERVATION_ORDER);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// On success msg.obj is the new order's id as text from entry 0, sent with
						// what 5002; no other field of the answer is read.
						Message msg = new Message();
						msg.what = 5002;
						msg.obj = jsonResult.getValue(HttpToolEx.getData(0)
								+ "/id");
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 查询停车场预约订单状态
	 * 
	 * @param id
	 *            订单id
	 * @param mHandler
	 */
	public void queryParkReservationOrder(String id, final Handler mHandler) {
		// The single order id is the only parameter.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("id", id));
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_PARK_RESERVATION_ORDER);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						ParkReservationOrderModel parkReservationOrder = new ParkReservationOrderModel();
						// Every field of entry 0 is copied as text, except status, which is read
						// as an int.
						parkReservationOrder.setId(jsonResult
								.getValue(HttpToolEx.getData(0) + "/id"));
						parkReservationOrder.setCustId(jsonResult
								.getValue(HttpToolEx.getData(0) + "/cust_id"));
						parkReservationOrder.setCarId(jsonResult
								.getValue(HttpToolEx.getData(0) + "/car_id"));
						parkReservationOrder.setPhone(jsonResult
								.getValue(HttpToolEx.getData(0) + "/phone"));
						parkReservationOrder
								.setParkCode(jsonResult.getValue(HttpToolEx
										.getData(0) + "/park_code"));
						parkReservationOrder.setrTime(jsonResult
								.getValue(HttpToolEx.getData(0) + "/rtime"));
						parkReservationOrder
								.setParkName(jsonResult.getValue(HttpToolEx
										.getData(0) + "/parkname"));
						parkReservationOrder
								.setAgentId(jsonResult.getValue(HttpToolEx
										.getData(0) + "/agent_id"));
						parkReservationOrder
								.setCreateTime(jsonResult.getValue(HttpToolEx
										.getData(0) + "/create_time"));
						parkReservationOrder
								.setUpdateTime(jsonResult.getValue(HttpToolEx
										.getData(0) + "/update_time"));
						parkReservationOrder
								.setReservationAmt(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/reservation_amt"));
						parkReservationOrder.setPayMode(jsonResult
								.getValue(HttpToolEx.getData(0) + "/pay_mode"));
						parkReservationOrder
								.setReservationStatus(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/reservation_status"));
						parkReservationOrder
								.setSerialNo(jsonResult.getValue(HttpToolEx
										.getData(0) + "/serialno"));
						parkReservationOrder
								.setRecordSerialno(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/record_serialno"));
						parkReservationOrder
								.setRemark(jsonResult.getValue(HttpToolEx
										.getData(0) + "/remark"));
						// can_cancel is kept as the answer's text, so the receiver decides how to
						// interpret it.
						parkReservationOrder.setCan_cancel(jsonResult.getValue(HttpToolEx
								.getData(0) + "/can_cancel"));
						// status goes through getValueToInt, while reservation_status above stays
						// a string; the model therefore holds both forms.
						parkReservationOrder.setStatus(jsonResult.getValueToInt(HttpToolEx.getData(0)+ "/status"));
								

						// One ParkReservationOrderModel goes out with what 5003.
						Message msg = new Message();
						msg.what = 5003;
						msg.obj = parkReservationOrder;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 更新停车场预约订单状态
	 * 
	 * @param id
	 *            订单id
	 * @param status
	 *            订单状态
	 * @param mHandler
	 */
	public void updateReservationOrderStatus(String id, String status,
			final Handler mHandler) {
		// Both values go out as given, in the order id then status.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("id", id));
		parameters.add(new ICEParameterModel("status", status));

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_UPDATE_RESERVATION_ORDER_STATUS);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// On success msg.obj is the "/result" text of entry 0, sent with what
						// 5004.
						Message msg = new Message();
						msg.what = 5004;
						msg.obj = jsonResult.getValue(HttpToolEx.getData(0)
								+ "/result");
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 查询收费角色信息
	 * 
	 * @param cust_id
	 *            客户编号(必填)
	 * @param car_type
	 *            车型大小 1 大型,2中型,3小型 （可选）
	 * @param region_code
	 *            城市/地域编号（可选）
	 * @param is_stagger
	 *            是否错峰
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 */
	public static void queryFeesRoleInfo(String cust_id, String car_type,
			String region_code, String is_stagger, String maxid,
			String maxcount, final Handler mHandler) {
		// cust_id always goes first; the two optional values follow only when present.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("cust_id", cust_id));
		// TextUtils.isEmpty is true for null and for "", so either leaves car_type out; the same
		// holds for region_code. The request therefore holds four, five or six parameters.
		if (!TextUtils.isEmpty(car_type)) {
			parameters.add(new ICEParameterModel("car_type", car_type));
		}
		if (!TextUtils.isEmpty(region_code)) {
			parameters.add(new ICEParameterModel("region_code", region_code));
		}
		// is_stagger, maxid and maxcount are always added, even when null or empty.
		parameters.add(new ICEParameterModel("is_stagger", is_stagger));
		parameters.add(new ICEParameterModel("maxid", maxid));
		parameters.add(new ICEParameterModel("maxcount", maxcount));

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_FEES_ROLE_INFO);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// Only entry 0 is mapped, into one FeesRoleModel, even when maxcount
						// allows more records.
						FeesRoleModel feesRole = new FeesRoleModel();
						feesRole.setCar_type(jsonResult.getValue(HttpToolEx
								.getData(0) + "/car_type"));
						feesRole.setCard_type(jsonResult.getValue(HttpToolEx
								.getData(0) + "/card_type"));
						feesRole.setCust_id(jsonResult.getValue(HttpToolEx
								.getData(0) + "/cust_id"));
						feesRole.setCust_name(jsonResult.getValue(HttpToolEx
								.getData(0) + "/cust_name"));
						feesRole.setGiveday(jsonResult.getValue(HttpToolEx
								.getData(0) + "/giveday"));
						feesRole.setId(jsonResult.getValue(HttpToolEx.getData(0)
								+ "/id"));
						feesRole.setIs_stagger(jsonResult.getValue(HttpToolEx
								.getData(0) + "/is_stagger"));
						// month_value is read as a double here, whereas queryMemberInfo keeps it
						// as text.
						feesRole.setMonth_value(jsonResult
								.getValueToDouble(HttpToolEx.getData(0)
										+ "/month_value"));
						feesRole.setRegion_code(jsonResult.getValue(HttpToolEx
								.getData(0) + "/region_code"));
						feesRole.setRemark(jsonResult.getValue(HttpToolEx
								.getData(0) + "/remark"));
						feesRole.setRole_name(jsonResult.getValue(HttpToolEx
								.getData(0) + "/role_name"));
						feesRole.setStagger_end_time(jsonResult
								.getValue(HttpToolEx.getData(0)
										+ "/stagger_end_time"));
						feesRole.setStagger_start_time(jsonResult
								.getValue(HttpToolEx.getData(0)
										+ "/stagger_start_time"));
						// fee_rate is read as an int and stored through setFree_rate; the model
						// then goes out with what 5005.
						feesRole.setFree_rate(jsonResult.getValueToInt(HttpToolEx.getData(0)+ "/fee_rate"));
						Message msg = new Message();
						msg.what = 5005;
						msg.obj = feesRole;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 月租车充值
	 * 
	 * @param charge_value
	 *            收费角色(0拥有者,1车位管理员,2监察员)
	 * @param owner_cust_id
	 *            车位/小区编号
	 * @param car_id
	 *            车牌号码
	 * @param feesrole_id
	 *            收费角色编码
	 * @param month_value
	 *            月租车付费
	 * @param amount_num
	 *            订单金额数
	 * @param payment_method
	 *            支付方式(1微信)
	 * @param start_date
	 *            起租时间(格式yyyy-mm-dd)
	 * @param buy_ori
	 *            购买来源(1平台）
	 * @param buy_num
	 *            购买月数
	 * @param mHandler
	 */
	public void rechargeCarMemberInfo(String charge_value,
			String owner_cust_id, String car_id, String feesrole_id,
			String month_value, String amount_num, String payment_method,
			String start_date, String buy_ori, String buy_num,
			final Handler mHandler) {
		// Ten strings are added in fixed order and passed unchanged, so a null value reaches the
		// request as null.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("charge_value", charge_value));
		parameters.add(new ICEParameterModel("owner_cust_id", owner_cust_id));
		parameters.add(new ICEParameterModel("car_id", car_id));
		parameters.add(new ICEParameterModel("feesrole_id", feesrole_id));
		parameters.add(new ICEParameterModel("month_value", month_value));
		parameters.add(new ICEParameterModel("amount_num", amount_num));
		parameters.add(new ICEParameterModel("payment_method", payment_method));
		parameters.add(new ICEParameterModel("start_date", start_date));
		parameters.add(new ICEParameterModel("buy_ori", buy_ori));
		parameters.add(new ICEParameterModel("buy_num", buy_num));

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_RECHARGE_CAR_MEMBER_INFO);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						// On success msg.obj is the "/cardid" text of entry 0, sent with what
						// 1321.
						Message msg = new Message();
						msg.what = 1321;
						msg.obj = jsonResult.getValue(HttpToolEx.getData(0)
								+ "/cardid");
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 查询月租车会员信息详细
	 * 
	 * @param id
	 *            月卡用户id
	 * @param mHandler
	 */
	public void queryMemberDetailInfo(String id, final Handler mHandler) {
		// The monthly-card record id is the only parameter.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("id", id));

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_MEMBER_DETAIL_INFO);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						MemberDetailInfoModel memberDetailInfo = new MemberDetailInfoModel();
						memberDetailInfo
								.setAddress(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/address"));
						memberDetailInfo
								.setCar_id(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/car_id"));
						memberDetailInfo
								.setCust_id(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/cust_id"));
						memberDetailInfo
								.setCust_name(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/cust_name"));
						memberDetailInfo
								.setEnd_date(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/end_date"));
						memberDetailInfo
								.setFees_roleid(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/fees_roleid"));
						memberDetailInfo
								.setIs_stagger(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/is_stagger"));
						// lat and lng are stored as raw text here, while queryMemberInfo divides
						// them by 1E6 and stores doubles.
						memberDetailInfo.setLat(jsonResult.getValue(HttpToolEx
								.getData(0) + "/lat"));
						memberDetailInfo.setLng(jsonResult.getValue(HttpToolEx
								.getData(0) + "/lng"));
						memberDetailInfo
								.setPark_code(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/park_code"));
						memberDetailInfo
								.setPark_name(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/park_name"));
						memberDetailInfo
								.setPhotokey(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/photokey"));
						memberDetailInfo
								.setStagger_end_time(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/stagger_end_time"));
						memberDetailInfo
								.setStagger_start_time(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/stagger_start_time"));
						memberDetailInfo
								.setStart_date(jsonResult.getValue(HttpToolEx
										.getData(0)
										+ "/start_date"));

						// The detail model goes out with what 5006.
						Message msg = new Message();
						msg.what = 5006;
						msg.obj = memberDetailInfo;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * 月卡车信息查询
	 * 
	 * @param owner_cust_id
	 *            车位拥有者客户编号
	 * @param car_id
	 *            车牌号码
	 * @param park_code
	 *            接收停车场/小区编号
	 * @param mHandler
	 */
	public void queryMemberInfo(String owner_cust_id, String car_id,
			String park_code, final Handler mHandler) {
		// Three strings added as given: owner id, car number and park code.
		List<ICEParameterModel> parameters = new ArrayList<ICEParameterModel>();
		parameters.add(new ICEParameterModel("owner_cust_id", owner_cust_id));
		parameters.add(new ICEParameterModel("car_id", car_id));
		parameters.add(new ICEParameterModel("park_code", park_code));

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> parameters,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(parameters,
						SERVICE_ID_QUERY_MEMBER_INFO);
				try {
					String result = HttpToolEx.executePostByClient(json,
							parameters);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						MemberInfoModel memberInfoModel = new MemberInfoModel();
						memberInfoModel.setId(jsonResult.getValue(HttpToolEx
								.getData(0) + "/id"));
						memberInfoModel.setCust_id(jsonResult
								.getValue(HttpToolEx.getData(0) + "/cust_id"));
						memberInfoModel
								.setCust_name(jsonResult.getValue(HttpToolEx
										.getData(0) + "/cust_name"));
						memberInfoModel
								.setPark_code(jsonResult.getValue(HttpToolEx
										.getData(0) + "/park_code"));
						memberInfoModel
								.setPark_name(jsonResult.getValue(HttpToolEx
										.getData(0) + "/park_name"));
						memberInfoModel.setCar_id(jsonResult
								.getValue(HttpToolEx.getData(0) + "/car_id"));
						memberInfoModel
								.setCar_type(jsonResult.getValue(HttpToolEx
										.getData(0) + "/car_type"));
						memberInfoModel
								.setMember_type(jsonResult.getValue(HttpToolEx
										.getData(0) + "/member_type"));
						memberInfoModel
								.setFees_roleid(jsonResult.getValue(HttpToolEx
										.getData(0) + "/fees_roleid"));
						memberInfoModel
								.setRole_name(jsonResult.getValue(HttpToolEx
										.getData(0) + "/role_name"));
						memberInfoModel
								.setMonth_value(jsonResult.getValue(HttpToolEx
										.getData(0) + "/month_value"));
						memberInfoModel
								.setOwner_cust_id(jsonResult
										.getValue(HttpToolEx.getData(0)
												+ "/owner_cust_id"));
						memberInfoModel
								.setOwner_name(jsonResult.getValue(HttpToolEx
										.getData(0) + "/owner_name"));
						memberInfoModel.setTel_no(jsonResult
								.getValue(HttpToolEx.getData(0) + "/tel_no"));
						memberInfoModel
								.setOwner_money(jsonResult.getValue(HttpToolEx
										.getData(0) + "/owner_money"));
						memberInfoModel
								.setStart_date(jsonResult.getValue(HttpToolEx
										.getData(0) + "/start_date"));
						memberInfoModel.setEnd_date(jsonResult
								.getValue(HttpToolEx.getData(0) + "/end_date"));
						memberInfoModel.setCar_state(jsonResult
								.getValue(HttpToolEx.getData(0) + "/car_state"));
						memberInfoModel.setRemark(jsonResult.getValue(HttpToolEx
								.getData(0) + "/remark"));
						memberInfoModel
								.setCapacity_num(jsonResult.getValue(HttpToolEx
										.getData(0) + "/capacity_num"));
						memberInfoModel
								.setFree_numid(jsonResult.getValue(HttpToolEx
										.getData(0) + "/free_numid"));
						memberInfoModel
								.setPhotokey(jsonResult.getValue(HttpToolEx
										.getData(0) + "/photokey"));
						memberInfoModel
								.setRegion_code(jsonResult.getValue(HttpToolEx
										.getData(0) + "/region_code"));
						// The stagger start and end times are stored through setCf_start and
						// setCf_end.
						memberInfoModel
								.setCf_start(jsonResult.getValue(HttpToolEx
										.getData(0) + "/stagger_start_time"));
						memberInfoModel.setCf_end(jsonResult
								.getValue(HttpToolEx.getData(0)
										+ "/stagger_end_time"));
						// Coordinates are divided by 1E6 without conversion, so 22543096 is stored
						// as 22.543096.
						memberInfoModel.setLat(jsonResult
								.getValueToDouble(HttpToolEx.getData(0)
										+ "/lat") / 1E6);
						memberInfoModel.setLng(jsonResult
								.getValueToDouble(HttpToolEx.getData(0)
										+ "/lng") / 1E6);

						Message msg = new Message();
						msg.what = 5007;
						msg.obj = memberInfoModel;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, jsonResult
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(parameters);
	}

	/**
	 * Names the segments of the response paths that the methods spell as literals, such as
	 * /ANSWERS/0/ANS_MSG_HDR/MSG_CODE. Interface fields are implicitly public static final, so the
	 * modifiers here restate that; the interface itself is package-private.
	 */
	interface JsonKey {
		public final static String ANSWERS = "ANSWERS";
		public final static String ANS_MSG_HDR = "ANS_MSG_HDR";
		public final static String MSG_CODE = "MSG_CODE";
		public final static String MSG_TEXT = "MSG_TEXT";
		public final static String ANS_COMM_DATA = "ANS_COMM_DATA";
	}
}
