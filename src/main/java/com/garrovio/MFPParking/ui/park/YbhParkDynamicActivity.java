/*
 * Shows parking lots on an AMap map, with a list view as an alternative, a detail panel for a
 * tapped lot, route planning and turn-by-turn navigation. On creation it wires views and
 * listeners, starts location updates that redraw the user's marker, centres the map and requests
 * lot data. The handler takes message 5 as the full lot list and stores it in parksYs. setShow
 * then filters that list into parks using iShow, iContent and iAppointment, and fillParks redraws
 * the markers and refreshes the adapter. The filter buttons and the fee action sheet change those
 * fields and post message 10003, which reruns the same filter-and-redraw path. selPark is set by a
 * marker tap or by message 30002 and is the destination for route and navigation. A finished route
 * sets blLuxian, so Back restores the markers instead of finishing.
 */
package com.garrovio.MFPParking.ui.park;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.CancelableCallback;
import com.amap.api.maps.AMap.OnMapTouchListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.ParkAdapter;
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
 * 地图找停车
 *
 */
@TargetApi(16)
public class YbhParkDynamicActivity extends BaseActivity implements LocationSource {

    private BaseTitle titleUi;
    private MapView mapPark;//地图
    public AmapFunction mapFunction;//地图管理类
    private LinearLayout lltRoute;//路线
    private LinearLayout llNavigation;//导航
    private LinearLayout lltParkInfo;//右侧点击停车场图标时
    private ImageView imgbacktoybh;//回到园博园
    private ImageView imgLocate;//定位到个人
    private ImageButton ivMapFangDa;//放大
    private ImageButton ivMapSuoXiao;//缩小
    private ImageView imgSwitching;//列表图标及动画点击浮动层
    private RelativeLayout rltSwitching;//切换浮动层
    private LinearLayout llSwitchBottom;//切换浮动层内容显示
    private ImageView imgSwitchClose;//关闭切换浮动层
    private ImageView imgFilterPark;//泊车切换按钮
    private ImageView imgFilterRoadside;//路边切换按钮
    private TextView tvFilterPark;//泊车文字
    private TextView tvFilterRoadside;//路边文字
    private TextView textFeeAll;//全部,收费,免费按钮
    private LinearLayout llFee;//全部,收费,免费按钮布局
    private TextView txtParkName;//停车场名字
    private LinearLayout lltParkScore;//lin中添加停车场评分
    private TextView tvParkPoint;//就是停车场评分
    private TextView txtPayment;//收资情况
    private TextView txtDistance;//距离
    private ImageView imgNumberIcon;//剩余车位图标
    private TextView txtNumber;//现在就在动态改变车位数
    private TextView txtFree;//停车场免费时长
    private LinearLayout llParkInfo;//点击进入停车场详情
    private LinearLayout lltParkRoute;//点击停车场路线时显示lin
    private TextView txtRouteDistance;//lin顶端 路线距离
    private TextView txtRouteName;//路线名称
    private LinearLayout llRouteNavigation;//lin中是否导航
    private TextView connect_error_tv;

    /**
     * Kept so the location listener can remove the previous position marker before it adds the new
     * one.
     */
    private Marker markerLoc;//我的位置的maker

    private ParkAdapter parkAdapter;// 适配器
    /**
     * The filtered lots that are currently drawn on the map; this same list object is handed to
     * ParkAdapter. setShow clears it and refills it from parksYs.
     */
    private List<ParkModel> parks = new ArrayList<ParkModel>();//多个停车场
    /**
     * The unfiltered list from message 5. It stays null until that message arrives, and setShow
     * then leaves parks empty.
     */
    private List<ParkModel> parksYs;//查询到的全部停车场
    /**
     * Stays null until a marker tap or message 30002 sets it. The route, navigation and detail
     * handlers read it at click time.
     */
    private ParkModel selPark = null;//用户选择的那个停车场

    /**
     * The marker highlighted by the last tap, paired with the icon it had before that tap, so the
     * next tap can put that icon back.
     */
    private Marker oldMarker = null;//旧的标识
    private BitmapDescriptor oldIconMapParkInFNone = null;//旧的标识图
    private ListView lstCarPark;//切换为列表时显示
    /**
     * One marker per lot in parks, rebuilt by fillParks. RouteOver hides them and closeActivity
     * shows them again.
     */
    private List<Marker> parkMarker = new ArrayList<Marker>();//多个标识
    /**
     * Set true by RouteOver. While it is true, Back and the title return button clear the route
     * instead of finishing.
     */
    private boolean blLuxian = false;//路线显示标识
    /**
     * Starts true. fillParks sets it to false when a type "2" lot in parks has at least 20% idle
     * seats. While it stays true, fillParks shows the warning text and draws the red segments.
     */
    private boolean blControl = true;//超出区域判断

    /**
     * Loaded in initialization. Both the info panel and the route panel use animationIn when they
     * appear.
     */
    private Animation animationIn;//动画
    private Animation animationOut;

    /**
     * Read by setShow. With 1, lots of type "1" are dropped; with 2, lots of type "2" are dropped;
     * with 0, none are dropped.
     */
    public int iShow = 0;//显示内容。0：全部，1：停车，2：路边
    /**
     * Read by setShow. With 2, free lots (type "1" with subtype "4") are dropped; with 3, only
     * those free lots are kept.
     */
    public int iContent = 1;//内容。1：全部，2：收费，3：免费
    /**
     * Read by setShow. With 1, lots whose appoint flag is "2" are dropped; with 2, lots whose flag
     * is "1" are dropped.
     */
    public int iAppointment = 0;//是否预约剩余车位。0：全部，1：是，2：否

    /**
     * 在onCreate中执行onCreate函数
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before mapPark.onCreate, because findViews is the place that assigns mapPark;
        // reversing the two calls would dereference a null field.
        initialization();
        mapPark.onCreate(savedInstanceState);// 此方法必须重写
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView has to receive each lifecycle call from its host activity. That is why
        // resume, pause, save and destroy are forwarded.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapPark.onDestroy();;
        // Stops the updates started in initialization, so the listener no longer touches this
        // activity's markers.
        LocationFunction.getInstance().stopLocation();
    }

    @Override
    public void setICEContentView(Activity activity)
    {
        // findViews calls titleUi.setInitialization and other code reads its button and title, so
        // titleUi has to be created here first. The switching popup layout is registered next to
        // the main layout.
        titleUi = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_ybh_park_dynamic);
        getLayoutPopupIds().add(R.layout.ui_find_park_switching);
        super.setICEContentView(activity);
    }

    /**
     * 初始化页面
     */
    private void initialization() {
        findViews();
        // Listeners are attached right after the views are found, since every handler dereferences
        // those fields.
        setOnListener();
        /**
         * 定位功能
         */
        LocationFunction.getInstance().startLocation(10,100,new LocateListener()
        {
            // On each update the old position marker is removed and a new one is added with no
            // attached object. The marker click listener skips objectless markers, so tapping the
            // user's position does nothing.
            @Override
            public void LocationChanged(AMapLocation location) {

                if (markerLoc!= null)
                    markerLoc.remove();

                /**
                 * 高德地图实现简单地图功能（构造marker的方法）
                 * public Marker addMarker(double lat, double lng, boolean infowindowEnable, Object obj,BitmapDescriptor bitmapDescriptor)
                 */
                BitmapDescriptor myBitmap=BitmapDescriptorFactory.fromResource(R.drawable.icon_map_my_loc);//我的位置标识图

                AMapLocation loc =location;
                markerLoc = mapFunction.addMarker(loc.getLatitude(),loc.getLongitude(),false, null, myBitmap);

            }
        });

        //动画实例化
        animationIn = AnimationUtils.loadAnimation
                (YbhParkDynamicActivity.this, R.anim.translate_map_details_in);
        animationOut = AnimationUtils.loadAnimation
                (YbhParkDynamicActivity.this, R.anim.translate_map_details_out);

        // Both panels start hidden. The info panel appears on a marker tap and the route panel
        // after RouteOver. The warning text appears only when fillParks finds blControl still
        // true.
        lltParkInfo.setVisibility(View.GONE);
        lltParkRoute.setVisibility(View.GONE);
        connect_error_tv.setVisibility(View.GONE);
        titleUi.getTxtTitle().setText("园博停车");

        //给按钮文字前面设置左边图标
        Drawable drawable=getResources().getDrawable(R.drawable.icon_map_list_bt);
        // setCompoundDrawables draws a drawable within its own bounds, so the bounds are set to
        // the intrinsic minimum size first; without this the icon would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleUi.getBtnFunction().setCompoundDrawables(drawable, null, null, null);
        titleUi.getBtnFunction().setText("切换");

        // The map is the first view shown. The title button switches between the list and the map.
        lstCarPark.setVisibility(View.GONE);
        // The adapter gets the parks list and mHandler, so it shares the list that setShow
        // refills.
        parkAdapter=new ParkAdapter(YbhParkDynamicActivity.this,  parks,this,mHandler);//适配器
        lstCarPark.setAdapter(parkAdapter);//listView调用适配器

        //设置地图中心
        mapFunction.setMapLocationMove(30.625218, 114.221168);//内置移到园博园中心

        // The loading prompt stays until the handler receives message 0, 1, 2 or 5, each of which
        // calls hidePrompt.
        showPrompt("加载中...");
        ParkFunctionEx parkFunction = new ParkFunctionEx();
        // The result comes back through mHandler. Case 5 treats msg.obj as the lot list, and case
        // 1 treats it as an error string shown in a toast.
        parkFunction.queryParkDetail("8010000000040", mHandler);

        // The filter layer starts hidden, with both filter icons lit to match iShow 0.
        rltSwitching.setVisibility(View.GONE);
        imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);//点击泊车的时候
        tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
        imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
        tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
    }

    /**
     * 上面findViews将元素与组件连接
     */
    private void findViews() {
        titleUi.setInitialization();
        mapPark = (MapView) findViewById(R.id.mapPark);
        // mapFunction wraps the map taken from mapPark, so mapPark must be looked up first. The
        // listeners and initialization both use mapFunction afterwards.
        mapFunction = new AmapFunction(mapPark.getMap(), 12, YbhParkDynamicActivity.this);
        mapFunction.setUiMyLocation(false);
        mapFunction.setUiZoom(false);

        lltRoute = (LinearLayout) findViewById(R.id.lltRoute);//路线
        llNavigation = (LinearLayout) findViewById(R.id.llNavigation);//导航
        lltParkInfo = (LinearLayout) findViewById(R.id.lltParkInfo);//右侧点击停车场图标时
        imgbacktoybh = (ImageView) findViewById(R.id.imgbacktoybh);//回到园博园
        imgLocate = (ImageView) findViewById(R.id.imgLocate);//定位到个人
        ivMapFangDa = (ImageButton) findViewById(R.id.ivMapFangDa);//地图放大
        ivMapSuoXiao = (ImageButton) findViewById(R.id.ivMapSuoXiao);//地图缩小
        imgSwitching = (ImageView) findViewById(R.id.imgSwitching);//列表图标及动画点击浮动层
        rltSwitching = (RelativeLayout) findViewById(R.id.rltSwitching);//切换浮动层
        llSwitchBottom = (LinearLayout) findViewById(R.id.llSwitchBottom);//切换浮动层内容显示
        imgSwitchClose = (ImageView) findViewById(R.id.imgSwitchClose);//关闭切换浮动层
        imgFilterPark = (ImageView) findViewById(R.id.imgFilterPark);//泊车切换按钮
        imgFilterRoadside = (ImageView) findViewById(R.id.imgFilterRoadside);//路边切换按钮
        tvFilterPark = (TextView) findViewById(R.id.tvFilterPark);//泊车文字
        tvFilterRoadside = (TextView) findViewById(R.id.tvFilterRoadside);//路边文字
        textFeeAll = (TextView) findViewById(R.id.textFeeAll);//全部,收费,免费按钮
        llFee = (LinearLayout) findViewById(R.id.llFee);//全部,收费,免费按钮布局
        txtParkName = (TextView) findViewById(R.id.txtParkName);//停车场名字
        lltParkScore = (LinearLayout) findViewById(R.id.lltParkScore);//lin中添加停车场评分
        tvParkPoint = (TextView) findViewById(R.id.tvParkPoint);//就是停车场评分
        txtPayment = (TextView) findViewById(R.id.txtPayment);//收资情况
        txtDistance = (TextView) findViewById(R.id.txtDistance);//距离
        imgNumberIcon = (ImageView) findViewById(R.id.imgNumberIcon);//剩余车位图标
        txtNumber = (TextView) findViewById(R.id.txtNumber);//现在就在动态改变车位数
        txtFree = (TextView) findViewById(R.id.txtFree);//停车场免费时长
        llParkInfo = (LinearLayout) findViewById(R.id.llParkInfo);//点击进入停车场详情

        lltParkRoute = (LinearLayout) findViewById(R.id.lltParkRoute);//点击停车场路线时显示lin
        txtRouteDistance = (TextView) findViewById(R.id.txtRouteDistance);//lin顶端 路线距离
        txtRouteName = (TextView) findViewById(R.id.txtRouteName);//路线名称
        llRouteNavigation = (LinearLayout) findViewById(R.id.llRouteNavigation);//lin中是否导航
        connect_error_tv = (TextView) findViewById(R.id.connect_error_tv);
        lstCarPark = (ListView) findViewById(R.id.lstCarPark);//切换为列表时显示
    }

    /**
     * 关闭activity
     */
    @SuppressWarnings("deprecation")
    private void closeActivity() {
        // Undoes what RouteOver did: shows the park markers again, clears the route, hides the
        // route panel, animates the info panel back in, and restores the title button and the
        // switch icon.
        if (blLuxian) {
            blLuxian = false;
            for (Marker marker : parkMarker) {
                marker.setVisible(true);
            }

            mapFunction.clearAllRoute();
            lltParkRoute.setVisibility(View.GONE);
            lltParkInfo.startAnimation(animationIn);
            lltParkInfo.setVisibility(View.VISIBLE);
            titleUi.getBtnFunction().setVisibility(View.VISIBLE);
            imgSwitching.setVisibility(View.VISIBLE);
        } else {
            // With no route on screen, the activity simply closes.
            finish();
        }
    }

    /**
     * 返回按钮调用关闭activity
     */
    @Override
    public void onBackPressed() {
        // The hardware Back key and the title return button both go through closeActivity, so both
        // undo a route first.
        closeActivity();
    }

    /**
     * 响应事件
     */
    private void setOnListener() {

        /**
         * 最上一个列表图标按钮，点击后跳转到列表
         **/
        titleUi.getBtnFunction().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the list over the map. The button shows the list icon while the map is
                // visible and the map icon while the list is visible.
                if(lstCarPark.getVisibility() == View.VISIBLE) {
                    lstCarPark.setVisibility(View.GONE);
                    //给按钮文字前面设置左边图标
                    Drawable drawable=getResources().getDrawable(R.drawable.icon_map_list_bt);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleUi.getBtnFunction().setCompoundDrawables(drawable, null, null, null);
                } else {
                    lstCarPark.setVisibility(View.VISIBLE);
                    //给按钮文字前面设置左边图标
                    Drawable drawable=getResources().getDrawable(R.drawable.icon_map_map_bt);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleUi.getBtnFunction().setCompoundDrawables(drawable, null, null, null);
                }
            }
        });

        // Behaves the same as Back.
        titleUi.getImgReturn().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        /**
         * 图标点击事件 点击停车场图标出现浮动层
         */
        mapFunction.getAMapManage().setOnMarkerClickListener(new OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                try {
                    // Only lot markers carry an object; fillParks attaches each lot's ParkModel.
                    // The position markers carry none, so the tap falls through and is consumed.
                    if (marker.getObject() != null) {
                        lltParkInfo.startAnimation(animationIn);
                        lltParkInfo.setVisibility(View.VISIBLE);
                        // The tapped lot becomes the target for the detail, route and navigation
                        // buttons.
                        selPark = (ParkModel) marker.getObject();

                        txtParkName.setText(selPark.getParkName());//停车场名称

                        lltParkScore.removeAllViews();//停车场评分
                        // Draws five stars, filling index i while i <= score - 1. For example, a
                        // score of 3 fills stars 0 to 2 and leaves 3 and 4 empty. A score of 0 or
                        // less leaves all five empty.
                        for (int i = 0; i < 5; i++) {
                            ImageView imgStar = new ImageView(YbhParkDynamicActivity.this);
                            if (i <= selPark.getParkScore() - 1) {
                                imgStar.setImageResource(R.drawable.star_review_full);
                            } else {
                                imgStar.setImageResource(R.drawable.star_review_empty);
                            }
                            lltParkScore.addView(imgStar);
                        }
                        // The label is capped at 5, so a score of 7 shows "5分". A lower score is
                        // shown as it is.
                        tvParkPoint.setText((selPark.getParkScore() > 5 ? "5" : selPark.getParkScore()) + "分");

                        // getShortDistance is passed longitude before latitude for both points,
                        // which is the reverse of the LatLonPoint order used for routes.
                        AMapLocation loc = LocationFunction.getInstance().getLocation();
                        // 距离
                        txtDistance.setText(Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), selPark.getParkLng(), selPark.getParkLat(), 1));
                        // 免费时长
                        txtFree.setText(Html.fromHtml("<font color=\"#ff8800\">" + selPark.getParkFreetime() + "</font><font color=\"#999999\">分钟</font>"));

                        // 收资情况
                        if ("1".equals(selPark.getParkType()) && "4".equals(selPark.getParkSubtype())) {
                            txtPayment.setText("免费");
                        } else if ("0".equals(selPark.getParkFeelevel())) {
                            txtPayment.setText("便宜");
                        } else if ("1".equals(selPark.getParkFeelevel())) {
                            txtPayment.setText("适中");
                        } else if ("2".equals(selPark.getParkFeelevel())) {
                            txtPayment.setText("较贵");
                        }
                        // 剩余车位
                        int showParkIcon = Tool.getShowTypeResource(selPark.getParkType(), selPark.getParkSubtype(), selPark.getSeatIdle(), selPark.getParkCapacity());
                        imgNumberIcon.setBackgroundResource(showParkIcon);
                        if (R.drawable.icon_map_surplus_img == showParkIcon) {
                            txtNumber.setBackgroundResource(R.drawable.icon_map_surplus);
                        } else {
                            txtNumber.setBackgroundResource(R.drawable.icon_map_kong);
                        }
                        // An idle count of -1 is shown as "-". For example, idle 12 with capacity
                        // 50 shows "12" in the colour from getParkSpacesColor, followed by a grey
                        // "/50".
                        txtNumber.setText(Html.fromHtml("<font color=\""
                                + Tool.getParkSpacesColor(selPark.getSeatIdle(), selPark.getParkCapacity()) + "\">"
                                + (selPark.getSeatIdle() == -1 ? "-" : selPark.getSeatIdle())
                                + "</font><font color=\"#999999\">/"
                                + selPark.getParkCapacity()
                                + "</font>"));

                        //重置以前选中的
                        if(oldMarker != null) {
                            oldMarker.setIcon(oldIconMapParkInFNone);
                        }

                        //设置新选中的标识图
                        oldIconMapParkInFNone = marker.getIcons().get(0);
                        oldMarker = marker;
                        // getBitmap(true) builds the selected look from the same data that
                        // fillParks uses with false.
                        FlyMarker flyMarker = new FlyMarker();
                        flyMarker.setData(selPark.getParkType(), selPark.getSeatIdle(), selPark.getParkCapacity(), selPark.getPark_price(), YbhParkDynamicActivity.this);
                        BitmapDescriptor bitmap = flyMarker.getBitmap(true);
                        marker.setIcon(bitmap);

                        // Returning true consumes the tap. Any exception while filling the panel
                        // is caught, and the tap is still reported as handled.
                        return true;
                    }
                } catch (Exception ex) {
                }
                return true;
            }
        });



        /**
         * 地图中心移回园博园
         */
        imgbacktoybh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Moves back to the start-up coordinates set in initialization.
                mapFunction.setMapLocation(30.625218, 114.221168);
            }
        });

        /**
         * 定位当前位置按钮
         */
        imgLocate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AMapLocation loc = LocationFunction.getInstance().getLocation();
                // Does nothing until LocationFunction has a fix.
                if (loc != null) {
                    mapFunction.setMapLocation(loc.getLatitude(), loc.getLongitude());
                }
            }
        });

        /**
         * 触摸地图让浮动层消失
         */
        mapFunction.getAMapManage().setOnMapTouchListener(new OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent event) {
                // Any touch on the map hides the info panel without animation. selPark keeps its
                // value, so route and navigation still target the last lot.
                lltParkInfo.setVisibility(View.GONE);

            }
        });

        /**
         * 地图放大按钮
         */
        ivMapFangDa.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both zoom buttons animate the camera through changeCamera over 300 ms, with no
                // callback.
                changeCamera(CameraUpdateFactory.zoomIn(), null);
            }
        });

        /**
         * 地图缩小按钮
         */
        ivMapSuoXiao.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeCamera(CameraUpdateFactory.zoomOut(), null);
            }
        });

        /**
         * 获取停车场信息并进入详情界面
         */
        llParkInfo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YbhParkDynamicActivity.this, ParkInfoActivity.class);
                // Without a selection the detail activity still starts, only with no lot extras.
                if (selPark != null) {
                    intent.putExtra(ParkInfoActivity .TAG_PARK_ID, selPark.getParkId());
                    intent.putExtra(ParkInfoActivity.TAG_PARK_CODE, selPark.getParkCode());
                    intent.putExtra(ParkInfoActivity.TAG_CUST_ID, selPark.getCustId());
                }
                startActivity(intent);
            }
        });

        /**
         * 启动路径规划
         */
        lltRoute.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A route needs a current fix. Without one the click is ignored. The result
                // arrives asynchronously through the RouteOverListener.
                AMapLocation myLoc = LocationFunction.getInstance().getLocation();
                if (myLoc == null) {
                    return;
                }
                LatLonPoint startPoint = new LatLonPoint(myLoc.getLatitude(), myLoc.getLongitude());
                // LatLonPoint takes latitude first, so the lot's latitude goes before its
                // longitude.
                LatLonPoint endPoint = new LatLonPoint(selPark.getParkLat(), selPark.getParkLng());
                mapFunction.searchRoute(startPoint, endPoint);
            }
        });

        /**
         * 启动导航
         */
        llNavigation.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Navigation starts straight from the current fix to the lot, without a route
                // preview. Like route planning, it does nothing without a fix.
                LocationFunction loc = LocationFunction.getInstance();
                AmapNavigationFunction nav = AmapNavigationFunction.getInstance();

                if (loc.getLocation() == null) {
                    return;
                }
                NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation().getLatitude(), loc.getLocation().getLongitude());
                NaviLatLng mEndPoint = new NaviLatLng(selPark.getParkLat(), selPark.getParkLng());

                nav.startNavigation(mStartPoint, mEndPoint, YbhParkDynamicActivity.this);
            }
        });

        /**
         * 获取路线规划
         */
        mapFunction.setRouteOverListener(new AmapFunction.RouteOverListener() {

            @Override
            public void RouteOver() {
                // Enters route mode: the lot markers, the info panel, the title button and the
                // switch icon are hidden while the route panel slides in. closeActivity reverses
                // each of these.
                blLuxian = true;
                for (Marker mk : parkMarker) {
                    mk.setVisible(false);
                }

                lltParkRoute.startAnimation(animationIn);
                lltParkRoute.setVisibility(View.VISIBLE);
                lltParkInfo.setVisibility(View.GONE);
                titleUi.getBtnFunction().setVisibility(View.GONE);
                imgSwitching.setVisibility(View.GONE);

                AMapLocation loc = LocationFunction.getInstance().getLocation();
                // The route panel shows the same distance calculation as the info panel, from the
                // current fix to selPark.
                txtRouteDistance.setText(Tool.getShortDistance(loc
                        .getLongitude(), loc.getLatitude(), selPark
                        .getParkLng(), selPark.getParkLat(), 1));
                txtRouteName.setText(selPark.getParkName());

                // The navigation listener is set again after each route. It reads the location and
                // selPark when clicked, not when the route finished.
                llRouteNavigation.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocationFunction loc = LocationFunction.getInstance();
                        AmapNavigationFunction nav = AmapNavigationFunction.getInstance();

                        NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation()
                                .getLatitude(), loc.getLocation().getLongitude());
                        NaviLatLng mEndPoint = new NaviLatLng(selPark.getParkLat(), selPark.getParkLng());
                        nav.startNavigation(mStartPoint, mEndPoint, YbhParkDynamicActivity.this);

                    }
                });
            }
        });

        /**
         * 点击列表筛选: 1.清空当前所有标记;2.点击泊车:全部-未点击状态、泊车-灰色、路边-高亮;然后编写筛选规则
         */
        imgFilterPark.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // From 0 it moves to 2, so setShow drops type "2" lots, and the park button turns
                // grey. From 2 it returns to 0. At 1 the other button is already off, so nothing
                // changes; the two filters can never both be off.
                if (iShow == 0) {
                    iShow = 2;//点击泊车:全部-未点击状态、泊车-灰色、路边-高亮
                    imgFilterPark.setImageResource(R.drawable.icon_switch_park_nor);
                    tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));
                } else if (iShow == 1) {
                } else {
                    iShow = 0;
                    imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
                    tvFilterPark.setTextColor(Color.parseColor("#ED9523"));
                }

                // The refresh is posted even when the state did not change, so setShow and
                // fillParks always rerun.
                mHandler.sendEmptyMessage(10003);
            }
        });
        /**
         * 点击路边:全部-未点击状态、泊车-高亮、路边-灰色;然后编写筛选规则
         */
        imgFilterRoadside.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // This mirrors the park button. From 0 it moves to 1, so type "1" lots are
                // dropped; from 1 it returns to 0; at 2 nothing changes.
                if (iShow == 0) {
                    iShow = 1;//点击路边:全部-未点击状态、泊车-高亮、路边-灰色;然后编写筛选规则
                    imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_nor);
                    tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));
                } else if (iShow == 2) {
                } else {
                    iShow = 0;
                    imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
                    tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));
                }

                mHandler.sendEmptyMessage(10003);
            }
        });
        /**
         * 点击列表弹出筛选提示层
         */
        imgSwitching.setOnClickListener(new OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Cleared while the filter layer is open. The close button and each fee choice set
                // it back to true.
                TemporaryData.choiceBoolean=false;//判断上方是否有按钮按下 如果按下就不能再按下别的按钮
                // The icons are rebuilt from iShow each time, so the layer matches the active
                // filter. 1 greys the roadside icon, and 2 greys the park icon.
                if (iShow == 0) {//全部
                    imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
                    tvFilterPark.setTextColor(Color.parseColor("#ED9523"));//泊车-橙色（点亮状态）；
                    imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
                    tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));//路边-橙色（点亮状态）
                } else if (iShow == 1) {
                    imgFilterPark.setImageResource(R.drawable.icon_switch_park_h);
                    tvFilterPark.setTextColor(Color.parseColor("#ED9523"));//泊车-橙色（点亮状态）；
                    imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_nor);
                    tvFilterRoadside.setTextColor(Color.parseColor("#D4D4D4"));//路边-灰色（未点状态）:
                } else {
                    imgFilterPark.setImageResource(R.drawable.icon_switch_park_nor);
                    tvFilterPark.setTextColor(Color.parseColor("#D4D4D4"));//泊车-灰色（未点状态）；
                    imgFilterRoadside.setImageResource(R.drawable.icon_switch_roadside_h);
                    tvFilterRoadside.setTextColor(Color.parseColor("#ED9523"));//路边-橙色（点亮状态）:

                }
                // The layer must be visible before its bottom part animates in.
                rltSwitching.setVisibility(View.VISIBLE);
                llSwitchBottom.setVisibility(View.VISIBLE);

                Animation showAnim = AnimationUtils.loadAnimation(YbhParkDynamicActivity.this, R.anim.ysj_park_switch_show);
                LinearInterpolator lin = new LinearInterpolator();
                showAnim.setInterpolator(lin);
                showAnim.setAnimationListener(new AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // During the show animation, the switch icon, the layer and the close
                        // button are made unclickable, so a tap cannot start another show or hide
                        // halfway through. onAnimationEnd makes them clickable again.
                        imgSwitching.setClickable(false);
                        rltSwitching.setClickable(false);
                        imgSwitchClose.setClickable(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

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
        /**
         * 获取筛选显示的内容、点击关闭实现隐藏
         */
        imgSwitchClose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing this way passes no callback, so no refilter happens and the fee label
                // keeps its last value.
                hideSwitch(null);
                TemporaryData.choiceBoolean=true;
            }
        });

        llFee.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActionSheetDialog actionSheetDialog = new ActionSheetDialog(YbhParkDynamicActivity.this);
                // The sheet can only be dismissed with a choice or by touching outside it.
                actionSheetDialog.builder().setTitle("请选择收费方式").setCancelable(false).setCanceledOnTouchOutside(true);
                actionSheetDialog.addSheetItem("全部", SheetItemColor.Blue,new OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // Choosing "全部" resets iContent to 1. The refilter is posted only after
                        // the hide animation ends, so markers are redrawn once the layer is gone.
                        iContent = 1;
                        textFeeAll.setText("全部");
                        hideSwitch(new HideSwitchListener() {
                            @Override
                            public void onAnimationEnd() {
                                mHandler.sendEmptyMessage(10003);
                                TemporaryData.choiceBoolean=true;
                            }
                        });
                    }
                }).addSheetItem("收费", SheetItemColor.Blue,new OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // With iContent 2, setShow drops the free lots, that is type "1" with
                        // subtype "4".
                        iContent = 2;
                        textFeeAll.setText("收费");
                        hideSwitch(new HideSwitchListener() {
                            @Override
                            public void onAnimationEnd() {
                                mHandler.sendEmptyMessage(10003);
                                TemporaryData.choiceBoolean=true;
                            }
                        });
                    }
                }).addSheetItem("免费", SheetItemColor.Blue,new OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        // With iContent 3, setShow keeps only the free lots. This callback sets
                        // choiceBoolean before posting, while the other two post first.
                        iContent = 3;
                        textFeeAll.setText("免费");
                        hideSwitch(new HideSwitchListener() {
                            @Override
                            public void onAnimationEnd() {
                                TemporaryData.choiceBoolean=true;
                                mHandler.sendEmptyMessage(10003);
                            }
                        });
                    }
                });
                actionSheetDialog.show();
            }
        });
        lstCarPark.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YbhParkDynamicActivity.this, ParkInfoActivity.class);
                // The position indexes parks, the same list given to the adapter, so it matches
                // the row that was tapped.
                intent.putExtra(ParkInfoActivity.TAG_PARK_ID, parks.get(position).getParkId());
                intent.putExtra(ParkInfoActivity.TAG_PARK_CODE, parks.get(position).getParkCode());
                intent.putExtra(ParkInfoActivity.TAG_CUST_ID, parks.get(position).getCustId());
                startActivity(intent);
            }
        });
    }

    /**
     * 隐藏切换层
     */
    @SuppressWarnings("deprecation")
    private void hideSwitch(HideSwitchListener hideSwitchListener) {
        // A new hide animation is loaded on every call. The listener may be null, as with the
        // close button.
        Animation hideAnim = AnimationUtils.loadAnimation(YbhParkDynamicActivity.this, R.anim.ysj_park_switch_hide);

        LinearInterpolator lin = new LinearInterpolator();
        hideAnim.setInterpolator(lin);
        hideAnim.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // While hiding, the layer and the close button are unclickable. onAnimationEnd
                // restores them and then hides the views.
                rltSwitching.setClickable(false);
                imgSwitchClose.setClickable(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                rltSwitching.setClickable(true);
                imgSwitchClose.setClickable(true);
                rltSwitching.setVisibility(View.GONE);
                llSwitchBottom.setVisibility(View.GONE);
                // The callback runs only after the views are GONE, which is why the fee choices
                // post their refilter from inside it.
                if (hideSwitchListener != null) {
                    hideSwitchListener.onAnimationEnd();
                }
            }
        });
        llSwitchBottom.startAnimation(hideAnim);
    }

    /**
     * 点击泊车和路边、以及跳转出来的停车场页面填满的图标和标识
     */
    //填满图标和标识的地方
    @SuppressWarnings("static-access")
    public void fillParks() {

        /**
         *  1.清空当前所有标记;
         */
        mapFunction.clearMarker();
        // Map markers were just cleared, so the lot marker list is emptied to match before it is
        // rebuilt below.
        parkMarker.clear();
        BitmapDescriptor myBitmap=BitmapDescriptorFactory.fromResource(R.drawable.icon_map_my_loc);//我的标识图
        // A position marker is added again if a fix exists, because clearing the markers removed
        // it. This one is not stored in markerLoc.
        AMapLocation loc = LocationFunction.getInstance().getLocation();
        if (loc != null) {
            mapFunction.addMarker(loc.getLatitude(),loc.getLongitude(),false, null, myBitmap);
        }


        // 2.解析数据返回Marker列表或车位容量列表(从ParkModel中pm类型获取)
        for (int i = 0; i < parks.size(); i++) {
            // A capacity of zero or less is overwritten with 1 in the model itself. This prevents
            // division by zero in the next line, and the lot later shows as "/1".
            parks.get(i).setParkCapacity(parks.get(i).getParkCapacity() <= 0 ? 1 : parks.get(i).getParkCapacity());
            // Integer percentage of idle seats. For example, 3 idle of 20 gives 300/20 = 15, which
            // leaves blControl alone, while 4 of 20 gives 20 and sets it false. Only lots that
            // passed the current filter are checked.
            if("2".equals(parks.get(i).getParkType()) && (((parks.get(i).getSeatIdle() * 100) / parks.get(i).getParkCapacity()) >= 20)) {
                blControl = false;
            }


            /**
             * 默认图片（点击停车场停车车位图标前、并且该图标未点击时要显示的图片）获取成功，用于下面设置标识图
             */
            FlyMarker flyMarker = new FlyMarker();
            // Each lot gets the unselected bitmap. The click listener swaps in the selected
            // version.
            flyMarker.setData(parks.get(i).getParkType(), parks.get(i).getSeatIdle(), parks.get(i).getParkCapacity(), parks.get(i).getPark_price(), YbhParkDynamicActivity.this);
            BitmapDescriptor bitmap = flyMarker.getBitmap(false);//这里true和false是是否显示标识选择的，默认不是
            // The ParkModel becomes the marker's object, which the marker click listener reads
            // back.
            parkMarker.add(mapFunction.addMarker(parks.get(i).getParkLat(), parks.get(i).getParkLng(), false, parks.get(i), bitmap));
        }

        /**
         * 没有路边停车场空位达到20%时，显示提示并在地图上画出管制路段
         */
        if (blControl) {
            // Shows the warning text and draws ten fixed red segments, one for each onGuanzhi call
            // below.
            connect_error_tv.setVisibility(View.VISIBLE);
            //武汉园博园
            onGuanzhi(30.637561, 114.223073, 30.637598, 114.22363);
            onGuanzhi(30.639776, 114.20552, 30.638706, 114.204147);
            onGuanzhi(30.632816, 114.203739, 30.632281, 114.204018);
            onGuanzhi(30.628422, 114.202666, 30.628329, 114.203203);
            onGuanzhi(30.621497, 114.202387, 30.621017, 114.202344);
            onGuanzhi(30.623898, 114.202602, 30.624027, 114.202044);
            onGuanzhi(30.623418, 114.240496, 30.622938, 114.240604);
            onGuanzhi(30.609808, 114.201465, 30.609365, 114.20361);

            onGuanzhi(30.618543, 114.201915, 30.618266, 114.202666);
            onGuanzhi(30.622328, 114.241076, 30.621867, 114.241376);
        }

        // Refreshes the list rows after parks was refilled by setShow.
        parkAdapter.notifyDataSetChanged();
    }

    /**
     *
     * 在地图上画出一段红色管制路段
     *
     * @param lat1 起点纬度
     * @param lng1 起点经度
     * @param lat2 终点纬度
     * @param lng2 终点经度
     */
    private void onGuanzhi(double lat1, double lng1, double lat2, double lng2) {
        // Each call adds a new two-point polyline, 20 wide, geodesic and red. Repeated fillParks
        // calls draw the segments again.
        mapFunction.getAMapManage().addPolyline(
                new PolylineOptions().
                        add(new LatLng(lat1, lng1), new LatLng(lat2, lng2)).
                        width(20).geodesic(true).color(Color.RED));
    }



    /**
     * 以动画方式改变地图视角
     */
    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        // The camera moves over 300 ms. The callback is passed through unchanged, and both callers
        // pass null.
        mapFunction.getAMapManage().animateCamera(update, 300, callback);
    }

    /**
     * The LocationSource callbacks are left empty. The user's position is drawn by the
     * LocationFunction listener instead.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {

    }

    @Override
    public void deactivate() {

    }
    /**
     * 按筛选条件过滤停车场
     */
    private void setShow() {
        // A lot is kept only if it passes all three rules: iShow by type, iContent by the free
        // test, and iAppointment by the appoint flag. For example, iShow 0, iContent 3 and
        // iAppointment 0 keep only lots of type "1" with subtype "4".
        parks.clear();
        // If the lot list has not arrived yet, parks is left empty.
        if (parksYs != null) {
            for (ParkModel pm : parksYs) {
                if ((iShow == 1 && "1".equals(pm.getParkType())) || (iShow == 2 && "2".equals(pm.getParkType()))) {
                    continue;
                }
                if ((iContent == 2 && "1".equals(pm.getParkType()) && "4".equals(pm.getParkSubtype())) || (iContent == 3 && !("1".equals(pm.getParkType()) && "4".equals(pm.getParkSubtype())))) {
                    continue;
                }
                if ((iAppointment == 1 && "2".equals(pm.getParkAppointflag())) || (iAppointment == 2 && "1".equals(pm.getParkAppointflag()))) {
                    continue;
                }
                parks.add(pm);
            }
        }
    }

    // Handle监听
    @SuppressLint("NewApi")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Every case runs on the thread of the looper this handler was created on, so the view
            // updates below happen there.
            switch (msg.what) {
                // Posted by the filter buttons and the fee choices to rebuild parks and redraw the
                // markers from parksYs.
                case 10003://刷新筛选后的停车场
                    setShow();
                    fillParks();
                    break;
                // Messages 0 and 2 only dismiss the loading prompt. Message 1 also shows msg.obj
                // as a toast.
                case 0:
                    hidePrompt();
                    break;
                case 1:
                    hidePrompt();
                    String error = (String) msg.obj;
                    Toast.makeText(YbhParkDynamicActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    hidePrompt();
                    break;
                case 5:
                    hidePrompt();
                    // The full list is stored first, so later filter changes can refilter it
                    // without another query.
                    parksYs = (List<ParkModel>) msg.obj;
                    setShow();
                    fillParks();
                    break;
                // Switches back to the map view and then plans a route to the point in msg.obj.
                // The map switch happens even when there is no fix, in which case no route is
                // searched.
                case 30001:
                    // 路线菜单
                    Drawable drawable=getResources().getDrawable(R.drawable.icon_map_list_bt);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    titleUi.getBtnFunction().setCompoundDrawables(drawable, null, null, null);
                    lstCarPark.setVisibility(View.GONE);

                    LatLonPoint mEndPoint = (LatLonPoint)msg.obj;
                    if (LocationFunction.getInstance().getLocation() == null) {
                        break;
                    }
                    LatLonPoint startPoint = new LatLonPoint(LocationFunction.getInstance().getLocation().getLatitude(), LocationFunction.getInstance().getLocation().getLongitude());
                    mapFunction.searchRoute(startPoint, mEndPoint);
                    break;
                // Fills the same info fields as a marker tap, from the ParkModel in msg.obj. It
                // does not make lltParkInfo visible or change the marker highlight.
                case 30002:
                    // 显示选中停车场信息
                    selPark = (ParkModel)msg.obj;

                    txtParkName.setText(selPark.getParkName());//设置click选中的停车场名称

                    lltParkScore.removeAllViews();
                    for (int i = 0; i < 5; i++) {
                        ImageView imgStar = new ImageView(YbhParkDynamicActivity.this);
                        // Uses the same star rule as the marker tap: index i is full while i <=
                        // score - 1.
                        if (i <= selPark.getParkScore() - 1) {
                            imgStar.setImageResource(R.drawable.star_review_full);
                        } else {
                            imgStar.setImageResource(R.drawable.star_review_empty);
                        }
                        lltParkScore.addView(imgStar);
                    }
                    tvParkPoint.setText((selPark.getParkScore() > 5 ? "5" : selPark.getParkScore()) + "分");

                    AMapLocation loc = LocationFunction.getInstance().getLocation();
                    // 距离
                    txtDistance.setText(Tool.getShortDistance(loc
                            .getLongitude(), loc.getLatitude(), selPark
                            .getParkLng(), selPark.getParkLat(), 1));
                    // 免费时长
                    txtFree.setText(Html.fromHtml("<font color=\"#ff8800\">" + selPark.getParkFreetime() + "</font><font color=\"#999999\">分钟</font>"));

                    // 收资情况
                    if ("1".equals(selPark.getParkType()) && "4".equals(selPark.getParkSubtype())) {
                        txtPayment.setText("免费");
                    } else if ("0".equals(selPark.getParkFeelevel())) {
                        txtPayment.setText("便宜");
                    } else if ("1".equals(selPark.getParkFeelevel())) {
                        txtPayment.setText("适中");
                    } else if ("2".equals(selPark.getParkFeelevel())) {
                        txtPayment.setText("较贵");
                    }

                    // 剩余车位,传值给了Tool.java、用于判断显示图标和文字颜色
                    int showParkIcon = Tool.getShowTypeResource(selPark
                            .getParkType(), selPark.getParkSubtype(), selPark
                            .getSeatIdle(), selPark.getParkCapacity());
                    imgNumberIcon.setBackgroundResource(showParkIcon);

                    if (R.drawable.icon_map_surplus_img == showParkIcon) {
                        txtNumber
                                .setBackgroundResource(R.drawable.icon_map_surplus);
                    } else {
                        txtNumber
                                .setBackgroundResource(R.drawable.icon_map_kong);
                    }
                    // An idle count of -1 again shows as "-", followed by a grey "/capacity".
                    txtNumber.setText(Html.fromHtml("<font color=\""
                            + Tool.getParkSpacesColor(selPark.getSeatIdle(),
                            selPark.getParkCapacity()) + "\">"
                            + (selPark.getSeatIdle() == -1 ? "-" : selPark
                            .getSeatIdle())
                            + "</font><font color=\"#999999\">/"
                            + selPark.getParkCapacity() + "</font>"));

                    break;
                default:
                    break;
            }
        }
    };
}
