/*
 * Finds parking lots around a point and shows them either on a map or in a list, filtered by what
 * the user picks. A start point comes either from the launching intent (specialLocate) or from the
 * first location fix. Either one starts a region query whose reply comes back through mHandler as
 * message 2000. The reply is stored in parksYs, and setShow builds a ParkFilterHelper from the map
 * and list controls and hands it to both views. The static iModeShow records which view is
 * visible, and voice search results arrive through EventBus in onEventMainThread.
 */
package com.garrovio.MFPParking.ui.parkset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocateListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.VoiceSearchResultModel;
import com.garrovio.MFPParking.tool.TemporaryData;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.FindParkByScriptActivity;
import com.garrovio.MFPParking.ui.park.FindParkToListUi;
import com.garrovio.MFPParking.ui.park.FindParkToManage;
import com.garrovio.MFPParking.ui.park.FindParkToMapUi;
import com.garrovio.MFPParking.widget.ParkSetTitle;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车主页面
 *
 */
public class ParkSetActivity extends BaseActivity
{
	/**
	 * Set by specialLocate when the intent carries coordinates; setOnListener reads it afterwards
	 * and then creates no locate listener.
	 */
	private boolean specialLocateFlag = false;
	public static final String TAG_FIND_LAT = "tag_find_lat";
	public static final String TAG_FIND_LONG = "tag_find_long";
	public static final String TAG_FIND_TYPE = "tag_find_type";
	public static final String TAG_FIND_URL = "tag_find_url";
	/**
	 * Message codes handled in mHandler, next to the numeric codes 0, 1, 2, 2000, 5005 and 30001
	 * to 30011 that replies and child views post.
	 */
	public static final int TAG_START_LOCATION = 10000;
	public static final int TAG_END_LOCATION = 10001;
	public static final int TAG_GET_PARK_LOCATION = 10002;
	private RelativeLayout rltNoNet;
	public static final int TAG_PARK_TYPE=10003;
	public static final int TAG_GET_PARK_XUANZE=10004;
	/**
	 * Reset to 0 in initialization; setShow reads its own itype and ifee from mapUi instead.
	 */
	private int itype=0;
	private int ifee=0;
	/**
	 * 地图、列表显示模式，0：地图，1：列表显示
	 */
	public static int iModeShow = 0;
	private ParkModel cuoFengParkModel;
	/**
	 * Drives back handling: while false, a back press sets it and clears routes; while true, the
	 * screen closes. Location queries set it true, and voice results shown in map mode set it
	 * false.
	 */
	public static boolean blLoad = false;
	public static boolean blXzkaishi = false;


	/**
	 * Target of the last TAG_GET_PARK_XUANZE message; onStart queries again around it.
	 */
	private LatLonPoint llp;
	/**
	 * Unfiltered parks from the last query or voice search; stays null until the first result
	 * arrives, which keeps the locate listener from querying more than once.
	 */
	private List<ParkModel> parksYs;
	/**
	 * Holds the location singleton only while tracking; onPause clears it.
	 */
	private LocationFunction aMapLocation;
	private ParkSetTitle title;

	private FindParkToMapUi mapUi;
	private FindParkToListUi listUi;

	private List<ParkModel> parks = new ArrayList<>();
	private LocateListener locateListener = null;

	private ParkFunctionEx parkFunction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// The map view is forwarded each lifecycle call so the map can manage its own rendering
		// and resources.
		mapUi.getMapView().onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mapUi.getMapView().onPause();
		if(aMapLocation!=null){
			aMapLocation.stopLocation();
		}
		// Cleared so a later TAG_START_LOCATION fetches the singleton again.
		aMapLocation = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		mapUi.getMapView().onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mapUi.getMapView().onDestroy();
		EventBus.getDefault().unregister(this);

		// Stops through the singleton because the field may already be null after onPause;
		// iModeShow is static, so it is reset to make the next instance open in map mode.
		LocationFunction.getInstance().stopLocation();
		iModeShow = 0;
	}

	@Override
	public void onBackPressed() {
		if(!blLoad){
			blLoad = true;
			mapUi.mapFunction.clearAllRoute();
		}else {
			mapUi.closeActivity();
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		// Both view helpers are built before the base class applies the layout; the map helper
		// gets mHandler so it can post route and selection messages here.
		title = new ParkSetTitle(this, true);
		mapUi = new FindParkToMapUi(this, mHandler);
		listUi = new FindParkToListUi(this);
		this.setLayoutId(R.layout.activity_find_park);
		// Registers the no-network layout as a popup so rltNoNet can be found later.
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	@SuppressLint("NewApi")
	private void initialization(Bundle savedInstanceState){
		itype = 0;
		showPrompt("加载中...");
		iModeShow = 0;
		findViews(savedInstanceState);

		Drawable drawable =  getResources().getDrawable(R.drawable.iconfont_liebiao);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		title.getBtnFunction().setCompoundDrawables(drawable, null, null, null); //设置图标

		listUi.hide();
		parkFunction = new ParkFunctionEx();
		// Must run before setOnListener, which checks specialLocateFlag to decide whether to
		// create a locate listener.
		specialLocate();
		setOnListener();

		// Missing extra gives 0; value 3 only shows a "not available" toast.
		int car_cur = getIntent().getIntExtra("car_cur", 0);
		mapUi.setCarCur(car_cur);
		listUi.setCarCur(car_cur);

		if (car_cur == 3) {
			Toast.makeText(this, "暂无此功能", Toast.LENGTH_SHORT).show();
		}
	}

	private void specialLocate() {
		Intent dataIntent = getIntent();
		double lat = dataIntent.getDoubleExtra(TAG_FIND_LAT, 0);
		double lng = dataIntent.getDoubleExtra(TAG_FIND_LONG, 0);

		// Both must exceed 0.01, so absent extras (default 0) mean no target. Example: lat 31.2,
		// lng 121.5 sets the flag, moves the map and posts a query for that point.
		if (lat > 0.01 && lng > 0.01) {
			specialLocateFlag = true;
			mapUi.mapFunction.setMapLocationMove(lat, lng);
			mHandler.obtainMessage(TAG_GET_PARK_XUANZE, new LatLonPoint(lat, lng)).sendToTarget();
		}
	}

	private void findViews(Bundle savedInstanceState){
		title.setInitialization();
		mapUi.setInitialization(savedInstanceState);
		listUi.setInitialization();
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
	}


	private void setOnListener(){
		listUi.setHandler(mHandler);
		title.getImgReturn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!blLoad){
					blLoad = true;
					mapUi.mapFunction.clearAllRoute();
				}else {
					mapUi.closeActivity();
				}
			}
		});
		title.getBtnFunction().setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			public void onClick(View v) {
				// The toggle is ignored when the network state is -1 or
				// TemporaryData.choiceBoolean is false.
				if(ICESystem.getNetworkState() == -1 || !TemporaryData.choiceBoolean){
					return;
				}

				if(iModeShow == 0){//显示列表
					iModeShow = 1;
					mapUi.hide();
					listUi.updateUI();

					Drawable drawable =  getResources().getDrawable(R.drawable.iconfont_ditu);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					title.getBtnFunction().setCompoundDrawables(drawable, null, null, null); //设置图标
				}else{//显示地图
					iModeShow = 0;
					listUi.hide();
					listUi.getManage().hideView();
					mapUi.updateUI();

					Drawable drawable =  getResources().getDrawable(R.drawable.iconfont_liebiao);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					title.getBtnFunction().setCompoundDrawables(drawable, null, null, null); //设置图标
					// Going back to the map recentres it on the last search centre.
					mapUi.mapFunction.setMapLocation(FindParkToMapUi.oldLat, FindParkToMapUi.oldLng);

				}

			}
		});
		if (!specialLocateFlag) {
			locateListener = new LocateListener() {
				@Override
				public void LocationChanged(AMapLocation location) {
					if(location != null){
						ICELog.e("开始","lat:"+location.getLatitude());
						ICELog.e("开始","lng:"+location.getLongitude());
						mapUi.onLocateSuccess(location);

						// Only the first fix triggers a query; later fixes just update the map.
						if (parksYs == null) {
							Message msg = new Message();
							msg.what = TAG_GET_PARK_LOCATION;
							msg.obj = location;
							mHandler.sendMessage(msg);
						}

					}else {
						Toast.makeText(ParkSetActivity.this, "没有获取到任何定位信息", Toast.LENGTH_SHORT).show();
					}
				}
			};
		}

		// Every filter or vehicle change rebuilds the filter from the current control values and
		// then redraws whichever view is visible.
		mapUi.setOnViewChangeListener(new FindParkToMapUi.OnViewSwitchChangeListener() {
			@Override
			public void onViewChange(int car_cur) {
				setShow();
				if (iModeShow == 0){
					mapUi.updateUI();
				} else {
					listUi.updateUI();
				}
				if (car_cur == 3) {
					Toast.makeText(ParkSetActivity.this, "暂无此功能", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onViewSwitchChange(int itype, int ifee) {
				setShow();
				if (iModeShow == 0){
					mapUi.updateUI();
				} else {
					listUi.updateUI();
				}
			}
		});

		listUi.setManageTListener(new FindParkToManage.ManageTListener() {
			@Override
			public void onSelect(int payments, int appointment, int content) {
				setShow();
				if (iModeShow == 0) {
					mapUi.updateUI();
				} else {
					listUi.updateUI();
				}
			}
		});


		mapUi.textSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ParkSetActivity.this, FindParkByScriptActivity.class);
				// Request code 0 is matched in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
	}

	/**
	 * 主线程接收语音搜索的结果
	 * @param model
     */
	public void onEventMainThread(VoiceSearchResultModel model) {
		parksYs = model.getParks();
		mapUi.fillParks(parksYs);
		setShow();
		if (iModeShow == 0) {
			mapUi.updateUI();
			blLoad = false;
		} else {
			listUi.updateUI();
		}
		// Kept as the search centre so that switching from list back to map recentres here.
		FindParkToMapUi.oldLat = model.getLatitude();
		FindParkToMapUi.oldLng = model.getLongitude();

		FindParkToMapUi.hideParkInfoView();

		mapUi.mapFunction.setMapLocation(model.getLatitude(), model.getLongitude());
	}

	/**
	 * 描述：根据地图获取数据，对数据进行筛选过滤后呈现到对应页面
	 */
	private void setShow(){
		// Reads every filter input fresh on each call and fetches nothing; the list gets the raw
		// parksYs plus the helper, while the map already got the parks through fillParks.
		boolean blLuxian = mapUi.isBlLuxian();
		int car_cur = mapUi.getCarCur();
		int itype = mapUi.getItype();
		int ifee = mapUi.getIfee();
		int payments = listUi.getManage().getPayments();
		int appointment = listUi.getManage().getAppointment();
		int content = listUi.getManage().getContent();

		ParkFilterHelper parkFilterHelper = new ParkFilterHelper(
				blLuxian,
				car_cur,
				itype,
				ifee,
				payments,
				appointment,
				content);

		listUi.setCarCur(car_cur);
		listUi.setData(parkFilterHelper, parksYs);
		mapUi.setParkFilterHelper(parkFilterHelper);
	}

	private Handler mHandler = new Handler() {

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case TAG_START_LOCATION:
					// The listener passed here is null when the intent supplied a target.
					aMapLocation = LocationFunction.getInstance();
					aMapLocation.startLocation(-1, -1, locateListener);
					break;
				case TAG_END_LOCATION:
					aMapLocation.stopLocation();
					break;

				case TAG_GET_PARK_LOCATION:
					showPrompt("加载中...");
					// Marks loading as started so the next back press closes the screen.
					blLoad = true;
					blXzkaishi = true;
					AMapLocation location = (AMapLocation) msg.obj;
					// Radius 1000.0 around the fix; the reply is posted back to this handler.
					parkFunction.queryParksByRegion(location.getLatitude(), location.getLongitude(), 1000.0, mHandler);
					break;

				case TAG_GET_PARK_XUANZE:
					showPrompt("加载中...");

					llp = (LatLonPoint)msg.obj;
					parkFunction.queryParksByRegion(llp.getLatitude(), llp.getLongitude(), 1000.0, mHandler);
					break;
				case 1:
					hidePrompt();
					String json = (String)msg.obj;
					break;
				case 0:
					hidePrompt();
					// Codes 0 and 2 both hide the loading prompt and show the no-network panel.
					rltNoNet.setVisibility(View.VISIBLE);
					break;
				case 2:
					hidePrompt();
					rltNoNet.setVisibility(View.VISIBLE);
					break;
				case 2000: // 停车场数据返回
					hidePrompt();
					// Park list reply: stored, pushed to the map, filtered, then the visible view
					// is redrawn.
					parksYs = (List<ParkModel>)msg.obj;
					mapUi.fillParks(parksYs);
					setShow();
					if (iModeShow==0){
						mapUi.updateUI();
						if (parks.size() == 1) {
							mapUi.mapFunction.setMapLocation(parks.get(0).getParkLat(), parks.get(0).getParkLng());
							mapUi.lltParkGateway.setVisibility(View.GONE);//隐藏停车场出入口视图
							FindParkToMapUi.lltParkInfo.setVisibility(View.VISIBLE);
							mapUi.selList(parks.get(0));
						}
					} else {
						listUi.updateUI();
					}

					break;
				case 5005: // 收费规则返回
					FeesRoleModel fees = (FeesRoleModel) msg.obj;
					String mFeesTime1;
					String mFeesTime2;

					// A null model, an empty id or "-1" all count as having no fee rules.
					if (fees == null || TextUtils.isEmpty(fees.getId()) || "-1".equals(fees.getId())) {
						mapUi.tvCuoFengTime.setText("无包月时段");
						mapUi.tvCuoFengTrice.setText("未知");
					} else {
						try {
							// Times are parsed as integers and zero-padded to six digits, so
							// "73000" becomes "073000" and shows as "07:30"; text that is not a
							// number lands in the catch.
							mFeesTime1 = String.format("%06d", Integer.parseInt(fees.getStagger_start_time()));
							mFeesTime2 = String.format("%06d", Integer.parseInt(fees.getStagger_end_time()));
							mapUi.tvCuoFengTime.setText("错峰时间:" + mFeesTime1.substring(0, 2) + ":" + mFeesTime1.substring(2,4) + "-"
									+ mFeesTime2.substring(0, 2) + ":" + mFeesTime2.substring(2,4));
						} catch (Exception e) {
							mapUi.tvCuoFengTime.setText("无错峰时间");
						}
						// The monthly price is shown whenever fee rules exist, even if the
						// off-peak times failed to parse.
						mapUi.tvCuoFengTrice.setText(fees.getMonth_value() + "");
					}
					break;
				case 30001: // 路线规划
					// Route planning always forces map mode and resets the toggle icon, even when
					// no route can be searched.
					iModeShow = 0;
					listUi.hide();
					mapUi.updateUI();
					Drawable drawable3 =  getResources().getDrawable(R.drawable.iconfont_liebiao);
					drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
					title.getBtnFunction().setCompoundDrawables(drawable3, null, null, null); //设置图标

					LocationFunction loc = LocationFunction.getInstance();
					// The route starts at the last known device location; without one the view
					// switches but no route is drawn.
					if (loc.getLocation() == null) {
						break;
					}
					LatLonPoint mStartPoint = new LatLonPoint(loc.getLocation().getLatitude(),loc.getLocation().getLongitude());
					LatLonPoint mEndPoint = (LatLonPoint) msg.obj;
					mapUi.searchRoute(mStartPoint, mEndPoint);
					break;
				case 30002://刷新地图
					// Selects the given park on the map, as tapping it in the list does.
					ParkModel pm = (ParkModel) msg.obj;
					mapUi.selList(pm);
					break;
				case 30010:
					// Codes 30010 and 30011 hide and show the map/list toggle button.
					title.getBtnFunction().setVisibility(View.GONE);
					break;
				case 30011:
					title.getBtnFunction().setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Set on every activity result, even with null data; once set, onStart stops querying again
	 * around llp.
	 */
	Intent forResultData = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		forResultData = data;
		switch (requestCode) {
			case 0:
				if (null != data) {
					// Hides the info panel of any park chosen before, since a new set of parks is
					// coming.
					FindParkToMapUi.lltParkInfo.setVisibility(View.GONE);
					String mSearchTxt = data.getStringExtra("name");
					// Missing extras default to 0, and the query still runs at that point.
					Double lat = data.getDoubleExtra("lat", 0);
					Double lon = data.getDoubleExtra("lon", 0);
					showPrompt("加载中...");
					parkFunction.queryParksByRegion(lat.doubleValue(), lon.doubleValue(), 1000.0, mHandler);
					mapUi.mapFunction.setMapLocation(lat, lon);
				}
				break;
		}
	}


	@Override
	protected void onStart() {
		super.onStart();
		// A zero latitude or longitude counts as no target, so nothing is queried then.
		if (llp != null && llp.getLatitude() != 0 && llp.getLongitude() != 0) {
			if (forResultData == null) {
				parkFunction.queryParksByRegion(llp.getLatitude(), llp.getLongitude(), 1000.0, mHandler);
			}
		}
	}
}
