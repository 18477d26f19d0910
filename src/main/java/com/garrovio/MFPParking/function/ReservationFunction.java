/*
 * Wraps five backend reservation services behind methods that return at once: booking a
 * lock-equipped parking seat, listing a customer's seat bookings, cancelling a booking by its
 * number, reporting a lock flag, and listing reservation orders. Each method packs its arguments
 * into a list of named ICEParameterModel pairs, registers a ThreadListener on a new ICEThreadModel
 * bound to the caller's Handler, then starts it with that list. Inside the listener,
 * HttpToolEx.onRequestFormat combines the list with a service ID, executePostByClient posts it,
 * and the JSON answer is read by path and turned into a Message for the Handler. Callers learn the
 * outcome only from that Message's what value and payload, never from the int that is returned.
 */
package com.garrovio.MFPParking.function;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.model.MyReservationModel;
import com.garrovio.MFPParking.model.ParkReservationOrderModel;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class ReservationFunction {

	/**
	 * Service IDs handed to HttpToolEx.onRequestFormat; each method uses exactly one, and the two
	 * booking methods share SERVICE_ID_PARK_APPOINT.
	 */
	private static final String SERVICE_ID_PARK_APPOINT = "87202001";

	private static final String SERVICE_ID_PARK_APPOINT_QUERY = "87202002";

	private static final String SERVICE_ID_PARK_APPOINT_CANCEL = "87202103";

	private static final String SERVICE_ID_SEND_LOCK_FLAG = "87202014";

	private static final String SERVICE_ID_QUERY_PARK_RESERVATION_ORDER_LIST = "87204007";

	/**
	 * @param cust_id
	 * @param seat_code 车位号
	 * @param pretime 预定时长
	 * @param preamt 预定金额
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int appointParkLock1(String cust_id, String park_code,
			String region_code, int locktype, String seat_code, String pretime,
			String preamt, String remark, final Handler mHandler) {
		// Builds the same request as appointParkLock plus a remark parameter; both post to
		// SERVICE_ID_PARK_APPOINT and reply with what 4006, so the Handler cannot tell the two
		// apart by the message.
		List<ICEParameterModel> lpm = new ArrayList<ICEParameterModel>();
		// Concatenating + "" turns each value into text, so a null String is sent as the text
		// "null"; region_code and remark below are added as they are, so a null there stays null.
		ICEParameterModel ipm = new ICEParameterModel("cust_id",
				cust_id + "");
		ICEParameterModel ipm1 = new ICEParameterModel("park_code",
				park_code + "");
		ICEParameterModel ipm2 = new ICEParameterModel("locktype",
				locktype + "");
		ICEParameterModel ipm3 = new ICEParameterModel("seat_code", seat_code
				+ "");
		ICEParameterModel ipm4 = new ICEParameterModel("pretime", pretime + "");
		ICEParameterModel ipm5 = new ICEParameterModel("preamt", preamt + "");
		ICEParameterModel ipm6 = new ICEParameterModel("region_code",
				region_code);
		ICEParameterModel ipm7 = new ICEParameterModel("remark", remark);
		lpm.add(ipm);
		lpm.add(ipm1);
		lpm.add(ipm2);
		lpm.add(ipm3);
		lpm.add(ipm4);
		lpm.add(ipm5);
		lpm.add(ipm6);
		lpm.add(ipm7);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		// The listener is registered before startICEThread; its lpm and mHandler parameters shadow
		// the outer variables, so the body uses whatever list and Handler the thread model
		// supplies.
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lpm,
					Handler mHandler) {
				// The request text is built from the parameter list and the service ID, logged,
				// posted together with the list, and the response is logged after.
				String text = HttpToolEx.onRequestFormat(lpm,
						SERVICE_ID_PARK_APPOINT);
				Log.e("!!!", "车位预约            " + text);
				try {
					String json = HttpToolEx.executePostByClient(text, lpm);
					Log.d("!!!", "车位预约            " + json);
					ICEJson ij = new ICEJson();
					ij.parsingJson(json);

					// Success and service-level failure both arrive as what 4006 because nothing
					// here branches on MSG_CODE; the Handler must read msgCode and msgText from
					// the Bundle to tell them apart.
					Message mess = new Message();
					mess.what = 4006;
					Bundle bundle = new Bundle();
					bundle.putString("msgCode", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle.putString("msgText", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					mess.setData(bundle);

					mHandler.sendMessage(mess);

				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});

		tm.startICEThread(lpm);
		// Always 1 whatever happens, because the request has only been started; the real result
		// reaches the caller later through mHandler.
		return 1;
	}

	/**
	 * @param cust_id
	 * @param seat_code
	 *            车位号
	 * @param pretime
	 *            预定时长
	 * @param preamt
	 *            预定金额
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int appointParkLock(String cust_id, String park_code,
			String region_code, int locktype, String seat_code, String pretime,
			String preamt, final Handler mHandler) {
		// Seven parameters in the same order as appointParkLock1, minus remark.
		List<ICEParameterModel> lpm = new ArrayList<ICEParameterModel>();
		ICEParameterModel ipm = new ICEParameterModel("cust_id",
				cust_id + "");
		ICEParameterModel ipm1 = new ICEParameterModel("park_code",
				park_code + "");
		ICEParameterModel ipm2 = new ICEParameterModel("locktype",
				locktype + "");
		ICEParameterModel ipm3 = new ICEParameterModel("seat_code", seat_code
				+ "");
		ICEParameterModel ipm4 = new ICEParameterModel("pretime", pretime + "");
		ICEParameterModel ipm5 = new ICEParameterModel("preamt", preamt + "");
		ICEParameterModel ipm6 = new ICEParameterModel("region_code",
				region_code);
		lpm.add(ipm);
		lpm.add(ipm1);
		lpm.add(ipm2);
		lpm.add(ipm3);
		lpm.add(ipm4);
		lpm.add(ipm5);
		lpm.add(ipm6);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lpm,
					Handler mHandler) {
				String text = HttpToolEx.onRequestFormat(lpm,
						SERVICE_ID_PARK_APPOINT);
				Log.e("!!!", "车位预约            " + text);
				try {
					String json = HttpToolEx.executePostByClient(text, lpm);
					Log.d("!!!", "车位预约            " + json);
					ICEJson ij = new ICEJson();
					ij.parsingJson(json);

					// Same what 4006 reply with msgCode and msgText in the Bundle as
					// appointParkLock1.
					Message mess = new Message();
					mess.what = 4006;
					Bundle bundle = new Bundle();
					bundle.putString("msgCode", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle.putString("msgText", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					mess.setData(bundle);

					mHandler.sendMessage(mess);

				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});

		tm.startICEThread(lpm);
		return 1;
	}

	/**
	 * 车位锁预约（查询）
	 * 
	 * @param cust_id
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int queryAppointParkLock(String cust_id, String parkCode,
			int locktype, int fixflag, int stime, int etime, int maxid,
			int maxcount, final Handler mHandler) {
		// The int arguments are converted with + "", so for example stime 0 is sent as "0";
		// parkCode is added last although it is the second argument.
		List<ICEParameterModel> lpm = new ArrayList<ICEParameterModel>();
		ICEParameterModel ipm = new ICEParameterModel("cust_id",
				cust_id + "");
		ICEParameterModel ipm1 = new ICEParameterModel("locktype", locktype + "");
		ICEParameterModel ipm2 = new ICEParameterModel("fixflag", fixflag + "");
		ICEParameterModel ipm3 = new ICEParameterModel("stime", stime + "");
		ICEParameterModel ipm4 = new ICEParameterModel("etime", etime + "");
		ICEParameterModel ipm5 = new ICEParameterModel("maxid", maxid + "");
		ICEParameterModel ipm6 = new ICEParameterModel("maxcount", maxcount
				+ "");
		ICEParameterModel ipm7 = new ICEParameterModel("park_code",
				parkCode + "");
		lpm.add(ipm);
		lpm.add(ipm1);
		lpm.add(ipm2);
		lpm.add(ipm3);
		lpm.add(ipm4);
		lpm.add(ipm5);
		lpm.add(ipm6);
		lpm.add(ipm7);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lpm,
					Handler mHandler) {
				String text = HttpToolEx.onRequestFormat(lpm,
						SERVICE_ID_PARK_APPOINT_QUERY);
				try {
					String json = HttpToolEx.executePostByClient(text, lpm);
					Log.d("!!!", "我的预约               " + json);
					ICEJson ij = new ICEJson();
					ij.parsingJson(json);
					// Only MSG_CODE "0" builds a list; calling equals on the literal means an
					// absent code (null) falls into the else branch and reports MSG_TEXT as an
					// error instead of throwing.
					if ("0".equals(ij.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<MyReservationModel> mrmlist = new ArrayList<MyReservationModel>();
						// ANS_COMM_DATA is read as the number of rows; with a count of 0 the loop
						// is skipped and an empty list is still sent as what 12.
						int count = ij.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < count; i++) {
							MyReservationModel mrm = new MyReservationModel();
							// Each field is looked up under the row prefix returned by
							// HttpToolEx.getData(i), so row i's model takes its values from that
							// row's paths.
							mrm.setId(ij.getValue(HttpToolEx.getData(i) + "/id"));
							mrm.setPreNo(ij.getValue(HttpToolEx.getData(i) + "/preno"));
							mrm.setCustId(ij.getValue(HttpToolEx.getData(i) + "/cust_id"));
							mrm.setParkCode(ij.getValue(HttpToolEx.getData(i) + "/park_code"));
							mrm.setParkName(ij.getValue(HttpToolEx.getData(i) + "/park_name"));
							mrm.setLockType(ij.getValue(HttpToolEx.getData(i) + "/locktype"));
							mrm.setSeatCode(ij.getValue(HttpToolEx.getData(i) + "/seat_code"));
							mrm.setSeatNo(ij.getValue(HttpToolEx.getData(i) + "/seat_no"));
							mrm.setPreTime(ij.getValue(HttpToolEx.getData(i) + "/pretime"));
							mrm.setPreTimeLong(ij.getValue(HttpToolEx.getData(i) + "/pretimelong"));
							mrm.setPreAmt(ij.getValue(HttpToolEx.getData(i) + "/preamt"));
							mrm.setLeftTime(ij.getValue(HttpToolEx.getData(i) + "/lefttime"));
							mrm.setFixFlag(ij.getValue(HttpToolEx.getData(i) + "/fixflag"));
							mrm.setLockCode(ij.getValue(HttpToolEx.getData(i) + "/lock_code"));
							mrm.setLockFlag(ij.getValue(HttpToolEx.getData(i) + "/lockflag"));
							mrm.setLockMac(ij.getValue(HttpToolEx.getData(i) + "/lockmac"));
							mrm.setRemark(ij.getValue(HttpToolEx.getData(i) + "/remark"));
							mrm.setCarId(ij.getValue(HttpToolEx.getData(i) + "/car_id"));
							mrm.setPhotoPath(ij.getValue(HttpToolEx.getData(i) + "/photokey"));
							// Coordinates arrive as integers scaled by a million: a lng of
							// 121473701 becomes 121.473701 before Tool.lngBaiduToAmap is applied;
							// latitude goes the same way through latBaiduToAmap.
							mrm.setParkLng(Tool.lngBaiduToAmap(ij.getValueToDouble(HttpToolEx.getData(i) + "/lng")/1E6));
							mrm.setParkLat(Tool.latBaiduToAmap(ij.getValueToDouble(HttpToolEx.getData(i) + "/lat")/1E6));
							mrmlist.add(mrm);
						}
						Message mess = new Message();
						// what 12 carries the List<MyReservationModel> in obj.
						mess.what = 12;
						mess.obj = mrmlist;
						mHandler.sendMessage(mess);
					} else {
						Tool.sendErrorReturnHander(mHandler, ij
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});

		tm.startICEThread(lpm);
		return 1;
	}

	/**
	 * 车位锁预约（取消预约）
	 * 
	 * @param preno
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int appointParkLockCancel(String preno, final Handler mHandler) {
		List<ICEParameterModel> lpm = new ArrayList<ICEParameterModel>();
		// preno + "" sends a null booking number as the text "null".
		ICEParameterModel ipm = new ICEParameterModel("preno", preno + "");
		lpm.add(ipm);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lpm,
					Handler mHandler) {
				String text = HttpToolEx.onRequestFormat(lpm,
						SERVICE_ID_PARK_APPOINT_CANCEL);
				try {
					String json = HttpToolEx.executePostByClient(text, lpm);
					// The raw JSON reply is passed unparsed in obj with what 10, so the receiver
					// must read MSG_CODE itself.
					Message mess = new Message();
					mess.what = 10;
					mess.obj = json;
					mHandler.sendMessage(mess);
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		tm.startICEThread(lpm);
		return 1;
	}

	/**
	 * 车位锁预约（发送地锁标示）
	 * 
	 * @param id
	 * @param lockcode
	 * @param lockflag
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int sendLockFlag(String id, String lockcode, String lockflag,
			final Handler mHandler) {
		List<ICEParameterModel> lpm = new ArrayList<ICEParameterModel>();
		// id, lock_code and lockflag are added as given, without + "", so a null argument stays
		// null in the parameter list.
		ICEParameterModel ipm = new ICEParameterModel("id", id);
		ICEParameterModel ipm1 = new ICEParameterModel("lock_code", lockcode);
		ICEParameterModel ipm2 = new ICEParameterModel("lockflag", lockflag);
		lpm.add(ipm);
		lpm.add(ipm1);
		lpm.add(ipm2);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> lpm,
					Handler mHandler) {
				String text = HttpToolEx.onRequestFormat(lpm,
						SERVICE_ID_SEND_LOCK_FLAG);
				Log.e("!!!", "发送地锁标示            " + text);
				try {
					String json = HttpToolEx.executePostByClient(text, lpm);
					Log.d("!!!", "发送地锁标示            " + json);
					ICEJson ij = new ICEJson();
					ij.parsingJson(json);

					// Mirrors the booking reply but with what 4007, letting one Handler tell a
					// lock-flag reply from a booking reply (4006).
					Message mess = new Message();
					mess.what = 4007;
					Bundle bundle = new Bundle();
					bundle.putString("msgCode", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"));
					bundle.putString("msgText", ij
							.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					mess.setData(bundle);

					mHandler.sendMessage(mess);

				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});

		tm.startICEThread(lpm);
		return 1;
	}

	/**
	 * 查询停车场预约订单列表
	 * 
	 * @param custId
	 * @param maxId
	 * @param maxCount
	 * @param mHandler
	 * @return
	 */
	@SuppressWarnings("static-access")
	public int queryParkReservationOrderList(String custId, String maxId,
			String maxCount, final Handler mHandler) {
		// maxId and maxCount are strings passed through unchanged, unlike queryAppointParkLock,
		// which takes ints and converts them.
		List<ICEParameterModel> icepl = new ArrayList<ICEParameterModel>();
		ICEParameterModel cust_id = new ICEParameterModel("cust_id", custId);
		ICEParameterModel maxid = new ICEParameterModel("maxid", maxId);
		ICEParameterModel maxcount = new ICEParameterModel("maxcount", maxCount);
		icepl.add(cust_id);
		icepl.add(maxid);
		icepl.add(maxcount);

		ICEThreadModel icetm = new ICEThreadModel(mHandler);
		icetm.setThreadListener(new ICEThreadModel.ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> icepl,
					Handler mHandler) {
				String text = HttpToolEx.onRequestFormat(icepl,
						SERVICE_ID_QUERY_PARK_RESERVATION_ORDER_LIST);
				try {
					String json = HttpToolEx.executePostByClient(text, icepl);
					ICELog.e("!!!", "查询停车场预约订单列表                   " + json);
					ICEJson ij = new ICEJson();
					ij.parsingJson(json);
					// Same success rule as queryAppointParkLock: only MSG_CODE "0" yields a list,
					// and anything else goes to Tool.sendErrorReturnHander with MSG_TEXT.
					if ("0".equals(ij.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE"))) {
						List<ParkReservationOrderModel> prom = new ArrayList<ParkReservationOrderModel>();
						int count = ij.getValueToInt("/ANSWERS/0/ANS_COMM_DATA");
						for (int i = 0; i < count; i++) {
							ParkReservationOrderModel pro = new ParkReservationOrderModel();
							pro.setId(ij.getValue(HttpToolEx.getData(i)
									+ "/id"));
							pro.setCustId(ij.getValue(HttpToolEx.getData(i)
									+ "/cust_id"));
							pro.setCarId(ij.getValue(HttpToolEx.getData(i)
									+ "/car_id"));
							pro.setPhone(ij.getValue(HttpToolEx.getData(i)
									+ "/phone"));
							pro.setParkCode(ij.getValue(HttpToolEx.getData(i)
									+ "/park_code"));
							pro.setrTime(ij.getValue(HttpToolEx.getData(i)
									+ "/rtime"));
							pro.setParkName(ij.getValue(HttpToolEx.getData(i)
									+ "/parkname"));
							pro.setAgentId(ij.getValue(HttpToolEx.getData(i)
									+ "/agent_id"));
							pro.setCreateTime(ij.getValue(HttpToolEx
									.getData(i)
									+ "/create_time"));
							pro.setUpdateTime(ij.getValue(HttpToolEx
									.getData(i)
									+ "/update_time"));
							pro.setReservationAmt(ij.getValue(HttpToolEx
									.getData(i)
									+ "/reservation_amt"));
							pro.setPayMode(ij.getValue(HttpToolEx.getData(i)
									+ "/pay_mode"));
							pro.setReservationStatus(ij.getValue(HttpToolEx
									.getData(i)
									+ "/reservation_status"));
							pro.setSerialNo(ij.getValue(HttpToolEx.getData(i)
									+ "/serialno"));
							pro.setRecordSerialno(ij.getValue(HttpToolEx
									.getData(i)
									+ "/record_serialno"));
							pro.setRemark(ij.getValue(HttpToolEx.getData(i)
									+ "/remark"));
							// Unlike queryAppointParkLock, lat and lng are kept as the raw
							// strings, with no division by 1E6 and no coordinate conversion.
							pro.setLat(ij.getValue(HttpToolEx.getData(i)
									+ "/lat"));
							pro.setLng(ij.getValue(HttpToolEx.getData(i)
									+ "/lng"));
							pro.setPhotoKey(ij.getValue(HttpToolEx.getData(i)
									+ "/photokey"));
							pro.setAddress(ij.getValue(HttpToolEx.getData(i)
									+ "/address"));
							// status is the only field parsed as an int; every other field is
							// stored as text.
							pro.setStatus(ij.getValueToInt(HttpToolEx
									.getData(i)
									+ "/status"));
							prom.add(pro);
						}
						Message msg = new Message();
						// what 6000 carries the List<ParkReservationOrderModel> in obj; an empty
						// list is sent when the count is 0.
						msg.what = 6000;
						msg.obj = prom;
						mHandler.sendMessage(msg);
					} else {
						Tool.sendErrorReturnHander(mHandler, ij
								.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				} catch (ClientProtocolException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				} catch (IOException e) {
					Tool.sendErrorHander(mHandler, e.toString());
				}
			}
		});
		icetm.startICEThread(icepl);
		return 1;
	}
}
