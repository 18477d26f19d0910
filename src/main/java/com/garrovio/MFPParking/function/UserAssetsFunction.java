/*
 * Wraps a parking service's member-account, vehicle, message, red-packet, monthly-pass and
 * parking-fee requests in methods that share one pattern. Each method builds a list of named
 * ICEParameterModel fields and hands that list and the caller's Handler to an ICEThreadModel
 * listener. The listener formats the fields with a service id through HttpToolEx.onRequestFormat,
 * posts the body with HttpToolEx.executePostByClient, reads the reply by slash paths through
 * ICEJson, and reports back only by sending Message objects to the Handler. In a reply, a MSG_CODE
 * of "0" under /ANSWERS/0/ANS_MSG_HDR means success, ANS_COMM_DATA holds the row count, and
 * HttpToolEx.getData(i) gives the path prefix of row i. Two methods work differently: recharge and
 * parkPay format their request on the calling thread and embed it as lbm_param inside an Alipay or
 * WeChat Pay request. Apart from the service-id constants, no state lives in the class, so calls
 * do not depend on each other's order.
 */
package com.garrovio.MFPParking.function;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEDate;
import com.ice.util.ICEJson;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.model.AssetModel;
import com.garrovio.MFPParking.model.BillDetails;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.model.CardBuyDetailsModel;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.model.MessageModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.ParkingFeeModel;
import com.garrovio.MFPParking.model.ParkingRecordModel;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.model.PromoteModel;
import com.garrovio.MFPParking.model.RechargeDetails;
import com.garrovio.MFPParking.model.RechargeRecord;
import com.garrovio.MFPParking.model.RedTrace;
import com.garrovio.MFPParking.model.RoadsideModel;
import com.garrovio.MFPParking.model.RoadsideMoneyModel;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.model.VipModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields besides constants, so static and instance methods behave the same way
 * apart from how they are called. Each method returns void, so the only contract with callers is
 * the msg.what code and the type of msg.obj sent to the Handler. Both quireRechargeRecord
 * overloads use 1316 but put different element types in the list (RechargeRecord or
 * RechargeDetails). A receiver must therefore remember which of the two it called.
 */
public class UserAssetsFunction {
    
    // 82202001 会员账户充值
    private static final String SERVICE_ID_USER_RECHARGE = "82202001";
    
    // 82202002 会员账户充值记录查询
    private static final String SERVICE_ID_USER_RECHARGE_QUIRE_RECORD = "82202002";
    
    // 82202003 会员账户转账
    private static final String SERVICE_ID_USER_TRANSFERS = "82202003";
    
    // 82202004 会员账户转账记录查询
    private static final String SERVICE_ID_USER_TRANSFERS_QUIRE_RECORD = "82202004";
    
    // 82202016 我的车辆添加
    private static final String SERVICE_ID_USER_CAR_INFO_ADD = "82202016";
    
    // 82202017 我的车辆修改
    private static final String SERVICE_ID_USER_CAR_INFO_UPDATE = "82202017";
    
    // 82202018 我的车辆删除
    private static final String SERVICE_ID_USER_CAR_INFO_DELETE = "82202018";
    
    // 82202019 我的车辆查询
    private static final String SERVICE_ID_USER_CAR_INFO_QUIRE = "82202019";
    
    // 82202025 账户资产汇总查询
    private static final String SERVICE_ID_USER_QUIRE_ASSETS_COLLECT = "82202025";
    
    // 82202026 账户资产明细查询
    private static final String SERVICE_ID_USER_QUIRE_ASSETS_DETAILS = "82202026";
    
    // 82202027 历史明细
    private static final String SERVICE_ID_USER_QUIRE_ASSETS_DETAILS_HISTORY = "82202027";
    
    // 82202061 红包接收
    private static final String SERVICE_ID_USER_RECEIVE_RED = "82202061";
    
    // 82202062 优惠券接收
    private static final String SERVICE_ID_USER_RECEIVE_COUPON = "82202062";
    
    // 82203004 用户抢到的红包
    private static final String SERVICE_ID_QUERY_RED_PACKET = "82203004";
    
    // 87103001 消息查询
    private static final String SERVICE_ID_QUERY_MEMBER_MSG = "87103001";
    
    // 87103002 消息读取
    private static final String SERVICE_ID_READ_MEMBER_MSG = "87103002";
    
    // 87401005 查询会员信息
    private static final String SERVICE_ID_QUERY_MEMBER_INFO = "87401005";
    
    // 87401006 车辆包月/月缴充值
    private static final String SERVICE_ID_RECHARGE_CAR_MEMBER_INFO = "87401006";
    
    // 87401008 流量月票查询
    private static final String SERVICE_ID_QUERY_CAR_MEMBER_AMOUNTINFO = "87401008";
    
    // 82202073 电子钱包月缴角色查询
    private static final String SERVICE_ID_QUERY_FEES_ROLE_INFO = "82202073";
    
    // 82202101 账户资金流水查询
    private static final String SERVICE_ID_QUERY_ACCOUNT_CAPITAL_SERIAL = "82202101";
    
    // 82202401 客户已使用红包查询
    private static final String SERVICE_ID_QUERY_CUST_HIS_RED_PACKETS = "82202401";
    
    // 82202402 客户未使用红包查询
    private static final String SERVICE_ID_QUERY_CUST_NOT_REDPACKETS = "82202402";
    
    // 83201004 订单列表查询（个人中心）
    private static final String SERVICE_ID_QUERY_ORDER_LIST_INFO_BY_CUST = "83201004";
    
    // 87202013 在场车辆信息查询
    private static final String SERVICE_ID_QUERY_ENTRY_RECORD = "87202013";
    
    // 87701027 道路停车购买时长
    private static final String SERVICE_ID_BUY_PARKTIME_MINS = "87701027";
    
    // 87701026 道路停车计算待缴费
    private static final String SERVICE_ID_CALC_INPARKING_FEE = "87701026";
    
    // 87701051 道路停车查询剩余时长
    private static final String SERVICE_ID_QUERY_PARK_REST_TIME = "87701051";
    
    // 87204006 根据CUSTID查询未出场车流水（缴费列表）
    private static final String SERVICE_ID_QUERY_PARKING_RECORD_BY_CUSTID = "87204006";
    
    // 87202006 计算停车费用
    private static final String SERVICE_ID_CALC_PARKING_FEE = "87202006";
    
    /**
     * 账户充值
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _assetcode 资产代码
     * @param _paymentmethod 交易渠道:微信/支付宝
     * @param _moneypassword 密码
     * @param _transamount 交易金额
     * @param _transtime 交易时间
     * @param _transtate 交易状态
     * @param _endtime 结束时间
     * @param _description 描述
     * @param _target_asset_accout_id 客户资产Id
     */
    public void recharge (final String _custid,
            final String _securityaccountcode,
            final String _assetcode,
            final String _paymentmethod,
            final String _moneypassword,
            final String _transamount,
            final String _transtime,
            final String _transtate,
            final String _endtime,
            final String _description,
            final String _target_asset_accout_id,
            final Handler mHandler)
    {
        // Builds the recharge fields, which are formatted a few lines below on the calling thread
        // into the request body for SERVICE_ID_USER_RECHARGE. That body is never posted to the
        // service on its own. It travels as the lbm_param field of the payment request assembled
        // in the branches below. cust_id, payment_method and transamount are declared final, but
        // the listener reads only the captured method arguments.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        final ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        final ICEParameterModel payment_method = new ICEParameterModel("payment_method", _paymentmethod);
        ICEParameterModel money_password = new ICEParameterModel("money_password", _moneypassword);
        final ICEParameterModel transamount = new ICEParameterModel("transamount", _transamount);
        ICEParameterModel transtime = new ICEParameterModel("transtime", _transtime);
        ICEParameterModel transtate = new ICEParameterModel("transtate", _transtate);
        ICEParameterModel endtime = new ICEParameterModel("endtime", _endtime);
        ICEParameterModel description = new ICEParameterModel("description", _description);
        ICEParameterModel target_asset_accout_id = new ICEParameterModel("target_asset_accout_id", _target_asset_accout_id);
        ICEParameterModel asset_code = new ICEParameterModel("asset_code", _assetcode);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(payment_method);
        params.add(money_password);
        params.add(transamount);
        params.add(transtime);
        params.add(transtate);
        params.add(endtime);
        params.add(description);
        params.add(asset_code);
        
        // Formatting must happen here, before either branch clears params. After the clear, only
        // this formatted string keeps the recharge fields, inside lbm_param. If this call moved
        // below the branches, it would format the payment fields instead of the recharge fields.
        String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_RECHARGE);
        
		// Payment method "1" builds an Alipay order. The list gets an order name and description,
		// total_fee in the caller's own amount format with no cents conversion, the embedded
		// request and its service code, and a fixed imei literal. The branch depends on
		// _paymentmethod being non-null, since equals is called on it directly.
		if (_paymentmethod.equals("1")){
			ICEParameterModel OrderName = new ICEParameterModel("order_name", "账户余额充值");
			ICEParameterModel order_describe = new ICEParameterModel("order_describe", "账户余额充值");
			ICEParameterModel total_fee = new ICEParameterModel("total_fee", _transamount);
			ICEParameterModel lbm_param = new ICEParameterModel("lbm_param", result);
			ICEParameterModel lbm_code = new ICEParameterModel("lbm_code", SERVICE_ID_USER_RECHARGE);
			ICEParameterModel imei = new ICEParameterModel("imei", "356209051579537");
			// Clearing empties the same list object later handed to startICEThread. As a result,
			// the listener sees only the payment fields and never the raw recharge fields,
			// money_password among them.
			params.clear();
			params.add(OrderName);
			params.add(order_describe);
			params.add(total_fee);
			params.add(lbm_param);
			params.add(lbm_code);
			params.add(imei);
		}
		else if (_paymentmethod.equals("2")){
			// 金额换算为分
			String money = Math.round(Double.parseDouble(_transamount)*100)+"";
			
			// Method "2" builds a WeChat Pay order with the amount in whole cents. For example,
			// "12.5" becomes Math.round(12.5*100) = 1250, which is sent as the string "1250". A
			// non-numeric _transamount makes Double.parseDouble throw NumberFormatException on the
			// calling thread, before any request is started.
			ICEParameterModel body = new ICEParameterModel("body", "账户余额充值");
			// spbill_create_ip carries the device's own address as reported by
			// ICESystem.getLocalIpAddress. Unlike the Alipay branch, no order_describe or imei is
			// sent here.
			ICEParameterModel spbill_create_ip = new ICEParameterModel("spbill_create_ip", ICESystem.getLocalIpAddress());
			ICEParameterModel amt = new ICEParameterModel("amt", money);
			ICEParameterModel lbm_param = new ICEParameterModel("lbm_param", result);
			ICEParameterModel lbm_code = new ICEParameterModel("lbm_code", SERVICE_ID_USER_RECHARGE);
			params.clear();
			params.add(body);
			params.add(spbill_create_ip);
			params.add(amt);
			params.add(lbm_param);
			params.add(lbm_code);
		}
        
        // A payment method other than "1" or "2" leaves params holding the recharge fields. The
        // listener below then matches neither branch, so no request is made and no message reaches
        // mHandler.
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			// The listener's params and mHandler arguments shadow the outer variables of the same
			// names. The code inside therefore works on whatever ICEThreadModel passes in, which
			// in this method is the list given to startICEThread below.
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				// The branch is chosen a second time from the captured _paymentmethod. It picks
				// the same branch that filled params above, so the endpoint always matches the
				// fields that were built.
				if (_paymentmethod.equals("1")){
					
					// Every outgoing Alipay field name and value is logged at error level through
					// ICELog before the post, order text and embedded request included.
					for (ICEParameterModel p : params){
						ICELog.e("dddddddddd", "名字："+p.getName()+"，值:"+p.getValue());
					}
					
					// The raw reply is re-decoded by turning its characters back into ISO-8859-1
					// bytes and reading those bytes as UTF-8. This recovers multi-byte text that
					// had been decoded one byte per character. An empty reply is set to null
					// first, so no decoding is attempted on it.
					String result = ICEHttpHelper.executeHttpPost(HttpToolEx.getUrlPathAliPay(), params);
					try {
						// Any exception from decoding or from logging a null result is caught and
						// only logged. In that case result keeps whatever value it had when the
						// exception was thrown.
						if (TextUtils.isEmpty(result)){
							result = null;
						}else {
							result = new String(result.getBytes("ISO-8859-1"),"UTF-8");
						}
						ICELog.e("充值返回", result);
					} catch (Exception e) {
						ICELog.e("充值返回错误", e.toString());
					}
					
					// An empty or null result posts what=1 with a fixed network-error text as
					// msg.obj. Any other result posts what=27 with the decoded reply string as
					// msg.obj.
					if (TextUtils.isEmpty(result)){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = "充值出错，请检查网络!";
						mHandler.sendMessage(msg);
					}else {
						Message msg = new Message();
						msg.what = 27;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				}
				else if (_paymentmethod.equals("2")){
					// The WeChat reply counts as usable only if it is non-null and contains the
					// substring "sign". The null check comes first, so contains is never called on
					// null.
					String result = ICEHttpHelper.executeHttpPost(HttpToolEx.getUrlPathWxPay(), params);
					if (result!=null&&result.contains("sign")){
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(result);
							PayWxModel wx = new PayWxModel();
							// The JSON keys id, mchId, noncestr, timestamp and sign are copied
							// into a PayWxModel, which is posted as what=28. Any missing key makes
							// getString throw JSONException, which posts the same what=1 error as
							// an unusable reply.
							wx.setPrepayId(jsonObj.getString("id"));
							wx.setPartnerId(jsonObj.getString("mchId"));
							wx.setNonceStr(jsonObj.getString("noncestr"));
							wx.setTimeStamp(jsonObj.getString("timestamp"));
							wx.setSign(jsonObj.getString("sign"));
							Message msg = new Message();
							msg.what = 28;
							msg.obj = wx;
							mHandler.sendMessage(msg);
						} catch (JSONException e) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = "充值出错，请检查网络!";
							mHandler.sendMessage(msg);
						}
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = "充值出错，请检查网络!";
						mHandler.sendMessage(msg);
					}
				}
			}
		});
        // All outcomes, success or failure, arrive only through mHandler, because the method
        // itself returns nothing.
        tm.startICEThread(params);
    }
    
    /**
     * 查询充值记录
     * @param _custid 客户id
     * @param _id id
     * @param _securityaccountcode 安全账户代码
     * @param _paymentmethod 交易渠道:微信/支付宝
     * @param _stime 开始时间
     * @param _etime 结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void quireRechargeRecord (final String _custid,
            final String _id,
            final String _securityaccountcode,
            final String _paymentmethod,
            final String _stime,
            final String _etime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Every filter, including the paging pair maxid and maxcount, is sent exactly as the
        // caller passed it. No field is left out when its value is null or empty.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel id = new ICEParameterModel("id", _id);
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel payment_method = new ICEParameterModel("payment_method", _paymentmethod);
        ICEParameterModel starttime = new ICEParameterModel("starttime", _stime);
        ICEParameterModel endtime = new ICEParameterModel("endtime", _etime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(id);
        params.add(cust_id);
        params.add(security_account_code);
        params.add(payment_method);
        params.add(starttime);
        params.add(endtime);
        params.add(maxid);
        params.add(maxcount);
        
        // The same list object reaches the listener as its params argument, and the listener
        // formats it there instead of on the caller's thread as recharge does.
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// onRequestFormat combines the field list with the service id to produce the JSON
				// body. The same params list is then also passed to executePostByClient alongside
				// that body.
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_RECHARGE_QUIRE_RECORD);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            // parsingJson loads the whole reply once. Every later getValue or
		            // getValueToInt call reads a slash path into it, such as
		            // /ANSWERS/0/ANS_MSG_HDR/MSG_CODE.
		            ICEJson jsonResult = new ICEJson();
		            jsonResult.parsingJson(response);
		            // The "0".equals form keeps the test free of a NullPointerException when
		            // MSG_CODE is absent and getValue returns null. Any non-"0" value, null
		            // included, takes the error branch.
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回充值记录列表
		            	List<RechargeRecord> records = new ArrayList<RechargeRecord>();
		            	// The row count from ANS_COMM_DATA drives the loop. A count of 0 yields an
		            	// empty list, which is still posted as a success with what=1316, not as an
		            	// error.
		            	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
		            	RechargeRecord record;
		            	for(int i = 0; i < count; i++){
		            		record = new RechargeRecord();
		            		record.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
		            		record.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
		            		record.setSecurity_account_code(jsonResult.getValue(HttpToolEx.getData(i) + "/security_account_code"));
		            		record.setPayment_method(jsonResult.getValue(HttpToolEx.getData(i) + "/payment_method"));
		            		record.setMoney_password(jsonResult.getValue(HttpToolEx.getData(i) + "/money_password"));
		            		record.setTransamount(jsonResult.getValue(HttpToolEx.getData(i) + "/transamount"));
		            		record.setTranstime(jsonResult.getValue(HttpToolEx.getData(i) + "/transtime"));
		            		record.setTranstate(jsonResult.getValue(HttpToolEx.getData(i) + "/transtate"));
		            		record.setEndtime(jsonResult.getValue(HttpToolEx.getData(i) + "/endtime"));
		            		record.setContent(jsonResult.getValue(HttpToolEx.getData(i) + "/content"));
		            		record.setTarget_asset_accout_id(jsonResult.getValue(HttpToolEx.getData(i) + "/target_asset_accout_id"));
		            		records.add(record);
		            	}
		            	// 1316 is also used by the single-order overload below, whose list holds
		            	// RechargeDetails. A Handler that issues both calls cannot tell the two
		            	// replies apart by msg.what alone.
		            	Message msg = new Message();
		            	msg.what = 1316;
		                msg.obj = records;
		                mHandler.sendMessage(msg);
		            }
		            else{// 返回错误信息
		            	// A server refusal forwards MSG_TEXT through Tool.sendErrorReturnHander.
		            	// Transport failures below go through Tool.sendErrorHander with the
		            	// exception text, so the two kinds of failure reach the Handler through
		            	// different helpers.
		            	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
		            }
		        }
		        catch (ClientProtocolException e) {
		        	// ClientProtocolException is a subclass of IOException, so its catch has to
		        	// come before the IOException catch or the code would not compile. Both
		        	// catches send the same e.toString() text, as they do in every method here.
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
	/**
	 * 查询充值详细
	 */
	public static void quireRechargeRecord(final String _custid,
			final String _orderno, final Handler mHandler) {
		// Looks up a single order. The order number is sent as id, with the fixed filters
		// starttime "0", endtime "0", maxid "0" and maxcount "1". Unlike the longer overload, no
		// security_account_code or payment_method field is sent.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel id = new ICEParameterModel("id", _orderno);
		ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
		// The literal "0" values for the time and paging fields are sent as strings like any
		// caller-supplied value.
		ICEParameterModel starttime = new ICEParameterModel("starttime", "0");
		ICEParameterModel endtime = new ICEParameterModel("endtime", "0");
		ICEParameterModel maxid = new ICEParameterModel("maxid", "0");
		ICEParameterModel maxcount = new ICEParameterModel("maxcount", "1");

		params.add(id);
		params.add(cust_id);
		params.add(starttime);
		params.add(endtime);
		params.add(maxid);
		params.add(maxcount);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(params,
						SERVICE_ID_USER_RECHARGE_QUIRE_RECORD);
				// 进行网络请求
				try {
					String response = HttpToolEx.executePostByClient(json,
							params);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(response);
					// Success is tested exactly as in the record-list overload. The rows map onto
					// a different model, though, so the fields read below differ.
					if ("0".equals(jsonResult
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {// 返回充值详细
						// Each row becomes a RechargeDetails holding match and order date-times,
						// payment method, result_msg, target_sec_id, trans_state and transamt, all
						// copied as strings.
						List<RechargeDetails> detailss = new ArrayList<RechargeDetails>();
						int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						RechargeDetails details;
						for (int i = 0; i < count; i++) {
							details = new RechargeDetails();
							details.setId(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/id"));
							details.setCust_id(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/cust_id"));
							details.setMatch_datetime(jsonResult
									.getValue(HttpToolEx.getData(i) + "/match_datetime"));
							details.setOrder_datetime(jsonResult
									.getValue(HttpToolEx.getData(i) + "/order_datetime"));
							details.setPayment_method(jsonResult
									.getValue(HttpToolEx.getData(i) + "/payment_method"));
							details.setResult_msg(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/result_msg"));
							details.setTarget_sec_id(jsonResult
									.getValue(HttpToolEx.getData(i) + "/target_sec_id"));
							details.setTrans_state(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/trans_state"));
							details.setTransamt(jsonResult.getValue(HttpToolEx.getData(i)
									+ "/transamt"));
							detailss.add(details);
						}
						// The list is posted under 1316 even when it is empty, for example when no
						// order matches the id.
						Message msg = new Message();
						msg.what = 1316;
						msg.obj = detailss;
						mHandler.sendMessage(msg);
					} else {// 返回错误信息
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
		tm.startICEThread(params);
	}
    
    /**
     * 
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _paymentmethod 交易渠道:微信/支付宝
     * @param _transcode 交易代码
     * @param _moneypassword 用户密码
     * @param _transamount 交易金额
     * @param _transtime 交易时间
     * @param _transtate 交易状态
     * @param _content 描述
     * @param _traget_cust_id 客户Id
     * @param _target_asset_accout_id 客户资产Id
     */
    public void transfers (final String _custid,
            final String _securityaccountcode,
            final String _paymentmethod,
            final String _transcode,
            final String _moneypassword,
            final String _transamount,
            final String _transtime,
            final String _transtate,
            final String _content,
            final String _traget_cust_id,
            final String _target_asset_accout_id,
            final Handler mHandler)
    {
        // Eleven transfer fields are sent to SERVICE_ID_USER_TRANSFERS in the order they are
        // added. The target customer goes under the key "traget_cust_id", spelled as here, while
        // quireTransfersRecord sends "target_cust_id".
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel payment_method = new ICEParameterModel("payment_method", _paymentmethod);
        ICEParameterModel trans_code = new ICEParameterModel("trans_code", _transcode);
        ICEParameterModel money_password = new ICEParameterModel("money_password", _moneypassword);
        ICEParameterModel transamount = new ICEParameterModel("transamount", _transamount);
        ICEParameterModel transtime = new ICEParameterModel("transtime", _transtime);
        ICEParameterModel transtate = new ICEParameterModel("transtate", _transtate);
        ICEParameterModel content = new ICEParameterModel("content", _content);
        // The key string must match what the service expects exactly. Renaming it to fix the
        // spelling would change the request that is sent.
        ICEParameterModel traget_cust_id = new ICEParameterModel("traget_cust_id", _traget_cust_id);
        ICEParameterModel target_asset_accout_id = new ICEParameterModel("target_asset_accout_id", _target_asset_accout_id);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(payment_method);
        params.add(trans_code);
        params.add(money_password);
        params.add(transamount);
        params.add(transtime);
        params.add(transtate);
        params.add(content);
        params.add(traget_cust_id);
        params.add(target_asset_accout_id);
        
        // No reply parsing follows in this method, so the Handler is the only channel for
        // exceptions.
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_TRANSFERS);
		        
		        // 进行网络请求
				try {
		            // The reply is only logged. A successful transfer posts nothing to mHandler,
		            // and only ClientProtocolException or IOException reach it, through
		            // sendErrorHander.
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _paymentmethod 交易渠道:微信/支付宝
     * @param _transcode 交易代码
     * @param _traget_cust_id 客户ID
     * @param _target_asset_accout_id 客户资产Id
     * @param _startime 开始时间
     * @param _endtime 结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public void quireTransfersRecord (final String _custid,
            final String _securityaccountcode,
            final String _paymentmethod,
            final String _transcode,
            final String _traget_cust_id,
            final String _target_asset_accout_id,
            final String _startime,
            final String _endtime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Ten filter fields are sent unchanged, including the start and end times and the paging
        // pair. maxid gives the id to start from and maxcount the page size.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel payment_method = new ICEParameterModel("payment_method", _paymentmethod);
        ICEParameterModel trans_code = new ICEParameterModel("trans_code", _transcode);
        // The caller's _traget_cust_id argument is sent under the key target_cust_id here, not the
        // traget_cust_id key used by transfers.
        ICEParameterModel target_cust_id = new ICEParameterModel("target_cust_id", _traget_cust_id);
        ICEParameterModel target_asset_accout_id = new ICEParameterModel("target_asset_accout_id", _target_asset_accout_id);
        ICEParameterModel starttime = new ICEParameterModel("starttime", _startime);
        ICEParameterModel endtime = new ICEParameterModel("endtime", _endtime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(payment_method);
        params.add(trans_code);
        params.add(target_cust_id);
        params.add(target_asset_accout_id);
        params.add(starttime);
        params.add(endtime);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_TRANSFERS_QUIRE_RECORD);
		        
		        // 进行网络请求
				try {
		            // As in transfers, the response is only logged. The Handler hears about this
		            // query only when an exception occurs.
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 车辆添加
     * @param _custid 客户id
     * @param _carid 车牌号
     * @param _cartype 车辆类型，为null时不提交
     * @param _drivinglicense 驾驶证
     * @param _carbrand 车辆品牌
     * @param _carmodels 车型号
     * @param _carstyle 车款式
     * @param _carremark 车备注
     * @param _autopay 自动支付
     */
    public void addCarInfo (final String _custid,
            final String _carid,
            final String _cartype,
            final String _drivinglicense,
            final String _carbrand,
            final String _carmodels,
            final String _carstyle,
            final String _carremark,
            final String _autopay,
            final Handler mHandler)
    {
        // Builds the car fields for SERVICE_ID_USER_CAR_INFO_ADD. Every value is sent as given
        // except car_type, which is dropped from the request entirely when null.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        ICEParameterModel car_type = new ICEParameterModel("car_type", _cartype);
        ICEParameterModel driving_license = new ICEParameterModel("driving_license", _drivinglicense);
        ICEParameterModel car_brand = new ICEParameterModel("car_brand", _carbrand);
        ICEParameterModel car_models = new ICEParameterModel("car_models", _carmodels);
        ICEParameterModel car_style = new ICEParameterModel("car_style", _carstyle);
        ICEParameterModel car_remark = new ICEParameterModel("car_remark", _carremark);
        ICEParameterModel autopay = new ICEParameterModel("autopay", _autopay);
        
        params.add(cust_id);
        params.add(car_id);
        // The test reads the model's stored value, which is the same string as _cartype. An empty
        // string is not null and is still sent, so only a true null omits the key.
        if(car_type.getValue() != null){
        	params.add(car_type);
        }
        params.add(driving_license);
        params.add(car_brand);
        params.add(car_models);
        params.add(car_style);
        params.add(car_remark);
        params.add(autopay);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// The list the listener formats therefore has nine fields when car_type is present
				// and eight when it is not.
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_CAR_INFO_ADD);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		            
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // On success, what=30 is posted with no msg.obj, so no id of the new car comes
                    // back to the caller. Refusals forward MSG_TEXT as usual.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回添加车辆成功
                    	Message msg = new Message();
                        msg.what = 30;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 车辆修改
     * @param _id id
     * @param _custid 客户id
     * @param _carid 车牌号
     * @param _cartype 车辆类型，为null时不提交
     * @param _drivinglicense  驾驶证
     * @param _carbrand 车辆品牌
     * @param _carmodels 车型号
     * @param _carstyle 车款式
     * @param _carremark 车备注
     * @param _autopay 自动支付
     */
    public void updateCarInfo (final String _id,
            final String _custid,
            final String _carid,
            final String _cartype,
            final String _drivinglicense,
            final String _carbrand,
            final String _carmodels,
            final String _carstyle,
            final String _carremark,
            final String _autopay,
            final Handler mHandler)
    {
        // Uses the same field set as addCarInfo with id added first, and id selects the record to
        // change. car_type is again left out when null, so a null type keeps the key out of the
        // request.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // id is declared final but is only read through params; the listener never refers to it
        // directly.
        final ICEParameterModel id = new ICEParameterModel("id", _id);
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        ICEParameterModel car_type = new ICEParameterModel("car_type", _cartype);
        ICEParameterModel driving_license = new ICEParameterModel("driving_license", _drivinglicense);
        ICEParameterModel car_brand = new ICEParameterModel("car_brand", _carbrand);
        ICEParameterModel car_models = new ICEParameterModel("car_models", _carmodels);
        ICEParameterModel car_style = new ICEParameterModel("car_style", _carstyle);
        ICEParameterModel car_remark = new ICEParameterModel("car_remark", _carremark);
        ICEParameterModel autopay = new ICEParameterModel("autopay", _autopay);
        
        params.add(id);
        params.add(cust_id);
        params.add(car_id);
        // The null rule is the same as in addCarInfo: an empty string still sends car_type.
        if(car_type.getValue() != null){
        	params.add(car_type);
        }
        params.add(driving_license);
        params.add(car_brand);
        params.add(car_models);
        params.add(car_style);
        params.add(car_remark);
        params.add(autopay);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_CAR_INFO_UPDATE);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		            
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Success posts what=32 with no obj. Add uses 30 and delete uses 31, so one
                    // Handler can tell the three car operations apart by code alone.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回修改车辆成功
                    	Message msg = new Message();
                        msg.what = 32;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 车辆删除
     * @param _custid 客户id
     * @param _carid 车牌号
     */
    public void deleteCarInfo (final String _custid,
            final String _carid,
            final Handler mHandler)
    {
        // Deletes by customer id and plate number only. No record id is sent, unlike
        // updateCarInfo, which identifies the record by id.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        
        params.add(cust_id);
        params.add(car_id);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_CAR_INFO_DELETE);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		            
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Success posts an empty what=31 message. Refusals and exceptions take the
                    // usual two error paths.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回删除车辆成功
                    	Message msg = new Message();
                        msg.what = 31;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 我的车辆查询
     * @param _custid 客户id
     */
    public void queryCarInfos (final String _custid,
            final Handler mHandler)
    {
        // Only the first page is fetched, because maxid "0" and maxcount "20" are fixed. Callers
        // of this method have no way to request cars beyond the first twenty.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        // maxid and maxcount are strings like every other field, and the service receives them as
        // text.
        ICEParameterModel maxid = new ICEParameterModel("maxid", "0");
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", "20");
        
        params.add(cust_id);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_CAR_INFO_QUIRE);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("!!!", "我的车辆             " + response);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回车辆列表
                    	
                    	List<CarModelNew> cars = new ArrayList<CarModelNew>();
                    	CarModelNew car;
                    	// The loop runs for ANS_COMM_DATA rows, and each row becomes a
                    	// CarModelNew. A count of 0 posts an empty list under 3001.
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			car = new CarModelNew();
                			car.setCarBrand(jsonResult.getValue(HttpToolEx.getData(i) + "/car_brand"));
                			car.setCarId(jsonResult.getValue(HttpToolEx.getData(i) + "/car_id"));
                			car.setCarModels(jsonResult.getValue(HttpToolEx.getData(i) + "/car_models"));
                			car.setCarRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/car_remark"));
                			car.setCarStyle(jsonResult.getValue(HttpToolEx.getData(i) + "/car_style"));
                			car.setCarType(jsonResult.getValue(HttpToolEx.getData(i) + "/car_type"));
                			car.setCustId(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			car.setDrivingLicense(jsonResult.getValue(HttpToolEx.getData(i) + "/driving_license"));
                			// is_autopay is the one field read as an int, through getValueToInt,
                			// and it is stored as the car's status. Every other field is copied as
                			// a string.
                			car.setStatus(jsonResult.getValueToInt(HttpToolEx.getData(i) + "/is_autopay"));
                			// memberId does not come from the reply. It is the member id of
                			// MyApplication.user, or "" when user is null, so every car in one
                			// reply gets the same value.
                			car.setMemberId(MyApplication.user==null?"":MyApplication.user.getMemberId());
                			cars.add(car);
                		}
                		
                		// The car list is posted as what=3001 with the List<CarModelNew> as
                		// msg.obj.
                		Message msg = new Message();
	                    msg.what = 3001;
	                    msg.obj = cars;
	                    mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 账户资产汇总查询
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _assetstype 资产类型
     */
    public static void queryAssetsCollect (final String _custid,
            final String _securityaccountcode,
            final String _assetstype,
            final Handler mHandler)
    {
        // Sends the three summary keys unchanged: customer, security account code and asset type.
        // No paging fields are sent.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assetstype);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(assets_type);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_QUIRE_ASSETS_COLLECT);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // The Mybalance is created before the code check and posted after it. A
                    // non-zero MSG_CODE therefore still posts what=1314 with a model whose fields
                    // were never set, and no error message is sent.
                    Mybalance mb = new Mybalance();
                    
                    // Only the exception catches below produce an error message for this method. A
                    // server refusal is reported as an empty model.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回账户资产汇总查询成功
                    	
                    	// Only row 0 is read, and ANS_COMM_DATA is not consulted. The balance
                    	// fields last_fundbal, fundbal, fundavl, fundfrz and cashbal stay strings
                    	// for the caller to parse.
                    	mb.setId(jsonResult.getValue(HttpToolEx.getData(0) + "/id"));
                    	mb.setCust_id(jsonResult.getValue(HttpToolEx.getData(0) + "/cust_id"));
                    	mb.setSecurity_account_code(jsonResult.getValue(HttpToolEx.getData(0) + "/security_account_code"));
                    	mb.setAssets_type(jsonResult.getValue(HttpToolEx.getData(0) + "/assets_type"));
                    	mb.setLast_fundbal(jsonResult.getValue(HttpToolEx.getData(0) + "/last_fundbal"));
                    	mb.setFundbal(jsonResult.getValue(HttpToolEx.getData(0) + "/fundbal"));
                    	mb.setFundavl(jsonResult.getValue(HttpToolEx.getData(0) + "/fundavl"));
                    	mb.setFundfrz(jsonResult.getValue(HttpToolEx.getData(0) + "/fundfrz"));
                    	mb.setCashbal(jsonResult.getValue(HttpToolEx.getData(0) + "/cashbal"));
                    }
                    
                    // The code 1314 and the Mybalance type are the same on success and on refusal.
                    Message msg = new Message();
                    msg.what = 1314;
                    msg.obj = mb;
                    mHandler.sendMessage(msg);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 账户资产明细查询
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _assetstype 资产类型
     * @param _assetsstate 资产状态
     */
    public void queryAssetsDetails (final String _custid,
            final String _securityaccountcode,
            final String _assetstype,
            final String _assetsstate,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Sends the paging pair maxid and maxcount along with asset type and state, even though
        // only the first row of the reply is used.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assetstype);
        ICEParameterModel assets_state = new ICEParameterModel("assets_state", _assetsstate);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(assets_type);
        params.add(assets_state);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_QUIRE_ASSETS_DETAILS);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Refusals forward MSG_TEXT, unlike queryAssetsCollect, which posts an empty
                    // model instead.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回账户资产查询成功
                    	// Only id, assets_code and security_account_code of row 0 are kept, in an
                    	// AssetModel posted as what=3. Any further rows in the page are ignored.
                    	AssetModel am = new AssetModel();
                    	am.setAssetId(jsonResult.getValue(HttpToolEx.getData(0) + "/id"));
                    	am.setAssetscode(jsonResult.getValue(HttpToolEx.getData(0) + "/assets_code"));
                    	am.setSecurityAccountCode(jsonResult.getValue(HttpToolEx.getData(0) + "/security_account_code"));
                    	
                    	Message msg = new Message();
                        msg.what = 3;
                        msg.obj = am;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 账户资产历史明细
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _assetstype 资产类型
     * @param _assetsstate 资产状态
     */
    public void queryAssetsDetailsHistory (final String _custid,
            final String _securityaccountcode,
            final String _assetstype,
            final String _assetsstate,
            final String _starttime,
            final String _endtime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Adds a start and end time window to the detail query's fields. All eight values are
        // passed through without checks.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assetstype);
        ICEParameterModel assets_state = new ICEParameterModel("assets_state", _assetsstate);
        ICEParameterModel starttime = new ICEParameterModel("starttime", _starttime);
        ICEParameterModel endtime = new ICEParameterModel("endtime", _endtime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(assets_type);
        params.add(assets_state);
        params.add(starttime);
        params.add(endtime);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_QUIRE_ASSETS_DETAILS_HISTORY);
		        
		        // 进行网络请求
				try {
		            // The reply is only logged. Callers receive a message only when the post
		            // throws an exception.
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 接收红包
     * @param _givingid 红包id
     * @param _custid 客户id
     * @param _remark 备注
     */
    public static void receiveRed (final String _givingid,
            final String _custid,
            final String _remark,
            final Handler mHandler)
    {
        // Claims one red packet by its giving id for the customer, with a free-text remark. All
        // three values are sent as given.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel giving_id = new ICEParameterModel("giving_id", _givingid);
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel remark = new ICEParameterModel("remark", _remark);
        
        params.add(giving_id);
        params.add(cust_id);
        params.add(remark);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_RECEIVE_RED);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Success uses sendEmptyMessage(1325), so msg.obj is null and no part of the
                    // reply body reaches the caller.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回接收红包
                    	
                    	mHandler.sendEmptyMessage(1325);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 接收优惠券
     * @param _givingid 优惠券id
     * @param _custid 客户id
     * @param _remark 备注
     */
    public void receiveCoupon (final String _givingid,
            final String _custid,
            final String _remark,
            final Handler mHandler)
    {
        // Sends the same three fields as receiveRed, but to SERVICE_ID_USER_RECEIVE_COUPON.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel giving_id = new ICEParameterModel("giving_id", _givingid);
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel remark = new ICEParameterModel("remark", _remark);
        
        params.add(giving_id);
        params.add(cust_id);
        params.add(remark);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_USER_RECEIVE_COUPON);
		        
		        // 进行网络请求
				try {
		            // The coupon reply is only logged. Success posts nothing, whereas receiveRed
		            // posts 1325.
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("asdasd", "===" + response);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 消息查询
     * @param _custid 客户id
     * @param _messageflag 消息种类，-1 时不按种类过滤
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void QueryMemberMsg (final String _custid,
    		final int _messageflag,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // messageflag is the one int-valued field built in this class. It is always constructed,
        // but added to params only when it is a real filter.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel messageflag = new ICEParameterModel("messageflag", _messageflag);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        // Only -1 keeps messageflag out of the request. Any other value, including 0, is sent as a
        // filter, so a caller that wants every kind of message must pass -1 rather than 0.
        if(_messageflag != -1)
        	params.add(messageflag);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_MEMBER_MSG);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
		            jsonResult.parsingJson(response);
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回消息列表
		            	List<MessageModel> messages = new ArrayList<MessageModel>();
		            	MessageModel message;
		            	// The row count drives the loop, and each row becomes one MessageModel.
		            	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
		            	for(int i = 0; i < count; i++){
		            		message = new MessageModel();
		            		message.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
		            		message.setTitle(jsonResult.getValue(HttpToolEx.getData(i) + "/title"));
		            		message.setContent(jsonResult.getValue(HttpToolEx.getData(i) + "/content"));
		            		// The reply's addtime becomes the message date and messagetype becomes
		            		// its type. The other fields keep their reply names.
		            		message.setDate(jsonResult.getValue(HttpToolEx.getData(i) + "/addtime"));
		            		message.setType(jsonResult.getValue(HttpToolEx.getData(i) + "/messagetype"));
		            		messages.add(message);
		            	}
		            	// The list is posted as what=5000, and it is empty when the count is 0.
		            	Message msg = new Message();
		            	msg.what = 5000;
		            	msg.obj = messages;
		            	mHandler.sendMessage(msg);
		            }
		            else{// 返回错误信息
		                Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
		            }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 账户资金流水查询
     * @param _custid 客户id
     * @param _securityaccountcode 安全账户代码
     * @param _assetstype 资产类型
     * @param _tradobjtype 交易对象类型
     * @param _amt_min 最小金额
     * @param _amt_max 最大金额
     * @param _starttime 开始时间
     * @param _endtime 结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void queryAccountCapitalSerial (final String _custid,
            final String _securityaccountcode,
            final String _assetstype,
            final String _tradobjtype,
            final String _amt_min,
            final String _amt_max,
            final String _starttime,
            final String _endtime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // All ten filters are sent even when null. The short overloads below rely on this by
        // passing null for the optional ones.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel security_account_code = new ICEParameterModel("security_account_code", _securityaccountcode);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assetstype);
        ICEParameterModel trade_obj_type = new ICEParameterModel("trade_obj_type", _tradobjtype);
        ICEParameterModel amt_min = new ICEParameterModel("amt_min", _amt_min);
        ICEParameterModel amt_max = new ICEParameterModel("amt_max", _amt_max);
        ICEParameterModel starttime = new ICEParameterModel("starttime", _starttime);
        ICEParameterModel endtime = new ICEParameterModel("endtime", _endtime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(security_account_code);
        params.add(assets_type);
        params.add(trade_obj_type);
        params.add(amt_min);
        params.add(amt_max);
        params.add(starttime);
        params.add(endtime);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_ACCOUNT_CAPITAL_SERIAL);
		        
		        // 进行网络请求
				try {
		            // The whole reply is logged before parsing, which writes every flow row to the
		            // log.
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("!!!", "查询客户资产流水信息                              " + response);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回流水列表
                    	// Each of the count rows becomes a TraceEX whose 23 fields are copied from
                    	// the reply keys without any conversion. Amounts such as trade_amt,
                    	// fee_amt, start_bal and end_bal therefore stay strings.
                    	List<TraceEX> traces = new ArrayList<TraceEX>();
                    	TraceEX trace;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			trace = new TraceEX();
                			trace.setAssets_code(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_code"));
                			trace.setAssets_subtype(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_subtype"));
                			trace.setAssets_type(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_type"));
                			trace.setCommprovider(jsonResult.getValue(HttpToolEx.getData(i) + "/commprovider"));
                			trace.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			trace.setCust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_name"));
                			trace.setDescription(jsonResult.getValue(HttpToolEx.getData(i) + "/description"));
                			trace.setDigest_name(jsonResult.getValue(HttpToolEx.getData(i) + "/digest_name"));
                			trace.setDigital_code(jsonResult.getValue(HttpToolEx.getData(i) + "/digital_code"));
                			trace.setEnd_bal(jsonResult.getValue(HttpToolEx.getData(i) + "/end_bal"));
                			trace.setFee_amt(jsonResult.getValue(HttpToolEx.getData(i) + "/fee_amt"));
                			trace.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			trace.setNode_id(jsonResult.getValue(HttpToolEx.getData(i) + "/node_id"));
                			trace.setRecvtime(jsonResult.getValue(HttpToolEx.getData(i) + "/recvtime"));
                			trace.setRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/remark"));
                			trace.setSecurity_account_code(jsonResult.getValue(HttpToolEx.getData(i) + "/security_account_code"));
                			trace.setSendtime(jsonResult.getValue(HttpToolEx.getData(i) + "/sendtime"));
                			trace.setStart_bal(jsonResult.getValue(HttpToolEx.getData(i) + "/start_bal"));
                			trace.setTrade_amt(jsonResult.getValue(HttpToolEx.getData(i) + "/trade_amt"));
                			trace.setTrade_obj_id(jsonResult.getValue(HttpToolEx.getData(i) + "/trade_obj_id"));
                			trace.setTrade_obj_type(jsonResult.getValue(HttpToolEx.getData(i) + "/trade_obj_type"));
                			trace.setTradetype(jsonResult.getValue(HttpToolEx.getData(i) + "/tradetype"));
                			trace.setTrans_datetime(jsonResult.getValue(HttpToolEx.getData(i) + "/trans_datetime"));
                			traces.add(trace);
                		}
                		
                		// The flow list is posted as what=1315, and an empty reply gives an empty
                		// list.
                		Message msg = new Message();
                        msg.what = 1315;
                        msg.obj = traces;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
	/**
	 * Fetches up to 1000 flow rows starting at maxid "0". The security account, asset type, trade
	 * object type and both amount bounds are null. The start time is a fixed literal, and the end
	 * time is the current time formatted by Tool.getCurrentTime as yyyyMMddHHmmss.
	 */
	public static void queryAccountCapitalSerial(String _custId, Handler handler) {
		queryAccountCapitalSerial(_custId, null, null, null, null, null, "20121212121212", Tool.getCurrentTime("yyyyMMddHHmmss"), "0", "1000", handler);
	}
	
	/**
	 * Uses the same defaults as the two-argument form, but the caller's _maxId sets the paging
	 * start id. A caller can thus continue from a chosen id while keeping the 1000-row limit.
	 */
	public static void queryAccountCapitalSerial(String _custId, String _maxId, Handler handler) {
		queryAccountCapitalSerial(_custId, null, null, null, null, null, "20121212121212", Tool.getCurrentTime("yyyyMMddHHmmss"), _maxId, "1000", handler);
	}
    
    /**
     * 查询在场车辆信息
     * @param _custid 客户id
     */
    public void queryEntryRecord (final String _custid,
    		final Handler mHandler)
    {
        // Sends cust_id alone. The EntryRecordCarModel rows posted as what=20000 carry exactly the
        // fields getFree reads for its per-car fee requests: cust_id, park_code, region_code,
        // entry time, plate and car type.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        
        params.add(cust_id);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_ENTRY_RECORD);

		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回在场车辆列表
                    	List<EntryRecordCarModel> entryRecordModes = new ArrayList<EntryRecordCarModel>();
                    	EntryRecordCarModel entryRecordModel;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			entryRecordModel = new EntryRecordCarModel();
                			// Reply keys are renamed on the model: parkamt becomes amt, chargeamt
                			// becomes chargeAmt, car_id becomes carno, intime becomes entryTime,
                			// parktime becomes remainTime and inphoto becomes carPicUrl. Code that
                			// reads these models must use the model names.
                			entryRecordModel.setAmt(jsonResult.getValue(HttpToolEx.getData(i) + "/parkamt"));
                			entryRecordModel.setChargeAmt(jsonResult.getValue(HttpToolEx.getData(i) + "/chargeamt"));
                			entryRecordModel.setCarno(jsonResult.getValue(HttpToolEx.getData(i) + "/car_id"));
                			entryRecordModel.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			entryRecordModel.setEntryTime(jsonResult.getValue(HttpToolEx.getData(i) + "/intime"));
                			entryRecordModel.setParkName(jsonResult.getValue(HttpToolEx.getData(i) + "/parkname"));
                			entryRecordModel.setRemainTime(jsonResult.getValue(HttpToolEx.getData(i) + "/parktime"));
                			entryRecordModel.setCarPicUrl(jsonResult.getValue(HttpToolEx.getData(i) + "/inphoto"));
                			entryRecordModel.setCartype(jsonResult.getValue(HttpToolEx.getData(i) + "/cartype"));
                			entryRecordModel.setPark_code(jsonResult.getValue(HttpToolEx.getData(i) + "/park_code"));
                			entryRecordModel.setRegion_code(jsonResult.getValue(HttpToolEx.getData(i) + "/region_code"));
                			entryRecordModes.add(entryRecordModel);
                		}
                		
                		// The list is posted even when empty, so what=20000 by itself does not
                		// mean any car was found.
                		Message msg = new Message();
                        msg.what = 20000;
                        msg.obj = entryRecordModes;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Marks one message as read by its id. The reply is discarded, so success is silent and only
     * transport exceptions reach mHandler, through sendErrorHander.
     */
    public static void sendReadMemberMsg (final String _id,
    		final Handler mHandler)
    {
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel id = new ICEParameterModel("id", _id);
        
        params.add(id);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_READ_MEMBER_MSG);
		        
		        // 进行网络请求
				try {
		            HttpToolEx.executePostByClient(result, params);
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 查询客户订单列表
     * @param _custid 客户id
     * @param _tradobjid 交易对象id
     * @param _order_type 使用对象
     * @param _commtype 商品提供方
     * @param _tradetype 交易类型
     * @param _amt_min 最小金额
     * @param _amt_max 最大金额
     * @param _logistics_state 订单状态（未提交）
     * @param _stime 开始时间
     * @param _etime 结束时间
     * @param _batchNumber 批次号
     */
    public static void queryOrderListInfoByCust (final String _custid,
    		final String _tradobjid,
            final String _order_type,
            final String _commtype,
            final String _tradetype,
            final String _amt_min,
            final String _amt_max,
            final String _logistics_state,
            final String _stime,
            final String _etime,
            final String _batchNumber,
            final Handler mHandler)
    {
        // Parameter names and wire keys differ. _tradobjid is sent as trade_obj_id, _order_type as
        // usingobj, _commtype as commprovider, _stime and _etime as stime and etime, and
        // _batchNumber as batch_number.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel trade_obj_id = new ICEParameterModel("trade_obj_id", _tradobjid);
        // The key usingobj carries the caller's order type, and BillDetails reads the same key
        // back into setUsingobj.
        ICEParameterModel usingobj = new ICEParameterModel("usingobj", _order_type);
        ICEParameterModel commprovider = new ICEParameterModel("commprovider", _commtype);
        ICEParameterModel tradetype = new ICEParameterModel("tradetype", _tradetype);
        ICEParameterModel amt_min = new ICEParameterModel("amt_min", _amt_min);
        ICEParameterModel amt_max = new ICEParameterModel("amt_max", _amt_max);
        ICEParameterModel stime = new ICEParameterModel("stime", _stime);
        ICEParameterModel etime = new ICEParameterModel("etime", _etime);
        ICEParameterModel batchnumber = new ICEParameterModel("batch_number", _batchNumber);
        
        params.add(cust_id);
        params.add(trade_obj_id);
        params.add(usingobj);
        params.add(commprovider);
        params.add(tradetype);
        params.add(amt_min);
        params.add(amt_max);
        params.add(stime);
        params.add(etime);
        params.add(batchnumber);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_ORDER_LIST_INFO_BY_CUST);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICELog.e("!!!", "商品交易订单信息                             " + response);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE");
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回订单cell列表
                    	// Each row copies 33 reply fields into a BillDetails, covering order,
                    	// commodity, trade, delivery, recipient and invoice data, all as strings.
                    	List<BillDetails> billDetails = new ArrayList<BillDetails>();
                    	BillDetails details;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			details = new BillDetails();
                			details.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			details.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			details.setCust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_name"));
                			details.setOrder_number(jsonResult.getValue(HttpToolEx.getData(i) + "/order_number"));
                			details.setUsingobj(jsonResult.getValue(HttpToolEx.getData(i) + "/usingobj"));
                			details.setComm_code(jsonResult.getValue(HttpToolEx.getData(i) + "/comm_code"));
                			details.setCommname(jsonResult.getValue(HttpToolEx.getData(i) + "/commname"));
                			details.setCommtype(jsonResult.getValue(HttpToolEx.getData(i) + "/commtype"));
                			details.setCommprovider(jsonResult.getValue(HttpToolEx.getData(i) + "/commprovider"));
                			details.setOrderamount(jsonResult.getValue(HttpToolEx.getData(i) + "/orderamount"));
                			details.setDelivery_place(jsonResult.getValue(HttpToolEx.getData(i) + "/delivery_place"));
                			details.setDelivery_area(jsonResult.getValue(HttpToolEx.getData(i) + "/delivery_area"));
                			details.setTradetype(jsonResult.getValue(HttpToolEx.getData(i) + "/tradetype"));
                			details.setTradenumber(jsonResult.getValue(HttpToolEx.getData(i) + "/tradenumber"));
                			details.setTradeamount(jsonResult.getValue(HttpToolEx.getData(i) + "/tradeamount"));
                			details.setOrderstate(jsonResult.getValue(HttpToolEx.getData(i) + "/orderstate"));
                			details.setLc_id(jsonResult.getValue(HttpToolEx.getData(i) + "/lc_id"));
                			details.setLogisticsnumber(jsonResult.getValue(HttpToolEx.getData(i) + "/logisticsnumber"));
                			details.setRecvaddress(jsonResult.getValue(HttpToolEx.getData(i) + "/recvaddress"));
                			details.setRecvname(jsonResult.getValue(HttpToolEx.getData(i) + "/recvname"));
                			details.setRecvmobile(jsonResult.getValue(HttpToolEx.getData(i) + "/recvmobile"));
                			details.setPost_code(jsonResult.getValue(HttpToolEx.getData(i) + "/post_code"));
                			details.setInvoice(jsonResult.getValue(HttpToolEx.getData(i) + "/invoice"));
                			details.setInvoice_title(jsonResult.getValue(HttpToolEx.getData(i) + "/invoice_title"));
                			details.setInvoice_type(jsonResult.getValue(HttpToolEx.getData(i) + "/invoice_type"));
                			details.setInvoice_content(jsonResult.getValue(HttpToolEx.getData(i) + "/invoice_content"));
                			details.setOrdertime(jsonResult.getValue(HttpToolEx.getData(i) + "/ordertime"));
                			details.setEndtime(jsonResult.getValue(HttpToolEx.getData(i) + "/endtime"));
                			details.setSendtime(jsonResult.getValue(HttpToolEx.getData(i) + "/sendtime"));
                			details.setRecvtime(jsonResult.getValue(HttpToolEx.getData(i) + "/recvtime"));
                			details.setDescription(jsonResult.getValue(HttpToolEx.getData(i) + "/description"));
                			details.setRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/remark"));
                			details.setBatch_number(jsonResult.getValue(HttpToolEx.getData(i) + "/batch_number"));
                			billDetails.add(details);
                		}
                		// The order list is posted as what=1317, and the List<BillDetails> is
                		// empty when the count is 0.
                		Message msg = new Message();
                        msg.what = 1317;
                        msg.obj = billDetails;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
	
    /**
     * Looks up orders for one trade object. Every other filter is sent as an empty string rather
     * than omitted, so the service receives all ten keys.
     */
    public static void queryOrderListInfoByCust(String _cust_Id, String _tradobjid, Handler handler) {
    	queryOrderListInfoByCust(_cust_Id, _tradobjid, "", "", "", "", "", "", "", "", "", handler);
    }
    
    /**
     * 查询车辆月缴信息
     * @param _id 车主客户ID
     * @param _carid 车辆Id
     */
    public static void queryMemberInfo (final String _id,
            final String _carid,
            final Handler mHandler)
    {
        // Builds a two-field request: the car owner's id and the car id.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // The customer id is sent under the key owner_cust_id rather than cust_id, so the lookup
        // is by car owner.
        ICEParameterModel owner_cust_id = new ICEParameterModel("owner_cust_id", _id);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        
        params.add(owner_cust_id);
        params.add(car_id);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_MEMBER_INFO);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回VIP记录
                    	List<MemberInfoModel> memberInfoModels = new ArrayList<MemberInfoModel>();
                    	MemberInfoModel memberInfoModel;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			memberInfoModel = new MemberInfoModel();
                			memberInfoModel.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			memberInfoModel.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			memberInfoModel.setCust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_name"));
                			memberInfoModel.setPark_code(jsonResult.getValue(HttpToolEx.getData(i) + "/park_code"));
                			memberInfoModel.setPark_name(jsonResult.getValue(HttpToolEx.getData(i) + "/park_name"));
                			memberInfoModel.setCar_id(jsonResult.getValue(HttpToolEx.getData(i) + "/car_id"));
                			memberInfoModel.setCar_type(jsonResult.getValue(HttpToolEx.getData(i) + "/car_type"));
                			memberInfoModel.setMember_type(jsonResult.getValue(HttpToolEx.getData(i) + "/member_type"));
                			memberInfoModel.setFees_roleid(jsonResult.getValue(HttpToolEx.getData(i) + "/fees_roleid"));
                			memberInfoModel.setRole_name(jsonResult.getValue(HttpToolEx.getData(i) + "/role_name"));
                			memberInfoModel.setMonth_value(jsonResult.getValue(HttpToolEx.getData(i) + "/month_value"));
                			memberInfoModel.setOwner_cust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/owner_cust_id"));
                			memberInfoModel.setOwner_name(jsonResult.getValue(HttpToolEx.getData(i) + "/owner_name"));
                			memberInfoModel.setTel_no(jsonResult.getValue(HttpToolEx.getData(i) + "/tel_no"));
                			memberInfoModel.setOwner_money(jsonResult.getValue(HttpToolEx.getData(i) + "/owner_money"));
                			memberInfoModel.setStart_date(jsonResult.getValue(HttpToolEx.getData(i) + "/start_date"));
                			memberInfoModel.setEnd_date(jsonResult.getValue(HttpToolEx.getData(i) + "/end_date"));
                			memberInfoModel.setCar_state(jsonResult.getValue(HttpToolEx.getData(i) + "/car_state"));
                			memberInfoModel.setRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/remark"));
                			memberInfoModel.setCapacity_num(jsonResult.getValue(HttpToolEx.getData(i) + "/capacity_num"));
                			memberInfoModel.setFree_numid(jsonResult.getValue(HttpToolEx.getData(i) + "/free_numid"));
                			memberInfoModel.setPhotokey(jsonResult.getValue(HttpToolEx.getData(i) + "/photokey"));
                			memberInfoModel.setRegion_code(jsonResult.getValue(HttpToolEx.getData(i) + "/region_code"));
                			// The stagger start and end times are stored as raw strings, unlike
                			// queryCarMemberAmountinfo, which pads them and formats them as HH:mm.
                			String s_cf_start = jsonResult.getValue(HttpToolEx.getData(i) + "/stagger_start_time");
                			memberInfoModel.setCf_start(s_cf_start);
                			String s_cf_end = jsonResult.getValue(HttpToolEx.getData(i) + "/stagger_end_time");
                			memberInfoModel.setCf_end(s_cf_end);
                			
                			// 经纬度以百万分之一度返回
                			memberInfoModel.setLat(jsonResult.getValueToDouble(HttpToolEx.getData(i) + "/lat")/1000000);
                			// The same division is applied to lng as to lat. For example, a reply
                			// value of 121470000 is stored as 121.47. A missing value is whatever
                			// getValueToDouble returns, divided the same way.
                			memberInfoModel.setLng(jsonResult.getValueToDouble(HttpToolEx.getData(i) + "/lng")/1000000);
                			memberInfoModels.add(memberInfoModel);
                		}
                		// The list of MemberInfoModel rows is posted as what=1318.
                		Message msg = new Message();
                    	msg.what = 1318;
                    	msg.obj = memberInfoModels;
                    	mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
                    
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 查询车辆角色充值信息
     * @param _id 客户ID
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void queryFeesRoleInfo (final String _id,
    		final String _maxid,
    		final String _maxcount,
            final Handler mHandler)
    {
        // Lists fee-role rows for a customer, paged by maxid and maxcount. All three values are
        // passed through unchanged.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _id);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_FEES_ROLE_INFO);
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Each row becomes a VipModel holding car type, role name, region code and
                    // name, card_type, month_value and remark.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回VIP记录
                    	List<VipModel> vipModels = new ArrayList<VipModel>();
                    	VipModel vipModel;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			vipModel = new VipModel();
                			vipModel.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			vipModel.setCar_type(jsonResult.getValue(HttpToolEx.getData(i) + "/car_type"));
                			vipModel.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			vipModel.setCust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_name"));
                			vipModel.setRole_name(jsonResult.getValue(HttpToolEx.getData(i) + "/role_name"));
                			vipModel.setRegion_code(jsonResult.getValue(HttpToolEx.getData(i) + "/region_code"));
                			vipModel.setRegion_name(jsonResult.getValue(HttpToolEx.getData(i) + "/region_name"));
                			vipModel.setCard_type(jsonResult.getValue(HttpToolEx.getData(i) + "/card_type"));
                			vipModel.setMonth_value(jsonResult.getValue(HttpToolEx.getData(i) + "/month_value"));
                			vipModel.setRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/remark"));
                			vipModels.add(vipModel);
                		}
                		// The VipModel list is posted as what=1320, empty when the count is 0.
                		Message msg = new Message();
                    	msg.what = 1320;
                    	msg.obj = vipModels;
                    	mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
                    
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * 车辆停车充值
     * @param _custId 客户ID
     * @param _carid 车辆Id
     * @param _feesroleid 收费角色Id
     * @param _month_value 月缴值
     * @param _amount_num 价格
     * @param _payment_method 支付方式
     * @param _startTime 开始日期
     * @param _buy_num 购买数量
     */
    public static void rechargeCarMemberInfo (final String _custId,
            final String _carid,
            final String _feesroleid,
            final String _month_value,
            final String _amount_num,
            final String _payment_method,
            final String _startTime,
            final String _buy_num,
            final Handler mHandler)
    {
        // Nine fields are sent, each as a string exactly as given, with no amount conversion. This
        // includes amount_num, which is not turned into cents as the WeChat branches do.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel owner_cust_id = new ICEParameterModel("owner_cust_id", _custId);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        ICEParameterModel feesrole_id = new ICEParameterModel("feesrole_id", _feesroleid);
        ICEParameterModel month_value = new ICEParameterModel("month_value", _month_value);
        ICEParameterModel amount_num = new ICEParameterModel("amount_num", _amount_num);
        ICEParameterModel payment_method = new ICEParameterModel("payment_method", _payment_method);
        ICEParameterModel start_date = new ICEParameterModel("start_date", _startTime);
        ICEParameterModel buy_num = new ICEParameterModel("buy_num", _buy_num);
        // buy_ori is the fixed literal "1" on every call and is not exposed as a parameter.
        ICEParameterModel buy_ori = new ICEParameterModel("buy_ori", "1");
        
        params.add(owner_cust_id);
        params.add(car_id);
        params.add(feesrole_id);
        params.add(month_value);
        params.add(amount_num);
        params.add(payment_method);
        params.add(start_date);
        params.add(buy_num);
        params.add(buy_ori);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_RECHARGE_CAR_MEMBER_INFO);
        		
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Success posts what=1321 with no obj. The request goes straight to
                    // SERVICE_ID_RECHARGE_CAR_MEMBER_INFO rather than through an Alipay or WeChat
                    // Pay endpoint.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回充值成功
                    	Message msg = new Message();
                        msg.what = 1321;
                        mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * A short form with fixed values: month_value is the empty string, payment_method is the
     * literal "5", and start_date is the current date from Tool.getCurrentDate().
     */
    public static void rechargeCarMemberInfo(String _custId, String _carId, String _feesroleId, String _ammountNum, String _buyNum, final Handler mHandler) {
    	rechargeCarMemberInfo(_custId, _carId, _feesroleId, "", _ammountNum, "5", Tool.getCurrentDate(), _buyNum, mHandler);
    }
    
    /**
     * 查询用户红包和优惠券记录
     * @param _custid 客户ID
     * @param _assets_type 查询类型
     * @param _stime 更新开始时间
     * @param _etime 更新结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void queryCustHisRedpackets (final String _custid,
            final String _assets_type,
            final String _stime,
            final String _etime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Filters by asset type and by an update-time window from stime to etime, paged by maxid
        // and maxcount.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assets_type);
        ICEParameterModel stime = new ICEParameterModel("stime", _stime);
        ICEParameterModel etime = new ICEParameterModel("etime", _etime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(assets_type);
        params.add(stime);
        params.add(etime);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_CUST_HIS_RED_PACKETS);
        		
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Each row becomes a RedTrace with 14 string fields, giving_time among them.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回红包记录
                    	List<RedTrace> traces = new ArrayList<RedTrace>();
                    	RedTrace redTrace;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			redTrace = new RedTrace();
                			redTrace.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			redTrace.setAssets_type(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_type"));
                			redTrace.setOne_price(jsonResult.getValue(HttpToolEx.getData(i) + "/one_price"));
                			redTrace.setGiving_time(jsonResult.getValue(HttpToolEx.getData(i) + "/giving_time"));
                			redTrace.setGet_starttime(jsonResult.getValue(HttpToolEx.getData(i) + "/get_starttime"));
                			redTrace.setGet_endtime(jsonResult.getValue(HttpToolEx.getData(i) + "/get_endtime"));
                			redTrace.setEnter_photokey(jsonResult.getValue(HttpToolEx.getData(i) + "/enter_photokey"));
                			redTrace.setRed_photokey(jsonResult.getValue(HttpToolEx.getData(i) + "/red_photokey"));
                			redTrace.setActivity_title(jsonResult.getValue(HttpToolEx.getData(i) + "/activity_title"));
                			redTrace.setActivity_introduce(jsonResult.getValue(HttpToolEx.getData(i) + "/activity_introduce"));
                			redTrace.setOrder_cust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/order_cust_id"));
                			redTrace.setOrder_cust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/order_cust_name"));
                			redTrace.setAssets_id(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_id"));
                			redTrace.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			traces.add(redTrace);
                		}
                		Message msg = new Message();
                    	msg.what = 1322;
                    	msg.obj = traces;
                    	mHandler.sendMessage(msg);
                    }else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
                    
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Defaults: assets_type "11", a start time from a fixed literal to the current yyyyMMddHHmmss
     * time, and the first 100 rows from maxid "0".
     */
    public static void queryCustHisRedpackets (final String _custid, final Handler mHandler) {
    	queryCustHisRedpackets(_custid, "11", "20121212121212", Tool.getCurrentTime("yyyyMMddHHmmss"), "0", "100", mHandler);
    }
    
    /**
     * 查询用户未使用红包和优惠券记录
     * @param _custid 客户ID
     * @param _assets_type 查询类型
     * @param _stime 更新开始时间
     * @param _etime 更新结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void queryCustNotRedpackets (final String _custid,
            final String _assets_type,
            final String _stime,
            final String _etime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Takes the same six fields as queryCustHisRedpackets, but sends them to
        // SERVICE_ID_QUERY_CUST_NOT_REDPACKETS.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel assets_type = new ICEParameterModel("assets_type", _assets_type);
        ICEParameterModel stime = new ICEParameterModel("stime", _stime);
        ICEParameterModel etime = new ICEParameterModel("etime", _etime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        
        params.add(cust_id);
        params.add(assets_type);
        params.add(stime);
        params.add(etime);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_CUST_NOT_REDPACKETS);
        		
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // Parsing mirrors the used-packet query except that giving_time is not read,
                    // so it stays unset on these RedTrace objects. The list is posted as
                    // what=1323.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回红包记录
                    	List<RedTrace> traces = new ArrayList<RedTrace>();
                    	RedTrace redTrace;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			redTrace = new RedTrace();
                			redTrace.setCust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			redTrace.setAssets_type(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_type"));
                			redTrace.setOne_price(jsonResult.getValue(HttpToolEx.getData(i) + "/one_price"));
                			redTrace.setGet_starttime(jsonResult.getValue(HttpToolEx.getData(i) + "/get_starttime"));
                			redTrace.setGet_endtime(jsonResult.getValue(HttpToolEx.getData(i) + "/get_endtime"));
                			redTrace.setEnter_photokey(jsonResult.getValue(HttpToolEx.getData(i) + "/enter_photokey"));
                			redTrace.setRed_photokey(jsonResult.getValue(HttpToolEx.getData(i) + "/red_photokey"));
                			redTrace.setActivity_title(jsonResult.getValue(HttpToolEx.getData(i) + "/activity_title"));
                			redTrace.setActivity_introduce(jsonResult.getValue(HttpToolEx.getData(i) + "/activity_introduce"));
                			redTrace.setOrder_cust_id(jsonResult.getValue(HttpToolEx.getData(i) + "/order_cust_id"));
                			redTrace.setOrder_cust_name(jsonResult.getValue(HttpToolEx.getData(i) + "/order_cust_name"));
                			redTrace.setAssets_id(jsonResult.getValue(HttpToolEx.getData(i) + "/assets_id"));
                			redTrace.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			traces.add(redTrace);
                			redTrace.toString();
                		}
                		Message msg = new Message();
                    	msg.what = 1323;
                    	msg.obj = traces;
                    	mHandler.sendMessage(msg);
                    }else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
                    
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Uses the same defaults as the two-argument form of queryCustHisRedpackets: assets_type "11",
     * the same time window and 100 rows.
     */
    public static void queryCustNotRedpackets (final String _custid, final Handler mHandler) {
    	queryCustNotRedpackets(_custid, "11", "20121212121212", Tool.getCurrentTime("yyyyMMddHHmmss"), "0", "100", mHandler);
    }
    
    /**
     * 客户车辆月缴充值记录查询
     * @param _custid 缴费人ID
     * @param _carid 车辆Id
     * @param _send_cust_id 车主ID
     * @param _stime 缴费开始时间
     * @param _etime 缴费结束时间
     * @param _maxid 分页开始Id
     * @param _maxcount 分页数量
     */
    public static void queryCarMemberAmountinfo (final String _custid,
            final String _carid,
            final String _send_cust_id,
            final String _stime,
            final String _etime,
            final String _maxid,
            final String _maxcount,
            final Handler mHandler)
    {
        // Seven fields are sent. The parameter order is caller, car, owner, while the wire keys
        // are cust_id, car_id and send_cust_id.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custid);
        ICEParameterModel send_cust_id = new ICEParameterModel("send_cust_id", _send_cust_id);
        ICEParameterModel stime = new ICEParameterModel("stime", _stime);
        ICEParameterModel etime = new ICEParameterModel("etime", _etime);
        ICEParameterModel maxid = new ICEParameterModel("maxid", _maxid);
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", _maxcount);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carid);
        
        params.add(cust_id);
        params.add(send_cust_id);
        params.add(stime);
        params.add(etime);
        params.add(maxid);
        params.add(maxcount);
        // car_id is added last, after the paging fields, so the field order sent follows these add
        // calls rather than the parameter list.
        params.add(car_id);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_CAR_MEMBER_AMOUNTINFO);
        		
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回月缴充值记录
                    	List<CardBuyDetailsModel> models = new ArrayList<CardBuyDetailsModel>();
                    	CardBuyDetailsModel model;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			model = new CardBuyDetailsModel();
                			model.setCar_id(jsonResult.getValue(HttpToolEx.getData(i) + "/car_id"));
                			model.setAmount_type(jsonResult.getValue(HttpToolEx.getData(i) + "/amount_type"));
                			model.setFees_roleid(jsonResult.getValue(HttpToolEx.getData(i) + "/fees_roleid"));
                			model.setRole_name(jsonResult.getValue(HttpToolEx.getData(i) + "/role_name"));
                			model.setMonth_value(jsonResult.getValue(HttpToolEx.getData(i) + "/month_value"));
                			model.setUp_time(jsonResult.getValue(HttpToolEx.getData(i) + "/up_time"));
                			model.setAmount_num(jsonResult.getValue(HttpToolEx.getData(i) + "/amount_num"));
                			model.setStart_date(jsonResult.getValue(HttpToolEx.getData(i) + "/start_date"));
                			model.setEnd_date(jsonResult.getValue(HttpToolEx.getData(i) + "/end_date"));
                			model.setCard_type(jsonResult.getValue(HttpToolEx.getData(i) + "/card_type"));
                			model.setCard_num(jsonResult.getValue(HttpToolEx.getData(i) + "/card_num"));
                			
                			// Stagger times arrive as HHmmss values that may have lost leading
                			// zeros. They are normalised before ICEDate parses them with the
                			// pattern HHmmss.
                			String s_cf_start = jsonResult.getValue(HttpToolEx.getData(i) + "/stagger_start_time");
                			String s_cf_end = jsonResult.getValue(HttpToolEx.getData(i) + "/stagger_end_time");
                			
                			// A bare "0" becomes "000000", which parses to midnight and displays
                			// as 00:00.
                			if("0".equals(s_cf_start))
                				s_cf_start = "000000";
                			if("0".equals(s_cf_end))
                				s_cf_end = "000000";
                			// A value shorter than six characters gets exactly one "0" prefixed.
                			// For example, "83000" becomes "083000" and parses to 08:30:00. The
                			// same rule applies to the end time.
                			if(s_cf_start.length()<6)
                				s_cf_start = "0"+s_cf_start;
                			ICEDate cf_start = new ICEDate(s_cf_start, "HHmmss");
                			if(s_cf_end.length()<6)
                				s_cf_end = "0"+s_cf_end;
                			ICEDate cf_end = new ICEDate(s_cf_end, "HHmmss");
                			// cf_date is built in the form "(HH:mm-HH:mm)". For example, start
                			// "083000" and end "170000" give "(08:30-17:00)".
                			model.setCf_date("("+cf_start.getDateToFormat("HH:mm") + "-" + cf_end.getDateToFormat("HH:mm")+")");
                			// Rows whose card_num is exactly "0" are dropped after their fields
                			// have been filled. The posted list can therefore be shorter than
                			// ANS_COMM_DATA.
                			if(!"0".equals(model.getCard_num()))
                				models.add(model);
                		}
                		// The filtered list is posted as what=1324 and may be empty even when the
                		// reply had rows.
                		Message msg = new Message();
                    	msg.what = 1324;
                    	msg.obj = models;
                    	mHandler.sendMessage(msg);
                    }
                    else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
                    
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Fills the time window from a fixed start literal to the current yyyyMMddHHmmss time and asks
     * for the first 100 rows from maxid "0".
     */
    public static void queryCarMemberAmountinfo (final String _custid, final String _carId, final String _sendCustId, final Handler mHandler) {
    	queryCarMemberAmountinfo(_custid, _carId, _sendCustId, "20121212121212", Tool.getCurrentTime("yyyyMMddHHmmss"), "0", "100", mHandler);
    }
    
    /**
     * 查询用户抢到的红包
     * @param _custId 客户ID（未提交，使用固定客户ID）
     * @param _gametype 游戏类型
     */
    public static void queryRedPacket (final String _custId,
            final String _gametype,
            final Handler mHandler)
    {
        // The cust_id sent is a fixed literal, and _custId takes no part in the request. maxid "0"
        // and maxcount "1" ask for a single row.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel cust_id = new ICEParameterModel("cust_id", "8010000000001");
        ICEParameterModel gametype = new ICEParameterModel("gametype", _gametype);
        ICEParameterModel maxid = new ICEParameterModel("maxid", "0");
        ICEParameterModel maxcount = new ICEParameterModel("maxcount", "1");
        params.add(cust_id);
        params.add(gametype);
        params.add(maxid);
        params.add(maxcount);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String result = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_RED_PACKET);
        		
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(result, params);
		            // The reply is logged through android.util.Log rather than ICELog, before any
		            // parsing.
		            Log.e("!!!", "result       "+response);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
                    // The loop still follows ANS_COMM_DATA, so the number of rows read depends on
                    // the reply's count, not on the maxcount that was requested.
                    if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回红包列表
                    	List<PromoteModel> models = new ArrayList<PromoteModel>();
                    	PromoteModel model;
                    	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
                		for(int i = 0; i < count; i++){
                			model = new PromoteModel();
                			model.setCustId(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
                			model.setDelFlag(jsonResult.getValue(HttpToolEx.getData(i) + "/delflag"));
                			model.seteDate(jsonResult.getValue(HttpToolEx.getData(i) + "/edate"));
                			model.setGameType(jsonResult.getValue(HttpToolEx.getData(i) + "/gametype"));
                			model.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
                			model.setNodeId(jsonResult.getValue(HttpToolEx.getData(i) + "/node_id"));
                			model.setPromoteKey(jsonResult.getValue(HttpToolEx.getData(i) + "/promotekey"));
                			model.setPromoteName(jsonResult.getValue(HttpToolEx.getData(i) + "/promotename"));
                			model.setPromoteType(jsonResult.getValue(HttpToolEx.getData(i) + "/promotetype"));
                			model.setRegAmt(jsonResult.getValue(HttpToolEx.getData(i) + "/regamt"));
                			model.setRegPercent(jsonResult.getValue(HttpToolEx.getData(i) + "/regpercent"));
                			model.setRemark(jsonResult.getValue(HttpToolEx.getData(i) + "/remark"));
                			model.setsDate(jsonResult.getValue(HttpToolEx.getData(i) + "/sdate"));
                			models.add(model);
                		}
                		// The PromoteModel list, with the promotion name, key, type, regamt,
                		// regpercent and the sdate and edate strings, is posted as what=4004.
                		Message msg = new Message();
                    	msg.what = 4004;
                    	msg.obj = models;
                    	mHandler.sendMessage(msg);
                    }else{// 返回错误信息
                        Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
				    Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /*
     * 获取固定车费用
     */
    public static void getFree (final List<EntryRecordCarModel> cars, final Handler mHandler)
    {
        // The parameter list built here carries no request fields, only the car list. Each car's
        // fee request is built later, inside the listener.
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ArrayList<EntryRecordCarModel> carsTmp = new ArrayList<EntryRecordCarModel>();
        // The caller's cars go into a new ArrayList. Because addAll copies references, the
        // listener updates the same EntryRecordCarModel objects the caller holds. Adding to or
        // removing from the caller's list afterwards does not change the copy.
        carsTmp.addAll(cars);
        // The copy travels as the object value of a parameter named "cars". The listener reads it
        // back with getObjValue rather than getValue.
        params.add(new ICEParameterModel("cars", carsTmp));
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				// The list is recovered only if the first parameter is named "cars". Otherwise
				// cars stays null, no request is made and no message is posted. The cast is
				// unchecked and relies on how the parameter was built above.
				List<EntryRecordCarModel> cars = null;
		         if (params != null && !params.isEmpty()) {
	                ICEParameterModel obj = params.get(0);
	                // The name is compared with "cars".equals, so a parameter with a null name
	                // does not throw.
	                if (obj != null && "cars".equals(obj.getName())) {
	                    cars = (List<EntryRecordCarModel>) obj.getObjValue();
	                }
	            }
		         
		        // errorMsg and exception keep only the text of the last car that failed, because
		        // each failure overwrites them.
		        String errorMsg = null, exception = null;
				
				if(cars != null){
					for(EntryRecordCarModel car : cars){
						// Each car gets its own fee request built from its stored park_code,
						// region_code, entry time, plate and car type. The cars are processed one
						// after another inside the same listener call, so the total time grows
						// with the number of cars.
						List<ICEParameterModel> ppps = new ArrayList<ICEParameterModel>();
						ICEParameterModel cust_id = new ICEParameterModel("cust_id", car.getCust_id());
						ICEParameterModel park_code = new ICEParameterModel("park_code", car.getPark_code());
						ICEParameterModel region_code = new ICEParameterModel("region_code", car.getRegion_code());
						ICEParameterModel intime = new ICEParameterModel("intime", car.getEntryTime());
						ICEParameterModel car_id = new ICEParameterModel("car_id", car.getCarno());
						ICEParameterModel cartype = new ICEParameterModel("cartype", car.getCartype());
						
						ppps.add(cust_id);
						ppps.add(park_code);
						ppps.add(region_code);
						ppps.add(intime);
						ppps.add(car_id);
						ppps.add(cartype);
				        
						// The six fields match calcParkingFee's request, and both use the same
						// service id.
						String json = HttpToolEx.onRequestFormat(ppps, SERVICE_ID_CALC_PARKING_FEE);
				        
				        // 进行网络请求
						try {
				            String response = HttpToolEx.executePostByClient(json, params);
				            ICEJson jsonResult = new ICEJson();
		                    jsonResult.parsingJson(response);
				            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回停车时间和费用
				            	//停车时间
				            	int min = Integer.parseInt(jsonResult.getValue(HttpToolEx.getData(0) + "/park_time"));
		                		// park_time, in minutes, is split into days, hours and minutes.
		                		// For example, 1500 gives day 1 (1500/1440), leaving 60, then hour
		                		// 1 and min 0, which displays as "1天1小时0分钟". When the day count is
		                		// 0 the day part is dropped, and when the hour count is also 0
		                		// only minutes remain, so 45 gives "45分钟".
		                		int day = min/(60*24);
		                		min = min - day*60*24;
		                		int hour = min/60;
		                		min = min - hour*60;
		                		
		                		// park_time always ends up set, because one of the three branches
		                		// below assigns it.
		                		String park_time = null;
		                		
		                		if(day != 0){
		                			park_time = day+"天"+hour+"小时"+min+"分钟";
		                		}
		                		else{
		                			if(hour != 0){
		                				park_time = hour+"小时"+min+"分钟";
		                			}
		                			else{
		                				park_time = min+"分钟";
		                			}
		                		}
		                		// The results are written straight onto the car object. A car
		                		// whose request failed keeps whatever park_time and parkamt it had
		                		// before.
		                		car.setPark_time(park_time);
		                		car.setParkamt(jsonResult.getValue(HttpToolEx.getData(0) + "/parkamt"));
				            }
		                    else{// 返回错误信息
		                    	// A refusal does not stop the loop: the remaining cars are still
		                    	// requested and only the message text is kept.
		                    	errorMsg = jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT");
		                    }
				        }
				        catch (ClientProtocolException e) {
				        	// An exception is stored as text and the loop moves on to the next
				        	// car, so one network failure does not end the run.
				        	exception = e.toString();
				        }
				        catch (IOException e) {
				        	exception = e.toString();
				        }
					}
				}
				
				// Any non-empty list posts what=20001 with the updated cars, even when some or all
				// of the fee requests failed. Failures are reported through the error helpers only
				// when the list is null or empty.
				if(cars != null && !cars.isEmpty()){
					Message msg = new Message();
            		msg.what = 20001;
            		msg.obj = cars;
            		mHandler.sendMessage(msg);
            	}
            	else if(!TextUtils.isEmpty(exception)){
            		Tool.sendErrorHander(mHandler, exception);
            	}
            	else if(!TextUtils.isEmpty(errorMsg)){
            		Tool.sendErrorReturnHander(mHandler, errorMsg);
            	}
			}
		});
        tm.startICEThread(params);
    }
    
    /*
     * 根据当前位置信息算出路边车包括固定车的停车费用
     */
    public static void calcInParkingFee (final String _lng,
            final String _lat,
            final String _seatNo,
            final String _parkMins,
            final Handler mHandler)
    {
        // Prices roadside parking from a position given as lng and lat, a seat number, and a
        // number of minutes sent as parkingtime.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel lng = new ICEParameterModel("lng", _lng);
        ICEParameterModel lat = new ICEParameterModel("lat", _lat);
        ICEParameterModel seat_no = new ICEParameterModel("seat_no", _seatNo);
        ICEParameterModel parkingtime = new ICEParameterModel("parkingtime", _parkMins);
        params.add(lng);
        params.add(lat);
        params.add(seat_no);
        params.add(parkingtime);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_CALC_INPARKING_FEE);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
		            // Only row 0 is read on success, and ANS_COMM_DATA is not checked.
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回停车费用
		            	// parkamt and region_name go into a RoadsideMoneyModel, which is posted as
		            	// what=4008.
		            	RoadsideMoneyModel r = new RoadsideMoneyModel();
		            	r.setAmt(jsonResult.getValue(HttpToolEx.getData(0)+"/parkamt"));
		            	r.setRegionName(jsonResult.getValue(HttpToolEx.getData(0)+"/region_name"));
		            	
		            	Message msg = new Message();
	            		msg.what = 4008;
	            		msg.obj = r;
	            		mHandler.sendMessage(msg);
		            }
                    else{// 返回错误信息
                    	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /*
     * 道路停车购买停车时长
     */
    public static void buyParkTimeMins (final String _lng,
            final String _lat,
            final String _seatNo,
            final String _carId,
            final String _parkMoney,
            final String _parkMins,
            final Handler mHandler)
    {
        // Sends the same location and seat fields as calcInParkingFee, plus the plate, the amount
        // and the minutes to buy.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel lng = new ICEParameterModel("lng", _lng);
        ICEParameterModel lat = new ICEParameterModel("lat", _lat);
        ICEParameterModel seat_no = new ICEParameterModel("seat_no", _seatNo);
        ICEParameterModel car_id = new ICEParameterModel("car_id", _carId);
        ICEParameterModel amount = new ICEParameterModel("amount", _parkMoney);
        // The minutes go under the key buy_mins here, while calcInParkingFee sends them as
        // parkingtime.
        ICEParameterModel buy_mins = new ICEParameterModel("buy_mins", _parkMins);
        
        params.add(lng);
        params.add(lat);
        params.add(seat_no);
        params.add(car_id);
        params.add(amount);
        params.add(buy_mins);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_BUY_PARKTIME_MINS);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            ICEJson jsonResult = new ICEJson();
                    jsonResult.parsingJson(response);
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回订单号
		            	// On success, the order_id of row 0 is posted as what=4009 as a plain
		            	// String in msg.obj, not wrapped in a model.
		            	String order_id = jsonResult.getValue(HttpToolEx.getData(0)+"/order_id");
		            	
		            	Message msg = new Message();
	            		msg.what = 4009;
	            		msg.obj = order_id;
	            		mHandler.sendMessage(msg);
		            }
                    else{// 返回错误信息
                    	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /*
     * 道路停车查询剩余时长
     */
    public static void queryParkRestTime (final String _userid,
            final String _memberPhone,
            final Handler mHandler)
    {
        // Identifies the driver by userid and memberPhone rather than by cust_id.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel userid = new ICEParameterModel("userid", _userid);
        ICEParameterModel memberPhone = new ICEParameterModel("memberPhone", _memberPhone);
        params.add(userid);
        params.add(memberPhone);
        
        // Both identifiers are logged through android.util.Log on the calling thread, before the
        // request starts.
        Log.e("$$$", "userid = " + _userid + ", memberPhone = " + _memberPhone);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_PARK_REST_TIME);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            ICEJson jsonResult = new ICEJson();
		            jsonResult.parsingJson(response);
		            Log.e("$$$", "000"+response);
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回剩余停车时长
		            	// A count of 0 still posts what=4010, with a RoadsideModel whose only set
		            	// field is resultCount 0. Callers must check that field before reading the
		            	// others.
		            	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
		            	RoadsideModel roadside = new RoadsideModel();
		            	roadside.setResultCount(count);
		            	// When there are rows, only row 0 is read, whatever the count.
		            	if(count>0){
		            		roadside.setAuto(jsonResult.getValue(HttpToolEx.getData(0) + "/isRenew"));
			            	roadside.setCarno(jsonResult.getValue(HttpToolEx.getData(0) + "/carno"));
			            	roadside.setNo(jsonResult.getValue(HttpToolEx.getData(0) + "/parkSeatCode"));
			            	// buyParkMoney is read as a float, and buytime and remainTime as ints.
			            	// The other fields are strings, and isRenew is stored through setAuto.
			            	roadside.setMoney(jsonResult.getValueToFloat(HttpToolEx.getData(0) + "/buyParkMoney"));
			            	roadside.setSumTime(jsonResult.getValueToInt(HttpToolEx.getData(0) + "/buytime"));
			            	roadside.setTime(jsonResult.getValueToInt(HttpToolEx.getData(0) + "/remainTime"));
			            	roadside.setRoadno(jsonResult.getValue(HttpToolEx.getData(0) + "/parkRegionName"));
		            	}
		            	Message msg = new Message();
	            		msg.what = 4010;
	            		msg.obj = roadside;
	            		mHandler.sendMessage(msg);
		            }
                    else{// 返回错误信息
                    	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Sends cust_id alone and returns the customer's parking records. Each record becomes one
     * ParkingRecordModel.
     */
    public static void queryParkingRecordByCustId(String _custId, Handler mHandler) {
    	List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
    	ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custId);
    	params.add(cust_id);
    	ICEThreadModel tm = new ICEThreadModel(mHandler);
    	tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_PARKING_RECORD_BY_CUSTID);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            ICELog.e("!!!", "查询未出场流水列表                       " + response);
		            ICEJson jsonResult = new ICEJson();
		            jsonResult.parsingJson(response);
		            // The whole reply is logged before this check, on success and on refusal
		            // alike.
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回未出场流水列表
		            	int count = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
		            	List<ParkingRecordModel> models = new ArrayList<ParkingRecordModel>();
		            	ParkingRecordModel model;
		            	// Each row copies 16 string fields. The fee values money, real_money and
		            	// member_off are kept as text.
		            	for(int i = 0; i < count; i++){
		            		model = new ParkingRecordModel();
		            		model.setId(jsonResult.getValue(HttpToolEx.getData(i) + "/id"));
		            		model.setSerialNo(jsonResult.getValue(HttpToolEx.getData(i) + "/serialno"));
		            		model.setCustId(jsonResult.getValue(HttpToolEx.getData(i) + "/cust_id"));
		            		model.setParkCode(jsonResult.getValue(HttpToolEx.getData(i) + "/park_code"));
		            		model.setParkName(jsonResult.getValue(HttpToolEx.getData(i) + "/parkname"));
		            		model.setRegionCode(jsonResult.getValue(HttpToolEx.getData(i) + "/region_code"));
		            		model.setInTime(jsonResult.getValue(HttpToolEx.getData(i) + "/intime"));
		            		model.setCarType(jsonResult.getValue(HttpToolEx.getData(i) + "/cartype"));
		            		model.setCarId(jsonResult.getValue(HttpToolEx.getData(i) + "/car_id"));
		            		model.setInSmallPhoto(jsonResult.getValue(HttpToolEx.getData(i) + "/insmallphoto"));
		            		model.setInPhoto(jsonResult.getValue(HttpToolEx.getData(i) + "/inphoto"));
		            		// Money fields are not converted here, so the caller must parse money
		            		// and real_money before doing any arithmetic.
		            		model.setMoney(jsonResult.getValue(HttpToolEx.getData(i) + "/money"));
		            		model.setRealMoney(jsonResult.getValue(HttpToolEx.getData(i) + "/real_money"));
		            		model.setMemberOff(jsonResult.getValue(HttpToolEx.getData(i) + "/member_off"));
		            		model.setParkTime(jsonResult.getValue(HttpToolEx.getData(i) + "/park_time"));
		            		model.setIsAutoPay(jsonResult.getValue(HttpToolEx.getData(i) + "/is_autopay"));
		            		models.add(model);
		            	}
		            	Message msg = new Message();
	            		msg.what = 6001;
	            		msg.obj = models;
	            		mHandler.sendMessage(msg);
		            }
                    else{// 返回错误信息
                    	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
    	tm.startICEThread(params);
    }
    
    /*
     * 计算停车费
     */
    public static void calcParkingFee (final String _custId,
            final String _parkCode,
            final String _regionCode,
            final String _inTime,
            final String _carId,
            final String _carType,
            final Handler mHandler)
    {
        // Sends the same six fields and service id that getFree sends for each car, but for a
        // single car. The fee is returned as a model instead of being written back onto a car
        // object.
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        ICEParameterModel custIdParam = new ICEParameterModel("cust_id", _custId);
        ICEParameterModel parkCodeParam = new ICEParameterModel("park_code", _parkCode);
        ICEParameterModel regionCodeParam = new ICEParameterModel("region_code", _regionCode);
        ICEParameterModel intimeParam = new ICEParameterModel("intime", _inTime);
        ICEParameterModel carIdParam = new ICEParameterModel("car_id", _carId);
        ICEParameterModel cartypeParam = new ICEParameterModel("cartype", _carType);
        
        params.add(custIdParam);
        params.add(parkCodeParam);
        params.add(regionCodeParam);
        params.add(intimeParam);
        params.add(carIdParam);
        params.add(cartypeParam);
        
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_CALC_PARKING_FEE);
		        
		        // 进行网络请求
				try {
		            String response = HttpToolEx.executePostByClient(json, params);
		            ICELog.e("!!!", "计算停车费用                                 " + response);
		            ICEJson jsonResult = new ICEJson();
		            jsonResult.parsingJson(response);
		            // On success, memberdiscount, park_time, parkamt and parkrealamt of row 0 go
		            // into a ParkingFeeModel, which is posted as what=6002.
		            if("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){// 返回停车费用
		            	ParkingFeeModel parkingFeeModel = new ParkingFeeModel();
		            	parkingFeeModel.setMemberDiscount(jsonResult.getValue(HttpToolEx.getData(0) + "/memberdiscount"));
		            	// park_time stays the raw reply value here, without the day, hour and
		            	// minute text that getFree builds.
		            	parkingFeeModel.setParkTime(jsonResult.getValue(HttpToolEx.getData(0) + "/park_time"));
		            	parkingFeeModel.setParkAmt(jsonResult.getValue(HttpToolEx.getData(0) + "/parkamt"));
		            	parkingFeeModel.setParkRealAmt(jsonResult.getValue(HttpToolEx.getData(0) + "/parkrealamt"));
		            	
		            	Message msg = new Message();
	            		msg.what = 6002;
	            		msg.obj = parkingFeeModel;
	            		mHandler.sendMessage(msg);
		            }
                    else{// 返回错误信息
                    	Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
                    }
		        }
		        catch (ClientProtocolException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
		        catch (IOException e) {
		        	Tool.sendErrorHander(mHandler, e.toString());
		        }
			}
		});
        tm.startICEThread(params);
    }
    
    /**
     * Pays a parking fee by the same two-step scheme as recharge. The fee fields are formatted on
     * the calling thread for the service id "82202111", and that body travels as lbm_param inside
     * an Alipay or WeChat Pay request.
     */
    public static void parkPay(final String _custId,
    		final String _sec_id, 
    		final String _asset_code,
            final String _transtime,
            final String _transamt,
            final String _trace_index,
            final String _payment_method,
            final Handler mHandler)
    {
        List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
        // Several fields are declared final, but the listener reads only the captured
        // _payment_method, not these models.
        final ICEParameterModel cust_id = new ICEParameterModel("cust_id", _custId);
        final ICEParameterModel sec_id = new ICEParameterModel("sec_id", _sec_id);
        final ICEParameterModel asset_code = new ICEParameterModel("asset_code", _asset_code);
        ICEParameterModel transtime = new ICEParameterModel("transtime", _transtime);
        final ICEParameterModel transamt = new ICEParameterModel("transamt", _transamt);
        final ICEParameterModel trace_index = new ICEParameterModel("trace_index", _trace_index);
        final ICEParameterModel payment_method = new ICEParameterModel("payment_method", _payment_method);
        // feeamt is always sent as an empty string, and commname, commtype and digest_code are
        // fixed literals on every call.
        final ICEParameterModel feeamt = new ICEParameterModel("feeamt", "");
        ICEParameterModel commname = new ICEParameterModel("commname", "停车缴费");
        ICEParameterModel commtype = new ICEParameterModel("commtype", "5");
        ICEParameterModel digest_code = new ICEParameterModel("digest_code", "02050516");
        
        params.add(cust_id);
        params.add(sec_id);
        params.add(asset_code);
        params.add(transtime);
        params.add(transamt);
        params.add(trace_index);
        params.add(payment_method);
        params.add(feeamt);
        params.add(commname);
        params.add(commtype);
        params.add(digest_code);
        
        // Formatting happens before the branches clear params, because only this string keeps the
        // fee fields afterwards.
        String result = HttpToolEx.onRequestFormat(params, "82202111");
        
		// Method "1" selects Alipay. Unlike recharge, every other value, not only "2", falls
		// through to WeChat Pay, so a request is always built and sent.
		if (_payment_method.equals("1")){
			ICEParameterModel OrderName = new ICEParameterModel("order_name", "停车缴费");
			ICEParameterModel order_describe = new ICEParameterModel("order_describe", "停车缴费");
			ICEParameterModel total_fee = new ICEParameterModel("total_fee", _transamt);
			ICEParameterModel lbm_param = new ICEParameterModel("lbm_param", result);
			ICEParameterModel lbm_code = new ICEParameterModel("lbm_code", "82202111");
			ICEParameterModel imei = new ICEParameterModel("imei", "356209051579537");
			// trace_index is added again outside lbm_param in both branches. The payment request
			// therefore carries it as a top-level field as well as inside the embedded body.
			ICEParameterModel trace_index2 = new ICEParameterModel("trace_index", _trace_index);
			params.clear();
			params.add(OrderName);
			params.add(order_describe);
			params.add(total_fee);
			params.add(lbm_param);
			params.add(lbm_code);
			params.add(imei);
			params.add(trace_index2);
		}
		else{
			// 金额换算为分
			String money = Math.round(Double.parseDouble(_transamt)*100)+"";
			
			// The amount is converted to cents as in recharge. For example, "3.5" becomes
			// Math.round(350.0), sent as "350". A non-numeric _transamt throws on the calling
			// thread before any request starts.
			ICEParameterModel body = new ICEParameterModel("body", "停车缴费");
			ICEParameterModel spbill_create_ip = new ICEParameterModel("spbill_create_ip", ICESystem.getLocalIpAddress());
			ICEParameterModel amt = new ICEParameterModel("amt", money);
			ICEParameterModel lbm_param = new ICEParameterModel("lbm_param", result);
			ICEParameterModel lbm_code = new ICEParameterModel("lbm_code", "82202111");
			ICEParameterModel trace_index2 = new ICEParameterModel("trace_index", _trace_index);
			params.clear();
			params.add(body);
			params.add(spbill_create_ip);
			params.add(amt);
			params.add(lbm_param);
			params.add(lbm_code);
			params.add(trace_index2);
		}
		
        // The listener receives the rebuilt params, which hold only the payment fields of the
        // chosen branch.
        ICEThreadModel tm = new ICEThreadModel(mHandler);
        tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				
				// The branch is chosen again from the captured _payment_method, with the same test
				// as above, so the endpoint always matches the fields that were built.
				if (_payment_method.equals("1")){// 阿里
					// The Alipay request goes to the endpoint from getUrlPathAliThreePayApp, not
					// the getUrlPathAliPay endpoint that recharge uses.
					String result = ICEHttpHelper.executeHttpPost(HttpToolEx.getUrlPathAliThreePayApp(), params);
					// Only null counts as failure here, and the return stops further handling. An
					// empty string is decoded and posted as what=27, whereas recharge treats an
					// empty reply as a failure too.
					if (result == null){
						Message msg = new Message();
						msg.what = 1;
						msg.obj = "停车缴费出错，请检查网络!";
						mHandler.sendMessage(msg);
						return;
					}
					try {
						// The reply is re-decoded from ISO-8859-1 bytes as UTF-8, as in recharge.
						// A decoding error is only printed, and the undecoded reply is then
						// posted.
						result = new String(result.getBytes("ISO-8859-1"),"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					Message msg = new Message();
					msg.what = 27;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
				else{// 微信
					// The WeChat handling matches recharge. A reply containing "sign" is parsed
					// into a PayWxModel and posted as what=28, while a reply without it, or a
					// JSONException, posts what=1 with the parking error text.
					String result = ICEHttpHelper.executeHttpPost(HttpToolEx.getUrlPathWxPay(), params);
					if (result!=null&&result.contains("sign")){
						JSONObject jsonObj;
						try {
							jsonObj = new JSONObject(result);
							PayWxModel wx = new PayWxModel();
							wx.setPrepayId(jsonObj.getString("id"));
							wx.setPartnerId(jsonObj.getString("mchId"));
							wx.setNonceStr(jsonObj.getString("noncestr"));
							wx.setTimeStamp(jsonObj.getString("timestamp"));
							wx.setSign(jsonObj.getString("sign"));
							Message msg = new Message();
							msg.what = 28;
							msg.obj = wx;
							mHandler.sendMessage(msg);
						} catch (JSONException e) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = "停车缴费出错，请检查网络!";
							mHandler.sendMessage(msg);
						}
					}else {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = "停车缴费出错，请检查网络!";
						mHandler.sendMessage(msg);
					}
				}
			}
		});
        // One of the two branches always fills params, so this request always carries either the
        // Alipay or the WeChat Pay fields.
        tm.startICEThread(params);
    }
}
