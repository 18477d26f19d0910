/*
 * Shows one parking lot on an AMap map, centered on the lat/lng from the intent and marked with a
 * park marker. It also offers locate, zoom, walking route and navigation actions. Positions come
 * from the LocationFunction singleton: its listener adds a marker on each update. The locate,
 * route and navigation buttons read its last known location and do nothing while it is null. The
 * MapView's lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.garrovio.MFPParking.ui.park;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.libs.map.AmapFunction;
import com.garrovio.MFPParking.libs.map.LocateListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 停车场地图显示界面
 */
@TargetApi(16)
public class YbhParkMapActivity extends BaseActivity implements LocationSource {

    private BaseTitle titleUi;
    private MapView mapPark;
    private ImageView imgLocate;
    private TextView txtNickname;
    private TextView txtName;
    private LinearLayout lltRoute;
    private ImageButton ivMapFangDa;
    private ImageButton ivMapSuoXiao;
    private LinearLayout llNavigation;

    private String name;
    private String nickname;
    private double lat;
    private double lng;

    /**
     * Created in initialization after the location listener is registered. The listener and every
     * click handler use it.
     */
    public AmapFunction mapFunction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();

        // initialization assigns mapPark in findViews, so it has to run before this call.
        mapPark.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each lifecycle override forwards the matching call to the MapView after the base class
        // has handled it.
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

        mapPark.onDestroy();
    }

    @Override
    public void setICEContentView(Activity activity) {
        titleUi = new BaseTitle(this, true);

        setLayoutId(R.layout.activity_ybh_park_map);
        super.setICEContentView(activity);
    }

    private void initialization() {

        findViews();
        setOnListener();

        // 定位开启
        LocationFunction.getInstance().startLocation(10, 10,  new LocateListener() {
            @Override
            public void LocationChanged(AMapLocation location) {

                // Called on every location update that LocationFunction reports. It draws the
                // user's position with the my-location icon.
                BitmapDescriptor _descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_my_loc);
                mapFunction.addMarker(location.getLatitude(), location.getLongitude(), false, null, _descriptor);
            }
        });

        titleUi.getTxtTitle().setText("停车场名称找车");

        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // These extras come from YbhParkActivity.onItemClick. A missing lat or lng reads as 0.0,
        // which is Bundle's default for getDouble.
        nickname = b.getString("nickname");
        name = b.getString("name");
        lat = b.getDouble("lat");
        lng = b.getDouble("lng");

        txtNickname.setText(nickname);
        txtName.setText(name);

        mapFunction = new AmapFunction(mapPark.getMap(), this);
        // The map's built-in my-location and zoom controls are turned off; the screen's own
        // buttons handle locating and zooming.
        mapFunction.setUiMyLocation(false);
        mapFunction.setUiZoom(false);
        // Centers the camera on the park before its marker is added at the same point.
        mapFunction.setMapLocation(lat, lng);

        BitmapDescriptor _descriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_park_in_p_green);
        mapFunction.addMarker(lat, lng, false, null, _descriptor);
    }

    /**
     * 关联XML文件中声明的控件
     */
    private void findViews() {
        titleUi.setInitialization();

        mapPark = (MapView) findViewById(R.id.mapPark);
        txtNickname = (TextView) findViewById(R.id.txtNickname);
        txtName = (TextView) findViewById(R.id.txtName);

        lltRoute = (LinearLayout) findViewById(R.id.lltRoute);
        llNavigation = (LinearLayout) findViewById(R.id.llNavigation);

        llNavigation = (LinearLayout) findViewById(R.id.llNavigation);
        llNavigation = (LinearLayout) findViewById(R.id.llNavigation);
        llNavigation = (LinearLayout) findViewById(R.id.llNavigation);

        imgLocate = (ImageView) findViewById(R.id.imgLocate);
        ivMapFangDa = (ImageButton) findViewById(R.id.ivMapFangDa);
        ivMapSuoXiao = (ImageButton) findViewById(R.id.ivMapSuoXiao);
    }

    /**
     * 设置控件响应的事件
     */
    private void setOnListener() {

        imgLocate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recenters the map on the last known fix. Before the first fix, the tap is
                // ignored.
                AMapLocation location = LocationFunction.getInstance().getLocation();
                if (location != null) {
                    ICELog.e("定位", "lat:" + location.getLatitude());
                    ICELog.e("定位", "lng:" + location.getLongitude());

                    mapFunction.setMapLocation(location.getLatitude(), location.getLongitude());
                }
            }
        });

        ivMapFangDa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // CameraUpdateFactory.zoomIn raises the zoom by one level, and zoomOut below
                // lowers it by one.
                changeCamera(CameraUpdateFactory.zoomIn(), null);
            }
        });

        ivMapSuoXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCamera(CameraUpdateFactory.zoomOut(), null);
            }
        });

        lltRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 尚未定位成功时不规划路线
                if (LocationFunction.getInstance().getLocation() == null) {
                    return;
                }
                // Plans a walking route from the current fix to the park. The fix is read again
                // for each coordinate.
                LatLonPoint startPoint = new LatLonPoint(LocationFunction.getInstance().getLocation().getLatitude(), LocationFunction.getInstance().getLocation().getLongitude());
                LatLonPoint endPoint = new LatLonPoint(lat, lng);
                mapFunction.searchRouteWalk(startPoint, endPoint);
            }
        });

        llNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationFunction locationFunction = LocationFunction.getInstance();
                AmapNavigationFunction navigationFunction = AmapNavigationFunction.getInstance();
                // 尚未定位成功时不启动导航
                if (locationFunction.getLocation() == null) {
                    return;
                }
                NaviLatLng mStartPoint = new NaviLatLng(locationFunction.getLocation().getLatitude(), locationFunction.getLocation().getLongitude());
                NaviLatLng mEndPoint = new NaviLatLng(lat, lng);
                // Starts guidance from the current fix to the park through the
                // AmapNavigationFunction singleton.
                navigationFunction.startNavigation(mStartPoint, mEndPoint, 2, YbhParkMapActivity.this);
            }
        });

    }

    /**
     * 改变地图状态，可以实现地图的平移缩放旋转
     *
     * @param update  CameraUpdate
     * @param callback CancelableCallback
     */
    private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback){
        // Animates the change over 300 ms. Both callers pass a null callback, so no completion is
        // reported.
        mapFunction.getAMapManage().animateCamera(update, 300, callback);
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {

    }

    @Override
    public void deactivate() {

    }
}
