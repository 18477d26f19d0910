/*
 * Sends parking-space time-share requests through an ICEThreadModel and reports the results back
 * through an Android Handler. Each public method builds a parameter list, wraps its work in a
 * ThreadListener and starts it with startICEThread. On success the listener posts a Message whose
 * what code (4011 to 4014) tells the caller which request finished, and whose obj carries the
 * result. The two server-backed queries format the request with HttpToolEx, parse the reply with
 * ICEJson and treat MSG_CODE "0" as success. Any other code is reported with the server's
 * MSG_TEXT, and transport exceptions are reported with their text.
 */
package com.garrovio.MFPParking.function;

import android.os.Handler;
import android.os.Message;

import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.model.LoadShiftingModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * 车位分时租赁的响应
 * 
 * 
 * */
public class LoadShiftingFunction {

	
	/**
	 * Passed to HttpToolEx.onRequestFormat by queryLoadShiftings to name the service being called.
	 */
	private static final String SERVICE_ID_QUERY_LOAD_SHIFTINGS = "82202074";   /** 查询车位分时租服务 */
	private static final String SERVICE_ID_QUERY_MY_LOAD_SHIFTINGS = "00000000";  /** 我的车位分时租服务 */
	/**
	 * Passed to HttpToolEx.onRequestFormat by queryStagRoleInfo.
	 */
	private static final String SERVICE_ID_QUERY_STAG_ROLE_INFO = "82202086";    /** 车位分时角色规则信息查询服务 */
			
	/**
	 * @param mHandler
	 *            用于主线程跟子线程的通讯
	 * */
	public static void queryLoadShiftings(final Handler mHandler) {
		// Requests the list for the logged-in member, with maxid 0 and maxcount 200. cust_id comes
		// from MyApplication.user, which must be non-null before this call or getMemberId throws.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

		ICEParameterModel p1 = new ICEParameterModel("cust_id", MyApplication.user.getMemberId());
		ICEParameterModel p2 = new ICEParameterModel("maxid", "0");
		ICEParameterModel p3 = new ICEParameterModel("maxcount", "200");
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		// The listener receives params and a handler from ICEThreadModel. Inside it, mHandler is
		// that parameter, which shadows the method's own argument.
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				//这边与服务器通信
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_LOAD_SHIFTINGS);
				try {
					// executePostByClient may throw ClientProtocolException or IOException. Both
					// are caught below and sent to the handler through Tool.sendErrorHander; other
					// exceptions are not caught here.
					String result = HttpToolEx.executePostByClient(json, params);
				  ICEJson jsonResult = new ICEJson();
				  jsonResult.parsingJson(result);
				  // Writing "0".equals first means a missing MSG_CODE does not throw; it falls
				  // into the error branch.
				  if("0".equals( jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){
					  
					  
					  List<LoadShiftingModel> loadshiftings = new ArrayList<LoadShiftingModel>();
					  // ANS_COMM_DATA, read as an int, bounds the loop. Row i is addressed by the
					  // path HttpToolEx.getData(i) plus a field name.
					  int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
					  for(int i = 0 ;i<size;i++){
						  LoadShiftingModel LoadShiftingModel1 = new LoadShiftingModel();
						  LoadShiftingModel1.setTitle(jsonResult.getValue(HttpToolEx.getData(i)+"/cust_name"));
						  String start = jsonResult.getValue(HttpToolEx.getData(i)+"/stagger_start_time");
						  String end = jsonResult.getValue(HttpToolEx.getData(i)+"/stagger_end_time");
						  // Start and end are joined raw with a single dash, so values 0800 and
						  // 1800 would give "0800-1800".
						  LoadShiftingModel1.setSubtitle(start+"-"+end);
						  LoadShiftingModel1.setPrice(jsonResult.getValue(HttpToolEx.getData(i)+"/month_value"));
						  loadshiftings.add(LoadShiftingModel1);
					  }
	                //这里要发送msg给监听此类的类
					  Message msg = new Message();
						// Callers tell this result apart by what 4011; obj is the List of
						// LoadShiftingModel.
						msg.what = 4011;
						msg.obj = loadshiftings;
						mHandler.sendMessage(msg);
						
				  }else {
					   // A server-side failure is sent through Tool.sendErrorReturnHander with the
					   // reply's MSG_TEXT. This is separate from the exception path below.
					   Tool.sendErrorReturnHander(mHandler,jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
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
	 * @param mHandler
	 *            用于主线程跟子线程的通讯
	 * */
	public static void queryMyLoadShiftings(final Handler mHandler) {
		 String cityName = null ;
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

		ICEParameterModel p1 = new ICEParameterModel("region_name", cityName);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		// No request is sent here. The listener builds a fixed list, waits one second and posts it
		// with what 4012.
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				// 在子线程模拟去服务器获取数据
				
				
				
				List<LoadShiftingModel> loadshiftings = new ArrayList<LoadShiftingModel>();
				// All four entries carry the same title, expiry text and price.
				LoadShiftingModel LoadShiftingModel1 = new LoadShiftingModel();
				LoadShiftingModel1.setTitle("金山科院小区停车场");
				LoadShiftingModel1.setSubtitle("2015-12-31到期");
				LoadShiftingModel1.setPrice("200");
				loadshiftings.add(LoadShiftingModel1);
				LoadShiftingModel LoadShiftingModel2 = new LoadShiftingModel();
				LoadShiftingModel2.setTitle("金山科院小区停车场");
				LoadShiftingModel2.setSubtitle("2015-12-31到期");
				LoadShiftingModel2.setPrice("200");
				loadshiftings.add(LoadShiftingModel2);
				LoadShiftingModel LoadShiftingModel3= new LoadShiftingModel();
				LoadShiftingModel3.setTitle("金山科院小区停车场");
				LoadShiftingModel3.setSubtitle("2015-12-31到期");
				LoadShiftingModel3.setPrice("200");
				loadshiftings.add(LoadShiftingModel3);
				LoadShiftingModel LoadShiftingModel4= new LoadShiftingModel();
				LoadShiftingModel4.setTitle("金山科院小区停车场");
				LoadShiftingModel4.setSubtitle("2015-12-31到期");
				LoadShiftingModel4.setPrice("200");
				loadshiftings.add(LoadShiftingModel4);
				
				try {
					// An interrupt during the one-second wait only prints the stack trace; the
					// message is still sent.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 这里是通信成功后发送msg的
				Message msg = new Message();
				msg.what = 4012; // 这里定义一个消息的标识码
				msg.obj = loadshiftings;
				mHandler.sendMessage(msg);
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * @param mHandler
	 *            用于主线程跟子线程的通讯
	 * */
	public static void buyLoadShifting(final Handler mHandler) {
		 String cityName = null ;
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

		ICEParameterModel p1 = new ICEParameterModel("region_name", cityName);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		// Like queryMyLoadShiftings, this contacts no server. After one second it posts what 4013
		// with a fixed success string as obj.
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				// 在子线程模拟去服务器获取数据
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// 这里是通信成功后发送msg的
				Message msg = new Message();
				msg.what = 4013; // 这里定义一个消息的标识码
				msg.obj = "购买成功";
				mHandler.sendMessage(msg);
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * @param mHandler
	 *            用于主线程跟子线程的通讯
	 * */
	public static void queryStagRoleInfo(String querytype,final Handler mHandler) {
	
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();

		// querytype is passed through as the only request parameter.
		ICEParameterModel p1 = new ICEParameterModel("querytype", querytype);
		params.add(p1);
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params,
					Handler mHandler) {
				//这边与服务器通信
				String json = HttpToolEx.onRequestFormat(params, SERVICE_ID_QUERY_STAG_ROLE_INFO);
				try {
					String result = HttpToolEx.executePostByClient(json, params);
				  ICEJson jsonResult = new ICEJson();
				  jsonResult.parsingJson(result);
				  if("0".equals( jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))){
					  
					  
					  List<LoadShiftingModel> loadshiftings = new ArrayList<LoadShiftingModel>();
					  int size = jsonResult.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
					  
					  for(int i = 0 ;i<size;i++){
						  LoadShiftingModel LoadShiftingModel1 = new LoadShiftingModel();
						  // Unlike queryLoadShiftings, each entry also carries the server's id and
						  // takes its title from park_name.
						  LoadShiftingModel1.setId(  jsonResult.getValue(HttpToolEx.getData(i)+"/id"));
						  LoadShiftingModel1.setTitle(jsonResult.getValue(HttpToolEx.getData(i)+"/park_name"));
						  int  stagger_start_time = jsonResult.getValueToInt(HttpToolEx.getData(i)+"/stagger_start_time");
						  int stagger_end_time = jsonResult.getValueToInt(HttpToolEx.getData(i)+"/stagger_end_time");
						 // The int drops leading zeros, so padding to six digits restores them
						 // before slicing: 83000 becomes "083000", while 173000 is unchanged.
						 String starttime = String.format("%06d", stagger_start_time);
						 String endtime = String.format("%06d", stagger_end_time);
											  
						  // Keeps the first two digit pairs as hours and minutes and drops the
						  // last pair, so "083000" and "173000" give "08:30--17:30".
						  LoadShiftingModel1.setSubtitle(starttime.substring(0, 2)+":"+starttime.substring(2, 4)+"--"+endtime.substring(0, 2)+":"+endtime.substring(2, 4));
						  LoadShiftingModel1.setPrice(jsonResult.getValue(HttpToolEx.getData(i)+"/month_value"));
						  loadshiftings.add(LoadShiftingModel1);
					  }
	                //这里要发送msg给监听此类的类
					  Message msg = new Message();
						// Callers tell this result apart by what 4014; obj is the List of
						// LoadShiftingModel.
						msg.what = 4014;
						msg.obj = loadshiftings;
						mHandler.sendMessage(msg);
						
				  }else {
					   Tool.sendErrorReturnHander(mHandler,jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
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
}
