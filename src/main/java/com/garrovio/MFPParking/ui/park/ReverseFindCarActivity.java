/*
 * Lets the user mark where the car is parked on an AMap map and later walk back to it. Startup
 * reads a saved car position from preferences: a non-zero latitude puts the screen in find mode,
 * and otherwise it stays in mark mode. Location fixes move the my-location marker and request the
 * park list until the first reply reaches mHandler. That reply either plans a walking route to the
 * saved spot or lists filtered parks under a centre marker that follows the camera. Saving writes
 * the camera centre, or a selected park, to the same preference keys and closes the screen.
 */
package com.garrovio.MFPParking.ui.park;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.AmapFunction;
import com.garrovio.MFPParking.libs.map.LocateListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.TemporaryData;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.FindParkToMapUi.HideSwitchListener;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.garrovio.MFPParking.widget.ActionSheetDialog.SheetItemColor;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.FlyMarker;

import java.util.ArrayList;
import java.util.List;

/**
 * Description	 : 反向寻车。
 */

public class ReverseFindCarActivity extends BaseActivity implements
		LocationSource, OnCameraChangeListener {

	/**
	 * Wraps the map from mapPark. It is created in findViews and used by every marker, route and
	 * camera call below.
	 */
	public AmapFunction mapFunction;
	private MapView mapPark;
	/**
	 * markerLoc is replaced on each location fix. zxMarker is the draggable centre marker made by
	 * setZxdian, and carMarker shows the saved car spot in find mode.
	 */
	private Marker markerLoc, zxMarker, carMarker;// 定位位置
	private ImageView  imgLocate, imgNumberIcon,imgTeshu;
	private TextView txtParkName, txtFree, txtNumber, txtPayment, txtDistance,
			tvParkPoint;
	private ParkModel selPark;
	private ImageButton ivMapFangDa, ivMapSuoXiao;
	private LinearLayout lltCarSet, lltCarNav, lltParkInfo, llNavigation,
			lltParkScore,lltSaveCar;
	/**
	 * Latest camera target, written by onCameraChange. Both save handlers store this pair as the
	 * car position.
	 */
	public double selLat = 0, selLng = 0;

	private ImageView imgSwitching, imgSwitchClose, imgFilterPark, imgFilterRoadside;
	private RelativeLayout rltSwitching;
	private LinearLayout llSwitchBottom, llFee;
	private TextView tvFilterPark, tvFilterRoadside, textFeeAll;

	private BaseTitle titleUi;
	/**
	 * The subset of parksYs that passes the current filters. setShow rebuilds it, and fillParks
	 * and onCameraChangeFinish read it.
	 */
	private List<ParkModel> parks = new ArrayList<ParkModel>();// 车位列表
	/**
	 * The full park list taken from the query reply in handler case 5. It stays null until that
	 * reply arrives, so setShow then yields an empty list.
	 */
	private List<ParkModel> parksYs;// 车位列表
	/**
	 * Stays true until the first park reply is handled. While it is true, every location fix sends
	 * another park query.
	 */
	private boolean blFirst = true;

	private Animation animationIn;
	private Animation animationOut;
	/**
	 * iShow 0 keeps both park types, 1 drops type "1" and 2 drops type "2". iContent 1 keeps all
	 * parks, 2 drops type "1" subtype "4" parks, and 3 keeps only those. iAppointment 0 applies no
	 * appointment filter.
	 */
	public int iShow = 0, iContent=1,iAppointment=0;
	//findCarLat、findCarLng 不等于0表示 此时在找车界面，否则在定位界面
	private double findCarLat = 0, findCarLng=0;
	/**
	 * Loaded from the "find_car_jilu" preference. When it is true, find mode hides the re-mark
	 * button.
	 */
	private boolean bJilu;

	/**
	 * Runs on the main thread, so the view updates in its cases are made on the UI thread. Case 1
	 * shows the error text from msg.obj. Cases 0 and 2 only clear the prompt opened in
	 * initialization.
	 */
	@SuppressLint("NewApi")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(ReverseFindCarActivity.this, error,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				hidePrompt();

				break;
			case 2:
				hidePrompt();
				break;
			// The park query reply. Setting blFirst to false stops later location fixes from
			// querying again.
			case 5:
				hidePrompt();
				parksYs = (List<ParkModel>) msg.obj;
				blFirst = false;
				// Find mode. The filter button is hidden and the saved spot gets its own marker. A
				// walking route runs from the current fix to that spot, so a location must already
				// be available here.
				if(findCarLat!=0){
					imgSwitching.setVisibility(View.GONE);
					if(bJilu){
						titleUi.getBtnFunction().setVisibility(View.GONE);
					}else{
						titleUi.getBtnFunction().setVisibility(View.VISIBLE);
					}
					titleUi.getTxtTitle().setText("找车");
					lltCarNav.setVisibility(View.VISIBLE);
					BitmapDescriptor carBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.reverse_icon);
					carMarker = mapFunction
							.addMarker(findCarLat, findCarLng, false,
									null, carBitmap);
					LatLonPoint startPoint = new LatLonPoint(LocationFunction
							.getInstance().getLocation().getLatitude(),
							LocationFunction.getInstance().getLocation()
									.getLongitude());
					LatLonPoint endPoint = new LatLonPoint(findCarLat,
							findCarLng);
					mapFunction.searchRouteWalk(startPoint, endPoint);
				}else{
					titleUi.getBtnFunction().setVisibility(View.GONE);
					setShow();
					fillParks();
					titleUi.getTxtTitle().setText("标记您的停车位置");
					lltCarNav.setVisibility(View.GONE);
					AMapLocation loc = LocationFunction.getInstance()
							.getLocation();
					selLat = loc.getLatitude();
					selLng = loc.getLongitude();
					setZxdian();
					lltSaveCar.setVisibility(View.VISIBLE);
				}
				break;
			//按筛选条件刷新地图标记
			case 10003:
					setShow();
					fillParks();
					setZxdian();
					BitmapDescriptor myBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_map_my_loc);
					AMapLocation loc = LocationFunction.getInstance()
							.getLocation();
					markerLoc = mapFunction.addMarker(loc.getLatitude(),
							loc.getLongitude(), false, null,
							myBitmap);
					LatLng ll = new LatLng(selLat, selLng);
					zxMarker.setPosition(ll);
					
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Shows a fixed picture for a park whose name exactly matches one of the listed names. Any
	 * other name, including null, hides the image and returns before the final line that makes it
	 * visible.
	 */
	private void showTeshu(String str){
		if("金山大道1号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_1);
		}else if("金山大道2号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_2);
		}else if("园博园北路停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_3);
		}else if("国际园林艺术馆停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_4);
		}else if("园博东路1号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_5);
		}else if("园博东路2号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_6);
		}else if("汉口里停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_13);
		}else if("广华路3号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_8);
		}else if("广华路2号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_9);
		}else if("广华路1号停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_10);
		}else if("城华路停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_11);
		}else if("紫润北路停车场".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_12);
		}else if("东方马城".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_7);
		}else if("金山大道".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x1);
		}else if("金银湖路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x2);
		}else if("联通路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x3);
		}else if("马池路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x4);
		}else if("临空港路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x5);
		}else if("长宜路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x6);
		}else if("南泥湾大道".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x7);
		}else if("古田一路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x8);
		}else if("长风路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x9);
		}else if("长顺路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x10);
		}else if("长升路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x11);
		}else if("丰硕路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x12);
		}else if("丰茂路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x13);
		}else if("丰美路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x14);
		}else if("丰华路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x15);
		}else if("丰顺路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x16);
		}else if("淮海路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x17);
		}else if("振兴路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x18);
		}else if("云飞路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x19);
		}else if("水利北路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x20);
		}else if("云杉路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x21);
		}else if("云彩路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x22);
		}else if("云霞路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x23);
		}else if("商务东路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x24);
		}else if("商务中路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x25);
		}else if("商务西路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x26);
		}else if("嫩江路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x27);
		}else if("范湖路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x28);
		}else if("广场路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x29);
		}else if("振兴东路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x30);
		}else if("振兴三路".equals(str)){
			imgTeshu.setImageResource(R.drawable.find_park_by_name_x31);
		}else{
			imgTeshu.setVisibility(View.GONE);
			return;
		}
		imgTeshu.setVisibility(View.VISIBLE);
	}
	
	/**
	 * initialization runs before mapPark.onCreate. It creates mapFunction from mapPark.getMap(),
	 * which the location listener below relies on.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization();
		mapPark.onCreate(savedInstanceState);
		
		// 定位
		LocationFunction.getInstance().startLocation(-1, 100,
				new LocateListener() {
					@Override
					public void LocationChanged(AMapLocation location) {

						// Each fix replaces the previous my-location marker instead of stacking a
						// new one, and recentres the map on the fix.
						if (markerLoc != null) {
							markerLoc.remove();
						}
						BitmapDescriptor myBitmap = BitmapDescriptorFactory
								.fromResource(R.drawable.icon_map_my_loc);
						AMapLocation loc = location;
						markerLoc = mapFunction.addMarker(loc.getLatitude(),
								loc.getLongitude(), false, null,
								myBitmap);

						mapFunction.setMapLocationMove(loc.getLatitude(),
								loc.getLongitude());

						// Several fixes can arrive before the reply, so more than one query may be
						// sent. Each reply goes through handler case 5.
						if (blFirst) {
							ParkFunctionEx parkFun = new ParkFunctionEx();
							//查询停车场
							parkFun.queryParkDetail(
									"8010000000040", mHandler);
						}
					}
				});
		
		// Starts with the filter panel closed and both category buttons highlighted, which matches
		// the initial iShow of 0.
		rltSwitching.setVisibility(View.GONE);
		imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
		tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
		imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
		tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
	}

	@Override
	public void onResume() {
		super.onResume();
		mapPark.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapPark.onPause();
	}

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapPark.onSaveInstanceState(outState);
    }
	
	/**
	 * Stops the location updates started in onCreate, so the listener stops adding markers to this
	 * map.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		mapPark.onDestroy();
		
		// 销毁定位
		LocationFunction.getInstance().stopLocation();
		
	}

	/**
	 * Registers the main layout and the filter-panel popup layout before handing off to the base
	 * class, which uses them to build the content view.
	 */
	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_ybh_find_car);
		getLayoutPopupIds().add(R.layout.ui_find_park_switching);
		super.setICEContentView(activity);
	}

	/**
	 * Both the find-car preferences and the title setup must be in place before the first park
	 * reply. Case 5 uses findCarLat and bJilu to pick the mode. A missing preference reads as "0",
	 * which selects mark mode.
	 */
	private void initialization() {
		findViews();
		setOnListener();
		titleUi.getTxtTitle().setText("反向寻车");
		titleUi.getBtnFunction().setTextColor(0xffed9523);
		titleUi.getBtnFunction().setText("重新标记");
		lltParkInfo.setVisibility(View.GONE);
		lltCarNav.setVisibility(View.GONE);
		lltSaveCar.setVisibility(View.GONE);
		ICEPreferences iPre = new ICEPreferences();
		findCarLat = Double.parseDouble(iPre.getData("find_car_lat", "0"));
		findCarLng = Double.parseDouble(iPre.getData("find_car_lng", "0"));
		bJilu = iPre.getData("find_car_jilu",false);
		// The prompt stays open until mHandler receives a reply from the park query.
		showPrompt("");
		titleUi.getBtnFunction().setVisibility(View.GONE);
		
	}

	/**
	 * Binds every view the handlers use and loads the panel slide animations once for reuse. The
	 * map's own my-location and zoom controls are turned off because this screen has its own
	 * locate and zoom buttons.
	 */
	private void findViews() {
		titleUi.setInitialization();
		mapPark = (MapView) findViewById(R.id.mapPark);
		mapFunction = new AmapFunction(mapPark.getMap(), 15, this);
		mapFunction.setUiMyLocation(false);
		mapFunction.setUiZoom(false);
		imgLocate = (ImageView) findViewById(R.id.imgLocate);
		ivMapFangDa = (ImageButton) findViewById(R.id.ivMapFangDa);
		ivMapSuoXiao = (ImageButton) findViewById(R.id.ivMapSuoXiao);
		lltCarSet = (LinearLayout) findViewById(R.id.lltCarSet);
		lltCarNav = (LinearLayout) findViewById(R.id.lltCarNav);
		// Bound to the same view id as lltCarNav, so tapping the route bar shown in find mode
		// starts navigation.
		llNavigation = (LinearLayout) findViewById(R.id.lltCarNav);
		lltParkInfo = (LinearLayout) findViewById(R.id.lltParkInfo);
		imgTeshu  = (ImageView) findViewById(R.id.imgTeshu);
		txtParkName = (TextView) findViewById(R.id.txtParkName);
		lltParkScore = (LinearLayout) findViewById(R.id.lltParkScore);
		tvParkPoint = (TextView) findViewById(R.id.tvParkPoint);
		txtPayment = (TextView) findViewById(R.id.txtPayment);
		txtDistance = (TextView) findViewById(R.id.txtDistance);
		imgNumberIcon = (ImageView) findViewById(R.id.imgNumberIcon);
		txtNumber = (TextView) findViewById(R.id.txtNumber);
		txtFree = (TextView) findViewById(R.id.txtFree);

		imgSwitching = (ImageView) findViewById(R.id.imgSwitching);
		rltSwitching = (RelativeLayout) findViewById(R.id.rltSwitching);
		llSwitchBottom = (LinearLayout) findViewById(R.id.llSwitchBottom);
		
		imgSwitchClose = (ImageView) findViewById(R.id.imgSwitchClose);
				// 筛选
		imgFilterPark = (ImageView) findViewById(R.id.imgFilterPark);
		imgFilterRoadside = (ImageView) findViewById(R.id.imgFilterRoadside);
		tvFilterPark = (TextView) findViewById(R.id.tvFilterPark);
		tvFilterRoadside = (TextView) findViewById(R.id.tvFilterRoadside);
		textFeeAll = (TextView) findViewById(R.id.textFeeAll);//收费筛选显示
		llFee = (LinearLayout) findViewById(R.id.llFee);
		lltSaveCar = (LinearLayout) findViewById(R.id.lltSaveCar);
		animationIn = AnimationUtils.loadAnimation(ReverseFindCarActivity.this,
				R.anim.translate_map_details_in);
		animationOut = AnimationUtils.loadAnimation(ReverseFindCarActivity.this,
				R.anim.translate_map_details_out);
		
	}

	/**
	 * Wires every user action. Save and set-park write the position to preferences and finish.
	 * Re-mark switches from find mode to mark mode. The filter and fee controls change iShow or
	 * iContent and redraw through message 10003.
	 */
	private void setOnListener() {
		//标记您的停车位置
		lltSaveCar.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String name ="您标记的位置";
				if(LocationFunction.getInstance().getLocation().getAddress()!=null&&"".equals(LocationFunction.getInstance().getLocation().getAddress())){
					name =LocationFunction.getInstance().getLocation().getPoiName();
				}
				
				// Uses the same keys that initialization reads. An empty id marks a free position
				// rather than a chosen park.
				ICEPreferences iPre = new ICEPreferences();
				iPre.setData("find_car_lat", selLat + "");
				iPre.setData("find_car_lng", selLng + "");
				iPre.setData("find_car_id", "");
				iPre.setData("find_car_name",name + "");
				iPre.saveData();
				Toast.makeText(ReverseFindCarActivity.this, "已保存您的停车位置",
						Toast.LENGTH_SHORT).show();
				ReverseFindCarActivity.this.finish();
			}
		});
		// 标记点点击事件
		mapFunction.getAMapManage().setOnMarkerClickListener(
				new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						mapFunction.setMapLocation(marker.getPosition().latitude,
								marker.getPosition().longitude);
						return true;
					}

				});

		// 停车场
		lltParkInfo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
		
		//重新标记
		titleUi.getBtnFunction().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Only acts in find mode. Writing "0" back to the coordinates means the next
				// launch also opens in mark mode.
				if(findCarLat!=0){
					imgSwitching.setVisibility(View.VISIBLE);
					// Clears the car marker and the route before the filtered parks and the
					// my-location marker are redrawn.
					mapFunction.clearMarker();
					setShow();
					fillParks();
					BitmapDescriptor myBitmap = BitmapDescriptorFactory
							.fromResource(R.drawable.icon_map_my_loc);
					AMapLocation loc = LocationFunction.getInstance()
							.getLocation();
					markerLoc = mapFunction.addMarker(loc.getLatitude(),
							loc.getLongitude(), false, null,
							myBitmap);
					if (loc != null) {
						ICELog.e("定位", "lat:" + loc.getLatitude());
						ICELog.e("定位", "lng:" + loc.getLongitude());
						mapFunction.setMapLocation(loc.getLatitude(),
								loc.getLongitude());
					}
					ICEPreferences iPre = new ICEPreferences();	
					iPre.setData("find_car_lat", "0");
					iPre.setData("find_car_lng", "0");
					iPre.setData("find_car_id", "");
					iPre.setData("find_car_name", "");
					iPre.saveData();
					findCarLat = 0;
					findCarLng = 0;
					titleUi.getTxtTitle().setText("标记您的停车位置");
					lltCarNav.setVisibility(View.GONE);
					lltSaveCar.setVisibility(View.VISIBLE);
					setZxdian();
					titleUi.getBtnFunction().setVisibility(View.GONE);
				}
			}
		});
		
		// 地图touch点击事件
		mapFunction.getAMapManage().setOnMapTouchListener(
				new OnMapTouchListener() {
					@Override
					public void onTouch(MotionEvent arg0) {
						// Touching the map dismisses the park panel, shows the save button again
						// and clears selPark. selPark is non-null only while that panel is
						// visible.
						if (lltParkInfo.getVisibility() == View.VISIBLE) {
							lltSaveCar.startAnimation(animationIn);	
							lltParkInfo.setVisibility(View.GONE);
							lltSaveCar.setVisibility(View.VISIBLE);
							selPark = null;
						}
					}
				});
		// 地图changeCamera改变事件
		mapFunction.getAMapManage().setOnCameraChangeListener(this);

		// 定位
		imgLocate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AMapLocation loc = LocationFunction.getInstance().getLocation();
				if (loc != null) {
					ICELog.e("定位", "lat:" + loc.getLatitude());
					ICELog.e("定位", "lng:" + loc.getLongitude());
					mapFunction.setMapLocation(loc.getLatitude(),
							loc.getLongitude());
				}
			}
		});
		// 地图放大
		ivMapFangDa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each button press zooms one level through changeCamera, which animates the
				// change over 300 ms.
				changeCamera(CameraUpdateFactory.zoomIn(), null);

			}
		});
		// 地图缩小
		ivMapSuoXiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeCamera(CameraUpdateFactory.zoomOut(), null);

			}
		});
		// 保存所选停车场为停车位置
		lltCarSet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ICEPreferences iPre = new ICEPreferences();
				iPre.setData("find_car_lat", selLat + "");
				iPre.setData("find_car_lng", selLng + "");
				iPre.setData("find_car_id", selPark.getParkId() + "");
				iPre.setData("find_car_name", selPark.getParkName() + "");
				iPre.saveData();
				Toast.makeText(ReverseFindCarActivity.this, "已保存您的停车位置",
						Toast.LENGTH_SHORT).show();
				ReverseFindCarActivity.this.finish();
			}
		});

		// 导航
		llNavigation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				LocationFunction loc = LocationFunction.getInstance();
				AmapNavigationFunction nav = AmapNavigationFunction
						.getInstance();
				// Without a current fix there is no start point, so the tap does nothing.
				if (loc.getLocation() == null) {
					return;
				}
				NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation()
						.getLatitude(), loc.getLocation().getLongitude());
				NaviLatLng mEndPoint = new NaviLatLng(findCarLat,findCarLng);

				// 导航
				nav.startNavigation(mStartPoint, mEndPoint,
						2,
						ReverseFindCarActivity.this);
			}
		});
		//停车场筛选
		imgFilterPark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Toggles this category between shown (iShow 0) and hidden (iShow 2). When the
				// other category is already hidden (iShow 1), the tap changes nothing, so at most
				// one category is hidden at a time. The map redraws in every case.
				if(iShow==0){
					iShow=2;
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_nor);
					tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));
				}else if(iShow==1){
					
				} 
				else{
					iShow=0;
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
					tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
				}
				mHandler.sendEmptyMessage(10003);
			}
		});
		//路边停车筛选
		imgFilterRoadside.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Mirrors the park toggle, using value 1 for this category and doing nothing while
				// iShow is 2.
				if(iShow==0){
					iShow=1;
					imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_nor);
					tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));
				}else if(iShow==2){
					
				}else{
					iShow=0;
					imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
					tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
				}
				mHandler.sendEmptyMessage(10003);
			}
		});
		//停车场筛选，路边停车筛选，车位筛选，收费筛选整体层鼠标按下事件
		imgSwitching.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The shared flag stays false while the panel is open, and the close and
				// fee-choice paths set it back to true.
				TemporaryData.choiceBoolean = false;
				
				// Repaints both toggles from iShow, so the panel matches the active filter. For
				// example, iShow 1 shows the park button highlighted and the roadside button
				// greyed.
				if (iShow==0) {
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
					tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
					imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
					tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
				}else if(iShow==1){
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
					tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
					imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_nor);
					tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));
				}  else {
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_nor);
					tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));
					imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
					tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
				}

				rltSwitching.setVisibility(View.VISIBLE);
				llSwitchBottom.setVisibility(View.VISIBLE);
				Animation showAnim = AnimationUtils.loadAnimation(ReverseFindCarActivity.this, R.anim.ysj_park_switch_show);
				LinearInterpolator lin = new LinearInterpolator();
				showAnim.setInterpolator(lin);
				// Clicks on the opener, the panel and the close button are disabled during the
				// slide-in, so the panel cannot be reopened or closed mid-animation.
				showAnim.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						imgSwitching.setClickable(false);
						rltSwitching.setClickable(false);
						imgSwitchClose.setClickable(false);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						imgSwitching.setClickable(true);
						rltSwitching.setClickable(true);
						imgSwitchClose.setClickable(true);
					}
				});
				llSwitchBottom.startAnimation(showAnim);
			}
		});
		//使查找停车场页面隐藏
		imgSwitchClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hideSwitch(null);
				
				TemporaryData.choiceBoolean = true;
			}
		});
		//收费筛选框
        llFee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
						ReverseFindCarActivity.this);
				actionSheetDialog.builder().setTitle("请选择收费方式")
						.setCancelable(false)
						.setCanceledOnTouchOutside(true);
				// Each fee choice sets iContent and the label, then waits until the panel has
				// finished hiding before the redraw message is sent.
				actionSheetDialog.addSheetItem("全部", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								iContent=1;
								textFeeAll.setText("全部");
								hideSwitch(new HideSwitchListener(){
									@Override
									public void onAnimationEnd() {
										mHandler.sendEmptyMessage(10003);
										
										TemporaryData.choiceBoolean = true;
									}
								});
							}
						});
				actionSheetDialog.addSheetItem("收费", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								iContent=2;
								textFeeAll.setText("收费");
								hideSwitch(new HideSwitchListener(){
									@Override
									public void onAnimationEnd() {
										mHandler.sendEmptyMessage(10003);
										
										TemporaryData.choiceBoolean = true;
									}
								});
							}
						});


				actionSheetDialog.addSheetItem("免费", SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {	
								iContent=3;
								textFeeAll.setText("免费");
								hideSwitch(new HideSwitchListener(){
									@Override
									public void onAnimationEnd() {
										TemporaryData.choiceBoolean = true;
										mHandler.sendEmptyMessage(10003);
										
									}
									
								});
							}
						});

				actionSheetDialog.show();
			}
		});

	}
	/**
	 * 隐藏整体页面
	 */
	private void hideSwitch(HideSwitchListener hideSwitchListener) {
		// Slides the panel out with clicks disabled during the animation. At the end it hides both
		// panel views and then runs the optional callback, so callers redraw only once the panel
		// is gone.
		Animation hideAnim = AnimationUtils.loadAnimation(ReverseFindCarActivity.this, R.anim.ysj_park_switch_hide);
		LinearInterpolator lin = new LinearInterpolator();
		hideAnim.setInterpolator(lin);
		hideAnim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				rltSwitching.setClickable(false);
				imgSwitchClose.setClickable(false);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				rltSwitching.setClickable(true);
				imgSwitchClose.setClickable(true);
				rltSwitching.setVisibility(View.GONE);
				llSwitchBottom.setVisibility(View.GONE);
				
				if (hideSwitchListener != null) {
					hideSwitchListener.onAnimationEnd();
				}
				
			}
		});
		llSwitchBottom.startAnimation(hideAnim);
	}
	/**
	 * Animates the camera over 300 ms. The callback may be null, as it is for both zoom buttons.
	 */
	private void changeCamera(CameraUpdate update, CancelableCallback callback) {

		mapFunction.getAMapManage().animateCamera(update, 300, callback);

	}

	/**
	 * Left empty. Position updates arrive through the LocationFunction listener registered in
	 * onCreate instead.
	 */
	@Override
	public void activate(OnLocationChangedListener arg0) {

	}

	@Override
	public void deactivate() {

	}
	
	/**
	 * Adds the "my car is here" marker with its info window open and places it at the current fix.
	 * onCameraChange then keeps it at the camera centre. fillParks removes it, so callers re-add
	 * it after each redraw.
	 */
	private void setZxdian(){
		BitmapDescriptor zxBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.reverse_icon);
		zxMarker = mapFunction.getAMapManage().addMarker(
				new MarkerOptions().title("我车停这儿").icon(zxBitmap).draggable(true));
		zxMarker.showInfoWindow();
		AMapLocation loc = LocationFunction.getInstance()
				.getLocation();
		LatLng ll = new LatLng(loc.getLatitude(),
				loc.getLongitude());
		zxMarker.setPosition(ll);
	}

	/**
	 * Called repeatedly while the camera moves. It keeps selLat/selLng and the centre marker on
	 * the camera target, so the position that gets saved is wherever the map is centred.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		selLat = cameraPosition.target.latitude;
		selLng = cameraPosition.target.longitude;
		if(zxMarker!=null){
			LatLng ll = new LatLng(cameraPosition.target.latitude,
					cameraPosition.target.longitude);
			zxMarker.setPosition(ll);
		}
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// Checks every filtered park against the camera centre when a move ends. The loop does not
		// break, so when several parks are within 200 the last one in the list fills the panel and
		// becomes selPark.
		if (parks != null) {
			for (ParkModel p : parks) {
				if (Integer.parseInt(Tool.getShortDistance(p.getParkLng(),
						p.getParkLat(), selLng, selLat, 100)) <= 200) {
					lltParkInfo.startAnimation(animationIn);
					lltParkInfo.setVisibility(View.VISIBLE);
					lltSaveCar.setVisibility(View.GONE);
					selPark = p;
					showTeshu(selPark.getParkName());
					txtParkName.setText(selPark.getParkName());
					lltParkScore.removeAllViews();
					// Draws five stars, with the first score stars full. For example, a score of 3
					// fills stars 0 to 2 and leaves 3 and 4 empty. The score text below is capped
					// at "5".
					for (int i = 0; i < 5; i++) {
						ImageView imgStar = new ImageView(ReverseFindCarActivity.this);
						if (i <= selPark.getParkScore() - 1) {
							imgStar.setImageResource(R.drawable.star_review_full);
						} else {
							imgStar.setImageResource(R.drawable.star_review_empty);
						}
						lltParkScore.addView(imgStar);
					}
					tvParkPoint
							.setText((selPark.getParkScore() > 5 ? "5" : selPark
									.getParkScore()) + "分");
					AMapLocation loc = LocationFunction.getInstance()
							.getLocation();
					txtDistance.setText(Tool.getShortDistance(
							loc.getLongitude(), loc.getLatitude(),
							selPark.getParkLng(), selPark.getParkLat(), 1));
					txtFree.setText(Html.fromHtml("<font color=\"#ff8800\">"
							+((selPark.getParkFreetime()))+"</font><font color=\"#999999\">分钟</font>"));
					
					// Type "1" subtype "4" parks are labelled free, the same group that iContent 2
					// and 3 filter on. Other parks get a label from their fee level, and an
					// unlisted level leaves the previous text.
					if("1".equals(selPark.getParkType())&&"4".equals(selPark.getParkSubtype())){							
						txtPayment.setText("免费");
					}else{
						
						if("0".equals(selPark.getParkFeelevel())){
							txtPayment.setText("便宜");
						}else if("1".equals(selPark.getParkFeelevel())){
							txtPayment.setText("适中");
						}else if("2".equals(selPark.getParkFeelevel())){
							txtPayment.setText("较贵");
						}
					}
					
					
					
					// 获取停车图标
					int showParkIcon = Tool.getShowTypeResource(
							selPark.getParkType(),selPark.getParkSubtype(), selPark.getSeatIdle(),
							selPark.getParkCapacity());
					imgNumberIcon.setBackgroundResource(showParkIcon);

					// 获取剩余车位ICON背景
					if (R.drawable.icon_map_surplus_img == showParkIcon) {
						txtNumber.setBackgroundResource(R.drawable.icon_map_surplus);
					} else {
						txtNumber.setBackgroundResource(R.drawable.icon_map_kong);
					}

					// Shows idle over capacity, with the idle count in a colour from
					// Tool.getParkSpacesColor. An idle value of -1 is shown as "-". For example, 5
					// idle spaces out of 40 show as "5/40".
					txtNumber.setText(Html.fromHtml("<font color="+"\""
							+ (Tool.getParkSpacesColor(	selPark.getSeatIdle(), selPark.getParkCapacity())) +"\""+ ">"
							+ ((selPark.getSeatIdle() == -1) ? "-" : selPark.getSeatIdle()) +"</font>"
							+ "<font color=\"#999999\">/"+selPark.getParkCapacity()+"</font>"));
					
					//处理选中停车场
					BitmapDescriptor parkMarker;
					if("1".equals(selPark.getParkType())&&"4".equals(selPark.getParkSubtype())){
						parkMarker = BitmapDescriptorFactory
								.fromResource(R.drawable.icon_map_park_in_f_select);
					}else{
						if("1".equals(selPark.getParkType())){
							parkMarker = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_map_park_in_p_select);
						}else{
							parkMarker = BitmapDescriptorFactory
									.fromResource(R.drawable.icon_map_park_out_p_select);
						}
						
					}
				}
			}
		}
	}

	/**
	 * 停车场列表
	 */
	public void fillParks() {
		// 清除pin
		mapFunction.clearMarker();
		
		// Capacities of zero or below are changed to 1 before the percentage check, so the integer
		// division cannot divide by zero. For example, 3 idle spaces with capacity 10 gives 30,
		// which is logged because it is at least 20. The change is made on ParkModel objects that
		// are also held in parksYs.
		for (int i = 0; i < parks.size(); i++) {
			parks.get(i).setParkCapacity(parks.get(i).getParkCapacity()<=0?1:parks.get(i).getParkCapacity());
			if("2".equals(parks.get(i).getParkType())&&((parks.get(i).getSeatIdle()*100/parks.get(i).getParkCapacity()))>=20){
				ICELog.e(parks.get(i).getParkName(), i+"的停车场");
			}
			// Each park gets a marker bitmap built from its type, occupancy and price. The
			// ParkModel is passed along with the marker.
			FlyMarker flyMarker = new FlyMarker();
			flyMarker.setData(parks.get(i).getParkType(), parks.get(i).getSeatIdle(), parks.get(i).getParkCapacity(),parks.get(i).getPark_price(),this);
			BitmapDescriptor bitmap = flyMarker.getBitmap(false);
			mapFunction.addMarker(parks.get(i).getParkLat(),
					parks.get(i).getParkLng(), false,
					(parks.get(i)), bitmap);
		}
	}

	/**
	 * Rebuilds parks from parksYs. A park is kept only if none of the three filters excludes it:
	 * iShow by park type, iContent by the free type "1" subtype "4" group, and iAppointment by
	 * appointment flag. For example, with iShow 2 and iContent 1, every type "2" park is dropped.
	 */
	private void setShow(){
		parks.clear();
		if (parksYs != null) {
			for(ParkModel pm:parksYs){
				if(!((iShow==1&&"1".equals(pm.getParkType()))||
						(iShow==2&&"2".equals(pm.getParkType())))&&
						!(((iContent==2&&("1".equals(pm.getParkType())&&"4".equals(pm.getParkSubtype())))||
						(iContent==3&&!("1".equals(pm.getParkType())&&"4".equals(pm.getParkSubtype())))))&&
						!((iAppointment==1&&"2".equals(pm.getParkAppointflag()))||
								(iAppointment==2&&"1".equals(pm.getParkAppointflag())))){
					parks.add(pm);
				}
			}
		}
	}
	
}
