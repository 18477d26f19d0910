/*
 * Builds server addresses and sends JSON requests to the backend over HTTP. The server IP and port
 * come from the app_info preferences, or from the built-in defaults when nothing is stored, and
 * the derived URLs are cached in static fields until setPath stores a new address and clears them.
 * Requests are formatted by onRequestFormat, which adds session fields when
 * MyApplication.sessionId is set. executePostByClient sends them, caches each answer and serves
 * the cached answer when offline. When an answer carries one of three session error codes, reLogin
 * logs in again with the stored credentials and updates the shared session ID and user, and the
 * request is then sent once more.
 */
package com.garrovio.MFPParking.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEJson;
import com.ice.util.ICEPreferences;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.model.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * http 连接
 */
public class HttpToolEx {
	// ===========================================================
	// Fields
	// ===========================================================
	// 正式环境URL地址
	public static String URL_PATH_OFFICIAL = "http://203.0.113.10:8085/kesb_req/";

	// 测试环境URL地址
	public static final String URL_PATH_TEST = "http://203.0.113.10:8085/kesb_req";

	public static final String URL_PATH_WxPay = "http://203.0.113.20:9097/ParkTransportServer/Park/WeiXinAppService/WeiXinAppPay";
	public static final String URL_PATH_WxPay_JF = "http://203.0.113.10:9097/ParkTransportServer/Park/WeiXinAppService/WeiXinAppPay";

	/**
	 * The URL is built once from the current server IP and kept until setPath clears it; its port
	 * is fixed in the string rather than taken from getServerPort.
	 */
	public static String getUrlPathAliPay() {
		if(TextUtils.isEmpty(url_path_alipay)){
			url_path_alipay = "http://" + getServerIp() + ":9097/ParkTransportServer/Park/AlipayService/AlipayApp";
		}

		return url_path_alipay;}

	/**
	 * Unlike getUrlPathAliPay and getUrlPathAliThreePayApp, this getter has no cache and rebuilds
	 * the URL from getServerIp on every call.
	 */
	public static String getUrlPathWxPay() {
		return "http://" + getServerIp() + ":9097/ParkTransportServer/Park/WeiXinAppService/WeiXinAppPay";}

	/**
	 * Cached URL for getUrlPathAliThreePayApp; it is null until first use and is reset by setPath.
	 */
	private static String url_path_alipay_jf;
	public static String getUrlPathAliThreePayApp() {
		if(TextUtils.isEmpty(url_path_alipay_jf)){
			url_path_alipay_jf = "http://" + getServerIp() + ":9097/ParkTransportServer/Park/AlipayService/AliThreePayApp";
		}

		return url_path_alipay_jf;}

	/**
	 * Cached URL for getUrlPathAliPay; it is null until first use and is reset by setPath.
	 */
	private static String url_path_alipay;
	public static String TAG = "HttpTool";
	//头像图片服务器地址
	public static String URL_IMG_SERVER = "";
	public static final String URL_IMG_SERVER_SZ = "http://files-b.example/";
	public static final String URL_IMG_SERVER_HZ = "http://files-a.example/";

	private static final int BUFFER_SIZE = 8 * 1024;

	private static final String DEFAULT_ENCODING = "UTF-8";

	/**
	 * Service ID that reLogin uses for its login request.
	 */
	private static final String SERVICE_ID_USER_LOGIN = "82101003";

	/**
	 * Read timeout in milliseconds, used both for the helper calls and for the client socket.
	 */
	private static final int TIME_OUT = 9000;
	//连接超时
	private static final int CONNECTIONTIMEOUT = 6000;
	public static final String SERVERIP = "203.0.113.10";
	public static final String SERVERPORT = "8085";

	/**
	 * In-memory copies of the stored server address; while a value is empty, it is read again from
	 * preferences on the next access.
	 */
	private static String server_ip ;
	private static String server_port;
	private static String url_path;

	/**
	 * Every executePostByClient request and every relogin posts to this URL, so a changed address
	 * takes effect only after setPath resets it.
	 */
	public static String getUrlPath() {
		if(TextUtils.isEmpty(url_path)){
			url_path = "http://" + getServerIp() + ":" + getServerPort() + "/kesb_req/";
		}
		return url_path;
	}

	/**
	 * Writes the address to the app_info preferences with a synchronous commit. Only if the commit
	 * succeeds are the in-memory IP and port replaced and the three cached URLs cleared, so a
	 * failed write leaves the old address in use for this process.
	 */
	public static boolean setPath(String ip,String port){
		boolean setReg = false;
		SharedPreferences sp = MyApplication.getContext().getSharedPreferences("app_info", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("serveraddr", ip);
		editor.putString("serveraddrport", port);
		setReg = editor.commit();
		if(setReg){
			server_ip = ip;
			server_port = port;
			url_path = null;
			url_path_alipay = null;
			url_path_alipay_jf = null;
		}
		return setReg ;
	}

	public static String getServerIp(){
		// Preferences are read only while the cached value is empty; if nothing is stored, the
		// SERVERIP default is used.
		if(TextUtils.isEmpty(server_ip)){
			server_ip = MyApplication.getContext().getSharedPreferences("app_info", Context.MODE_PRIVATE).getString("serveraddr", SERVERIP);
		}
		return server_ip;
	}

	public static String getServerPort(){
		if(TextUtils.isEmpty(server_port)){
			server_port = MyApplication.getContext().getSharedPreferences("app_info", Context.MODE_PRIVATE).getString("serveraddrport", SERVERPORT);
		}
		return server_port;
	}

	/**
	 * Paths for ICEJson.getValue in a parsed answer; the header of the first answer holds the
	 * result code, the text and the session.
	 */
	public static final String MESSAGE_CODE = "/ANSWERS/0/ANS_MSG_HDR/MSG_CODE";
	public static final String MESSAGE_TEXT = "/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT";
	public static final String MESSAGE_SESSION_ID = "/ANSWERS/0/ANS_MSG_HDR/SESSION_ID";
	public static final String GET_DATA = "/ANSWERS/0/ANS_COMM_DATA";

	// ===========================================================
	// Methods
	// ===========================================================

	/**
	 * GET请求
	 *
	 * @return 解析后的json，无网络或无应答时为null
	 */
	public static ICEJson callToGet(String urlpath,
									List<ICEParameterModel> nameValuePairs) {

		ICEJson json = null;
		// A state of -1 is treated as no network, and the method then returns null without calling
		// the server.
		if (ICESystem.getNetworkState() != -1) {
			String jsonstring = ICEHttpHelper.executeHttpGet(urlpath,
					nameValuePairs, TIME_OUT);
			if (jsonstring != null) {
				// Every occurrence of null is replaced by the quoted string "-" before parsing, so
				// {"a":null} is parsed as {"a":"-"}.
				jsonstring = jsonstring.replace("null", "\"-\"");
				json = new ICEJson();
				json.parsingJson(jsonstring);
			}
		}
		return json;

	}

	/**
	 * POST请求
	 *
	 * @return 解析后的json，无网络或无应答时为null
	 */
	public static ICEJson callToPost(String urlpath,
									 List<ICEParameterModel> nameValuePairs) {
		ICEJson json = null;

		if (ICESystem.getNetworkState() != -1) {
			String jsonstring = ICEHttpHelper.executeHttpPost(urlpath,
					nameValuePairs, TIME_OUT);
			if (jsonstring != null) {
				// Uses the same null substitution and parsing as callToGet; only the HTTP method
				// differs.
				jsonstring = jsonstring.replace("null", "\"-\"");
				json = new ICEJson();
				json.parsingJson(jsonstring);
			}
		}
		return json;
	}

	/**
	 * 创建HTTPCLIENT并执行POST请求，无网络时读取缓存
	 *
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static String executePostByClient(String params,
											 List<ICEParameterModel> nameValuePairs)
			throws ClientProtocolException, IOException {
		// The cache key is built from the values of every parameter whose name contains no g_ and
		// is not login_ip, lng or lat, in list order, followed by the request's SERVICE_ID. For
		// example, usr_code=abc, lng=120.1 and service 82101003 give abc82101003. Because session
		// fields and position are left out, the key stays the same across sessions and location
		// changes.
		String name = "";
		for (ICEParameterModel memberNamePairs : nameValuePairs) {
			if ((memberNamePairs.getName().indexOf("g_") == -1)
					&& (!"login_ip".equals(memberNamePairs.getName()))
					&& (!"lng".equals(memberNamePairs.getName()))
					&& (!"lat".equals(memberNamePairs.getName()))) {
				name += memberNamePairs.getValue();
			}
		}
		ICEJson jsonstring = new ICEJson();
		jsonstring.parsingJson(params);
		name += jsonstring.getValue("/REQUESTS/0/REQ_MSG_HDR/SERVICE_ID");
		ICELog.w(TAG, "名称：" + name);
		String response = "";

		// When offline, this returns the cached answer for the key, or whatever
		// CacheData.readObject yields when nothing is stored.
		if (ICESystem.getNetworkState() == -1) {
			ICELog.w(TAG, "缓存值:" + ((String) CacheData.readObject(name)));
			response = (String) CacheData.readObject(name);
		} else {

			// Each call creates a new client with the timeouts set in getHttpClient.
			HttpClient httpClient = getHttpClient();
			HttpPost httpPost = new HttpPost(getUrlPath());
			StringEntity httpEntity = new StringEntity(params, DEFAULT_ENCODING);

			// The session is sent both as this cookie and, when onRequestFormat added it, as
			// g_custsession in the body.
			if (MyApplication.sessionId != null) {
				httpPost.setHeader("Cookie", "SESSIONID=" + MyApplication.sessionId);
			}

			httpPost.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);

			ICELog.i(TAG, "HTTP状态码:"
					+ httpResponse.getStatusLine().getStatusCode());

			// 判断请求是否成功
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
				// A non-200 status returns null and leaves the cache unchanged.
				response = null;
			}else {

				//取出应答字符串
				String strResult = new String(EntityUtils.toByteArray(httpResponse.getEntity()), DEFAULT_ENCODING);

				ICELog.i(TAG, "返回值:" + strResult);

				//判断是否登录
				int code =reLogin(strResult);

				if(code==1){//重新登录成功
					// The request is retried at most once, because the second answer is not passed
					// to reLogin.
					HttpPost newhttpPost = new HttpPost(getUrlPath());

					String newparams = params;
					//有登录session全局变量，替换为新的会话值
					if (newparams.contains("g_custsession")) {
						String re_param = "g_custsession";
						// The offset 16 covers the 13 characters of g_custsession plus the closing
						// quote, colon and opening quote that onRequestFormat writes, so index
						// points at the first character of the old session value. The next quote
						// ends that value, and only the first g_custsession in the body is
						// replaced.
						int index = newparams.indexOf(re_param)+16;//取到替换点
						String comparam = newparams.substring(0,index);
						String lastparam = newparams.substring(index);
						int temp = lastparam.indexOf("\"");
						String last = lastparam.substring(temp);
						newparams = comparam + MyApplication.sessionId + last;//组装
					}

					StringEntity newhttpEntity = new StringEntity(newparams, DEFAULT_ENCODING);
					if (MyApplication.sessionId != null) {
						newhttpPost.setHeader("Cookie",  "SESSIONID=" + MyApplication.sessionId);
					}

					newhttpPost.setEntity(newhttpEntity);

					HttpResponse newhttpResponse = httpClient.execute(newhttpPost);

					// 判断请求是否成功
					if (newhttpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK){
						// A failed retry returns null directly and skips the cache write.
						return null;
					}else{
						//取出应答字符串
						strResult = new String(EntityUtils.toByteArray(newhttpResponse.getEntity()), DEFAULT_ENCODING);
					}
				}

				ICELog.w(TAG, "名称：" + name + "=值：" + strResult);
				// The first answer and a retried answer are both stored under the key built before
				// the request.
				CacheData.saveObject(strResult, name);
				response = strResult;
			}
		}
		return response;
	}

	// 0--不处理，1--重新登录后处理，2--重新登录失败
	private static int reLogin(String result){
		// Reads the answer's MSG_CODE and, only for the three listed codes, sends a fresh login
		// request built from the stored login name and password, the current location and the push
		// registration ID.
		int reLogin = 0;
		// Any exception in this block, such as a parse or network failure, ends in 2, so the
		// caller keeps the original answer.
		try {

			ICEJson jsonstring = new ICEJson();
			jsonstring.parsingJson(result);

			String code = jsonstring.getValue(HttpToolEx.MESSAGE_CODE);
			if(code.equals("-42000002") || code.equals("-42000003") || code.equals("-42000004")){

				String rId = JPushFunction.getInstance().getRegistrationID();
				ICEPreferences preference = new ICEPreferences();
				String memberName = preference.getData("tag_login_name", "");
				String memberPassword = preference.getData("tag_login_password", "");
				AMapLocation aMapLocation = LocationFunction.getInstance().getLocation();
				List<ICEParameterModel> nameValuePairs = new ArrayList<ICEParameterModel>();
				ICEParameterModel loginFrom = new ICEParameterModel("login_from_type","1");
				ICEParameterModel usrcode = new ICEParameterModel("usr_code", memberName);
				ICEParameterModel tradepwd = new ICEParameterModel("trade_pwd", Tool.encryptionPassword(memberPassword));
				ICEParameterModel loginip = new ICEParameterModel("login_ip", ICESystem.getLocalIpAddress());
				ICEParameterModel devinfos = new ICEParameterModel("devinfos", ICESystem.getImei());
				ICEParameterModel lng = new ICEParameterModel("lng", aMapLocation.getLongitude() + "");
				ICEParameterModel lat = new ICEParameterModel("lat", aMapLocation.getLatitude() + "");
				ICEParameterModel push_android_deviceid = new ICEParameterModel("push_android_deviceid", rId);
				ICEParameterModel push_android_userid = new ICEParameterModel("push_android_userid", rId);
				nameValuePairs.add(loginFrom);
				nameValuePairs.add(usrcode);
				nameValuePairs.add(tradepwd);
				nameValuePairs.add(loginip);
				nameValuePairs.add(devinfos);
				nameValuePairs.add(lng);
				nameValuePairs.add(lat);
				// Push IDs are sent only when they are non-empty; both parameters carry the same
				// registration ID.
				if (!"".equals(push_android_deviceid.getValue()))
					nameValuePairs.add(push_android_deviceid);
				if (!"".equals(push_android_userid.getValue()))
					nameValuePairs.add(push_android_userid);

				// The request goes through onRequestFormat, so if an old session exists, its g_
				// fields, including the old g_custsession, are added to this login body too.
				String parmas = HttpToolEx.onRequestFormat(nameValuePairs, SERVICE_ID_USER_LOGIN);

				HttpClient mHttpClient = getHttpClient();
				HttpPost mhttpPost = new HttpPost(getUrlPath());
				StringEntity mEntity = new StringEntity(parmas, DEFAULT_ENCODING);


				// Unlike executePostByClient, the login request sets no session cookie.
				mhttpPost.setEntity(mEntity);

				HttpResponse mhttpResponse = mHttpClient.execute(mhttpPost);

				// 判断请求是否成功
				if (mhttpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
					reLogin = 2;
				}else{
					//取出应答字符串
					String strResult = new String(EntityUtils.toByteArray(mhttpResponse.getEntity()), DEFAULT_ENCODING);

					ICEJson mjsonstring = new ICEJson();
					mjsonstring.parsingJson(strResult);
					String mcode = mjsonstring.getValue(HttpToolEx.MESSAGE_CODE);
					// Only a code of "0" counts as a successful login; any other code returns 2.
					if ("0".equals(mcode)) {
						// The user is rebuilt from the first record of the login answer. The
						// password is copied from the current MyApplication.user, so a null user
						// throws before sessionId changes, and the result is 2.
						UserModel loginMember = new UserModel();

						String userkey = "/ANSWERS/0/ANS_COMM_DATA/0";
						// 手机号
						loginMember.setPhone(mjsonstring.getValue(userkey + "/mobile"));
						// 性别
						loginMember.setMemberGender(mjsonstring.getValue(userkey + "/gender"));
						// 用户编号
						loginMember.setMemberId(mjsonstring.getValue(userkey + "/cust_id"));
						// 真实姓名
						loginMember.setMemberName(mjsonstring.getValue(userkey + "/name"));
						// 用户昵称
						loginMember.setMemberNick(mjsonstring.getValue(userkey + "/nikename"));
						// 归属地区
						loginMember.setMemberRegionid(mjsonstring.getValue(userkey + "/region_code"));
						// 用户状态
						loginMember.setMemberFlag(mjsonstring.getValue(userkey + "/cust_status"));
						// 用户级别
						loginMember.setMemberLevel(mjsonstring.getValue(userkey + "/cust_level"));
						// 上次登录时间
						loginMember.setMemberLastlogin(mjsonstring.getValue(userkey + "/last_datetime"));
						// 用户类别
						loginMember.setMemberType(mjsonstring.getValue(userkey + "/cust_type"));
						// 电子邮箱
						loginMember.setMemberEmail(mjsonstring.getValue(userkey + "/email"));
						// 头像
						loginMember.setPhotoUrl(mjsonstring.getValue(userkey + "/photokey"));
						// 是否重复登录
						loginMember.setLoginResult(mjsonstring.getValueToInt(userkey + "/login_result"));
						// 登录次数
						loginMember.setLoginTimes(mjsonstring.getValueToInt(userkey + "/login_total_ct"));
						// 密码
						loginMember.setPassword(MyApplication.user.getPassword());


						// 会话ID
						MyApplication.sessionId = mjsonstring.getValue(userkey + "/session");

						//改变登录标记
						LoginSPFunction.getInstance().setLoginTag(1);
						// Replacing the shared session and user here is what lets
						// executePostByClient resend with the new session.
						MyApplication.user = loginMember;


						reLogin = 1;
					}else{
						reLogin = 2;
					}
				}
			}
		}catch (Exception e){
			reLogin = 2;
		}
		return reLogin;
	}

	/**
	 * 获取HTTPCLIENT
	 *
	 * @return
	 */
	public static HttpClient getHttpClient() {

		// Sets a 6 s connect timeout, a 9 s read timeout and an 8 KB socket buffer. Each call
		// returns a new client, so no connections or cookies are shared between calls.
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTIONTIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, TIME_OUT);
		HttpConnectionParams.setSocketBufferSize(httpParams, BUFFER_SIZE);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpClientParams.setCookiePolicy(httpClient.getParams(),
				CookiePolicy.BROWSER_COMPATIBILITY);
		return httpClient;
	}

	/**
	 * Request请求的Json格式
	 */
	public static String onRequestFormat(List<ICEParameterModel> nvps,
										 String service_id) {

		// The g_ fields are appended to the caller's own list, so the list gains ten entries, and
		// passing the same list twice repeats them; without a session, none are added.
		if (MyApplication.sessionId != null) {
			nvps.add(new ICEParameterModel("g_sysid", "8"));
			nvps.add(new ICEParameterModel("g_menuid", "0"));
			nvps.add(new ICEParameterModel("g_funcid", service_id));
			nvps.add(new ICEParameterModel("g_srcnodeid", "0"));
			nvps.add(new ICEParameterModel("g_dstnodeid", "0"));
			String memberid = "";
			// With no user set, the customer ID is sent as 0.
			if(MyApplication.user==null){
			    memberid = "0";
			}else{
				memberid =MyApplication.user.getMemberId();
			}
			nvps.add(new ICEParameterModel("g_custid", memberid));
			nvps.add(new ICEParameterModel("g_custpwd", "0"));
			nvps.add(new ICEParameterModel("g_userway", "9"));
			nvps.add(new ICEParameterModel("g_stationaddr", "0"));
			nvps.add(new ICEParameterModel("g_custsession",MyApplication.sessionId));
		}
		ICELog.i(TAG, "连接地址:" + getUrlPath());
		ICELog.i(TAG, "接口编码:" + service_id);

		// Names and values are written as JSON strings in list order; for example, [usr_code=abc]
		// with service 82101003 and no session gives
		// {"REQUESTS":[{"REQ_COMM_DATA":{"usr_code":"abc"},"REQ_MSG_HDR":{"SERVICE_ID":"82101003"}}]}.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append("{\"REQUESTS\":[{\"REQ_COMM_DATA\":{");
		for (int i = 0; i < nvps.size(); i++) {
			ICELog.i(TAG, "参数:" + nvps.get(i).getName() + "["
					+ nvps.get(i).getValue() + "]");
			// A comma goes before every pair except the first.
			if (i > 0) {
				stringBuilder.append(",");
			}
			stringBuilder.append("\"" + nvps.get(i).getName() + "\"");
			stringBuilder.append(":");
			stringBuilder.append("\"" + nvps.get(i).getValue() + "\"");
		}
		stringBuilder
				.append("},\"REQ_MSG_HDR\":{\"SERVICE_ID\":\"")
				.append(service_id).append("\"}}]}");

		ICELog.i("Json", stringBuilder.toString());

		return stringBuilder.toString();
	}

	/**
	 * 应答数据中第num条记录的路径
	 *
	 * @return
	 */
	public static String getData(int num) {
		// For example, num 2 gives /ANSWERS/0/ANS_COMM_DATA/2, which extends the GET_DATA prefix.
		String data = "/ANSWERS/0/ANS_COMM_DATA/" + num;
		return data;
	}

}
