/*
 * Shows parks on a map as markers, opens a bottom panel for the tapped park or gateway, and
 * switches that panel to a route panel once a route search finishes. The constructor only stores
 * the activity and handler. setInitialization must run next: it binds the views, builds the
 * AmapFunction wrapper and installs every listener, which the other methods rely on. fillParks
 * rebuilds the park markers, and setVisibleMarker decides which ones show from blLuxian, the
 * optional ParkFilterHelper, the car index of siv_car and the map zoom. Camera and location events
 * go back to the activity as numbered handler messages. The static selPark, lltParkInfo and
 * coordinate fields are shared with code outside this class.
 */
package com.garrovio.MFPParking.ui.park;

import android.content.Intent;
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
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.AmapFunction;
import com.garrovio.MFPParking.libs.map.AmapFunction.RouteOverListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.GatewayModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.TemporaryData;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.ui.parkset.ParkFilterHelper;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.FlyMarker;
import com.garrovio.MFPParking.widget.SlideImageView;
import com.garrovio.MFPParking.widget.SlideImageView.OnViewChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the map's LocationSource, forwarding activate and deactivate to the handler as
 * messages 10000 and 10001, and as its camera listener, recording the camera target and deciding
 * when to ask for a reload.
 */
public class FindParkToMapUi implements LocationSource, OnCameraChangeListener {
	private Handler mHandler;
	private BaseActivity activity;
	private View rltParkToMap;

	private MapView mapFindPark;
	private ImageView imgLocate;
	/**
	 * The park most recently tapped or passed to selList. The route, navigation and detail buttons
	 * all read it, so it must be set before any of them is pressed.
	 */
	public static ParkModel selPark = null;
	/**
	 * Static so that hideParkInfoView can reach it without an instance. setFindView reassigns it
	 * on every initialization, so it always holds the panel from the latest layout.
	 */
	public static View lltParkInfo;
	private TextView txtParkName;
	private TextView txtDistance;
	private TextView txtNumber;
	private View ivMonth;
	private TextView tvPayment;
	private View ivReservation;
	private TextView tvHour;
	public TextView textSearch;
	private ImageButton ivMapFangDa;
	private ImageButton ivMapSuoXiao;
	private LinearLayout llRoute;
	private LinearLayout llNavigation;
	/**
	 * Highlighted icon of the last tapped park marker, kept so it can be recycled before the next
	 * one is built.
	 */
	private BitmapDescriptor oldIconMapParkInFNone = null;
	private ImageView imgFilterPark;
	private ImageView imgFilterRoadside;
	private TextView tvFilterPark;
	private TextView tvFilterRoadside;
	private View ivParkMore;

	private ImageView imgSwitching;
	private RelativeLayout rltSwitching;
	private LinearLayout llSwitchBottom;
	private ImageView imgSwitchClose;

	private LocationSource.OnLocationChangedListener mListener;
	private LinearLayout llCuoFeng;

	private ImageView imgbacktoybh;
	private LinearLayout lltSearch;
	private LinearLayout llFee;
	private TextView textFeeAll;

	/**
	 * One entry per park from the last fillParks call, walked by setVisibleMarker on every zoom,
	 * touch and route change.
	 */
	List<ParkMarker> parkMarkers = new ArrayList<FindParkToMapUi.ParkMarker>();

	public AmapFunction mapFunction;
	private boolean blLuxian = false; // 是否正在显示路线
	private Animation animationIn;
	private Animation animationOut;
	private int itype = 0; // 0: 全部, 1: 仅停车场, 2: 仅路边
	private int ifee = 0; // 0: 全部, 1: 收费, 2: 免费

	private ParkFunctionEx parkFunction;

	private LinearLayout lltParkRoute;
	private TextView txtRouteDistance;
	private TextView txtRouteName;
	private LinearLayout llRouteNavigation;

	public LinearLayout lltParkGateway;
	private TextView txtGatewayParkName;
	private TextView txtGatewayName;
	private TextView txtGatewayType;
	private TextView txtGatewayNavigation;

	/**
	 * When non-null, this marker is moved to the camera target on every camera change.
	 */
	private Marker zxMarker;

	/**
	 * Stays true until the first location fix, so onLocateSuccess recentres the map only once.
	 */
	private boolean bl = true;
	public ImageView imageVoice;
	private TextView TvNavigation;
	private LinearLayout llTvHourandTvPavment;
	public TextView tvCuoFengTrice;
	public TextView tvCuoFengTime;

	/**
	 * Registers the switching popup layout with the activity. No views are bound yet, so
	 * setInitialization must be called before anything that touches the UI.
	 */
	public FindParkToMapUi(BaseActivity activity, Handler mHandler) {
		this.activity = activity;
		this.mHandler = mHandler;
		activity.getLayoutPopupIds().add(R.layout.ui_find_park_switching);
	}

	/**
	 * Order matters here. setFindView binds the views and calls mapFindPark.onCreate before getMap
	 * is used, and setListener needs mapFunction, so it runs after the wrapper exists. The filter
	 * icons start highlighted to match itype 0.
	 */
	public void setInitialization(Bundle savedInstanceState) {
		setFindView(savedInstanceState);

		lltParkInfo.setVisibility(View.GONE);
		lltParkRoute.setVisibility(View.GONE);
		lltParkGateway.setVisibility(View.GONE);

		// Passes this instance, which implements LocationSource and OnCameraChangeListener, to the
		// wrapper along with the map.
		this.mapFunction = new AmapFunction(mapFindPark.getMap(), this);
		mapFunction.setUiMyLocation(false);
		mapFunction.setUiZoom(false);

		setListener();

		// Sets a fixed starting camera position that holds until onLocateSuccess moves the map to
		// the first real fix.
		mapFunction.setMapLocationMove(31.2303122784, 121.473562309);

		rltSwitching.setVisibility(View.GONE);
		imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
		tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
		imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
		tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
	}

	/**
	 * Looks up every view in the activity's current layout. The casts fail if a view id there has
	 * a different type.
	 */
	private void setFindView(Bundle savedInstanceState) {
		rltParkToMap = activity.findViewById(R.id.rltParkToMap);
		mapFindPark = (MapView) activity.findViewById(R.id.mapFindPark);
		imgLocate = (ImageView) activity.findViewById(R.id.imgLocate);
		imgbacktoybh = (ImageView) activity.findViewById(R.id.imgbacktoybh);

		lltParkInfo = activity.findViewById(R.id.lltParkInfo);
		lltSearch = (LinearLayout) activity.findViewById(R.id.llSearch);

		txtParkName = (TextView) activity.findViewById(R.id.txtParkName);
		llRoute = (LinearLayout) activity.findViewById(R.id.lltRoute);
		llNavigation = (LinearLayout) activity.findViewById(R.id.llNavigation);
		llFee = (LinearLayout) activity.findViewById(R.id.llFee);
		textFeeAll = (TextView) activity.findViewById(R.id.textFeeAll);
		imgFilterPark = (ImageView) activity.findViewById(R.id.imgFilterPark);
		imgFilterRoadside = (ImageView) activity
				.findViewById(R.id.imgFilterRoadside);
		tvFilterPark = (TextView) activity.findViewById(R.id.tvFilterPark);
		tvFilterRoadside = (TextView) activity
				.findViewById(R.id.tvFilterRoadside);
		txtDistance = (TextView) activity.findViewById(R.id.txtDistance);
		txtNumber = (TextView) activity.findViewById(R.id.txtNumber);
		textSearch = (TextView) activity.findViewById(R.id.textSearch);
		ivReservation = activity.findViewById(R.id.ivReservation);
		ivMonth = activity.findViewById(R.id.ivMonth);
		tvHour = (TextView) activity.findViewById(R.id.tvHour);
		tvPayment = (TextView) activity.findViewById(R.id.tvPayment);
		TvNavigation = (TextView) activity.findViewById(R.id.TvNavigation);
		llTvHourandTvPavment = (LinearLayout) activity
				.findViewById(R.id.llTvHourandTvPavment);
		tvCuoFengTrice = (TextView) activity.findViewById(R.id.tvCuoFengTrice);
		tvCuoFengTime = (TextView) activity.findViewById(R.id.tvCuoFengTime);
		llCuoFeng = (LinearLayout) activity.findViewById(R.id.lLCuoFeng);
		ivMapFangDa = (ImageButton) activity.findViewById(R.id.ivMapFangDa);
		ivMapSuoXiao = (ImageButton) activity.findViewById(R.id.ivMapSuoXiao);

		ivParkMore = activity.findViewById(R.id.ivParkMore);

		imgSwitching = (ImageView) activity.findViewById(R.id.imgSwitching);
		rltSwitching = (RelativeLayout) activity
				.findViewById(R.id.rltSwitching);
		llSwitchBottom = (LinearLayout) activity
				.findViewById(R.id.llSwitchBottom);
		imgSwitchClose = (ImageView) activity.findViewById(R.id.imgSwitchClose);

		// A MapView has to receive onCreate with the saved state before its map is used, and
		// setInitialization calls getMap right after this method returns.
		mapFindPark.onCreate(savedInstanceState);

		lltParkRoute = (LinearLayout) activity.findViewById(R.id.lltParkRoute);
		txtRouteDistance = (TextView) activity
				.findViewById(R.id.txtRouteDistance);
		txtRouteName = (TextView) activity.findViewById(R.id.txtRouteName);
		llRouteNavigation = (LinearLayout) activity
				.findViewById(R.id.llRouteNavigation);

		lltParkGateway = (LinearLayout) activity
				.findViewById(R.id.lltParkGateway);
		txtGatewayParkName = (TextView) activity
				.findViewById(R.id.txtGatewayParkName);
		txtGatewayName = (TextView) activity.findViewById(R.id.txtGatewayName);
		txtGatewayType = (TextView) activity.findViewById(R.id.txtGatewayType);
		txtGatewayNavigation = (TextView) activity
				.findViewById(R.id.txtGatewayNavigation);
		// siv_car holds the current car index (0, 1 or 2). getParkFeeamt, selList and
		// setVisibleMarker all switch on that index.
		siv_car = (SlideImageView) activity.findViewById(R.id.siv_car);

		// Loaded once here and shared by the park, gateway and route panels.
		animationIn = AnimationUtils.loadAnimation(activity,
				R.anim.translate_map_details_in);
		animationOut = AnimationUtils.loadAnimation(activity,
				R.anim.translate_map_details_out);
	}

	/**
	 * Animates the camera over 300 ms. The callback's onFinish runs setVisibleMarker, so gateway
	 * markers follow the new zoom level.
	 */
	private void changeCamera(CameraUpdate update, CancelableCallback callback) {
		mapFunction.getAMapManage().animateCamera(update, 300, callback);
	}

	private void setListener() {
		// Runs when a route search finishes. Setting blLuxian first makes setVisibleMarker hide
		// every park marker, then the route panel replaces the info and gateway panels. The panel
		// shows the distance from the current location to selPark.
		mapFunction.setRouteOverListener(new RouteOverListener() {
			@Override
			public void RouteOver() {
				blLuxian = true;

				setVisibleMarker();

				lltParkRoute.startAnimation(animationIn);
				lltParkRoute.setVisibility(View.VISIBLE);
				lltParkInfo.setVisibility(View.GONE);
				lltParkGateway.setVisibility(View.GONE);
				mHandler.sendEmptyMessage(30010);

				imgSwitching.setVisibility(View.GONE);

				AMapLocation loc = LocationFunction.getInstance().getLocation();
				txtRouteDistance.setText(Tool.getShortDistance(
						loc.getLongitude(), loc.getLatitude(),
						selPark.getParkLng(), selPark.getParkLat(), 1));
				txtRouteName.setText(selPark.getParkName());
				// This listener is replaced on every route result and navigates to selPark with
				// mode 2. It does nothing while there is no location fix.
				llRouteNavigation.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						LocationFunction loc = LocationFunction.getInstance();
						AmapNavigationFunction nav = AmapNavigationFunction
								.getInstance();
						if (loc.getLocation() == null) {
							return;
						}

						NaviLatLng mStartPoint = new NaviLatLng(loc
								.getLocation().getLatitude(), loc
								.getLocation().getLongitude());
						NaviLatLng mEndPoint = new NaviLatLng(
								selPark.getParkLat(), selPark.getParkLng());
						nav.startNavigation(mStartPoint, mEndPoint, 2, activity);
					}
				});
			}
		});
		mapFunction.getAMapManage().setOnCameraChangeListener(this);
		// Shared by zoom in and zoom out, so markers are re-evaluated only after the animation
		// ends. A cancelled animation leaves them unchanged.
		CancelableCallback cancelableCallback = new CancelableCallback() {
			@Override
			public void onFinish() {
				setVisibleMarker();
			}

			@Override
			public void onCancel() {
			}
		};

		ivMapFangDa.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindParkToMapUi.this.changeCamera(CameraUpdateFactory.zoomIn(),
						cancelableCallback);
			}
		});

		ivMapSuoXiao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindParkToMapUi.this.changeCamera(CameraUpdateFactory.zoomOut(),
						cancelableCallback);
			}
		});

		// Opens a three-item sheet that maps its items to ifee 0, 1 and 2 and updates the label.
		// The listener hears of the change only after the switch panel has finished hiding.
		llFee.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ActionSheetDialog actionSheetDialog = new ActionSheetDialog(
						activity);
				actionSheetDialog.builder().setTitle("请选择收费方式")
						.setCancelable(false).setCanceledOnTouchOutside(true);
				actionSheetDialog.addSheetItem("全部",
						ActionSheetDialog.SheetItemColor.Blue,
						new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {

								ifee = 0;
								textFeeAll.setText("全部");

								hideSwitch(new HideSwitchListener() {
									@Override
									public void onAnimationEnd() {
										if (onViewChangeListener != null) {
											onViewChangeListener
													.onViewSwitchChange(itype,
															ifee);
										}
										TemporaryData.choiceBoolean = true;
									}
								});

							}
						})
						.addSheetItem("收费", ActionSheetDialog.SheetItemColor.Blue,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										ifee = 1;
										textFeeAll.setText("收费");

										hideSwitch(new HideSwitchListener() {
											@Override
											public void onAnimationEnd() {
												if (onViewChangeListener != null) {
													onViewChangeListener
															.onViewSwitchChange(
																	itype, ifee);
												}
												TemporaryData.choiceBoolean = true;
											}
										});

									}
								})
						.addSheetItem("免费",
								ActionSheetDialog.SheetItemColor.Blue,
								new OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										ifee = 2;
										textFeeAll.setText("免费");

										hideSwitch(new HideSwitchListener() {
											@Override
											public void onAnimationEnd() {
												// In this item choiceBoolean is set before the
												// listener runs. The other two items set it
												// afterwards.
												TemporaryData.choiceBoolean = true;
												if (onViewChangeListener != null) {
													onViewChangeListener
															.onViewSwitchChange(
																	itype, ifee);
												}
											}
										});

									}
								});
				actionSheetDialog.show();

			}

		});

		// 地图触摸监听
		mapFunction.getAMapManage().setOnMapTouchListener(
				new OnMapTouchListener() {
					@Override
					public void onTouch(MotionEvent arg0) {
						// 1 is MotionEvent.ACTION_UP, so markers are re-evaluated once the finger
						// lifts, after a pan or pinch.
						if (arg0.getAction() == 1) {
							setVisibleMarker();
						}

						// While a route is shown, touching the map keeps the bottom panels as they
						// are.
						if (!blLuxian) {
							lltParkInfo.setVisibility(View.GONE);
							lltParkGateway.setVisibility(View.GONE);
						}
					}
				});

		// Consuming every touch on the info panel keeps the touches from reaching the views behind
		// it.
		lltParkInfo.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});

		// Toggles parks in or out. From itype 0 (all) a press gives 2 (roadside only) and dims the
		// icon. From 2 a press goes back to 0. At 1 (parks only) nothing changes, so the last
		// visible category cannot be switched off.
		imgFilterPark.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itype == 0) {
					itype = 2;
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_nor);
					tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));
				} else {
					if (itype == 1) {

					} else {
						itype = 0;
						imgFilterPark
								.setImageResource(R.drawable.icon_switch_park_h);
						tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
					}
				}

				// Reported on every press, even when itype did not change.
				if (onViewChangeListener != null) {
					onViewChangeListener.onViewSwitchChange(itype, ifee);
				}
			}
		});

		// Mirror of the park toggle: 0 goes to 1, 1 goes back to 0, and 2 stays as it is.
		imgFilterRoadside.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (itype == 0) {
					itype = 1;
					imgFilterRoadside
							.setImageResource(R.drawable.icon_switch_roadside_nor);
					tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));
				} else {
					if (itype == 2) {

					} else {
						itype = 0;
						imgFilterRoadside
								.setImageResource(R.drawable.icon_switch_roadside_h);
						tvFilterRoadside.setTextColor(Color
								.parseColor("#ED9523"));
					}
				}

				if (onViewChangeListener != null) {
					onViewChangeListener.onViewSwitchChange(itype, ifee);
				}

			}
		});

		// Starts a route search from the current fix to selPark. The result comes back through
		// RouteOver. Without a fix the press is ignored.
		llRoute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LocationFunction.getInstance().getLocation() == null) {
					return;
				}
				LatLonPoint startPoint = new LatLonPoint(LocationFunction
						.getInstance().getLocation().getLatitude(),
						LocationFunction.getInstance().getLocation()
								.getLongitude());
				LatLonPoint endPoint = new LatLonPoint(selPark.getParkLat(),
						selPark.getParkLng());
				mapFunction.searchRoute(startPoint, endPoint);
			}
		});

		// Navigates straight to selPark using the overload without a mode argument, and needs a
		// location fix.
		llNavigation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LocationFunction loc = LocationFunction.getInstance();
				AmapNavigationFunction nav = AmapNavigationFunction
						.getInstance();
				if (loc.getLocation() == null) {
					return;
				}

				NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation()
						.getLatitude(), loc.getLocation().getLongitude());
				NaviLatLng mEndPoint = new NaviLatLng(selPark.getParkLat(),
						selPark.getParkLng());
				nav.startNavigation(mStartPoint, mEndPoint, activity);
			}
		});

		// Opens the filter panel. choiceBoolean stays false while the panel is open. The icons are
		// reset from itype: 0 highlights both, 1 dims roadside, 2 dims park.
		imgSwitching.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ICELog.e("asdasdasd", itype + "]]]]");
				TemporaryData.choiceBoolean = false;

				if (itype == 0) {
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
					tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
					imgFilterRoadside
							.setImageResource(R.drawable.icon_switch_roadside_h);
					tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
				} else if (itype == 1) {
					imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
					tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
					imgFilterRoadside
							.setImageResource(R.drawable.icon_switch_roadside_nor);
					tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));
				} else {
					imgFilterPark
							.setImageResource(R.drawable.icon_switch_park_nor);
					tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));
					imgFilterRoadside
							.setImageResource(R.drawable.icon_switch_roadside_h);
					tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
				}

				rltSwitching.setVisibility(View.VISIBLE);
				llSwitchBottom.setVisibility(View.VISIBLE);

				Animation showAnim = AnimationUtils.loadAnimation(activity,
						R.anim.ysj_park_switch_show);
				LinearInterpolator lin = new LinearInterpolator();
				showAnim.setInterpolator(lin);

				// The three controls stay unclickable while the show animation runs, so a second
				// press cannot start an overlapping show or hide.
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

		// Dismissing by the backdrop or the close button passes no callback, so no filter change
		// is reported.
		rltSwitching.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSwitch(null);
				TemporaryData.choiceBoolean = true;
			}
		});

		imgSwitchClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSwitch(null);
				TemporaryData.choiceBoolean = true;
			}
		});

		// Recentres on the last known fix. Without one the press does nothing.
		imgLocate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AMapLocation loc = LocationFunction.getInstance().getLocation();
				if (loc != null) {
					ICELog.e("定位", "lat:" + loc.getLatitude());
					ICELog.e("定位", "lng:" + loc.getLongitude());

					mapFunction.setMapLocation(loc.getLatitude(),
							loc.getLongitude());
				}
			}
		});

		// Moves the camera to a fixed coordinate pair and ignores the current location.
		imgbacktoybh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ICELog.e("定位", "lat:30.625338");
				ICELog.e("定位", "lng:114.223673");

				mapFunction.setMapLocation(30.625338, 114.223673);
			}
		});

		// A marker's attached object decides the panel: a ParkModel opens the park info panel and
		// a GatewayModel opens the gateway panel. Any other marker only has its click consumed.
		// Returning true stops the map's default marker handling.
		mapFunction.getAMapManage().setOnMarkerClickListener(
				new OnMarkerClickListener() {
					@Override
					public boolean onMarkerClick(Marker marker) {
						Object object = marker.getObject();
						if (object != null) {
							try {
								if (object instanceof ParkModel) {
									selPark = (ParkModel) object;

									// selList fills the panel and stores the park as selPark
									// before the icon is rebuilt.
									selList(selPark);

									lltParkInfo.startAnimation(animationIn); // 底部
																				// View
																				// 产生动画

									lltParkGateway.setVisibility(View.GONE);
									lltParkInfo.setVisibility(View.VISIBLE);

									// The previous highlight bitmap is recycled before a new one
									// is made. The marker that used it is not given back a fresh
									// icon here.
									if (oldIconMapParkInFNone != null) {
										oldIconMapParkInFNone.recycle();
									}
									// The highlight uses the fee for the current car index. Type
									// "1" with subtype "04" gets the variant for which selList
									// shows the fee as free.
									FlyMarker flyMarker = new FlyMarker();
									flyMarker.setData(selPark.getParkType(),
											selPark.getSeatIdle(),
											selPark.getParkCapacity(),
											getParkFeeamt(selPark), activity);

									if ("1".equals(selPark.getParkType())
											&& "04".equals(selPark
													.getParkSubtype())) {
										oldIconMapParkInFNone = flyMarker
												.getBitmap(true, true);
									} else {
										oldIconMapParkInFNone = flyMarker
												.getBitmap(false, true);
									}

									marker.setIcon(oldIconMapParkInFNone);
								} else if (object instanceof GatewayModel) {
									// final so the navigation click listener below can capture it.
									final GatewayModel gateway = (GatewayModel) object;

									lltParkGateway
											.startAnimation(animationIn); // 底部
																			// View
																			// 产生动画

									lltParkInfo.setVisibility(View.GONE);
									lltParkGateway.setVisibility(View.VISIBLE);

									txtGatewayParkName.setText(marker
											.getTitle());
									txtGatewayName.setText(gateway.getName());
									// A gate type of 1 is labelled as an entrance, and every other
									// value as an exit.
									txtGatewayType.setText(gateway
											.getGate_type() == 1 ? "入口" : "出口");

									txtGatewayNavigation
											.setOnClickListener(new OnClickListener() {
												@Override
												public void onClick(View v) {
													LocationFunction loc = LocationFunction
															.getInstance();
													AmapNavigationFunction nav = AmapNavigationFunction
															.getInstance();

													NaviLatLng mStartPoint = new NaviLatLng(
															loc.getLocation()
																	.getLatitude(),
															loc.getLocation()
																	.getLongitude());
													// 出入口坐标以百万分之一度存储
													NaviLatLng mEndPoint = new NaviLatLng(
															gateway.getLat() / 1E06,
															gateway.getLng() / 1E06);
													nav.startNavigation(
															mStartPoint,
															mEndPoint, 1,
															activity);
												}
											});
								}
							} catch (Exception e) {
							}

						}
						// Always consumes the click, including when the object is null or an
						// exception was swallowed.
						return true;
					}
				});

		// Opens the park detail screen only when MyApplication.user is set. It always passes the
		// car index, and passes the park fields only when a park has been selected. Without a user
		// it offers a dialog that leads to the login screen.
		ivParkMore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ICEPreferences preferences = new ICEPreferences();
				preferences.getData("is_login", false);

				if (MyApplication.user != null) {
					Intent intent = new Intent(activity,
							ShParkInfoBaseActivity.class);
					intent.putExtra(ShParkInfoBaseActivity.TAG_ACTIVITY,
							siv_car.getCar_cur());

					if (selPark != null) {
						intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE,
								selPark.getParkCode());
						intent.putExtra(ShParkInfoBaseActivity.TAG_CUST_ID,
								selPark.getCustId());
						intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_PRICE,
								selPark.getPark_price());
						intent.putExtra(
								ShParkInfoBaseActivity.TAG_PARKMIN_APPOINT_PRICE,
								selPark.getParkMinAppointPrice());

					}

					activity.startActivity(intent);
				} else {
					new AlertDialog(activity)
							.builder()
							.setMsg("请登录后获取详细信息")
							.setPositiveButton("登录",
									new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(activity,
													LoginActivity.class);
											activity.startActivity(intent);
										}
									})
							.setNegativeButton("取消", new OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									}).show();
				}

			}
		});

		// The destination comes from the tag that selList stores, so a press before any park is
		// selected does nothing.
		TvNavigation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 这里使用 Tag 取值
				Object obj = v.getTag();
				if (obj != null && (obj instanceof NaviLatLng)) {
					LocationFunction loc = LocationFunction.getInstance();
					AmapNavigationFunction nav = AmapNavigationFunction
							.getInstance();
					if (loc.getLocation() == null) {
						return;
					}

					NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation()
							.getLatitude(), loc.getLocation().getLongitude());
					NaviLatLng mEndPoint = (NaviLatLng) obj;
					nav.startNavigation(mStartPoint, mEndPoint, 1, activity);
				}
			}
		});

	}

	// 获取停车场费用
	private float getParkFeeamt(ParkModel pm) {
		float feeamt = 0;

		switch (siv_car.getCar_cur()) {
		case 0:
			feeamt = pm.getPark_price();
			break;
		case 1:
			try {
				feeamt = Float.parseFloat(pm.getParkMinAppointPrice());
			} catch (Exception e) {
			}
			break;
		case 2:
			feeamt = pm.getMonth_value();
			break;
		}
		return feeamt;
	}

	// 获取停车场费用单位
	private String getParkFeeamtUnit() {
		String s = null;

		switch (siv_car.getCar_cur()) {
		case 0:
			s = "小时";
			break;
		case 1:
			String str = "<font color=\"#CDCDCD\">(预约费)</font>";
			s = "次" + str;
			break;
		case 2:
			s = "月";
			break;
		}

		return s;
	}

	/**
	 * Fills the info panel for pm and makes it selPark. The car index chooses between two layouts:
	 * index 2 shows the stagger figures and triggers a fee-rule query, and any other index shows
	 * idle seats and a price.
	 */
	public void selList(ParkModel pm) {
		selPark = pm;

		txtParkName.setText(selPark.getParkName());

		ivReservation.setVisibility("1".equals(selPark.getParkAppointflag()) ? View.VISIBLE
				: View.GONE);

		float feeamt = getParkFeeamt(selPark);

		if (siv_car.getCar_cur() == 2) {
			llCuoFeng.setVisibility(View.VISIBLE);
			if ("1".equals(selPark.getParkStatus())) {
				tvHour.setVisibility(View.INVISIBLE);

				tvPayment.setText("支持电子支付");
				tvPayment.setVisibility(View.VISIBLE);
			} else {
				llTvHourandTvPavment.setVisibility(View.GONE);
			}

			// The query receives mHandler and nothing is returned here, so any fee-rule data
			// arrives through the handler.
			ParkFunctionEx.queryFeesRoleInfo(selPark.getCustId(), null, null, "1", "0", "1", mHandler);

			String lixian = "";
			lixian = "<font color='#333333'>可用车位:</font>";
			String ikong = "";
			// A seat-idle value of -1 is shown as a dash in place of the count.
			if (selPark.getSeatIdle() == -1)
				ikong = "-";
			else
				ikong = "</font><font color=\"#49A167\">"
						+ selPark.getStagger_useable_num();

			// Builds the count line as HTML. For example, 3 usable of 10 gives the label, then 3
			// in the colour from Tool.getParkSpacesColor(3, 10), then "/10" in grey.
			lixian += "<font color=\""
					+ Tool.getParkSpacesColor(
							selPark.getStagger_useable_num(),
							selPark.getStagger_num()) + "\">" + ikong
					+ "</font>";
			lixian += "</font><font color=\"#999999\">/" + selPark.getStagger_num()
					+ "</font>";

			txtNumber.setText(Html.fromHtml(lixian));

			// If either time is "0", tvCuoFengTime keeps whatever text it had before.
			if (!"0".equals(selPark.getStagger_start_time())
					&& !"0".equals(selPark.getStagger_end_time())) {
				try {
					// Each time is padded to six digits and its first four are read as HH:MM. For
					// example, "83000" becomes "083000", which is shown as 08:30. A value that is
					// not a number falls back to the no-stagger text.
					String starttime = String.format("%06d",
							Integer.parseInt(selPark.getStagger_start_time()));
					String endtime = String.format("%06d",
							Integer.parseInt(selPark.getStagger_end_time()));
					tvCuoFengTime.setText("错峰时间:"
							+ starttime.substring(0, 2) + ":"
							+ starttime.substring(2, 4) + "-"
							+ endtime.substring(0, 2) + ":"
							+ endtime.substring(2, 4));
				} catch (Exception e) {
					tvCuoFengTime.setText("无错峰时间");
				}

			}
		} else {
			llTvHourandTvPavment.setVisibility(View.VISIBLE);
			llCuoFeng.setVisibility(View.GONE);
			tvHour.setVisibility(View.VISIBLE);
			String lixian = "";
			lixian = "<font color='#333333'>空闲车位:</font>";
			String ikong = "";
			if (selPark.getSeatIdle() == -1)
				ikong = "-";
			else
				ikong = selPark.getSeatIdle() + "";

			lixian += "<font color=\""
					+ Tool.getParkSpacesColor(selPark.getSeatIdle(),
							selPark.getParkCapacity()) + "\">";
			lixian += ikong;
			lixian += "</font><font color=\"#999999\">/"
					+ selPark.getParkCapacity() + "</font>";
			txtNumber.setText(Html.fromHtml(lixian));

			// Type "1" with subtype "04" is always shown as free. Otherwise a price above 0 is
			// shown with its unit, and 0 is shown as unknown.
			if ("1".equals(selPark.getParkType())
					&& "04".equals(selPark.getParkSubtype())) {
				tvHour.setText("免费");
			} else {
				tvHour.setText(feeamt > 0 ? Html
						.fromHtml("<big><font color='#d24242'>"
								+ getParkFeeamt(selPark) + "元</font></big>/"
								+ getParkFeeamtUnit()) : "未知");
			}

		}

		// INVISIBLE keeps the icon's space in the layout, so neighbouring views do not shift.
		ivMonth.setVisibility("1".equals(selPark.getIs_stagger()) ? View.VISIBLE
				: View.INVISIBLE);
		// Runs for both layouts and overrides the tvPayment visibility set in the car index 2
		// branch.
		if ("1".equals(selPark.getParkStatus())) {
			tvPayment.setText("支持电子支付");
			tvPayment.setVisibility(View.VISIBLE);
		} else {
			tvPayment.setVisibility(View.INVISIBLE);
		}

		// Read back by the TvNavigation click listener as the destination.
		TvNavigation.setTag(new NaviLatLng(selPark.getParkLat(), selPark
				.getParkLng()));

		// Tool.getShortDistance takes longitude before latitude for both points. The last argument
		// matches the one the route panel passes.
		AMapLocation loc = LocationFunction.getInstance().getLocation();
		txtDistance.setText(Tool.getShortDistance(loc.getLongitude(),
				loc.getLatitude(), selPark.getParkLng(), selPark.getParkLat(),
				1));

	}

	public MapView getMapView() {
		return mapFindPark;
	}

	public void hide() {
		rltParkToMap.setVisibility(View.GONE);
	}

	/**
	 * Starts with parks hidden while a route is shown. When a filter helper is set, its answer
	 * replaces that starting value for each park. Each park marker gets the icon for the current
	 * car index. Gateways show only when their park is visible and the zoom is above 16, so 16.5
	 * shows them and 16 hides them.
	 */
	private void setVisibleMarker() {
		float mZoom = mapFunction.getAMapManage().getCameraPosition().zoom;
		boolean parkVisible = blLuxian ? false : true;
		for (ParkMarker parkMarker : parkMarkers) {
			Object object = parkMarker.park.getObject();
			ParkModel parkModel = null;
			if (object != null && object instanceof ParkModel) {
				parkModel = (ParkModel) object;
			}
			
			if (parkModel != null) {
				if (parkFilterHelper != null) {
					parkVisible = parkFilterHelper.isParkVisible(parkModel);
				}
				parkMarker.park.setIcon(parkMarker.bmp[getCarCur()]);
			}
			parkMarker.park.setVisible(parkVisible);
			boolean visible = mZoom > 16 && parkVisible;
			for (GatewayMarker gateway : parkMarker.gateways) {
				gateway.gateway.setVisible(visible);
			}
		}
	}

	/**
	 * Clears every marker, including any route or location marker, then adds a my-location marker
	 * and one marker per park. It reads the current location, so it expects a fix to exist.
	 */
	public void fillParks(List<ParkModel> parks) {
		mapFunction.clearMarker();
		parkMarkers.clear();

		BitmapDescriptor myBitmap = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_map_my_loc);
		AMapLocation loc = LocationFunction.getInstance().getLocation();
		mapFunction.addMarker(loc.getLatitude(), loc.getLongitude(), false,
				null, myBitmap);
		ICELog.e("sadasd", selLng + ":" + selLng);

		for (ParkModel park : parks) {
			FlyMarker flyMarker = new FlyMarker();
			// bmp[0] is always filled. bmp[1] and bmp[2] are filled only for parks that accept
			// appointments or are staggered, and bmp[3] is never set here.
			ParkMarker parkMarker = new ParkMarker();
			flyMarker.setData(park.getParkType(), park.getSeatIdle(),
					park.getParkCapacity(), park.getPark_price(), activity);
			if ("1".equals(park.getParkType())
					&& "04".equals(park.getParkSubtype())) {
				parkMarker.bmp[0] = flyMarker.getBitmap(true);
			} else {
				parkMarker.bmp[0] = flyMarker.getBitmap(false);
			}
			// The park is attached as the marker's object, which the marker click listener and
			// setVisibleMarker read back.
			parkMarker.park = mapFunction.addMarker(park.getParkLat(),
					park.getParkLng(), false, false, park, parkMarker.bmp[0]);

			// 可预约停车场的预约费图标
			if ("1".equals(park.getParkAppointflag())) {
				// A minimum appointment price that cannot be parsed leaves 0, and the icon is
				// built with that value.
				float minAppointPrice = 0;
				try {
					ICELog.e("111111111111111111",
							park.getParkMinAppointPrice());
					minAppointPrice = Float.parseFloat(park
							.getParkMinAppointPrice());
				} catch (Exception e) {
				}

				// The same FlyMarker is given new data before each getBitmap, so the earlier icons
				// are already built when it is reused.
				flyMarker.setData(park.getParkType(), park.getSeatIdle(),
						park.getParkCapacity(), minAppointPrice, activity);
				parkMarker.bmp[1] = flyMarker.getBitmap(false);
			}

			// 错峰停车场的月租图标
			if ("1".equals(park.getIs_stagger())) {
				// After the loop this holds the last staggered park in the list, or the value from
				// a previous call if there was none.
				cuoFengParkModel = park;
				flyMarker.setData(park.getParkType(),
						park.getStagger_useable_num(),
						park.getStagger_num(),
						park.getMonth_value(), 2, activity);
				parkMarker.bmp[2] = flyMarker.getBitmap(false);
			}

			parkMarkers.add(parkMarker);
		}
	}

	/**
	 * Starts a route search. RouteOver is called on completion.
	 */
	public void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
		mapFunction.searchRoute(startPoint, endPoint);
	}

	// 首次定位成功后移动地图到当前位置
	public void onLocateSuccess(AMapLocation amapLocation) {
		if (bl) {
			mapFunction.setMapLocationMove(amapLocation.getLatitude(),
					amapLocation.getLongitude());

			oldLat = amapLocation.getLatitude();
			oldLng = amapLocation.getLongitude();
			ICELog.e("1111111111", "qqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqqq");
			bl = false;
		}
	}

	/**
	 * Keeps the map's location listener and asks the activity, through message 10000, to start
	 * locating.
	 */
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		mHandler.sendEmptyMessage(10000);
	}

	@Override
	public void deactivate() {
		mHandler.sendEmptyMessage(10001);
	}

	/**
	 * Static coordinates shared with other classes. oldLat/oldLng mark where parks were last
	 * requested, and selLat/selLng track the live camera target.
	 */
	public static double oldLat;
	public static double oldLng;
	public static double selLat;
	public static double selLng;

	/**
	 * Called repeatedly while the camera moves, so it only records the target and moves zxMarker.
	 */
	@Override
	public void onCameraChange(CameraPosition cameraPosition) {
		selLat = cameraPosition.target.latitude;
		selLng = cameraPosition.target.longitude;

		if (zxMarker != null) {
			LatLng ll = new LatLng(cameraPosition.target.latitude,
					cameraPosition.target.longitude);
			zxMarker.setPosition(ll);
		}
	}

	/**
	 * Acts only when ParkSetActivity.blXzkaishi is set and no route is shown. If blLoad is still
	 * false, this call only sets it, so that camera stop is skipped. After that, a reload is
	 * requested only when the distance from the last request point is at least 500. For example,
	 * "620" updates the baseline and posts 10004 with the new centre, while "120" only logs.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition cameraPosition) {
		if (ParkSetActivity.blXzkaishi == true && !blLuxian) {
			if (ParkSetActivity.blLoad) {
				double lat, lng;
				lat = cameraPosition.target.latitude;
				lng = cameraPosition.target.longitude;
				ICELog.e("轻轻巧巧",
						Tool.getShortDistance(oldLng, oldLat, lng, lat, 100));
				if (Integer.parseInt(Tool.getShortDistance(oldLng, oldLat, lng,
						lat, 100)) >= 500) {
					oldLat = lat;
					oldLng = lng;
					LatLonPoint llp = new LatLonPoint(lat, lng);
					Message msg = new Message();
					msg.what = 10004;
					msg.obj = llp;
					mHandler.sendMessage(msg);
				} else {
					ICELog.e("asdasdad", "不用加载");
				}
			} else {
				ParkSetActivity.blLoad = true;
			}
		}
	}

	// 关闭路线UI
	public void closeActivity() {
		if (blLuxian) {
			blLuxian = false;

			setVisibleMarker();
			mapFunction.clearAllRoute();

			lltParkRoute.setVisibility(View.GONE);

			lltParkInfo.startAnimation(animationIn);
			lltParkInfo.setVisibility(View.VISIBLE);

			mHandler.sendEmptyMessage(30011);

			imgSwitching.setVisibility(View.VISIBLE);
		} else {
			activity.finish();
			ParkSetActivity.blXzkaishi = false;
		}
	}

	/**
	 * Called once the switch panel has finished its hide animation and is gone.
	 */
	public interface HideSwitchListener {
		public void onAnimationEnd();
	}

	/**
	 * The panel becomes GONE only when the animation ends, and the optional callback runs after
	 * that, so the listener sees the panel already closed.
	 */
	private void hideSwitch(final HideSwitchListener hideSwitchListener) {
		Animation hideAnim = AnimationUtils.loadAnimation(activity,
				R.anim.ysj_park_switch_hide);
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
	 * Makes the map screen visible again and re-applies marker visibility for the current car
	 * index and filter.
	 */
	public void updateUI() {
		rltParkToMap.setVisibility(View.VISIBLE);
		setVisibleMarker();
	}

	/**
	 * onViewSwitchChange receives itype as type and ifee as mode. onViewChange receives the new
	 * siv_car index.
	 */
	public interface OnViewSwitchChangeListener {
		public void onViewSwitchChange(int type, int mode);

		public void onViewChange(int car_cur);
	}

	private OnViewSwitchChangeListener onViewChangeListener;
	private SlideImageView siv_car;
	private ParkModel cuoFengParkModel;
	private FeesRoleModel feesRole;

	/**
	 * siv_car is bound in setFindView, so this must be called after setInitialization. A car index
	 * change hides both panels, since their contents were built for the old index.
	 */
	public void setOnViewChangeListener(OnViewSwitchChangeListener listener) {
		this.onViewChangeListener = listener;
		siv_car.setOnViewChangeListener(new OnViewChangeListener() {
			@Override
			public void onViewChange(int car_cur) {
				if (onViewChangeListener != null) {
					onViewChangeListener.onViewChange(car_cur);
				}

				lltParkInfo.setVisibility(View.GONE);
				lltParkGateway.setVisibility(View.GONE);
			}
		});
	}

	public void setCarCur(int car_cur) {
		siv_car.setCar_cur(car_cur);
	}

	public int getCarCur() {
		return siv_car.getCar_cur();
	}

	public int getItype() {
		return itype;
	}

	public int getIfee() {
		return ifee;
	}

	public boolean isBlLuxian() {
		return blLuxian;
	}

	/**
	 * Uses the static panel field, so it only works after some instance has run setFindView.
	 */
	public static void hideParkInfoView() {
		lltParkInfo.setVisibility(View.GONE);
	}

	private ParkFilterHelper parkFilterHelper;

	/**
	 * Once set, the helper decides each park marker's visibility in setVisibleMarker, in place of
	 * the route-based default.
	 */
	public void setParkFilterHelper(ParkFilterHelper parkFilterHelper) {
		this.parkFilterHelper = parkFilterHelper;
	}

	/**
	 * Holds a park's map marker, its icons indexed by car index, and the gateway markers shown or
	 * hidden with it.
	 */
	class ParkMarker {
		Marker park;
		BitmapDescriptor[] bmp = new BitmapDescriptor[4];
		List<GatewayMarker> gateways = new ArrayList<FindParkToMapUi.GatewayMarker>();
	}

	/**
	 * A gateway's map marker together with the marker of the park it belongs to.
	 */
	class GatewayMarker {
		Marker gateway;
		Marker park;
	}
}
