/*
 * Runs three promotion-related backend queries and hands their results to an Android Handler as
 * messages. Each public method packs its arguments into a list of ICEParameterModel pairs and
 * attaches a listener to a new ICEThreadModel that formats the request with a service id and posts
 * it. The listener then parses the JSON reply into model objects. It sends the list on success,
 * the server's message text when the reply code is not "0", or the exception text on a transport
 * failure. The methods share no state between calls.
 */
package com.garrovio.MFPParking.function;

import android.os.Handler;
import android.os.Message;

import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.StorefrontModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class PromotionFunction {

	/**
	 * Each service id goes to HttpToolEx.onRequestFormat to pick the backend query, and each id is
	 * used by exactly one method.
	 */
	private static final String SERVICE_ID_TOPICINFO_QUERY = "87106001"; //停车场推广信息查询
	private static final String SERVICE_ID_PARK_STORE_QUERY = "87106002";//查询停车场下的商家信息
	private static final String SERVICE_ID_STOP_TOPIC_QUREY = "85405005";	//预约停车场推广查询
	
	/**
	 * 停车场推广信息查询
	 * @param isfree
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 * @return
	 */
	public int parkTopicInfoQuery(String isfree,int maxid,int maxcount,Handler mHandler){
		// Defaults topictype to "0" and delegates, so both overloads send the same four
		// parameters.
		return parkTopicInfoQuery(isfree, maxid, maxcount,"0", mHandler);
	}
	/**
	 * 停车场推广信息查询
	 * @param isfree
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 * @return
	 */
	public int parkTopicInfoQuery(String isfree,int maxid,int maxcount,String topictype,Handler mHandler){
		//设置参数
		List<ICEParameterModel> list = new ArrayList<ICEParameterModel>();
		// The isfree argument is sent under the key "status"; concatenating with "" turns a null
		// argument into the text "null".
		ICEParameterModel m1 = new ICEParameterModel("status", isfree+"");
		ICEParameterModel m2 = new ICEParameterModel("maxid", maxid+"");
		ICEParameterModel m3 = new ICEParameterModel("maxcount", maxcount+"");
		ICEParameterModel m4 = new ICEParameterModel("topictype", topictype);
		list.add(m1);
		list.add(m2);
		list.add(m3);
		list.add(m4);
		//请求服务
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		// The callback reads its parameters from lt, not from the enclosing list, and reports
		// through the mHandler it receives.
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lt, Handler mHandler) {
				//格式化请求参数
				String queryJson = HttpToolEx.onRequestFormat(lt, SERVICE_ID_TOPICINFO_QUERY);
				try {
					//发送请求，获取响应
					String json = HttpToolEx.executePostByClient(queryJson, lt);
					ICEJson ice = new ICEJson();
					ice.parsingJson(json);
					// Only the exact code "0" counts as success; any other value, including a
					// missing code, takes the error branch.
					String resultCode = ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE");
					if("0".equals(resultCode)){
						List<PromotionSubject> ptList = new ArrayList<PromotionSubject>();
						
						// The record count drives the loop, so a count of zero yields an empty
						// list that is still sent with what 45.
						int ptCount = ice.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for(int i=0;i<ptCount;i++){
							PromotionSubject pt = new PromotionSubject();
							// HttpToolEx.getData(i) gives the path prefix of the i-th record, and
							// each field path is that prefix plus a field name.
							pt.setPtId(ice.getValue(HttpToolEx.getData(i)+"/id"));
							pt.setPtContent(ice.getValue(HttpToolEx.getData(i)+"/content"));
							pt.setPtTitle(ice.getValue(HttpToolEx.getData(i)+"/title"));
							pt.setPtStatus(ice.getValue(HttpToolEx.getData(i)+"/status"));
							pt.setPtSpecial(ice.getValue(HttpToolEx.getData(i)+"/special"));
							pt.setPtIsfree(ice.getValue(HttpToolEx.getData(i)+"/isfree"));
							pt.setPtUrl(ice.getValue(HttpToolEx.getData(i)+"/url"));
							// The stored photo path is the image server prefix joined to the
							// record's yun_name.
							pt.setPhotoPath(HttpToolEx.URL_IMG_SERVER+ice.getValue(HttpToolEx.getData(i)+"/yun_name"));
							// Coordinates arrive as integer millionths of a degree, for example
							// 31230416 / 1000000 = 31.230416.
							pt.setPtLat(ice.getValueToDouble(HttpToolEx.getData(i)+"/lat")/1000000);
							pt.setPtLng(ice.getValueToDouble(HttpToolEx.getData(i)+"/lng")/1000000);
							// The date is this fixed constant, not a value read from the reply.
							pt.setDate("20150822");
							ptList.add(pt);
						}
						Message msg = new Message();
						// What 45 tells the handler that obj is a List<PromotionSubject>.
						msg.what = 45;
						msg.obj = ptList;
						mHandler.sendMessage(msg);
					}else{
						// Server-side failures pass MSG_TEXT through sendErrorReturnHander, while
						// the transport exceptions below go through sendErrorHander with the
						// exception text.
						Tool.sendErrorReturnHander(mHandler, ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			
			}
		
		});
		// The listener must be set before startICEThread is called. The method returns 1 without
		// waiting, so the outcome is known only from the handler messages.
		tm.startICEThread(list);
		return 1;
	
	}
	
	/**
	 * 查询停车场下商家信息
	 * @param tp_id 停车场推广id
	 * @param maxid 最小id
	 * @param maxcount 最大个数
	 * @param mHandler
	 * @return
	 */
	public int parkStoreQuery (String tp_id,int maxid, int maxcount,Handler mHandler){
		//设置参数
		List<ICEParameterModel> list = new ArrayList<ICEParameterModel>();
		// The tp_id value is passed through unchanged, so a null argument is not replaced here.
		ICEParameterModel m1 = new ICEParameterModel("tp_id", tp_id);//停车场id
		ICEParameterModel m2 = new ICEParameterModel("maxid", maxid+"");
		ICEParameterModel m3 = new ICEParameterModel("maxcount", maxcount+"");
		list.add(m1);
		list.add(m2);
		list.add(m3);
		//请求服务
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lt, Handler mHandler) {
				//格式化请求参数
				String queryJson = HttpToolEx.onRequestFormat(lt, SERVICE_ID_PARK_STORE_QUERY);
				try {
					//发送请求，获取响应
					String json = HttpToolEx.executePostByClient(queryJson, lt);
					ICEJson ice = new ICEJson();
					ice.parsingJson(json);
					String resultCode = ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE");
					if("0".equals(resultCode)){
						List<StorefrontModel> ptList = new ArrayList<StorefrontModel>();
						
						int ptCount = ice.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for(int i=0;i<ptCount;i++){
							StorefrontModel pt = new StorefrontModel();
							pt.setPsId(ice.getValue(HttpToolEx.getData(i)+"/id"));
							pt.setPsTitle(ice.getValue(HttpToolEx.getData(i)+"/title"));
							pt.setContent(ice.getValue(HttpToolEx.getData(i)+"/content"));
							// Score is read as an int, unlike the string fields around it.
							pt.setScore(ice.getValueToInt(HttpToolEx.getData(i)+"/score"));
							pt.setPhotoPath(HttpToolEx.URL_IMG_SERVER+ice.getValue(HttpToolEx.getData(i)+"/yun_name"));
							pt.setPsPtid(ice.getValue(HttpToolEx.getData(i)+"/pt_id"));
							pt.setPsUrl(ice.getValue(HttpToolEx.getData(i)+"/url"));
							// Uses the same millionths-to-degrees scaling as the topic query, for
							// example 121473701 becomes 121.473701.
							pt.setLat(ice.getValueToDouble(HttpToolEx.getData(i)+"/lat")/1000000);
							pt.setLng(ice.getValueToDouble(HttpToolEx.getData(i)+"/lng")/1000000);
							ptList.add(pt);
						}
						Message msg = new Message();
						// What 47 marks a List<StorefrontModel>, which keeps it apart from the
						// topic results on 45.
						msg.what = 47;
						msg.obj = ptList;
						mHandler.sendMessage(msg);
					}else{
						Tool.sendErrorReturnHander(mHandler, ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		// The method returns 1 as soon as the request is started, whatever the reply turns out to
		// be.
		tm.startICEThread(list);
		return 1;
	}
	
	/**
	 * 查询预约停车推广
	 * @param status
	 * @param maxid
	 * @param maxcount
	 * @param mHandler
	 */
	public void stopTopicQuery(String status,int maxid,int maxcount,Handler mHandler){
		//设置参数
		List<ICEParameterModel> list = new ArrayList<ICEParameterModel>();
		// The customer id is always sent as "0" and is not taken from the caller.
		ICEParameterModel m1 = new ICEParameterModel("cust_id", "0");
		// The status argument is sent under the key "topicstatus", unlike the "status" key used by
		// parkTopicInfoQuery.
		ICEParameterModel m2 = new ICEParameterModel("topicstatus", status);
		ICEParameterModel m3 = new ICEParameterModel("maxid", maxid+"");
		ICEParameterModel m4 = new ICEParameterModel("maxcount", maxcount+"");
		list.add(m1);
		list.add(m2);
		list.add(m3);
		list.add(m4);
		//请求服务
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lt, Handler mHandler) {
				//格式化请求参数
				String queryJson = HttpToolEx.onRequestFormat(lt, SERVICE_ID_STOP_TOPIC_QUREY);
				try {
					//发送请求，获取响应
					String json = HttpToolEx.executePostByClient(queryJson, lt);
					ICEJson ice = new ICEJson();
					ice.parsingJson(json);
					String resultCode = ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE");
					if("0".equals(resultCode)){
						List<PromotionSubject> ptList = new ArrayList<PromotionSubject>();
						int ptCount = ice.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for(int i=0;i<ptCount;i++){
							PromotionSubject pt = new PromotionSubject();
							pt.setPtId(ice.getValue(HttpToolEx.getData(i)+"/id"));
							pt.setPtContent(ice.getValue(HttpToolEx.getData(i)+"/content"));
							pt.setPtTitle(ice.getValue(HttpToolEx.getData(i)+"/title"));
							pt.setPtSpecial(ice.getValue(HttpToolEx.getData(i)+"/special"));
							pt.setPtIsfree(ice.getValue(HttpToolEx.getData(i)+"/isfree"));
							pt.setPtUrl(ice.getValue(HttpToolEx.getData(i)+"/url"));
							// The photokey value is stored without the image server prefix.
							// Status, coordinates and date are left unset on these records.
							pt.setPhotoPath(ice.getValue(HttpToolEx.getData(i)+"/photokey"));
							
							ptList.add(pt);
						}
						
						Message msg = new Message();
						// This reuses what 45, so a handler serving both this query and
						// parkTopicInfoQuery cannot tell their lists apart by what alone.
						msg.what = 45;
						msg.obj = ptList;
						mHandler.sendMessage(msg);
					}else{
						Tool.sendErrorReturnHander(mHandler, ice.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		// Unlike the other two methods, this one returns nothing, and its result comes only
		// through the handler.
		tm.startICEThread(list);
		
		
	}
	
}
