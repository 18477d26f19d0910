/*
 * Client calls to the parking service's member endpoints: code and password login, balance, cars,
 * parking cards, roadside parking, reservations, reviews, favourites, coupons, payment orders,
 * feedback and profile updates. Nearly every method follows the same path. It packs its arguments
 * into an ordered list of ICEParameterModel name/value pairs and hands the list to an
 * ICEThreadModel. The thread model's listener performs the HTTP call and reports back with a
 * Message to the Handler the thread model was built with. A reply counts as success only when its
 * flag equals "0". Most methods send what 0 when no reply arrives and what 1 with the server's msg
 * text on a server error. Some methods read or write the shared MyApplication.user, so it must be
 * set before they run.
 */
package com.garrovio.MFPParking.function;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEDate;
import com.ice.util.ICEJson;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.CardPark;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.MemberModel;
import com.garrovio.MFPParking.model.MyReservationModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.PayAliModel;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.model.PaymentInfoModel;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.RedpacketModel;
import com.garrovio.MFPParking.model.RemarkModel;
import com.garrovio.MFPParking.model.ReservationDataModel;
import com.garrovio.MFPParking.model.ReservationSpacesModel;
import com.garrovio.MFPParking.model.ReservationTimeModel;
import com.garrovio.MFPParking.model.ResponseResultList;
import com.garrovio.MFPParking.model.ReviewModel;
import com.garrovio.MFPParking.model.RoadsideModel;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.model.StorefrontModel;
import com.garrovio.MFPParking.model.Trace;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.tool.EncryptionToFly;
import com.garrovio.MFPParking.tool.HttpTool;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds no instance state, so static and instance methods differ only in how they are called, and
 * each call builds its own parameter list and thread model. Replies are parsed in three ways.
 * ICEHttpHelper returns raw text that fastjson binds to objects. HttpTool returns an ICEJson read
 * by slash paths such as "/result/balance", where the value read at an array path serves as its
 * element count. One profile update uses a raw multipart post.
 */
public class UserFunction {
	/**
	 * Verification-code login endpoint; loginToCertify and newLogin both post to it through
	 * HttpTool.callToPost and differ only in how the caller supplies parameters and in the success
	 * code.
	 */
	private static final String URL_LOGIN_CERTIFY = "http://api.parking.example:8080/park_service/member/loginMessage.json";
	/**
	 * Password login endpoint, posted to by login with a derived key instead of the plain
	 * password.
	 */
	private static final String URL_USER_LOGIN = "http://api.parking.example:8080/park_service/member/login.json";
	/**
	 * Profile query endpoint used by getUserInfo, whose reply is bound to MemberModel.
	 */
	private static final String URL_GET_USER_INFO = "http://api.parking.example:8080/park_service/member/queryInfo.json";
	/**
	 * Message-sending endpoint; getCaptchesForNewLogin calls it with the mobile number and type
	 * "1".
	 */
	private static final String URL_GET_CERTIFY = "http://api.parking.example:8080/park_service/message/send.json";
	/**
	 * 发送是否需要注册提示
	 * 
	 * @param phone
	 * @param handler
	 */
	public static void getCaptchesForNewLogin(String phone,
			Handler handler) {
		// Parameter order is mobile, then type, with type fixed at "1" for this request.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("mobile", phone);
		ICEParameterModel p2 = new ICEParameterModel("type", "1");

		params.add(p1);
		params.add(p2);
		// The thread model is built around the caller's Handler. The listener's mHandler parameter
		// is what each reply below is sent to.
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				// Blocking GET with a 5000 ms timeout. A null result is taken as no reply and
				// reported as what 0 with no payload.
				String result = ICEHttpHelper.executeHttpGet(
						URL_GET_CERTIFY, params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					// fastjson parses the raw text. If that yields null, the Message below is
					// still sent with what left at its default 0, so the caller sees the same code
					// as a network failure.
					JSONObject jsonObject = JSON.parseObject(result);

					Message msg = new Message();
					if (jsonObject != null) {
						// A flag of "0" maps to what 37 with no payload. Any other flag maps to
						// what 1 with the server's msg text as obj.
						if ("0".equals(jsonObject
								.getString("flag"))) {
							// 成功
							msg.what = 37;
						} else {
							msg.what = 1;
							msg.obj = jsonObject.getString("msg");
						}
					}
					mHandler.sendMessage(msg);
				}
			}
		});
		// Starts the request with the list built above; the same list arrives in setRunOperation
		// as params.
		tm.startICEThread(params);
	}
	/**
	 * 获取默认信息，用于用户信息
	 * 
	 * @param userId
	 * @param token
	 * @param carNo
	 * @param handler
	 */
	public static void getMemberInfo(String userId, String token, String carNo,
			Handler handler) {
		// Fills in the first page for a single plate: start "0", count "20" and flag "0". Per the
		// javadoc of the overload below, start is the first row and count the page size, so this
		// asks for rows 0 to 19.
		getMemberInfo(userId, token, carNo, "0", "20", "0", handler);
	}
	/**
	 * 获取停车卡信息集合
	 * 
	 * @param userId
	 * @param token
	 * @param carno
	 * @param start
	 *            开始查询行
	 * @param count
	 *            每页条数
	 * @param flag
	 * @param handler
	 */
	private static void getMemberInfo(String userId, String token, String carno,
			String start, String count, String flag,
			Handler handler) {
		// Six parameters in a fixed order: userid, token, carno, start, count, flag. All are
		// passed through as strings exactly as received.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carno", carno);
		ICEParameterModel p4 = new ICEParameterModel("start", start);
		ICEParameterModel p5 = new ICEParameterModel("count", count);
		ICEParameterModel p6 = new ICEParameterModel("flag", flag);

		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				// Card list query for one plate, with the same 5000 ms timeout; a null result
				// becomes what 0.
				String result = ICEHttpHelper.executeHttpGet(
						"http://api.parking.example:8080/park_service/member/queryParkCardList.json", params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					// The whole reply is bound to ResponseResultList, and its flag and msg fields
					// decide the outcome. On success the entire result object, not just the cards,
					// is sent as obj with what 17. Otherwise what 1 carries its msg.
					ResponseResultList<CardPark> responseResult = JSON
							.parseObject(result, ResponseResultList.class);
					Message msg = new Message();
					if ("0".equals(responseResult.flag)) {
						msg.what = 17;
						msg.obj = responseResult;
					} else {
						msg.what = 1;
						msg.obj = responseResult.msg;
					}

					mHandler.sendMessage(msg);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * Multi-car variant with the same first-page defaults as the single-plate overload. It queries
	 * each car in the list in turn and merges all returned cards into one list.
	 */
	public static void getMemberInfo(String userId, String token,
			List<CarModel> cars, Handler handler) {
		getMemberInfo(userId, token, cars, "0", "20", "0", handler);
	}
	/**
	 * 获取停车卡集合
	 * 
	 * @param userId
	 * @param token
	 * @param cars
	 * @param start
	 * @param count
	 * @param flag
	 * @param handler
	 */
	private static void getMemberInfo(String userId, String token,
			final List<CarModel> cars, String start, String count, String flag,
			Handler handler) {
		// Collects cards from every successful per-car reply. It is created per call and captured
		// by the listener, so results of separate calls never mix.
		final ArrayList<CardPark> list = new ArrayList<CardPark>();
		// Only five base parameters go here, at indices 0 to 4. The plate is appended per car
		// inside the listener at index 5.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("start", start);
		ICEParameterModel p4 = new ICEParameterModel("count", count);
		ICEParameterModel p5 = new ICEParameterModel("flag", flag);

		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				// message keeps the most recent server error text. netError stays true until at
				// least one car gets any reply at all.
				String message = null;
				boolean netError = true;
				// 每辆车单独查询，车牌参数放在第6位并逐次替换
				for (CarModel car : cars) {
					// cars must be non-null. An empty list runs no request, leaves netError true
					// and ends with what 0.
					ICEParameterModel p6 = new ICEParameterModel("carno",
							car.getCarno());
					// From the second car on, index 5 still holds the previous plate. Removing it
					// before adding keeps exactly one carno entry. This depends on the five base
					// parameters filling indices 0 to 4 and nothing else being added.
					if (params.size() > 5) {
						params.remove(5);
					}
					params.add(p6);

					// One GET per car. A null reply skips that car without touching netError, so a
					// later car can still succeed.
					String result = ICEHttpHelper.executeHttpGet(
							"http://api.parking.example:8080/park_service/member/queryParkCardList.json", params, 5000);
					if (result == null) {
						continue;
					} else {
						netError = false;
						// The parse result is used without a null check. The cardparks array under
						// result is re-serialized and bound to CardPark[].
						JSONObject jsonObject = JSON.parseObject(result);
						if ("0".equals(jsonObject
								.getString("flag"))) {
							String jsonString = jsonObject
									.getJSONObject("result")
									.getJSONArray("cardparks")
									.toJSONString();
							CardPark[] arr = JSON.parseObject(jsonString,
									CardPark[].class);
							// An empty array adds nothing, so a car with no cards only counts as
							// having replied.
							if (arr != null && arr.length > 0) {
								list.addAll(Arrays.asList(arr));
							}
						} else {
							message = jsonObject.getString("msg");
						}
					}
				}
				// Outcome priority: any cards win (what 17 with the merged list), then total
				// network failure (0), then replies with no cards and no server error (33), then
				// the last server error text (1). Example with two cars: the first gets null and
				// the second gets flag "0" with three cards, so the list has three entries and
				// what 17 is sent. Had the second returned flag "0" with no cards, what 33 would
				// be sent.
				if (list.size() > 0) {
					mHandler.obtainMessage(17, list).sendToTarget();
				} else if (netError) {
					mHandler.sendEmptyMessage(0);
				} else if (message == null) {
					mHandler.sendEmptyMessage(33);
				} else {
					mHandler.obtainMessage(1, message)
							.sendToTarget();
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 微信充值
	 * @param userId
	 * @param token
	 * @param money
	 * @param productName
	 * @param mHandler
	 */
	public void getPayWx(String userId,String token,String money,String productName,final Handler mHandler) {
		// Recharge order request that identifies the member by userid and token. amount and
		// productName are sent exactly as given.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid",userId);
		ICEParameterModel p2 = new ICEParameterModel("token",token);
		ICEParameterModel p3 = new ICEParameterModel("amount", money);
		ICEParameterModel p4 = new ICEParameterModel("productName", productName);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// HttpTool.callToGet returns an ICEJson, or null when no usable reply came back;
				// null is reported as what 0.
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/orderWx/addWXRechargeOrder.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					// On flag "0", the order fields under result are copied into a PayWxModel,
					// with the package key going to setPackages, and sent as what 28. The
					// two-argument getPayWx uses the same mapping and code.
					if ("0".equals(json.getValue("/flag"))) {
						//下单成功
						PayWxModel wx = new PayWxModel();
						wx.setAppId(json.getValue("/result/appId"));
						wx.setPrepayId(json.getValue("/result/prepayId"));
						wx.setNonceStr(json.getValue("/result/nonceStr"));
						wx.setTimeStamp(json.getValue("/result/timeStamp"));
						wx.setPartnerId(json.getValue("/result/partnerId"));
						wx.setPackages(json.getValue("/result/package"));
						wx.setSign(json.getValue("/result/sign"));
						wx.setOutTradeNo(json.getValue("/result/outTradeNo"));
						Message msg = new Message();
						msg.what = 28;
						msg.obj = wx;
						mHandler.sendMessage(msg);
					}else {
						// Any other flag sends what 1 with the server's msg text, the same error
						// shape used throughout the class.
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 购买停车卡
	 * 
	 * @param userId
	 * @param token
	 * @param carno
	 * @param parkId
	 * @param num
	 * @param pcid
	 * @param total
	 * @param mHandler
	 */
	public void buyVip(String userId, String token, String carno,String parkId,
			String num, String pcid, String total,Handler mHandler) {
		// Seven parameters in this order: userid, token, carno, parkid, num, pcid, total. Here the
		// park is sent as lower-case parkid, while getReservationData sends parkId.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carno", carno);
		ICEParameterModel p4 = new ICEParameterModel("parkid",parkId);
		ICEParameterModel p5 = new ICEParameterModel("num", num);
		ICEParameterModel p6 = new ICEParameterModel("pcid", pcid);
		ICEParameterModel p7 = new ICEParameterModel("total", total);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p7);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// Success carries no payload and is sent as what 44. A server error sends what 1
				// with msg.
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/addParkCard.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						mHandler.sendEmptyMessage(44);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 手机登陆认证
	 * 
	 * @param phone
	 * @param checkNo
	 * @param mHandler
	 */
	public void loginToCertify(String phone, String checkNo,
			final Handler mHandler) {
		// Sends the phone number and the code, checkNo, as POST parameters to the code-login
		// endpoint.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("phone", phone);
		ICEParameterModel p2 = new ICEParameterModel("checkNo", checkNo);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				// POST rather than GET; a null reply is what 0.
				ICEJson json = HttpTool.callToPost(
						URL_LOGIN_CERTIFY, params);
				if (null == json) {// 网络不给力
					mHandler.sendEmptyMessage(0);
				} else {
					// On success the raw /result value is forwarded as a string with what 1001.
					// newLogin posts to the same endpoint but reports success as what 54.
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						Message msg = new Message();
						msg.what = 1001;
						msg.obj = json.getValue("/result");
						mHandler.sendMessage(msg);
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取用户余额
	 * 
	 * @param userId
	 *            用户ID
	 * @param token
	 *            用户认证码
	 * @param mHandler
	 */
	public void getBalance(String userId, String token, final Handler mHandler) {
		// Only the member identity is sent; the balance comes back under /result/balance.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryBalance.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					// Success writes the balance straight into the shared MyApplication.user, but
					// only while one is set. No success message of its own is sent; the what 3
					// below is the only success signal.
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						if (MyApplication.user != null) {
							// 余额
							MyApplication.user.setMemberBalance(json
									.getValueToFloat("/result/balance"));
						}
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					// Sent after either branch once any reply arrived. On a server error the
					// handler therefore receives what 1 and then what 3. On a network failure only
					// what 0 arrives.
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 用户登陆
	 * 
	 * @param name
	 *            用户名或手机号码
	 * @param password
	 *            密码
	 * @param mHandler
	 */
	public void login(String name, final String password, Handler mHandler) {
		// One ICEDate supplies the timestamp for both the key input and the ts parameter, so the
		// two always match.
		ICEDate now = new ICEDate();
		// The key input is the IMEI, the timestamp and the password joined by commas, passed
		// through EncryptionToFly.getKeyToEncryption. The password itself is never added to the
		// parameter list.
		String key = EncryptionToFly.getKeyToEncryption(ICESystem.getImei() + ","
				+ now.getTimestamp() + "," + password);
		// username must stay at index 0, because the success branch reads it back through
		// params.get(0) and stores it as the user's phone.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("username", name);
		ICEParameterModel p2 = new ICEParameterModel("guid", ICESystem.getImei());
		ICEParameterModel p3 = new ICEParameterModel("ts", now.getTimestamp()
				+ "");
		ICEParameterModel p4 = new ICEParameterModel("key", key);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				ICEJson json = HttpTool.callToPost(
						URL_USER_LOGIN, params);
				if (null == json) {// 网络不给力
					mHandler.sendEmptyMessage(0);
				}else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// Builds the session user from /result/member fields and /result/token.
						// The password comes from the final method argument captured by the
						// listener, not from the reply.
						UserModel user = new UserModel();
						user.setPhone(params.get(0).getValue());
						user.setPassword(password);
						// memberId, memberLevel and memberType are read as text, memberBalance as
						// a float, and memberUpdate is stored as the last-login value.
						user.setMemberId(json
								.getValue("/result/member/memberId"));
						user.setMemberRegionid(json.getValue("/"));
						user.setMemberName(json.getValue("/"));
						user.setMemberNick(json.getValue("/"));
						user.setMemberGender(json.getValue("/"));
						user.setMemberLevel(json
								.getValue("/result/member/memberLevel"));
						user.setMemberScore(json.getValueToInt("/"));
						user.setMemberType(json
								.getValue("/result/member/memberType"));
						user.setMemberBalance(json
								.getValueToFloat("/result/member/memberBalance"));
						user.setMemberEmail(json.getValue("/"));
						user.setMemberPid(json.getValue("/"));
						user.setMemberLastlogin(json
								.getValue("/result/member/memberUpdate"));
						user.setMemberAddtime(json.getValue("/"));
						user.setMemberFlag(json.getValue("/"));
						user.setToken(json.getValue("/result/token"));
						// cars stays null when /result/carnos reports zero or less, so code
						// reading getCars must handle null rather than an empty list. Otherwise
						// each index yields one CarModel holding only its mcCarno.
						List<CarModel> cars = null;
						int carNumber = json
								.getValueToInt("/result/carnos");
						if (carNumber > 0) {
							cars = new ArrayList<CarModel>();
							for (int i = 0; i < carNumber; i++) {
								CarModel car = new CarModel();
								car.setCarno(json
										.getValue("/result/carnos/" + i
												+ "/mcCarno"));
								cars.add(car);
							}
						}
						user.setCars(cars);
						// 成功
						Message msg = new Message();
						// what 1002 carries the new UserModel. This method does not store it into
						// MyApplication.user itself.
						msg.what = 1002;
						msg.obj = user;
						mHandler.sendMessage(msg);
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取用户足迹
	 * 
	 * @param userid
	 * @param token
	 * @param beginTime
	 * @param endTime
	 * @param handler
	 */
	public static void getUserTrace(String userid, String token,
			String beginTime, String endTime, Handler handler) {
		// Passes start 0 so that the first page of traces is requested.
		getUserTrace(userid, token, beginTime, endTime, 0, handler);
	}
	/**
	 * 支付宝充值
	 * @param userId
	 * @param token
	 * @param money
	 * @param mHandler
	 */
	public void getPayAli(String userId, String token, String money,final Handler mHandler) {
		// Same request shape as getPayWx, but productName is fixed to a literal string here.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid",userId);
		ICEParameterModel p2 = new ICEParameterModel("token",token);
		ICEParameterModel p3 = new ICEParameterModel("amount", money);
		ICEParameterModel p4 = new ICEParameterModel("productName", "充值");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/order/addAlipayRechargeOrder.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//下单成功
						PayAliModel ali = new PayAliModel();
						// publicKey, privateKey, subject, partner, seller, notifyUrl and
						// outTradeNo are all taken from the server reply, then sent in a
						// PayAliModel as what 27.
						ali.setPublicKey(json.getValue("/result/publicKey"));
						ali.setPrivateKey(json.getValue("/result/privateKey"));
						ali.setSubject(json.getValue("/result/subject"));
						ali.setPartner(json.getValue("/result/partner"));
						ali.setSeller(json.getValue("/result/seller"));
						ali.setNotifyUrl(json.getValue("/result/notifyUrl"));
						ali.setOutTradeNo(json.getValue("/result/outTradeNo"));
						Message msg = new Message();
						msg.what = 27;
						msg.obj = ali;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取用户足迹
	 * 
	 * @param userid
	 * @param token
	 * @param beginTime
	 * @param endTime
	 * @param start
	 * @param handler
	 */
	public static void getUserTrace(String userid, String token,
			String beginTime, String endTime, int start, final Handler handler) {
		// Filled only on success and sent as the message object. A fresh list is made for each
		// call.
		final ArrayList<Trace> list = new ArrayList<Trace>();
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid",
				userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel(
				"beginTime", beginTime);
		ICEParameterModel p4 = new ICEParameterModel("endTime",
				endTime);
		// start is turned into text by concatenation; for example, start 20 is sent as "20".
		ICEParameterModel p5 = new ICEParameterModel("start", start
				+ "");

		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				// This method uses its own codes: 2 for no reply, 1 when traces are found, 4 for
				// an empty list, and 3 for a server error or unparsable reply. They differ from
				// the rest of the class, where 1 means an error and 0 means no reply.
				String result = ICEHttpHelper.executeHttpGet(
						"http://api.parking.example:8080/park_service/member/queryMemberTraceList.json", params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(2);
				} else {
					JSONObject jsonObject = JSON.parseObject(result);
					// A null parse and a non-zero flag both lead to the what 3 branch. For a null
					// parse obj is null rather than a msg string.
					if (jsonObject != null
							&& "0".equals(jsonObject
									.getString("flag"))) {
						String jsonString = jsonObject
								.getJSONObject("result")
								.getJSONArray("traces")
								.toJSONString();
						// The traces array under result is re-serialized and bound to Trace[]. A
						// null or empty array becomes what 4 with no payload.
						Trace[] arr = JSON.parseObject(jsonString,
								Trace[].class);
						if (arr != null && arr.length > 0) {
							list.addAll(Arrays.asList(arr));
							mHandler.obtainMessage(1, list).sendToTarget();
						} else {
							mHandler.sendEmptyMessage(4);
						}
					} else {
						mHandler.obtainMessage(3, jsonObject == null ? null
								: jsonObject.getString("msg"))
								.sendToTarget();
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取用户信息
	 * 
	 * @param userid
	 * @param token
	 * @param handler
	 */
	public static void getUserInfo(String userid, String token,
			Handler handler) {
		// Only userid and token are sent, in that order.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid",
				userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		params.add(p1);
		params.add(p2);

		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				// Same 5000 ms GET as the other fastjson-based queries; null means what 0.
				String result = ICEHttpHelper.executeHttpGet(URL_GET_USER_INFO,
						params, 5000);
				if (result == null) { // 网络错误
					mHandler.sendEmptyMessage(0);
				} else {
					JSONObject jsonObject = JSON.parseObject(result);
					// result.member is re-serialized and bound to MemberModel, then sent as what
					// 1003. The parse result is used without a null check. A non-zero flag sends
					// what 1 with msg.
					if ("0".equals(jsonObject
							.getString("flag"))) {
						String jsonString = jsonObject
								.getJSONObject("result")
								.getJSONObject("member")
								.toJSONString();
						MemberModel member = JSON.parseObject(jsonString,
								MemberModel.class);
						mHandler.obtainMessage(1003,
								member).sendToTarget();
					} else {
						mHandler.obtainMessage(1,
								jsonObject.getString("msg"))
								.sendToTarget();
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 添加车牌号
	 * 
	 * @param userid
	 * @param token
	 * @param carno
	 * @param vin
	 * @param name
	 * @param mHandler
	 */
	public void addCarno(String userid, String token, String carno, String vin,
			String name,final Handler mHandler) {
		// Five parameters; the vin and name arguments travel as carVin and carRemarkname.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carno", carno);
		ICEParameterModel p4 = new ICEParameterModel("carVin", vin);
		ICEParameterModel p5 = new ICEParameterModel("carRemarkname", name);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/addMemberCarno.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					// Success is what 30 without payload; a server error is what 1 with msg.
					if ("0".equals(json.getValue("/flag"))) {
						//添加成功
						mHandler.sendEmptyMessage(30);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 修改车牌号
	 * 
	 * @param userid
	 * @param token
	 * @param carno
	 *            新车牌号
	 * @param mHandler
	 */
	public void modifyCarno(String userid, String token, String carno,final Handler mHandler) {
		// Only the new plate is sent alongside the identity. Success is what 32.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carno", carno);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/changeCarno.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 修改成功
						mHandler.sendEmptyMessage(32);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 获取车牌号列表
	 * 
	 * @param userId
	 * @param token
	 * @param mHandler
	 */
	public void getCarnoList(String userId, String token,final Handler mHandler) {
		// Lists the member's cars; only identity parameters are sent.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryMemberCarnoList.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//成功
						List<CarModel> cars = null;
						// The element count is read from the array path. The list is created on
						// the first element, so zero cars yields obj null with what 8, never an
						// empty list.
						int carNumber = json.getValueToInt("/result/carnos");
						for (int i = 0; i < carNumber; i++) {
							if (cars == null) {
								cars = new ArrayList<CarModel>();
							}
							// Each car takes mcCarno, mcVin, mcRemarkname and mcId from the same
							// index i, so the four fields always belong to one entry.
							CarModel cm = new CarModel();
							cm.setCarno(json.getValue("/result/carnos/"+ i+ "/mcCarno"));
							cm.setVin(json.getValue("/result/carnos/"+ i+ "/mcVin"));
							cm.setName(json.getValue("/result/carnos/"+ i+ "/mcRemarkname"));
							cm.setCarId(json.getValue("/result/carnos/"+ i+ "/mcId"));
							cars.add(cm);
						}
						Message msg = new Message();
						msg.what = 8;
						msg.obj = cars;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 删除车牌号
	 * 
	 * @param userid
	 * @param token
	 * @param carno
	 * @param mHandler
	 */
	public void deleteCarno(String userid, String token, String carno,final Handler mHandler) {
		// Deletion is keyed by plate. Success is what 31 without payload.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carno", carno);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/removeCarno.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 删除成功
						mHandler.sendEmptyMessage(31);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 获取停车费用信息
	 *
	 * 
	 * @param carno
	 *            车牌号
	 * @param mHandler
	 */
	public void getPaymentInfoByCarno(String carno,final Handler mHandler) {
		// Only the plate is sent, with no userid or token, and the request goes to a nonMember
		// endpoint path.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("carno", carno);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/nonMember/queryTraceByCarno.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						PaymentInfoModel pay = null;
						// A traceCarno equal to "-1" leaves pay null, yet what 26 is still sent,
						// so the handler must accept a null obj. Otherwise both amounts are read
						// as floats, park time as an int, and the rest as text.
						if (!"-1".equals(json.getValue("/result/trace/traceCarno"))) {
							pay = new PaymentInfoModel();
							pay.setTraceCarno(json.getValue("/result/trace/traceCarno"));
							pay.setTraceParkbegin(json.getValue("/result/trace/traceParkbegin"));
							pay.setTraceParkend(json.getValue("/result/trace/traceParkend"));
							pay.setTraceParkamt(json.getValueToFloat("/result/trace/traceParkamt"));
							pay.setTraceAmt(json.getValueToFloat("/result/trace/traceAmt"));
							pay.setTraceParkname(json.getValue("/result/trace/traceParkname"));
							pay.setTraceParktime(json.getValueToInt("/result/trace/traceParktime"));
							pay.setTracePoscode(json.getValue("/result/trace/tracePoscode"));
							pay.setTraceDevicecode(json.getValue("/result/trace/traceDevicecode"));
							pay.setTracePostrace(json.getValue("/result/trace/tracePostrace"));
							pay.setTraceIndex2(json.getValue("/result/trace/traceIndex2"));
							pay.setTracePark(json.getValue("/result/trace/tracePark"));
							pay.setTraceAoperno(json.getValue("/result/trace/traceAoperno"));
							pay.setTracePosbatch(json.getValue("/result/trace/tracePosbatch"));
						}
						Message msg = new Message();
						msg.what = 26;
						msg.obj = pay;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取首页滑动图片
	 * 
	 * @param mHandler
	 */
	public void getHomeList(final Handler mHandler) {
		// No parameter list is built. startICEThread(null) below passes null through as params to
		// HttpTool.callToGet.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/nonMember/queryHomePage.json", params);
				if(null == json){
					// Both failure messages set arg1 to 46, the success code of this request. This
					// lets a handler tell this failure apart from other requests that share what 0
					// or 1.
					Message msg = new Message();
					msg.what = 0;
					msg.arg1 = 46;
					mHandler.sendMessage(msg);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						List<SlidingPictureModel> subs = null;
						// Slides are created on the first entry, so zero entries give obj null
						// with what 46. Each slide takes a photo path, ptId, ptSpecial, ptUrl and
						// ptIsfree from the same index.
						int vipNumber = json.getValueToInt("/result/homePage");
						for (int i = 0; i < vipNumber; i++) {
							if (subs == null) {
								subs = new ArrayList<SlidingPictureModel>();
							}
							SlidingPictureModel sb = new SlidingPictureModel();
							sb.setPhotoPath(json.getValue("/result/homePage/"+ i+ "/photo/photoPath"));
							sb.setPtId(json.getValue("/result/homePage/"+ i+ "/ptId"));
							sb.setPtSpecial(json.getValue("/result/homePage/"+ i+ "/ptSpecial"));
							sb.setPtUrl(json.getValue("/result/homePage/"+ i+ "/ptUrl"));
							sb.setPtIsfree(json.getValue("/result/homePage/"+ i+ "/ptIsfree"));
							subs.add(sb);
						}
						Message msg = new Message();
						msg.what = 46;
						msg.obj = subs;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						msg.arg1 = 46;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(null);
	}
	/**
	 * 获取路边停车金额
	 * 
	 * @param userid用户ID
	 * @param token验证码
	 * @param seatCode车位代码
	 * @param parkTime购买的时间
	 * @param mHandler
	 */
	public void getRoadsideMoney(String userid, String token, String seatCode,
			String parkTime,final Handler mHandler) {
		// seatCode and parkTime are sent as given; the reply is the amount to pay.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("seatCode", seatCode);
		ICEParameterModel p4 = new ICEParameterModel("parkTime", parkTime);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryMoneyBySeat.json", params);
				if (null == json) {// 网络不给力
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						Message msg = new Message();
						// Success sends the /result value as text with what 55.
						msg.what = 55;
						msg.obj = json.getValue("/result");
						mHandler.sendMessage(msg);
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					// As in getBalance, what 3 follows either branch whenever a reply arrived, so
					// errors produce what 1 then what 3.
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 登录认证
	 * 
	 * @param params
	 * @param mHandler
	 */
	public void newLogin(List<ICEParameterModel> params,
			final Handler mHandler) {
		// The caller supplies the complete parameter list, so its names and order are the caller's
		// responsibility. It is posted to the same endpoint as loginToCertify.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {

				ICEJson json = HttpTool.callToPost(
						URL_LOGIN_CERTIFY, params);
				if (null == json) {// 网络不给力
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						Message msg = new Message();
						// Success is what 54 with /result as text, in contrast to what 1001 from
						// loginToCertify.
						msg.what = 54;
						msg.obj = json.getValue("/result");
						mHandler.sendMessage(msg);
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 路边停车支付
	 * 
	 * @param userid
	 * @param token
	 * @param carNo
	 *            车牌号
	 * @param byMoney
	 *            预停的费用
	 * @param phone
	 * @param seatCode
	 * @param parkTime
	 * @param isRenew
	 * @param mHandler
	 */
	public void payRoadsideMoney(String userid, String token, String carNo,
			String byMoney, String phone, String seatCode, String parkTime,
			String isRenew, final Handler mHandler) {
		// Eight parameters. This endpoint takes carNo and buyMoney, where other requests use
		// carno, and the byMoney argument is sent under the name buyMoney.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carNo", carNo);
		ICEParameterModel p4 = new ICEParameterModel("buyMoney", byMoney);
		ICEParameterModel p5 = new ICEParameterModel("phone", phone);
		ICEParameterModel p6 = new ICEParameterModel("seatCode", seatCode);
		ICEParameterModel p7 = new ICEParameterModel("parkTime", parkTime);
		ICEParameterModel p8 = new ICEParameterModel("isRenew", isRenew);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p7);
		params.add(p8);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/buyParkTime.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					// Success is what 56 without payload. Unlike getRoadsideMoney, a server error
					// gets what 1 only, with no trailing what 3.
					if ("0".equals(json
							.getValue("/flag"))) {
						// 支付成功
						mHandler.sendEmptyMessage(56);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 充值后更新余额用
	 * 
	 * @param userId
	 *            用户ID
	 * @param token
	 *            用户认证码
	 * @param mHandler
	 */
	public void getBalanceExtra(String userId, String token, final Handler mHandler) {
		// Same query as getBalance, but completion is signalled with what 59 instead of what 3.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryBalance.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					// Writes the balance into MyApplication.user with no null check here, so a
					// user must be set before this call.
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						MyApplication.user.setMemberBalance(json.getValueToFloat("/result/balance"));// 余额
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					// what 59 follows either branch once a reply arrived, so a server error
					// produces what 1 followed by what 59.
					mHandler.sendEmptyMessage(59);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取路边停车信息
	 * 
	 * @param userid
	 * @param token
	 * @param phone
	 * @param mHandler
	 */
	public void getRoadsideInfo(String userid, String token, String phone,final Handler mHandler) {
		// memberPhone carries the phone. getRoadsideInfomation sends the identical request and
		// handles the reply the same way.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("memberPhone", phone);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryBuyParkInfo.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						RoadsideModel rm = null;
						// A buyRenew of "-1" leaves rm null while what 57 is still sent. Otherwise
						// buyRenew becomes auto, buySeatcode the number, buyMoney a float, and
						// buyParktime and remainTime ints for the total and remaining time.
						if (!"-1".equals(json.getValue("/result/buyRenew"))) {
							rm = new RoadsideModel();
							rm.setAuto(json.getValue("/result/buyRenew"));
							rm.setCarno(json.getValue("/result/buyCarno"));
							rm.setMoney(json.getValueToFloat("/result/buyMoney"));
							rm.setNo(json.getValue("/result/buySeatcode"));
							rm.setSumTime(json.getValueToInt("/result/buyParktime"));
							rm.setTime(json.getValueToInt("/result/remainTime"));
						}
						Message msg = new Message();
						msg.what = 57;
						msg.obj = rm;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					// A trailing what 3 follows either branch, so an error gives what 1 then what
					// 3.
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取点评
	 * 
	 * @param params
	 * @param mHandler
	 */
	public static void getReviewList(List<ICEParameterModel> params,
			final Handler mHandler) {
		// The caller builds the parameter list; this request is a GET.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryRemarkList.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						ReviewModel reviews = new ReviewModel();
						// The three overall scores are read as floats. The per-remark scores below
						// are read as ints.
						reviews.setScore1(json
								.getValueToFloat("/result/score1"));
						reviews.setScore2(json
								.getValueToFloat("/result/score2"));
						reviews.setScore3(json
								.getValueToFloat("/result/score3"));
						reviews.setStatus(json
								.getValue("/result/status"));

						// The remarks list is attached only when the count is positive, so zero
						// remarks leave the model's remarks unset rather than empty.
						List<RemarkModel> remarks = new ArrayList<RemarkModel>();
						int remarksNumber = json
								.getValueToInt("/result/remarks");
						if (remarksNumber > 0) {
							for (int i = 0; i < remarksNumber; i++) {
								RemarkModel remark = new RemarkModel();
								// Each remark reads its phone from a nested member object at the
								// same index i as its content, scores and time.
								remark.setMemberPhone(json
										.getValue("/result/remarks"
												+ "/" + i
												+ "/member/memberPhone"));
								remark.setRemarkContent(json
										.getValue("/result/remarks"
												+ "/" + i + "/remarkContent"));
								remark.setRemarkScore1(json
										.getValueToInt("/result/remarks"
												+ "/" + i + "/remarkScore1"));
								remark.setRemarkScore2(json
										.getValueToInt("/result/remarks"
												+ "/" + i + "/remarkScore2"));
								remark.setRemarkScore3(json
										.getValueToInt("/result/remarks"
												+ "/" + i + "/remarkScore3"));
								remark.setRemarkTime(json
										.getValue("/result/remarks"
												+ "/" + i + "/remarkTime"));
								// The displayed member name comes from memberNick, not from a name
								// field.
								remark.setMemberName(json
										.getValue("/result/remarks"
												+ "/" + i
												+ "/member/memberNick"));
								remark.setRemarkTotal(json
										.getValue("/result/remarks"
												+ "/" + i + "/remarkTotal"));
								remarks.add(remark);
							}
							reviews.setRemarks(remarks);
						}

						// Success is what 50 with the filled ReviewModel.
						Message msg = new Message();
						msg.what = 50;
						msg.obj = reviews;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 设置路边停车自动续费
	 * 
	 * @param userid
	 * @param token
	 * @param carNo
	 * @param phone
	 * @param isRenew
	 * @param mHandler
	 */
	public void payRoadsideAuto(String userid, String token, String carNo,
			String phone, String isRenew, final Handler mHandler) {
		// Sets renewal through isRenew for the given car and phone.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("carNo", carNo);
		ICEParameterModel p4 = new ICEParameterModel("memberPhone", phone);
		ICEParameterModel p5 = new ICEParameterModel("isRenew", isRenew);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/isAutomaticRenew.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// Success is what 58. A trailing what 3 follows either branch, as in the
						// other roadside calls.
						mHandler.sendEmptyMessage(58);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 提交点评信息
	 * 
	 * @param params
	 * @param mHandler
	 */
	public static void addReview(List<ICEParameterModel> params,
			final Handler mHandler) {
		// The caller builds the parameter list and it is posted. Success is what 49 with no
		// payload.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToPost(
						"http://api.parking.example:8080/park_service/member/addRemark.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						Message msg = new Message();
						msg.what = 49;
						mHandler.sendMessage(msg);
					} else {// 错误，直接提示错误
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取预约信息
	 * 
	 * @param userId
	 *            用户ID
	 * @param token
	 *            用户认证码
	 * @param parkId停车场id
	 * @param mHandler
	 */
	public void getReservationData(String userId, String token,
			String parkId,final Handler mHandler) {
		// count "500" and start "0" ask for one large page. The same params list is sent to both
		// endpoints below.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel(
				"userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("parkId", parkId);
		ICEParameterModel p4 = new ICEParameterModel(
				"count", "500");
		ICEParameterModel p5 = new ICEParameterModel(
				"start", "0");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// One model collects both results; any part whose request fails stays unset.
				ReservationDataModel data = new ReservationDataModel();
				ICEJson jsonTime = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryAppointmentList.json", params);
				// If the first call gets no reply, what 0 is sent and the second request is never
				// made.
				if(null == jsonTime){
					mHandler.sendEmptyMessage(0);
				}else{
					// A non-zero flag on the first call sends no error message. times stays unset
					// and the second call still runs.
					if ("0".equals(jsonTime.getValue("/flag"))) {
						// 成功
						List<ReservationTimeModel> times = null;
						int parkNumber = jsonTime.getValueToInt("/result/appointList");
						if (parkNumber > 0) {
							times = new ArrayList<ReservationTimeModel>();
							// Each time slot copies appointId, appointTime and appointPrice as
							// text from the same index.
							for (int i = 0; i < parkNumber; i++) {
								ReservationTimeModel time = new ReservationTimeModel();
								time.setAppointId(jsonTime.getValue("/result/appointList"
										+ "/"+ i + "/appointId"));
								time.setAppointTime(jsonTime.getValue("/result/appointList"
										+ "/"+ i + "/appointTime"));
								time.setAppointPrice(jsonTime.getValue("/result/appointList"
										+ "/"+ i+ "/appointPrice"));
								times.add(time);
							}
						}
						data.setTimes(times);
					}
					// 有信息的可以不提示
					ICEJson jsonSpaces = HttpTool.callToGet(
							"http://api.parking.example:8080/park_service/member/getLockList.json", params);
					// A missing second reply sends what 0, even if the first call succeeded. A
					// server error here sends no error message, and what 11 still carries whatever
					// was filled, possibly with neither list set.
					if(null == jsonSpaces){
						mHandler.sendEmptyMessage(0);
					}else{
						if ("0".equals(jsonSpaces.getValue("/flag"))) {
							// 成功
							List<ReservationSpacesModel> spacees = null;
							int parkNumber = jsonSpaces.getValueToInt("/result/lockList");
							if (parkNumber > 0) {
								spacees = new ArrayList<ReservationSpacesModel>();
								// Each lock entry copies eight lock fields from index i. The list
								// stays null when the count is zero or less.
								for (int i = 0; i < parkNumber; i++) {
									ReservationSpacesModel spaces = new ReservationSpacesModel();
									spaces.setLockFlag(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockFlag"));
									spaces.setLockId(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockId"));
									spaces.setLockUtime(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockUtime"));
									spaces.setLockCode(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockCode"));
									spaces.setLockStatus(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockStatus"));
									spaces.setLockParkcode(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockParkcode"));
									spaces.setLockSeatcode(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockSeatcode"));
									spaces.setLockNo(jsonSpaces.getValue("/result/lockList"
											+ "/"+ i+ "/lockNo"));
									spacees.add(spaces);
								}
							}
							data.setSpacees(spacees);
						}
						Message msg = new Message();
						msg.what = 11;
						msg.obj = data;
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 设置预约
	 * 
	 * @param userId
	 * @param token
	 * @param lockAp
	 *            预约信息
	 * @param appointPrice
	 * @param appointPretime
	 * @param mHandler
	 */
	public void setReservationPark(String userId, String token, String lockAp,
			float appointPrice, int appointPretime, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel(
				"userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("lockAp", lockAp);
		// appointPrice is cast to int before becoming text, which drops the fraction, so 12.9f is
		// sent as "12". appointPretime is sent as its decimal text.
		ICEParameterModel p4 = new ICEParameterModel(
				"appointPrice", (int) appointPrice + "");
		ICEParameterModel p5 = new ICEParameterModel(
				"appointPretime", appointPretime + "");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/appointLockByAp.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					// Success is what 13 without payload.
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						mHandler.sendEmptyMessage(13);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 添加停车场收藏
	 * 
	 * @param userId
	 * @param token
	 * @param parkId
	 * @param mHandler
	 */
	public void addCollect(String userId, String token, String parkId,final Handler mHandler) {
		// parkid is lower-case. Success is what 7, the same code deleteCollect uses, so the code
		// alone does not tell an add from a remove.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("parkid", parkId);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/addMemberCollect.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//添加成功
						mHandler.sendEmptyMessage(7);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 删除停车场收藏
	 * 
	 * @param userId
	 * @param token
	 * @param parkId停车场ID
	 * @param mHandler
	 */
	public void deleteCollect(String userId, String token, String parkId,final Handler mHandler) {
		// Mirror of addCollect against the remove endpoint, with the same parameter names and
		// success code 7.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("parkid", parkId);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/removeMemberCollect.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//删除成功
						mHandler.sendEmptyMessage(7);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取用户卡券列表
	 * 
	 * @param userId
	 * @param token
	 * @param handler
	 */
	public static void getUserCoupons(String userId,
			String token, Handler handler) {
		// Filled only when the coupon array is non-empty and sent as the message object.
		final ArrayList<RedpacketModel> list = new ArrayList<RedpacketModel>();
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		// cdFlag is fixed at "0" for every call.
		ICEParameterModel p3 = new ICEParameterModel("cdFlag", "0");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				String result = ICEHttpHelper.executeHttpGet(
						"http://api.parking.example:8080/park_service/member/queryCouponList.json", params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					// Codes are 18 with the list, 33 for an empty list, 1 with msg for a server
					// error, 102 when the text does not parse to an object, and 0 for no reply.
					JSONObject jsonObject = JSON.parseObject(result);
					if (jsonObject != null) {
						if ("0".equals(jsonObject
								.getString("flag"))) {
							String jsonString = jsonObject
									.getJSONObject("result")
									.getJSONArray("cdList")
									.toJSONString();
							// The cdList array under result is re-serialized and bound to
							// RedpacketModel[].
							RedpacketModel[] arr = JSON.parseObject(jsonString,
									RedpacketModel[].class);
							if (arr != null && arr.length > 0) {
								list.addAll(Arrays.asList(arr));
								mHandler.obtainMessage(18, list).sendToTarget();
							} else {
								mHandler.sendEmptyMessage(33);
							}
						} else {
							String message = jsonObject.getString("msg");
							mHandler.obtainMessage(1,
									message).sendToTarget();
						}
					} else {
						mHandler.sendEmptyMessage(102);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取收藏列表
	 * 
	 * @param userId
	 * @param token
	 * @param mHandler
	 */
	public void getCollectList(String userId, String token,final Handler mHandler) {
		// count "200" with no start parameter, so only one page is requested.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel(
				"userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token",
				token);
		ICEParameterModel p3 = new ICEParameterModel("count", "200");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryMemberCollectList.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功
						List<CollectModel> collects = null;
						// Each collect gets a ParkModel built from the park sub-object at the same
						// index. The photo path comes from photoUrl on the collect entry itself,
						// not from park.
						int collectNumber = json
								.getValueToInt("/result/collects");
						if (collectNumber > 0) {
							collects = new ArrayList<CollectModel>();
							for (int i = 0; i < collectNumber; i++) {
								CollectModel cm = new CollectModel();

								cm.setCollectId(json
										.getValue("/result/collects"
												+ "/" + i + "/collectId"));// 收藏ID
								ParkModel park = new ParkModel();
								park.setParkId(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkId"));// 停车场id
								park.setParkName(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkName"));// 停车场名称
								park.setParkLat(json
										.getValueToDouble("/result/collects"
												+ "/" + i + "/park/parkLat"));// 停车场纬度
								park.setParkLng(json
										.getValueToDouble("/result/collects"
												+ "/" + i + "/park/parkLng"));// 停车场经度
								// Capacity, idle seats, score, free time and lock count are read
								// as ints, latitude and longitude as doubles, and the rest as
								// text.
								park.setParkCapacity(json
										.getValueToInt("/result/collects"
												+ "/"
												+ i
												+ "/park/parkCapacity"));// 停车场容量
								park.setSeatIdle(json
										.getValueToInt("/result/collects"
												+ "/" + i + "/park/seatIdle"));// 停车场空闲数
								park.setParkType(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkType"));// 停车场类型
								park.setParkSubtype(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkSubtype"));// 停车场子类型
								park.setParkStatus(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkStatus"));// 停车场状态
								park.setParkFeelevel(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkFeelevel"));// 收费类型
								park.setParkScore(json
										.getValueToInt("/result/collects"
												+ "/" + i + "/park/parkScore"));// 停车场评分
								park.setParkFreetime(json
										.getValueToInt("/result/collects"
												+ "/" + i + "/park/parkFreetime"));// 免费时间
								park.setParkAppointflag(json
										.getValue("/result/collects"
												+ "/" + i + "/park/parkAppointflag"));// 预约标志
								park.setParkLocknum(json
										.getValueToInt("/result/collects"
												+ "/" + i + "/park/parkLocknum"));// 已锁定数
								park.setPhotoPath(json
										.getValue("/result/collects"
												+ "/" + i + "/photoUrl"));// 图片路径
								cm.setPark(park);
								collects.add(cm);
							}
						}
						// Sent as what 9; obj is null when there are no collects.
						Message msg = new Message();
						msg.what = 9;
						msg.obj = collects;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 支付宝充值
	 * 
	 * @param money
	 * @param mHandler
	 */
	public void getPayAli(String money, final Handler mHandler) {
		// This overload sends no member identity, only the amount under amt, to a different
		// endpoint. Replies are handled the same way as in the member overload, with what 27 and a
		// PayAliModel.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("amt", money);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/zpay/alipay.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//下单成功
						PayAliModel ali = new PayAliModel();
						ali.setPublicKey(json.getValue("/result/publicKey"));
						ali.setPrivateKey(json.getValue("/result/privateKey"));
						ali.setSubject(json.getValue("/result/subject"));
						ali.setPartner(json.getValue("/result/partner"));
						ali.setSeller(json.getValue("/result/seller"));
						ali.setNotifyUrl(json.getValue("/result/notifyUrl"));
						ali.setOutTradeNo(json.getValue("/result/outTradeNo"));
						Message msg = new Message();
						msg.what = 27;
						msg.obj = ali;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 微信充值 订单信息：productName
	 * 
	 * @param money
	 * @param productName
	 * @param mHandler
	 */
	public void getPayWx(String money, String productName,final Handler mHandler) {
		// Two parameters, amt and productName, go to a separate endpoint. The reply mapping and
		// what 28 match the member overload.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("amt", money);
		ICEParameterModel p2 = new ICEParameterModel("productName", productName);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/zpay/tenpay.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						//下单成功
						PayWxModel wx = new PayWxModel();
						wx.setAppId(json.getValue("/result/appId"));
						wx.setPrepayId(json.getValue("/result/prepayId"));
						wx.setNonceStr(json.getValue("/result/nonceStr"));
						wx.setTimeStamp(json.getValue("/result/timeStamp"));
						wx.setPartnerId(json.getValue("/result/partnerId"));
						wx.setPackages(json.getValue("/result/package"));
						wx.setSign(json.getValue("/result/sign"));
						wx.setOutTradeNo(json.getValue("/result/outTradeNo"));
						Message msg = new Message();
						msg.what = 28;
						msg.obj = wx;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * 路边停车信息
	 * 
	 * @param userid
	 * @param token
	 * @param phone
	 * @param mHandler
	 */
	public void getRoadsideInfomation(String userid, String token, String phone,final Handler mHandler) {
		// Same endpoint, parameters and reply handling as getRoadsideInfo, including what 57 with
		// a possibly null model and the trailing what 3.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("memberPhone", phone);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryBuyParkInfo.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						RoadsideModel rm = null;
						if (!"-1".equals(json.getValue("/result/buyRenew"))) {
							rm = new RoadsideModel();
							rm.setAuto(json.getValue("/result/buyRenew"));
							rm.setCarno(json.getValue("/result/buyCarno"));
							rm.setMoney(json.getValueToFloat("/result/buyMoney"));
							rm.setNo(json.getValue("/result/buySeatcode"));
							rm.setSumTime(json.getValueToInt("/result/buyParktime"));
							rm.setTime(json.getValueToInt("/result/remainTime"));
						}
						Message msg = new Message();
						msg.what = 57;
						msg.obj = rm;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
					mHandler.sendEmptyMessage(3);
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 获取我的预约信息
	 * 
	 * @param userId
	 *            用户编号
	 * @param token
	 *            用户认证码
	 * @param mHandler
	 */
	public void getMyReservation(String userId, String token,final Handler mHandler) {
		// Only the member identity is sent.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel(
				"userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		params.add(p1);
		params.add(p2);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/queryAppoinInfo.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						List<MyReservationModel> myReservationes = null;
						// Each lockFixList entry yields a photo path, park name, lock code,
						// prepaid amount as a float, remaining time as an int, and lock flag. obj
						// is null when the list is empty, with what 12.
						int parkNumber = json.getValueToInt("/result/lockFixList");
						if (parkNumber > 0) {
							myReservationes = new ArrayList<MyReservationModel>();
							for (int i = 0; i < parkNumber; i++) {
								MyReservationModel myReservation = new MyReservationModel();
								myReservation.setPhotoPath(json.getValue("/result/lockFixList"
										+ "/"+ i+ "/photo/photoPath"));
								myReservation.setParkName(json.getValue("/result/lockFixList"
										+ "/"+ i+ "/parkName"));
								myReservation.setFixLockcode(json.getValue("/result/lockFixList"
										+ "/"+ i+ "/fixLockcode"));
								myReservation.setFixPreamt(json.getValueToFloat("/result/lockFixList"
										+ "/"+ i+ "/fixPreamt"));
								myReservation.setFixRemainingtime(json.getValueToInt("/result/lockFixList"
										+ "/"+ i+ "/fixRemainingtime"));
								myReservation.setLockFlag(json.getValue("/result/lockFixList"
										+ "/"+ i+ "/lockFlag"));
								myReservationes.add(myReservation);
							}
						}
						Message msg = new Message();
						msg.what = 12;
						msg.obj = myReservationes;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	/**
	 * 设置锁定状态
	 * 
	 * @param userId
	 * @param token
	 * @param lockFlag锁定标志
	 * @param lockCode锁定码
	 * @param mHandler
	 */
	public void setLockedStatus(String userId, String token,
			String lockFlag, String lockCode, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel(
				"userid", userId);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("lockFlag",
				lockFlag);
		ICEParameterModel p4 = new ICEParameterModel("lockCode",
				lockCode);
		// lockFlag must stay at index 2, because the success branch reads params.get(2) to decide
		// whether to return an amount.
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/member/switchLock.json", params);
				if (null == json) {
					mHandler.sendEmptyMessage(0);
				} else {
					if ("0".equals(json
							.getValue("/flag"))) {
						// 成功，lockFlag为"0"时返回用户金额
						String sReturn = "";
						// userAmt is returned only when lockFlag is "0". Otherwise obj is the
						// empty string, still with what 16.
						if ("0".equals(params.get(2).getValue())) {
							sReturn = json.getValue("/result/userAmt");
						}
						Message msg = new Message();
						msg.what = 16;
						msg.obj = sReturn;
						mHandler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * 发送意见反馈
	 * 
	 * @param userid
	 * @param token
	 * @param app_version
	 *            版本号
	 * @param mobile_model
	 *            手机型号
	 * @param mobile_version
	 *            手机系统版本
	 * @param content
	 *            内容
	 * @param handler
	 */
	public static void sendFeedBack(String userid, String token,
			String app_version, String mobile_model, String mobile_version,
			String content, Handler handler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("userid", userid);
		ICEParameterModel p2 = new ICEParameterModel("token", token);
		ICEParameterModel p3 = new ICEParameterModel("app_version",
				app_version);
		// The device model text goes through Tool.urlReplaceAll before sending. content is
		// trimmed, so it must be non-null.
		ICEParameterModel p4 = new ICEParameterModel("mobile_model",
				Tool.urlReplaceAll(mobile_model));
		ICEParameterModel p5 = new ICEParameterModel("mobile_version",
				mobile_version);
		ICEParameterModel p6 = new ICEParameterModel("content", content.trim());
		// app_type is fixed at "1".
		ICEParameterModel p7 = new ICEParameterModel("app_type", "1");
		// The contact comes from the shared MyApplication.user, which must be set. A null phone
		// becomes an empty string.
		String phone = MyApplication.user.getPhone();
		if (phone == null) {
			phone = "";
		}
		ICEParameterModel p8 = new ICEParameterModel("contact", phone);

		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p7);
		params.add(p8);
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				String result = ICEHttpHelper.executeHttpGet(
						"http://api.parking.example:8080/park_service/member/addFeedback.json", params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					// Success is what 34 with no payload. A null parse still sends the Message
					// with what 0.
					JSONObject jsonObject = JSON.parseObject(result);
					Message msg = new Message();
					if (jsonObject != null) {
						if ("0".equals(jsonObject
								.getString("flag"))) {
							// 成功
							msg.what = 34;
						} else {
							msg.what = 1;
							msg.obj = jsonObject.getString("msg");
						}
					}
					mHandler.sendMessage(msg);
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 获取参数Map，空字符串的参数不放入
	 *
	 * @param userid
	 * @param token
	 * @param memberName
	 * @param memberNick
	 * @param memberGender
	 * @param memberPid
	 * @return
	 */
	private static HashMap<String, String> getParams(String userid,
			String token, String memberName, String memberNick,
			String memberGender, String memberPid) {
		// Leaves out only values equal to the empty string; null values fail that check and are
		// put in. Example: memberNick "" and memberPid "x" give a map without memberNick but with
		// memberPid "x".
		HashMap<String, String> map = new HashMap<String, String>();
		if (!"".equals(userid))
			map.put("userid", userid);
		if (!"".equals(token))
			map.put("token", token);
		if (!"".equals(memberName))
			map.put("memberName", memberName);
		if (!"".equals(memberNick))
			map.put("memberNick", memberNick);
		if (!"".equals(memberGender))
			map.put("memberGender", memberGender);
		if (!"".equals(memberPid))
			map.put("memberPid", memberPid);
		return map;
	}

	/**
	 * 修改用户信息
	 * 
	 * @param userid
	 * @param token
	 * @param memberName
	 * @param memberNick
	 * @param memberGender
	 * @param memberPid
	 * @param handler
	 */
	public static void updateUserInfo(String userid, String token,
			String memberName, String memberNick, String memberGender,
			String memberPid, Handler handler) {
		// The map is reused as the success payload for what 24, so the caller gets back exactly
		// the fields that were sent.
		final HashMap<String, String> map = getParams(userid, token,
				memberName, memberNick, memberGender, memberPid);
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		// HashMap iteration decides the parameter order, which is therefore not fixed.
		for (Map.Entry<String, String> entry : map.entrySet()) {
			ICEParameterModel p = new ICEParameterModel(entry.getKey(),
					entry.getValue());
			params.add(p);
		}
		ICEThreadModel tm = new ICEThreadModel(handler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				String result = ICEHttpHelper.executeHttpGet(
						"http://api.parking.example:8080/park_service/member/updateMemberInfo.json", params, 5000);
				if (result == null) {
					mHandler.sendEmptyMessage(0);
				} else {
					JSONObject jsonObject = JSON.parseObject(result);
					Message msg = new Message();
					if (jsonObject != null) {
						if ("0".equals(jsonObject
								.getString("flag"))) {
							// 成功
							msg.what = 24;
							// The map is captured by the listener and sent as obj on success; a
							// server error instead sends what 1 with msg.
							msg.obj = map;
						} else {
							msg.what = 1;
							msg.obj = jsonObject.getString("msg");
						}
					}
					mHandler.sendMessage(msg);
				}
			}
		});
		tm.startICEThread(params);
	}

	/**
	 * 修改用户信息包括上传图片
	 * 
	 * @param context
	 * @param hasChache
	 *            是否有头像缓存
	 * @param userid
	 * @param token
	 * @param memberName
	 * @param memberNick
	 * @param memberGender
	 * @param memberPid
	 * @param handler
	 */
	public static void updateUserInfo(Context context, boolean hasChache,
			String userid, String token, String memberName, String memberNick,
			String memberGender, String memberPid, final Handler handler) {
		boolean isHead = hasChache;
		// If hasChache is false, the call falls back to the text-only update with the same codes.
		if (!isHead) {
			updateUserInfo(userid, token, memberName, memberNick, memberGender,
					memberPid, handler);
		} else {
			// Even with the flag set, a missing temp_ file for this user also falls back. Only an
			// existing file triggers the multipart upload.
			if (!SdCardUtil.getHeadImageFile("temp_" + userid).exists()) {
				updateUserInfo(userid, token, memberName, memberNick,
						memberGender, memberPid, handler);
			} else {
				// A connection timeout of 80000 ms and a socket timeout of 15000 ms apply to this
				// upload only. The other requests use their helpers' settings.
				HttpParams httpParams = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParams, 80000);
				HttpConnectionParams.setSoTimeout(httpParams, 15000);
				final DefaultHttpClient client = new DefaultHttpClient(
						httpParams);
				// Sets the client's protocol version to HTTP/1.1.
				client.getParams().setParameter(
						"http.protocol.version",
						HttpVersion.HTTP_1_1);
				final HttpPost post = new HttpPost(
						"http://api.parking.example:8080/park_service/member/updateMemberInfo.json");
				// The multipart body holds each map entry as a UTF-8 string part, then the image
				// file under the part name "image".
				MultipartEntity entity = new MultipartEntity();
				ContentBody fileBody = new FileBody(SdCardUtil.getHeadImageFile("temp_" + userid));
				final HashMap<String, String> map = getParams(userid, token,
						memberName, memberNick, memberGender, memberPid);
				try {
					for (Map.Entry<String, String> entry : map.entrySet()) {
						entity.addPart(entry.getKey(), new StringBody(entry
								.getValue(), Charset.forName("UTF-8")));
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				entity.addPart("image", fileBody);
				post.setEntity(entity);
				// The upload runs on a plain Thread rather than ICEThreadModel and reports through
				// the captured handler directly. A ParseException or IOException leaves result
				// null, which yields what 0.
				new Thread() {
					@Override
					public void run() {
						String result = null;
						try {
							HttpResponse response = client.execute(post);
							result = EntityUtils.toString(response.getEntity());
						} catch (ParseException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (result == null) {
							handler.sendEmptyMessage(0);
						} else {
							// Uses the same reply mapping as the text-only path: what 24 with the
							// sent map, what 1 with msg, and what 0 when the parse yields null.
							JSONObject jsonObject = JSON.parseObject(result);
							Message msg = new Message();
							if (jsonObject != null) {
								if ("0".equals(jsonObject
										.getString("flag"))) {
									// 成功
									msg.what = 24;
									msg.obj = map;// 用户信息map
								} else {
									msg.what = 1;
									msg.obj = jsonObject.getString("msg");
								}
							}
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
		}
	}
	/**
	 * 获取专题列表
	 */
	public void getSpecialTopicList(final Handler mHandler) {
		// No parameter list; startICEThread(null) below passes null to HttpTool.callToGet.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/nonMember/queryParkingTopic.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						List<PromotionSubject> subs = null;
						// Topics are read into PromotionSubject, with ptAddtime stored through
						// setDate. The list is created on the first topic, so zero topics give obj
						// null with what 45.
						int vipNumber = json.getValueToInt("/result/parkingTopic");
						for (int i = 0; i < vipNumber; i++) {
							if (subs == null) {
								subs = new ArrayList<PromotionSubject>();
							}
							PromotionSubject sb = new PromotionSubject();
							sb.setPhotoPath(json.getValue("/result/parkingTopic/"+ i+ "/photo/photoPath"));
							sb.setPtContent(json.getValue("/result/parkingTopic/"+ i+ "/ptContent"));
							sb.setPtId(json.getValue("/result/parkingTopic/"+ i+ "/ptId"));
							sb.setPtSpecial(json.getValue("/result/parkingTopic/"+ i+ "/ptSpecial"));
							sb.setPtStatus(json.getValue("/result/parkingTopic/"+ i+ "/ptStatus"));
							sb.setPtTitle(json.getValue("/result/parkingTopic/"+ i+ "/ptTitle"));
							sb.setPtUrl(json.getValue("/result/parkingTopic/"+ i+ "/ptUrl"));
							sb.setDate(json.getValue("/result/parkingTopic/"+ i+ "/ptAddtime"));
							sb.setPtIsfree(json.getValue("/result/parkingTopic/"+ i+ "/ptIsfree"));
							subs.add(sb);
						}
						Message msg = new Message();
						msg.what = 45;
						msg.obj = subs;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(null);
	}
	/**
	 * 获取商家列表
	 * @param ptId
	 * @param mHandler
	 */
	public void getStorefrontList(String ptId,final Handler mHandler) {
		// ptId is the only parameter; each returned store carries its own psPtid.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("ptId", ptId);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(
						"http://api.parking.example:8080/park_service/nonMember/queryParkingStore.json", params);
				if(null == json){
					mHandler.sendEmptyMessage(0);
				}else{
					if ("0".equals(json.getValue("/flag"))) {
						// 成功
						List<StorefrontModel> stores = null;
						// psRemark becomes the content, psScore an int, and psLat and psLng
						// doubles. The list is created on the first store, so zero stores give obj
						// null with what 47.
						int vipNumber = json.getValueToInt("/result/parkingStore");
						for (int i = 0; i < vipNumber; i++) {
							if (stores == null) {
								stores = new ArrayList<StorefrontModel>();
							}
							StorefrontModel sb = new StorefrontModel();
							sb.setContent(json.getValue("/result/parkingStore/"+ i+ "/psRemark"));
							sb.setPhotoPath(json.getValue("/result/parkingStore/"+ i+ "/photo/photoPath"));
							sb.setPsAddtime(json.getValue("/result/parkingStore/"+ i+ "/psAddtime"));
							sb.setPsId(json.getValue("/result/parkingStore/"+ i+ "/psId"));
							sb.setPsPtid(json.getValue("/result/parkingStore/"+ i+ "/psPtid"));
							sb.setPsTitle(json.getValue("/result/parkingStore/"+ i+ "/psTitle"));
							sb.setPsUrl(json.getValue("/result/parkingStore/"+ i+ "/psUrl"));
							sb.setScore(json.getValueToInt("/result/parkingStore/"+ i+ "/psScore"));
							sb.setLat(json.getValueToDouble("/result/parkingStore/"+ i+ "/psLat"));
							sb.setLng(json.getValueToDouble("/result/parkingStore/"+ i+ "/psLng"));
							stores.add(sb);
						}
						Message msg = new Message();
						msg.what = 47;
						msg.obj = stores;
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = json.getValue("/msg");
						mHandler.sendMessage(msg);
					}
				}
			}
		});
		tm.startICEThread(params);
	}
}
