/*
 * Fetches parking data from an HTTP JSON service and delivers the results to an Android Handler as
 * Messages. Each public method packs its inputs into a list of ICEParameterModel, registers a
 * ThreadListener on a new ICEThreadModel built with the caller's handler, and passes the list to
 * startICEThread. The listener reads the values back from the params argument it receives, calls
 * HttpTool.callToGet, and turns JSON paths into model objects. Outcomes share one code scheme:
 * what 0 when no JSON came back, what 1 with the server's msg text when flag is not "0", and a
 * per-method success code otherwise. No instance state is kept, so one instance can serve many
 * calls.
 */
package com.garrovio.MFPParking.function;

import android.os.Handler;
import android.os.Message;

import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.RemarkModel;
import com.garrovio.MFPParking.model.SelectLocationModel;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.HttpTool;

import java.util.ArrayList;
import java.util.List;

public class ParkFunction {

	/**
	 * Endpoint addresses for the nearby, reservation, detail, city-region and business-by-region
	 * queries; each is used by exactly one method, except that the String overload of
	 * getCarParkByCoordinate takes its address from the caller.
	 */
	private static final String URL_GET_CAR_PARK_BY_COORDINATE = "http://www.parking-api.example:8080/park_service/park/queryNearbyList.json";
	private static final String URL_PARK_RESERVATION_QUERY = "http://www.parking-api.example:8080/park_service/park/queryAppointParkByLngAndLat.json";
	private static final String URL_GET_PARK_QUERY_PARK_DETAIL = "http://www.parking-api.example:8080/park_service/park/queryParkDetail.json";
	private static final String URL_GET_PARK_QUERY_PARK_BY_CITY = "http://www.parking-api.example:8080/park_service/park/queryParkByCityNameList.json";
	private static final String URL_GET_PARK_QUERY_BUSSINESS_BY_AREA = "http://www.parking-api.example:8080/park_service/common/queryBussinessByRegionId.json";

	/**
	 * Variant that takes a complete request address instead of coordinates. The address travels as
	 * the only entry in the params list and is fetched with null query params, so any query string
	 * must already be part of it. Parsing and the success code 2000 are the same as in the
	 * coordinate overload, so one handler can serve both.
	 */
	public void getCarParkByCoordinate(String url, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel urlParam = new ICEParameterModel("url", url);
		params.add(urlParam);
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// Index 0 is valid only because the url parameter is the first and only entry
				// added above.
				String url = params.get(0).getValue();
				ICEJson json = HttpTool.callToGet(url, null);
				// A null result from callToGet is reported as an empty message with what 0, with
				// no detail attached.
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				// Any flag other than the string "0", including a missing flag, counts as a
				// server-side failure; the server's msg text is forwarded as msg.obj under what 1.
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				// Stays null when the count is zero or below, so handlers must expect a null list
				// rather than an empty one for success code 2000.
				List<ParkModel> parks = null;
				// The int read from the array path is used as the element count; each element is
				// then reached by appending its index, e.g. /result/parks/2/parkName for the third
				// park.
				int parkNumber = json.getValueToInt("/result/parks");
				if (parkNumber > 0) {
					parks = new ArrayList<ParkModel>();
					for (int i = 0; i < parkNumber; i++) {
						ParkModel park = new ParkModel();
						park.setParkId(json.getValue("/result/parks/" + i + "/parkId"));
						park.setParkName(json.getValue("/result/parks/" + i + "/parkName"));
						park.setParkLat(json.getValueToDouble("/result/parks/" + i + "/parkLat"));
						park.setParkLng(json.getValueToDouble("/result/parks/" + i + "/parkLng"));
						park.setParkCapacity(json.getValueToInt("/result/parks/" + i + "/parkCapacity"));
						park.setSeatIdle(json.getValueToInt("/result/parks/" + i + "/seatIdle"));
						park.setParkType(json.getValue("/result/parks/" + i + "/parkType"));
						park.setParkSubtype(json.getValue("/result/parks/" + i + "/parkSubtype"));
						park.setParkStatus(json.getValue("/result/parks/" + i + "/parkStatus"));
						park.setParkFeelevel(json.getValue("/result/parks/" + i + "/parkFeelevel"));
						park.setParkScore(json.getValueToInt("/result/parks/" + i + "/parkScore"));
						park.setParkFreetime(json.getValueToInt("/result/parks/" + i + "/parkFreetime"));
						park.setParkAppointflag(json.getValue("/result/parks/" + i + "/parkAppointflag"));
						park.setParkLocknum(json.getValueToInt("/result/parks/" + i + "/parkLocknum"));
						// The photo path comes from the nested photo object of each park.
						park.setPhotoPath(json.getValue("/result/parks/" + i + "/photo/photoPath"));
						parks.add(park);
					}
				}
				
				Message msg = new Message();
				msg.what = 2000;
				// On success msg.obj is either null or a List of ParkModel in response order.
				msg.obj = parks;
				mHandler.sendMessage(msg);
			}
			
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Nearby-park search around a coordinate within the given scope, sent as range. Each double is
	 * turned into text by string concatenation, which uses Double.toString, so 121.5 is sent as
	 * "121.5". Count is fixed at "500" and start at "0" on every call. Success arrives as what
	 * 2000 with a List of ParkModel, or null when none are returned.
	 */
	public void getCarParkByCoordinate(double longitude, double latitude, int scope, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel latParam = new ICEParameterModel("lat", latitude+"");
		ICEParameterModel longParam = new ICEParameterModel("long", longitude+"");
		ICEParameterModel rangeParam = new ICEParameterModel("range", scope+"");
		ICEParameterModel countParam = new ICEParameterModel("count", "500");
		ICEParameterModel startParam = new ICEParameterModel("start", "0");
		params.add(latParam);
		params.add(longParam);
		params.add(rangeParam);
		params.add(countParam);
		params.add(startParam);
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// Unlike the String overload, the params list built above is sent as the query
				// parameters.
				ICEJson json = HttpTool.callToGet(URL_GET_CAR_PARK_BY_COORDINATE, params);
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				List<ParkModel> parks = null;
				int parkNumber = json.getValueToInt("/result/parks");
				if (parkNumber > 0) {
					parks = new ArrayList<ParkModel>();
					for (int i = 0; i < parkNumber; i++) {
						ParkModel park = new ParkModel();
						park.setParkId(json.getValue("/result/parks/" + i + "/parkId"));
						park.setParkName(json.getValue("/result/parks/" + i + "/parkName"));
						park.setParkLat(json.getValueToDouble("/result/parks/" + i + "/parkLat"));
						park.setParkLng(json.getValueToDouble("/result/parks/" + i + "/parkLng"));
						park.setParkCapacity(json.getValueToInt("/result/parks/" + i + "/parkCapacity"));
						park.setSeatIdle(json.getValueToInt("/result/parks/" + i + "/seatIdle"));
						park.setParkType(json.getValue("/result/parks/" + i + "/parkType"));
						park.setParkSubtype(json.getValue("/result/parks/" + i + "/parkSubtype"));
						park.setParkStatus(json.getValue("/result/parks/" + i + "/parkStatus"));
						park.setParkFeelevel(json.getValue("/result/parks/" + i + "/parkFeelevel"));
						park.setParkScore(json.getValueToInt("/result/parks/" + i + "/parkScore"));
						park.setParkFreetime(json.getValueToInt("/result/parks/" + i + "/parkFreetime"));
						park.setParkAppointflag(json.getValue("/result/parks/" + i + "/parkAppointflag"));
						park.setParkLocknum(json.getValueToInt("/result/parks/" + i + "/parkLocknum"));
						park.setPhotoPath(json.getValue("/result/parks/" + i + "/photo/photoPath"));
						parks.add(park);
					}
				}
				
				Message msg = new Message();
				msg.what = 2000;
				msg.obj = parks;
				mHandler.sendMessage(msg);
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Same request parameters as the nearby search, but against the reservation endpoint and with
	 * success code 10. The parsed fields differ: countLock and appointPrice, read as a float, are
	 * added, while capacity, idle seats and free time are not read, so those setters are never
	 * called on the ParkModel objects produced here.
	 */
	public void getCarParkByReservation(double longitude, double latitude, int scope, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel latParam = new ICEParameterModel("lat", latitude+"");
		ICEParameterModel longParam = new ICEParameterModel("long", longitude+"");
		ICEParameterModel rangeParam = new ICEParameterModel("range", scope+"");
		ICEParameterModel countParam = new ICEParameterModel("count", "500");
		ICEParameterModel startParam = new ICEParameterModel("start", "0");
		params.add(latParam);
		params.add(longParam);
		params.add(rangeParam);
		params.add(countParam);
		params.add(startParam);
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(URL_PARK_RESERVATION_QUERY, params);
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				// Null when the response reports no parks, as in the nearby search.
				List<ParkModel> resParks = null;
				int parkNumber = json.getValueToInt("/result/parks");
				if (parkNumber > 0) {
					resParks = new ArrayList<ParkModel>();
					for (int i = 0; i < parkNumber; i++) {
						ParkModel park = new ParkModel();
						park.setCountLock(json.getValueToInt("/result/parks/" + i + "/countLock"));
						park.setParkLocknum(json.getValueToInt("/result/parks/" + i + "/parkLocknum"));
						park.setAppointPrice(json.getValueToFloat("/result/parks/" + i + "/appointPrice"));
						park.setParkId(json.getValue("/result/parks/" + i + "/parkId"));
						park.setParkName(json.getValue("/result/parks/" + i + "/parkName"));
						park.setParkLat(json.getValueToDouble("/result/parks/" + i + "/parkLat"));
						park.setParkLng(json.getValueToDouble("/result/parks/" + i + "/parkLng"));
						park.setParkType(json.getValue("/result/parks/" + i + "/parkType"));
						park.setParkSubtype(json.getValue("/result/parks/" + i + "/parkSubtype"));
						park.setParkStatus(json.getValue("/result/parks/" + i + "/parkStatus"));
						park.setParkFeelevel(json.getValue("/result/parks/" + i + "/parkFeelevel"));
						park.setParkScore(json.getValueToInt("/result/parks/" + i + "/parkScore"));
						park.setParkAppointflag(json.getValue("/result/parks/" + i + "/parkAppointflag"));
						park.setPhotoPath(json.getValue("/result/parks/" + i + "/photo/photoPath"));
						resParks.add(park);
					}
				}
				
				Message msg = new Message();
				msg.what = 10;
				msg.obj = resParks;
				mHandler.sendMessage(msg);
			}
			
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Loads the detail of a single park, including its remarks and photos, and delivers one
	 * ParkModel under what 5. parkid is always sent, while userid and token are added only when
	 * non-null. The userid parameter object is built either way but left out of the list when
	 * userId is null.
	 */
	public void getParkInfo(String parkId, String userId, String token, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel parkIdParam = new ICEParameterModel("parkid", parkId);
		ICEParameterModel userIdParam = new ICEParameterModel("userid", userId);
		ICEParameterModel tokenParam = new ICEParameterModel("token", token);
		params.add(parkIdParam);
		if (userId != null) {
			params.add(userIdParam);
		}
		if (token != null) {
			params.add(tokenParam);
		}
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(URL_GET_PARK_QUERY_PARK_DETAIL, params);
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				// A new model is filled from /result/park even when fields are absent; how missing
				// values come back depends on ICEJson.
				ParkModel parkInfo = new ParkModel();
				
				parkInfo.setParkId(json.getValue("/result/park/parkId"));
				parkInfo.setParkName(json.getValue("/result/park/parkName"));
				parkInfo.setParkLat(json.getValueToDouble("/result/park/parkLat"));
				parkInfo.setParkLng(json.getValueToDouble("/result/park/parkLng"));
				parkInfo.setParkCapacity(json.getValueToInt("/result/park/parkCapacity"));
				parkInfo.setSeatIdle(json.getValueToInt("/result/park/seatIdle"));
				parkInfo.setParkType(json.getValue("/result/park/parkType"));
				parkInfo.setParkSubtype(json.getValue("/result/park/parkSubtype"));
				parkInfo.setParkStatus(json.getValue("/result/park/parkStatus"));
				parkInfo.setParkFeelevel(json.getValue("/result/park/parkFeelevel"));
				parkInfo.setParkScore(json.getValueToInt("/result/park/parkScore"));
				parkInfo.setParkFreetime(json.getValueToInt("/result/park/parkFreetime"));
				parkInfo.setIsParkCard(json.getValue("/result/park/isParkCard"));
				parkInfo.setParkAppointflag(json.getValue("/result/park/parkAppointflag"));
				parkInfo.setCountLock(json.getValueToInt("/result/park/countLock"));
				parkInfo.setParkLocknum(json.getValueToInt("/result/park/parkLocknum"));
				parkInfo.setParkFeedesc(json.getValue("/result/park/parkFeedesc"));
				parkInfo.setParkAddress(json.getValue("/result/park/parkAddress"));
				parkInfo.setParkRemark(json.getValue("/result/park/parkRemark"));
				parkInfo.setCollectFlag(json.getValue("/result/park/collectFlag"));
				parkInfo.setTotalParkRemark(json.getValueToInt("/result/park/totalParkRemark"));
				
				// Created only once the first remark is read, so a park with zero remarks keeps a
				// null list rather than an empty one.
				List<RemarkModel> remarks = null;
				// Remarks are nested under /result/park/remark, one object per index with a member
				// name, text, time and three integer scores.
				int number = json.getValueToInt("/result/park/remark");
				for (int i = 0; i < number; i++) {
					if (remarks == null) {
						remarks = new ArrayList<RemarkModel>();
					}
					RemarkModel rm = new RemarkModel();
					rm.setMemberName(json.getValue("/result/park/remark/" + i + "/memberName"));
					rm.setRemarkContent(json.getValue("/result/park/remark/" + i + "/remarkContent"));
					rm.setRemarkTime(json.getValue("/result/park/remark/" + i + "/remarkTime"));
					rm.setRemarkScore1(json.getValueToInt("/result/park/remark/" + i + "/remarkScore1"));
					rm.setRemarkScore2(json.getValueToInt("/result/park/remark/" + i + "/remarkScore2"));
					rm.setRemarkScore3(json.getValueToInt("/result/park/remark/" + i + "/remarkScore3"));
					remarks.add(rm);
				}
				parkInfo.setRemarks(remarks);
				
				// Photos are read from /result/photos, a sibling of /result/park rather than a
				// child of it; the count variable is reused and the list is again left null when
				// the count is zero.
				List<String> photos = null;
				number = json.getValueToInt("/result/photos");
				for (int i = 0; i < number; i++) {
					if (photos == null) {
						photos = new ArrayList<String>();
					}
					// Only each photo's photoPath string is kept; the images themselves are
					// downloaded separately via getParkPhoto.
					photos.add(json.getValue("/result/photos/" + i + "/photoPath"));
				}
				parkInfo.setPhotos(photos);
				
				Message msg = new Message();
				msg.what = 5;
				msg.obj = parkInfo;
				mHandler.sendMessage(msg);
			}
			
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Downloads one bitmap per address and delivers the list under what 6. The list travels as an
	 * object value, not a string, so the listener reads it with getObjValue. imageUrls must be
	 * non-null, since the for-each loop dereferences it.
	 */
	public void getParkPhoto(List<String> imageUrls, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel imageUrlsParam = new ICEParameterModel("imageUrls", imageUrls);
		params.add(imageUrlsParam);

		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {

			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				// Created up front, so this method always sends a list; an empty input yields an
				// empty list.
				List<SlidingPictureModel> pictures = new ArrayList<SlidingPictureModel>();
				@SuppressWarnings("unchecked")
				List<String> imageUrls = (List<String>) params.get(0).getObjValue();
				// Images are fetched one after another in input order, so picture i matches
				// address i, and the total time grows with the number of addresses.
				for (String url : imageUrls) {
					SlidingPictureModel picture = new SlidingPictureModel();
					// The bitmap is stored as executeGetImage returns it; no check is made here,
					// so each picture is added whatever the download outcome.
					picture.setPictureBitmap(ICEHttpHelper.executeGetImage(url));
					pictures.add(picture);
				}
				// Unlike the JSON methods, no what 0 or what 1 message is ever sent from here.
				Message msg = new Message();
				msg.what = 6;
				msg.obj = pictures;
				mHandler.sendMessage(msg);
			}
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Lists the regions of a city for location selection, sending the city as cityName, and
	 * delivers the result under what 14.
	 */
	public void getAreaByCity(String city, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel cityParam = new ICEParameterModel("cityName", city);
		params.add(cityParam);
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(URL_GET_PARK_QUERY_PARK_BY_CITY, params);
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				// Null when the response has no regions, so handlers for what 14 must handle a
				// null list.
				List<SelectLocationModel> selLocationes = null;
				int parkNumber = json.getValueToInt("/result/regions");
				if (parkNumber > 0) {
					selLocationes = new ArrayList<SelectLocationModel>();
					for (int i = 0; i < parkNumber; i++) {
						SelectLocationModel sel = new SelectLocationModel();
						sel.setId(json.getValue("/result/regions/" + i + "/regionId"));
						sel.setName(json.getValue("/result/regions/" + i + "/regionName"));
						// The per-region count from the response is stored as the model's number.
						sel.setNumber(json.getValueToInt("/result/regions/" + i + "/count"));
						selLocationes.add(sel);
					}
				}
				
				Message msg = new Message();
				msg.what = 14;
				msg.obj = selLocationes;
				mHandler.sendMessage(msg);
			}
			
		});
		tm.startICEThread(params);
	}
	
	/**
	 * Lists business areas for a region, sending regionId, and delivers them under what 15. Each
	 * SelectLocationModel carries a name and coordinates but no id, unlike those produced by
	 * getAreaByCity.
	 */
	public void getCircleByArea(String regionId, final Handler mHandler) {
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel regionIdParam = new ICEParameterModel("regionId", regionId);
		params.add(regionIdParam);
		
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				ICEJson json = HttpTool.callToGet(URL_GET_PARK_QUERY_BUSSINESS_BY_AREA, params);
				if (json == null) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				
				String flag = json.getValue("/flag");
				if ("0".equals(flag) == false) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = json.getValue("/msg");
					mHandler.sendMessage(msg);
					return;
				}
				
				List<SelectLocationModel> selLocationes = null;
				// The element count is taken from /result/bussinessList, spelled as the response
				// spells it.
				int parkNumber = json.getValueToInt("/result/bussinessList");
				if (parkNumber > 0) {
					selLocationes = new ArrayList<SelectLocationModel>();
					for (int i = 0; i < parkNumber; i++) {
						SelectLocationModel sel = new SelectLocationModel();
						sel.setName(json.getValue("/result/bussinessList/" + i + "/bussinessName"));
						// Every business entry gets number -1 and an empty tag rather than values
						// from the response; code that tells these entries apart from region
						// entries by number or tag relies on these constants.
						sel.setNumber(-1);
						sel.setTag("");
						// Coordinates are stored as parkLng and parkLat on the location model, so
						// they can be read through the same accessors as park positions.
						sel.setParkLng(json.getValueToDouble("/result/bussinessList/" + i + "/bussinessLng"));
						sel.setParkLat(json.getValueToDouble("/result/bussinessList/" + i + "/bussinessLat"));
						selLocationes.add(sel);
					}
				}
				
				// Null when the business list is empty, as with the other list queries.
				Message msg = new Message();
				msg.what = 15;
				msg.obj = selLocationes;
				mHandler.sendMessage(msg);
			}
			
		});
		tm.startICEThread(params);
	}
}
