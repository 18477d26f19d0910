/*
 * Wraps the parking app's user-account and parking-fee backend calls as static methods. Each
 * method packs its arguments into a list of ICEParameterModel name/value pairs and hands that list
 * to a new ICEThreadModel. The thread's listener formats the request with
 * HttpToolEx.onRequestFormat and a service identifier, posts it with
 * HttpToolEx.executePostByClient, and in most methods parses the JSON reply with ICEJson. When the
 * header code at RESULT_CODE_PATH is "0", the reply becomes a model object or plain value,
 * delivered to the caller's Handler as a Message with a numeric what code; other codes and I/O
 * exceptions go to the Handler through Tool's error helpers. Login also writes the session id into
 * MyApplication, and queryPersonalInfo updates MyApplication.user in place.
 */
package com.garrovio.MFPParking.function;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEJson;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.FeeInfo;
import com.garrovio.MFPParking.model.PaymentInfoModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.model.VerifyCodeModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * Has no instance state; every method is static and returns void, so results reach callers only
 * through the Handler they pass in.
 */
public class UserBaseFunction {
	/**
	 * Service identifiers handed to HttpToolEx.onRequestFormat to pick the backend operation a
	 * request is built for.
	 */
	private static final String SERVICE_ID_USER_REGISTER = "82101001";
	private static final String SERVICE_ID_USER_ACTIVATION = "82101002";
	private static final String SERVICE_ID_USER_LOGIN = "82101003";
	private static final String SERVICE_ID_REQUEST_SECURITY_CODE = "82101015";
	private static final String SERVICE_ID_VERIFY_SECURITY_CODE = "82101030";
	private static final String SERVICE_ID_QUERY_BY_WX = "82101035";

	private static final String SERVICE_ID_PERSONAL_USER_QUERY_INFO = "82101006";
	private static final String SERVICE_ID_PERSONAL_USER_MODIFY_INFO = "82101007";
	private static final String SERVICE_ID_COMPANY_USER_QUERY_INFO = "82101008";
	private static final String SERVICE_ID_COMPANY_USER_MODIFY_INFO = "82101009";

	private static final String SERVICE_ID_GET_SECURITY_CODE = "82101010";
	private static final String SERVICE_COMPLAIN_ID = "81706001";
	private static final String SERVICE_MESSAGE_ID="82101012";
	private static final String SERVICE_OUT_LOGIN="82101010";
	private static final String SERVICE_ID_PARK_ORDER_BY_CARID="87202011";
	private static final String SERVICE_ID_QUERY_FEE="87202006";

	/**
	 * Paths into the parsed reply; all three read the header of entry 0 of the ANSWERS array, so
	 * only the first answer decides success, error text and session id.
	 */
	private static final String RESULT_CODE_PATH = "/ANSWERS/0/ANS_MSG_HDR/MSG_CODE";
	private static final String RESULT_MESSAGE_PATH = "/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT";
	private static final String RESULT_SESSION_ID_PATH = "/ANSWERS/0/ANS_MSG_HDR/SESSION_ID";
	
	/**
	 * Reports a push identifier for a customer, with the one pushUserId value filling both
	 * push_android_deviceid and push_android_userid. The thread is created with a null Handler and
	 * the reply is never parsed, so nothing is reported on success; only ClientProtocolException
	 * or IOException reach Tool.sendErrorHander, with whatever Handler the listener receives.
	 */
	public static void setMessageId(String cust_id,String pushUserId,Handler mHandler)
	{
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel cust = new ICEParameterModel("cust_id",cust_id);
        ICEParameterModel pushdevid = new ICEParameterModel("push_android_deviceid",pushUserId);
        ICEParameterModel pushuserid = new ICEParameterModel("push_android_userid",pushUserId);

		param.add(cust);
		param.add(pushdevid);
		param.add(pushuserid);

		final ICEThreadModel messageIdThread = new ICEThreadModel(null);
		messageIdThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				// The listener's param is the list given to startICEThread below, not the local
				// list by closure; the two names only coincide.
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_MESSAGE_ID);
				try{
					HttpToolEx.executePostByClient(requestDataContent, param);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		messageIdThread.startICEThread(param);
	}

	/**
	 * Sends the logout request with the same three fields as setMessageId, but the thread is bound
	 * to the caller's Handler so the outcome is reported. Code "0" gives an empty message 1007;
	 * any other code sends the server's MSG_TEXT through Tool.sendErrorReturnHander.
	 */
	public static void outLogin(String cust_id,String pushUserId,Handler mHandler)
	{
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel cust = new ICEParameterModel("cust_id",cust_id);
		ICEParameterModel pushdevid = new ICEParameterModel("push_android_deviceid",pushUserId);
		ICEParameterModel pushuserid = new ICEParameterModel("push_android_userid",pushUserId);

		param.add(cust);
		param.add(pushdevid);
		param.add(pushuserid);

		final ICEThreadModel messageIdThread = new ICEThreadModel(mHandler);
		messageIdThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_OUT_LOGIN);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					// Because the literal comes first, a null code from getValue cannot throw here
					// and falls into the error branch.
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						mHandler.sendEmptyMessage(1007);
					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		messageIdThread.startICEThread(param);
	}

	/**
	 * Takes no arguments: every field sent is a constant set here, and the trade password goes
	 * through Tool.MD5 before it is added. The thread is created without a Handler.
	 */
	public static void register() {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel custType = new ICEParameterModel("cust_type","6");
		ICEParameterModel name = new ICEParameterModel("name","13812345678");
		ICEParameterModel regFromType = new ICEParameterModel("reg_from_type","1");
		ICEParameterModel regId = new ICEParameterModel("reg_id","13812345678");
		ICEParameterModel tradePwd = new ICEParameterModel("trade_pwd",Tool.MD5("123456"));
		ICEParameterModel openAgentId = new ICEParameterModel("open_agentid","0");

		param.add(custType);
		param.add(name);
		param.add(regFromType);
		param.add(regId);
		param.add(tradePwd);
		param.add(openAgentId);

		final ICEThreadModel registerThread = new ICEThreadModel(null);
		registerThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_USER_REGISTER);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						// This success path checks the Handler for null because this thread was
						// created with null; the error helpers below receive the same Handler.
						if (mHandler != null) mHandler.sendEmptyMessage(1006);
					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		registerThread.startICEThread(param);
	}

	/**
	 * Posts an activation request built from constants with a null Handler. The reply is neither
	 * parsed nor reported, so only exceptions go to Tool.sendErrorHander.
	 */
	public static void activation() {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel userId = new ICEParameterModel("cust_id","6010000060026");
		ICEParameterModel activeCode = new ICEParameterModel("active_code","088442");

		param.add(userId);
		param.add(activeCode);

		final ICEThreadModel activationThread = new ICEThreadModel(null);
		activationThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_USER_ACTIVATION);
				try{
					HttpToolEx.executePostByClient(requestDataContent, param);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		activationThread.startICEThread(param);
	}

	/**
	 * Logs a user in. It sends the user code, the encrypted password, the local IP, the IMEI,
	 * optional coordinates and optional push ids. On success it stores the session id in
	 * MyApplication.sessionId, builds a UserModel from the first data record and sends it as
	 * message 1002. The Handler must be non-null, because the success path uses it without a
	 * check.
	 */
	public static void login(final String userId, final String password,String pushuserId, Handler handler) {


		// Read once on the calling thread while the parameters are assembled; later location
		// changes do not affect this request.
		AMapLocation location = LocationFunction.getInstance().getLocation();

		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();
		ICEParameterModel fromType = new ICEParameterModel("login_from_type","1");
		ICEParameterModel loginId = new ICEParameterModel("usr_code",userId);
		// Only the Tool.encryptionPassword form goes over the wire; the raw password reaches the
		// listener through the final parameter and is kept in the UserModel below.
		ICEParameterModel pwd = new ICEParameterModel("trade_pwd",Tool.encryptionPassword(password));
		ICEParameterModel ip = new ICEParameterModel("login_ip",ICESystem.getLocalIpAddress());
		ICEParameterModel devInfo = new ICEParameterModel("devinfos",ICESystem.getImei());
		ICEParameterModel pushid = new ICEParameterModel("push_android_deviceid",pushuserId);
		ICEParameterModel userid = new ICEParameterModel("push_android_userid",pushuserId);

		param.add(fromType);
		param.add(loginId);
		param.add(pwd);
		param.add(ip);
		param.add(devInfo);

		//若能获取到经纬度,则传递经纬度信息,否则不传
		if(location != null){
			// The coordinates become text by string concatenation, so a longitude of 121.47 is
			// sent as "121.47".
			ICEParameterModel lng = new ICEParameterModel("lng",location.getLongitude()+"");
			ICEParameterModel lat = new ICEParameterModel("lat",location.getLatitude()+"");
			param.add(lng);
			param.add(lat);
		}

		// Push ids are appended last and only when not equal to the empty string. With a location
		// and both ids, the order is the five base fields, lng, lat, push_android_deviceid,
		// push_android_userid.
		if(!"".equals(pushid.getValue()))param.add(pushid);
		if(!"".equals(userid.getValue()))param.add(userid);

		final ICEThreadModel loginThread = new ICEThreadModel(handler);
		loginThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_USER_LOGIN);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					// On success the session id is written to the shared static before the
					// UserModel is built, so it is already set when the Handler gets message 1002.
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						//get session id
						MyApplication.sessionId = resultJson.getValue(RESULT_SESSION_ID_PATH);

						//create user object
						UserModel	user = new UserModel();
						// Each field path is HttpToolEx.getData(0), the prefix of the first data
						// record, plus the field name; e.g. the phone comes from that prefix
						// followed by "/mobile".
						user.setPhone(resultJson.getValue(HttpToolEx.getData(0)+"/mobile"));
						user.setMemberGender(resultJson.getValue(HttpToolEx.getData(0)+"/gender"));
						user.setMemberId(resultJson.getValue(HttpToolEx.getData(0)+"/cust_id"));
						user.setMemberName(resultJson.getValue(HttpToolEx.getData(0)+"/name"));
						user.setMemberNick(resultJson.getValue(HttpToolEx.getData(0)+"/nikename"));
						user.setMemberRegionid(resultJson.getValue(HttpToolEx.getData(0)+"/region_code"));
						user.setMemberFlag(resultJson.getValue(HttpToolEx.getData(0)+"/cust_status"));
						user.setMemberLevel(resultJson.getValue(HttpToolEx.getData(0)+"/cust_level"));
						user.setMemberLastlogin(resultJson.getValue(HttpToolEx.getData(0)+"/last_datetime"));
						user.setMemberType(resultJson.getValue(HttpToolEx.getData(0)+"/cust_type"));
						user.setMemberEmail(resultJson.getValue(HttpToolEx.getData(0)+"/email"));
						user.setPhotoUrl(resultJson.getValue(HttpToolEx.getData(0)+"/photokey"));
						// login_result and login_total_ct are converted with getValueToInt; every
						// other user field is stored as the string getValue returns.
						user.setLoginResult(resultJson.getValueToInt(HttpToolEx.getData(0)+"/login_result"));
						user.setLoginTimes(resultJson.getValueToInt(HttpToolEx.getData(0)+"/login_total_ct"));
						// Stores the plain password exactly as the caller gave it, not the
						// encrypted value sent in trade_pwd.
						user.setPassword(password);

						Message msg = new Message();
						msg.what = 1002;
						msg.obj = user;
						mHandler.sendMessage(msg);

					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		loginThread.startICEThread(param);
	}

	/**
	 * Asks the server to issue a security code for a mobile number, with type passed through as
	 * datatype. On code "0" it builds a VerifyCodeModel from the first data record and sends it as
	 * message 37; otherwise the server's message text goes to Tool.sendErrorReturnHander.
	 */
	public static void requestVerifyCode(String phoneNum, String type, Handler handler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel mobileno = new ICEParameterModel("mobileno",phoneNum);
		ICEParameterModel datatype = new ICEParameterModel("datatype",type);

		param.add(mobileno);
		param.add(datatype);

		final ICEThreadModel verifyCodeThread = new ICEThreadModel(handler);
		verifyCodeThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_REQUEST_SECURITY_CODE);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					// the response carries the check token and code, so only its size is logged
					ICELog.e("request verify code ", "==="+(httpResult == null ? 0 : httpResult.length()));
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {

						VerifyCodeModel verifyCodeModel = new VerifyCodeModel();
						// checktoken and datavalid are the same field names that
						// checkVerifyCodeAndRegister sends, so a caller passes these two values on
						// along with the code the user types.
						verifyCodeModel.setChecktoken(resultJson.getValue(HttpToolEx.getData(0)+"/checktoken"));
						verifyCodeModel.setDatavalid(resultJson
								.getValue(HttpToolEx.getData(0)
										+ "/datavalid"));
						verifyCodeModel.setOvertime(resultJson
								.getValue(HttpToolEx.getData(0)
										+ "/overtime"));
						verifyCodeModel.setRands(resultJson
								.getValue(HttpToolEx.getData(0)
										+ "/rands"));

						Message msg = new Message();
						msg.what = 37;
						msg.obj = verifyCodeModel;
						mHandler.sendMessage(msg);
					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		verifyCodeThread.startICEThread(param);

	}


	/**
	 * Submits the user-entered code (sent as datas) with the datavalid and checktoken from
	 * requestVerifyCode, plus an optional wxno. On success it sends message 1001 carrying the pwd
	 * value read from the first data record.
	 */
	public static void checkVerifyCodeAndRegister(String phone, String datavalid, String checktoken, String userverifycode, String wxno, Handler handler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel mobileno = new ICEParameterModel("mobileno",phone);
		ICEParameterModel datavalidety = new ICEParameterModel("datavalid",datavalid);
		ICEParameterModel tokenty = new ICEParameterModel("checktoken",checktoken);
		ICEParameterModel dataty = new ICEParameterModel("datas",userverifycode);

		param.add(mobileno);
		param.add(datavalidety);
		param.add(tokenty);
		param.add(dataty);
		// wxno is optional: a null or zero-length value leaves the field out rather than sending
		// an empty wxno.
		if(wxno!=null&&wxno.length()>0)
		{
			ICEParameterModel wxn = new ICEParameterModel("wxno",wxno);
			param.add(wxn);
		}

		final ICEThreadModel verifyCodeThread = new ICEThreadModel(handler);
		verifyCodeThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_VERIFY_SECURITY_CODE);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						//此处返回密码
						String tradePwd = resultJson.getValue(HttpToolEx.getData(0)+"/pwd");

						Message msg = new Message();
						msg.what = 1001;
						// msg.obj is the String read from "/pwd", so the receiver must cast it to
						// String rather than to a model object.
						msg.obj = tradePwd;
						mHandler.sendMessage(msg);

					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		verifyCodeThread.startICEThread(param);

	}

	/**
	 * Queries personal details for a cust_id and copies name, nickname, gender and photo key into
	 * the shared MyApplication.user.
	 */
	public static void queryPersonalInfo(String userId, Handler handler) {

		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel loginId = new ICEParameterModel("cust_id",userId);

		param.add(loginId);

		final ICEThreadModel personalThread = new ICEThreadModel(handler);
		personalThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_PERSONAL_USER_QUERY_INFO);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						// MyApplication.user is dereferenced directly and must be non-null when
						// the reply arrives. Only these four fields are refreshed; the others keep
						// their earlier values.
						MyApplication.user.setMemberName(resultJson.getValue(HttpToolEx.getData(0)+"/name"));
						MyApplication.user.setMemberNick(resultJson.getValue(HttpToolEx.getData(0)+"/nikename"));
						MyApplication.user.setMemberGender(resultJson.getValue(HttpToolEx.getData(0)+"/gender"));
						MyApplication.user.setPhotoUrl(resultJson.getValue(HttpToolEx.getData(0)+"/photokey"));

						Message msg = new Message();
						msg.what = 1003;
						// The message carries no object, so the receiver must read the refreshed
						// data from MyApplication.user.
						msg.obj = null;
						mHandler.sendMessage(msg);

					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		personalThread.startICEThread(param);

	}

	/**
	 * Sends the editable profile fields of userModel. The Handler given here is bound to the
	 * thread, and a success reply produces an empty message 24.
	 */
	public static void modifyPersonalInfo(UserModel userModel, Handler mHandler) {

		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel custId = new ICEParameterModel("cust_id",userModel.getMemberId());
		ICEParameterModel custName = new ICEParameterModel("name",userModel.getMemberName());
		ICEParameterModel nickName = new ICEParameterModel("nikename",userModel.getMemberNick());
		// 生日、学历、民族、地区不在UserModel中:留空不上送,以免覆盖服务端已存资料
		ICEParameterModel birthday = new ICEParameterModel("birthday","");
		ICEParameterModel gender = new ICEParameterModel("gender",userModel.getMemberGender());
		ICEParameterModel education = new ICEParameterModel("education","");
		ICEParameterModel nationality = new ICEParameterModel("nationality","");
		// property is the only constant with a non-empty value, so it is the one field here that
		// is always sent regardless of userModel.
		ICEParameterModel property = new ICEParameterModel("property","1");
		ICEParameterModel photoKey = new ICEParameterModel("photokey",userModel.getPhotoUrl());
		ICEParameterModel regionCode = new ICEParameterModel("region_code","");



		// Each candidate is added only if its value differs from the empty string. For example, a
		// user with an empty nickname yields a list with no nikename entry at all, not one with a
		// blank value.
		if(!"".equals(custId.getValue()))param.add(custId);
		if(!"".equals(custName.getValue()))param.add(custName);
		if(!"".equals(nickName.getValue()))param.add(nickName);
		if(!"".equals(birthday.getValue()))param.add(birthday);
		if(!"".equals(gender.getValue()))param.add(gender);
		if(!"".equals(education.getValue()))param.add(education);
		if(!"".equals(nationality.getValue()))param.add(nationality);
		if(!"".equals(property.getValue()))param.add(property);
		if(!"".equals(photoKey.getValue()))param.add(photoKey);
		if(!"".equals(regionCode.getValue()))param.add(regionCode);

		final ICEThreadModel personalThread = new ICEThreadModel(mHandler);
		personalThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_PERSONAL_USER_MODIFY_INFO);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {
						mHandler.sendEmptyMessage(24);
					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		personalThread.startICEThread(param);

	}

	/**
	 * Posts a company-info query for cust_id without parsing the reply, so the Handler only ever
	 * hears about ClientProtocolException or IOException.
	 */
	public static void queryCompanyInfo(String userId, Handler handler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel loginId = new ICEParameterModel("cust_id",userId);

		param.add(loginId);

		final ICEThreadModel companyThread = new ICEThreadModel(handler);
		companyThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_COMPANY_USER_QUERY_INFO);
				try{
					HttpToolEx.executePostByClient(requestDataContent, param);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		companyThread.startICEThread(param);

	}

	/**
	 * Sends active_type, active_item and active_id without parsing the reply; success is silent
	 * and only exceptions are passed to the Handler.
	 */
	public static void getSecurityCode(String activeType, String activeItem, String activeId,
			Handler handler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel type = new ICEParameterModel("active_type",activeType);
		ICEParameterModel item = new ICEParameterModel("active_item",activeItem);
		ICEParameterModel ID = new ICEParameterModel("active_id",activeId);

		param.add(type);
		param.add(item);
		param.add(ID);

		final ICEThreadModel personalThread = new ICEThreadModel(handler);
		personalThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_GET_SECURITY_CODE);
				try{
					HttpToolEx.executePostByClient(requestDataContent, param);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		personalThread.startICEThread(param);

	}

	/**
	 * Sends cust_id, region_code and the two push ids, formatted with the same service identifier
	 * as getSecurityCode. The reply is discarded, so only exceptions reach the Handler.
	 */
	public static void updatePersonalRegionCode(String cust_id,final String region_code,String pushDeviceId,String pushUserId,Handler mHandler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel custId = new ICEParameterModel("cust_id",cust_id);
		ICEParameterModel regionCode = new ICEParameterModel("region_code",region_code);
		ICEParameterModel pushdevid = new ICEParameterModel("push_android_deviceid",pushDeviceId);
		ICEParameterModel pushuserid = new ICEParameterModel("push_android_userid",pushUserId);

		param.add(custId);
		param.add(regionCode);
		param.add(pushdevid);
		param.add(pushuserid);

		final ICEThreadModel personalThread = new ICEThreadModel(mHandler);
		personalThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_GET_SECURITY_CODE);
				try{
					HttpToolEx.executePostByClient(requestDataContent, param);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		personalThread.startICEThread(param);

	}

    /**
     * Looks up the current parking order for a car plate. On success it fills a PaymentInfoModel
     * from the first data record and sends it as message 26.
     */
    public static void queryParkingOrderBycarid(final String car_id,Handler mHandler) {
        List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();
        ICEParameterModel carid = new ICEParameterModel("car_id",car_id);

        param.add(carid);
        final ICEThreadModel orderThread = new ICEThreadModel(mHandler);
        orderThread.setThreadListener( new ICEThreadModel.ThreadListener() {
            @Override
            public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
                String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_PARK_ORDER_BY_CARID);
                String httpResult ="";
                try{
                    httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
                    ICEJson resultJson = new ICEJson();
                    resultJson.parsingJson(httpResult);
                    if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {

						PaymentInfoModel payInfo = new PaymentInfoModel();
						// The fields map one-to-one from reply names, e.g. intime to the
						// park-begin time and serialno to the trace number. parkamt and chargeamt
						// are read with getValueToFloat and parktime with getValueToInt; the rest
						// stay strings.
						payInfo.setTraceCarno(resultJson.getValue(HttpToolEx.getData(0)+"/car_id"));
						payInfo.setTraceParkbegin(resultJson.getValue(HttpToolEx.getData(0)+"/intime"));
						payInfo.setTraceParkamt(resultJson.getValueToFloat(HttpToolEx.getData(0)+"/parkamt"));
						payInfo.setTraceAmt(resultJson.getValueToFloat(HttpToolEx.getData(0)+"/chargeamt"));
						payInfo.setTraceParkname(resultJson.getValue(HttpToolEx.getData(0)+"/parkname"));
						payInfo.setTraceParktime(resultJson.getValueToInt(HttpToolEx.getData(0)+"/parktime"));
						payInfo.setTracePostrace(resultJson.getValue(HttpToolEx.getData(0)+"/serialno"));
						payInfo.setTraceIndex2(resultJson.getValue(HttpToolEx.getData(0)+"/id"));
						payInfo.setTracePark(resultJson.getValue(HttpToolEx.getData(0)+"/park_code"));
						payInfo.setPhoto(resultJson.getValue(HttpToolEx.getData(0)+"/inphoto"));
						payInfo.setSmallPhoto(resultJson.getValue(HttpToolEx.getData(0)+"/insmallphoto"));
						// region_code, park_code, intime, car_id and cartype stored here are the
						// same values calcParkingFee takes as arguments, so a fee can be requested
						// from an order found by this query.
						payInfo.setRegionCode(resultJson.getValue(HttpToolEx.getData(0)+"/region_code"));
						payInfo.setCarType(resultJson.getValue(HttpToolEx.getData(0)+"/cartype"));

						Message msg = new Message();
						msg.what = 26;
						msg.obj = payInfo;
						mHandler.sendMessage(msg);
                    }else{
                        Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
                    }
                }catch(ClientProtocolException e){
                    Tool.sendErrorHander(mHandler, e.toString());
                } catch (IOException e) {
                    Tool.sendErrorHander(mHandler, e.toString());
                }
            }

        });
        orderThread.startICEThread(param);
    }
	/**
	 * Requests the fee for a stay from the car, car type, park, region and entry time. On success
	 * it sends message 60 with a FeeInfo.
	 */
	public static void calcParkingFee(final String park_code, String  region_code, String  intime, String car_id,
			String cartype, Handler mHandler) {
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		ICEParameterModel carid = new ICEParameterModel("car_id",car_id);
		ICEParameterModel cartype_ = new ICEParameterModel("cartype",cartype);
		ICEParameterModel parkcode = new ICEParameterModel("park_code",park_code);
		ICEParameterModel regioncode = new ICEParameterModel("region_code",region_code);
		ICEParameterModel intime_ = new ICEParameterModel("intime",intime);

		param.add(carid);
		param.add(cartype_);
		param.add(parkcode);
		param.add(regioncode);
		param.add(intime_);

		final ICEThreadModel orderThread = new ICEThreadModel(mHandler);
		orderThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_QUERY_FEE);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {

						FeeInfo feeInfo =  new FeeInfo();
						// Unlike the order query, park_time and parkamt are kept as the strings
						// getValue returns, with no numeric conversion.
						feeInfo.setDuration(resultJson.getValue(HttpToolEx.getData(0)+"/park_time"));
						feeInfo.setFee(resultJson.getValue(HttpToolEx.getData(0)+"/parkamt"));

						Message msg = new Message();
						msg.what = 60;
						msg.obj = feeInfo;
						mHandler.sendMessage(msg);
					}else{
						Tool.sendErrorReturnHander(mHandler, resultJson.getValue(RESULT_MESSAGE_PATH));
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		orderThread.startICEThread(param);
	}

	/**
	 * Submits user feedback along with the app version, device model, OS release and a formatted
	 * current timestamp. Message 34 is sent once the post and parse finish without an exception,
	 * and the reply code is not consulted.
	 */
	public static void sendFeedBackEX(String u_id, String phoneOrMail,
			String complaints, Handler eventHandler) {
		String versionName = MyApplication.getVersionString();
		String phoneType = Build.MODEL;
		String phoneSystemVersion = Build.VERSION.RELEASE;

		// java.sql.Date is built from the current millisecond clock and only used as input to
		// Tool.formatToYMDHMS.
		Date currentDate = new Date(System.currentTimeMillis());
		String last_datetime  = Tool.formatToYMDHMS(currentDate);
		String emailStr = "";
		String phoneNumberStr = "";

		if(!TextUtils.isEmpty(phoneOrMail))
		{
			if(phoneOrMail.contains("@"))
			{
				emailStr = phoneOrMail;
			}else{
				phoneNumberStr = phoneOrMail;
			}
		}

		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();

		// Unlike the other requests, every field is always added here, including an empty email or
		// phone.
		ICEParameterModel feedbackType = new ICEParameterModel("type","2");
		ICEParameterModel dataSourceType = new ICEParameterModel("src_user_type","1");
		ICEParameterModel strId = new ICEParameterModel("src_user_id",u_id);
		ICEParameterModel dstObjType = new ICEParameterModel("dst_obj_type","0");
		ICEParameterModel dstObjId = new ICEParameterModel("dst_obj_id","0");
		ICEParameterModel feedbackContent = new ICEParameterModel("content",complaints);
		ICEParameterModel email = new ICEParameterModel("email",emailStr);
		ICEParameterModel phone = new ICEParameterModel("phone",phoneNumberStr);
		ICEParameterModel appVersion = new ICEParameterModel("appversion",versionName);
		ICEParameterModel model = new ICEParameterModel("model",phoneType);
		ICEParameterModel osModel = new ICEParameterModel("osmodel",phoneSystemVersion);
		ICEParameterModel lastDatatime = new ICEParameterModel("last_datetime",last_datetime);
		ICEParameterModel devType = new ICEParameterModel("devtype","1");


		param.add(feedbackType);
		param.add(dataSourceType);
		param.add(strId);
		param.add(dstObjType);
		param.add(dstObjId);
		param.add(feedbackContent);
		param.add(email);
		param.add(phone);
		param.add(appVersion);
		param.add(model);
		param.add(osModel);
		param.add(lastDatatime);
		param.add(devType);

		final ICEThreadModel feedBackExThread = new ICEThreadModel(eventHandler);
		feedBackExThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_COMPLAIN_ID);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					// The parsed result is not inspected, so a non-zero code still produces the
					// success message below.
					resultJson.parsingJson(httpResult);
					Message msg = new Message();
					msg.what = 34;
					mHandler.sendMessage(msg);
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		feedBackExThread.startICEThread(param);

	}

	/**
	 * Looks up an account by the WeChat openid sent as wxno. On success it returns trade_pwd,
	 * mobile and cust_id in a Bundle on message 4000.
	 */
	public static void queryCustIDByWx(String openid,Handler mHandler)
	{
		List<ICEParameterModel> param = new ArrayList<ICEParameterModel>();
		ICEParameterModel wxno = new ICEParameterModel("wxno",openid);

		param.add(wxno);

		final ICEThreadModel transactionInfoThread = new ICEThreadModel(mHandler);
		transactionInfoThread.setThreadListener( new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> param, Handler mHandler) {
				String requestDataContent = HttpToolEx.onRequestFormat(param, SERVICE_ID_QUERY_BY_WX);
				String httpResult ="";
				try{
					httpResult = HttpToolEx.executePostByClient(requestDataContent, param);
					ICEJson resultJson = new ICEJson();
					resultJson.parsingJson(httpResult);
					if ("0".equals(resultJson.getValue(RESULT_CODE_PATH))) {

						Message msg = new Message();
						msg.what = 4000;
						Bundle data = new Bundle();
						// The three values travel in the Message's Bundle rather than in msg.obj,
						// under the same keys as the reply field names.
						data.putString("trade_pwd", resultJson.getValue(HttpToolEx.getData(0)+"/trade_pwd"));
						data.putString("mobile", resultJson.getValue(HttpToolEx.getData(0)+"/mobile"));
						data.putString("cust_id", resultJson.getValue(HttpToolEx.getData(0)+"/cust_id"));

						msg.setData(data);
						mHandler.sendMessage(msg);
					}else{
						// A non-zero code is reported as a bare 4001 rather than through
						// Tool.sendErrorReturnHander, so the server's message text is not passed
						// on. Transport failures still go to Tool.sendErrorHander, which lets the
						// receiver tell the two cases apart.
						Message msg = new Message();
						msg.what = 4001;
						mHandler.sendMessage(msg);
					}
				}catch(ClientProtocolException e){
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}

		});
		transactionInfoThread.startICEThread(param);
	}
}
