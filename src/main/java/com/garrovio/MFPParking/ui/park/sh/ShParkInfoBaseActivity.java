/*
 * Shows a parking lot's detail page in one of three modes chosen by the launching intent: plain
 * detail, appointment or monthly. All data loads through ParkFunctionEx requests, and every reply
 * arrives on the single mHandler keyed by message code. onCreate reads the intent and starts the
 * fee-rule request, and onStart starts the park-detail request. The detail reply fills the views,
 * then chains a collection lookup when a user is logged in, plus a photo-file lookup. The loaded
 * parkModel is shared state: listeners read it for navigation and for the extras passed to the
 * payment screens, and its collect flag decides whether a tap adds or removes the favourite.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.CustIdentityFileModel;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.SlidingPictureView;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>停车场详细</h1>
 */
public class ShParkInfoBaseActivity extends BaseActivity {

    ///////////////////////////////////////////////////////////////////////////
    // Field
    ///////////////////////////////////////////////////////////////////////////
    public static String TAG_ACTIVITY = "activityFlag";
    /**
     * Intent extra keys read by initData. A missing park price falls back to 0.0f and missing
     * strings to null. Without a park code the fee-rule request is skipped.
     */
    public static String TAG_PARK_CODE = "parkCode";
    public static String TAG_CUST_ID = "custId";
    public static String TAG_PARK_PRICE = "park_price";
    public static String TAG_PARKMIN_APPOINT_PRICE = "yuyue_free";

    protected BaseTitle title;
    /**
     * Created in initData and used by onStart, the click handlers and mHandler to issue every
     * network request; each request reports back through mHandler.
     */
    private ParkFunctionEx parkFunction;

    // Park State Activity Flag
    // 0.Park Detail
    // 1.Appoint
    // 2.Month
    private int activityFlag;

    /**
     * Null until the first detail reply (message 5) arrives, and replaced on every reload. Its
     * collect flag is local state: "1" means no favourite record was found and "0" means one
     * exists.
     */
    private ParkModel parkModel;

    //Park CODE for Search
    private String parkCode;
    private String custId;
    /**
     * Read from the intent and forwarded as a string to the reservation screen, e.g. 5.0f becomes
     * "5.0".
     */
    private float parkPrice;

    //Sliding Container Of Photos
    private SlidingPictureView slidingPictureView;

    //Park yuyue_free
    private String yuyue_free;

    /**
     * Id of the user's existing favourite record, taken from the first entry of the collection
     * reply (message 9); removeParkCollectInfo needs it to delete the favourite.
     */
    private String collectId;

    //Content Container
    private LinearLayout layoutMain;

    //Park Name
    private TextView tvParkName;
    //Park Lot
    private TextView tvParkLot;
    //E-PAY
    private TextView tvEPay;
    //is have reservation
    private TextView tvBook;
    //is have stagger
    private TextView tvMonthly;
    //Park Address
    private TextView tvParkAddress;
    //Collect Click
    private TextView tvCollect;
    //Navigation Icon
    private ImageView ivNavigation;
    //Distance
    private TextView tvDistance;
    //Fee Description
    private TextView tvFeeDesc;

    //Bottom Bar
    private RelativeLayout layoutBottom;
    //Button For Bottom
    private TextView tvBottom;
    //Button For Bottom, Reservation
    private TextView tvBottomGotoYuyue;
    //Button For Bottom, Stagger
    private TextView tvBottomGotoBaoyue;

    /**
     * Row holding the separate appointment and monthly buttons in detail mode; hidden in modes 1
     * and 2, where layoutBottom becomes the single action button.
     */
    private LinearLayout llBottomParkInfo;

    private LinearLayout llFeeDescParkInfo;


    /**
     * 错峰信息
     */
    private TextView tvCuofengTimeToDetail;
    private TextView tvCuoFengTriceToDetail;
    /**
     * 收费标准标题显示
     */
    private TextView tvTypeMessage;
    private LinearLayout llFeeDescStaggeringPeak;


    private TextView tvParkInfoDay;
    private TextView tvParkInfoNight;
    private View line;
    ///////////////////////////////////////////////////////////////////////////
    // Override Method
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void setICEContentView(Activity activity) {
        // Both objects are built before the layout is set and must exist before initViews calls
        // setInitialization on them.
        title = new BaseTitle(this, true);
        slidingPictureView = new SlidingPictureView(this);
        setLayoutId(R.layout.activity_sh_park_info);
        super.setICEContentView(activity);
    }

    @Override
    protected void onStart() {
        // Runs on every start, including the return from the login or payment screens, so park
        // data and the favourite state are refreshed each time the page is shown. It uses
        // parkFunction and parkCode from onCreate, which always runs first.
        super.onStart();
        showPrompt("加载中...");
        parkFunction.queryParkDetail(parkCode, custId, 0, 1, mHandler);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData writes into views found by initViews, and initListeners attaches
        // to those same views.
        initViews();
        initData();
        initListeners();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Init
    ///////////////////////////////////////////////////////////////////////////
    private void initViews() {
        title.setInitialization();
        layoutMain = (LinearLayout) findViewById(R.id.layoutMain);
        slidingPictureView.setInitialization();
        tvParkName = (TextView) findViewById(R.id.tvParkName);
        tvParkLot = (TextView) findViewById(R.id.tvParkLot);
        tvEPay = (TextView) findViewById(R.id.tvEPay);
        tvBook = (TextView) findViewById(R.id.tvBook);
        tvMonthly = (TextView) findViewById(R.id.tvMonthly);
        tvParkAddress = (TextView) findViewById(R.id.tvParkAddress);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        ivNavigation = (ImageView) findViewById(R.id.ivNavigation);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        tvFeeDesc = (TextView) findViewById(R.id.tvFeeDesc);
        layoutBottom = (RelativeLayout) findViewById(R.id.layoutBottom);
        tvBottom = (TextView) findViewById(R.id.tvBottom);
        tvCuofengTimeToDetail = (TextView) findViewById(R.id.tvCuofengTimeToDetail);
        tvCuoFengTriceToDetail = (TextView) findViewById(R.id.tvCuoFengTriceToDetail);
        tvTypeMessage = (TextView) findViewById(R.id.type_message);
        llFeeDescStaggeringPeak = (LinearLayout) findViewById(R.id.llFeeDescStaggeringPeak);

        // Content stays hidden until the detail reply makes it visible, so empty fields are not
        // shown while loading.
        layoutMain.setVisibility(View.GONE);

        llBottomParkInfo = (LinearLayout) findViewById(R.id.llBottomParkInfo);
        tvBottomGotoYuyue = (TextView) findViewById(R.id.tvBottomGotoYuyue);
        tvBottomGotoBaoyue = (TextView) findViewById(R.id.tvBottomGotoBaoyue);
        line =  findViewById(R.id.line);

        llFeeDescParkInfo = (LinearLayout) findViewById(R.id.llFeeDescParkInfo);
        tvParkInfoDay = (TextView) findViewById(R.id.tvParkInfoDay);
        tvParkInfoNight = (TextView) findViewById(R.id.tvParkInfoNight);
    }


    private void initData() {
        parkFunction = new ParkFunctionEx();

        Intent intent = getIntent();
        // Mode 0 is the default when no flag is passed. A value outside 0 to 2 matches no case and
        // keeps the layout's default title and visibility.
        activityFlag = intent.getIntExtra(TAG_ACTIVITY, 0);
        parkCode = intent.getStringExtra(TAG_PARK_CODE);
        custId = intent.getStringExtra(TAG_CUST_ID);
        parkPrice = intent.getFloatExtra(TAG_PARK_PRICE, 0.0f);
        yuyue_free = intent.getStringExtra(TAG_PARKMIN_APPOINT_PRICE);
        switch (activityFlag) {
            case 0:
                title.getTxtTitle().setText(getResources().getString(R.string.part_details_title));

                llFeeDescStaggeringPeak.setVisibility(View.GONE);
                tvFeeDesc.setVisibility(View.VISIBLE);
                tvTypeMessage.setText("停车收费标准");

                break;
            case 1:
                tvTypeMessage.setText("预约收费标准");
                llFeeDescStaggeringPeak.setVisibility(View.GONE);
                llBottomParkInfo.setVisibility(View.GONE);
                layoutBottom.setVisibility(View.VISIBLE);
                tvFeeDesc.setVisibility(View.VISIBLE);
                title.getTxtTitle().setText("预约详情");

                // Modes 1 and 2 turn the bottom bar into a dark action button with a white arrow
                // on its right. setBounds uses the drawable's minimum size because
                // setCompoundDrawables does not size the drawable itself.
                layoutBottom.setBackgroundColor(Color.parseColor("#1a1c1b"));
                tvBottom.setTextColor(Color.parseColor("#ffffff"));
                tvBottom.setText("去预约  ");
                Drawable drawable = getResources().getDrawable(R.drawable.sh_park_next_white);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvBottom.setCompoundDrawables(null, null, drawable, null);
                break;
            case 2:
                tvTypeMessage.setText("包月收费标准");

                llFeeDescStaggeringPeak.setVisibility(View.VISIBLE);
                layoutBottom.setVisibility(View.VISIBLE);
                llBottomParkInfo.setVisibility(View.GONE);
                title.getTxtTitle().setText("包月详情");
                layoutBottom.setBackgroundColor(Color.parseColor("#1a1c1b"));
                tvBottom.setTextColor(Color.parseColor("#ffffff"));
                tvBottom.setText("去包月  ");
                Drawable drawable2 = getResources().getDrawable(R.drawable.sh_park_next_white);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                tvBottom.setCompoundDrawables(null, null, drawable2, null);

                break;
        }
        // The fee-rule request answers with message 5005, which fills the staggered-peak time and
        // monthly price shown in mode 2.
        if (parkCode != null) {
            showPrompt("加载中...");
            ParkFunctionEx.queryFeesRoleInfo(custId, null, null, "1", "0", "1", mHandler);
        }

    }

    private void initListeners() {
        // Navigates from the current AMap location to the park's coordinates. It reads parkModel,
        // so it relies on the detail reply having arrived.
        ivNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
                //Start Location
                AMapLocation location = LocationFunction.getInstance().getLocation();
                NaviLatLng mStartPoint = new NaviLatLng(location.getLatitude(),
                        location.getLongitude());

                //End Location
                NaviLatLng mEndPoint = new NaviLatLng(parkModel.getParkLat(),
                        parkModel.getParkLng());

                nav.startNavigation(mStartPoint, mEndPoint, ShParkInfoBaseActivity.this);
            }
        });

        tvCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectPark();
            }
        });

        tvBottomGotoYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each parkModel extra falls back to null when the detail has not loaded yet;
                // park_price travels as a string.
                startActivity(new Intent(ShParkInfoBaseActivity.this, ReservationPayActivity.class)
                        .putExtra("park_code", parkCode)
                        .putExtra("park_price", parkPrice + "")
                        .putExtra("park_name", parkModel == null ? null : parkModel.getParkName())
                        .putExtra("loaction", parkModel == null ? null : parkModel.getParkAddress())
                        .putExtra("navilatlng", parkModel == null ? null : new double[]{parkModel.getParkLat(), parkModel.getParkLng()}));
            }
        });
        tvBottomGotoBaoyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stagger_useable_num falls back to 0 before the detail loads, and the other park
                // extras to null.
                startActivity(new Intent(ShParkInfoBaseActivity.this, MonthlyPayActivity.class)
                        .putExtra("cust_id", custId)
                        .putExtra("park_code", parkCode)
                        .putExtra("stagger_useable_num", parkModel == null ? 0 : parkModel.getStagger_useable_num())
                        .putExtra("park_name", parkModel == null ? null : parkModel.getParkName())
                        .putExtra("loaction", parkModel == null ? null : parkModel.getParkAddress())
                        .putExtra("navilatlng", parkModel == null ? null : new double[]{parkModel.getParkLat(), parkModel.getParkLng()}));
            }
        });

        // In mode 0 the bottom bar acts as the favourite button. In modes 1 and 2 it opens the
        // same screens as the two row buttons, with the same extras.
        layoutBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (activityFlag) {
                    case 0:
                        collectPark();//case 0-停车1-预约2-包月
                        break;
                    case 1:
                        startActivity(new Intent(ShParkInfoBaseActivity.this, ReservationPayActivity.class)
                                .putExtra("park_code", parkCode)
                                .putExtra("park_price", parkPrice + "")
                                .putExtra("park_name", parkModel == null ? null : parkModel.getParkName())
                                .putExtra("loaction", parkModel == null ? null : parkModel.getParkAddress())
                                .putExtra("navilatlng", parkModel == null ? null : new double[]{parkModel.getParkLat(), parkModel.getParkLng()}));
                        break;
                    case 2:
                        startActivity(new Intent(ShParkInfoBaseActivity.this, MonthlyPayActivity.class)
                                .putExtra("cust_id", custId)
                                .putExtra("park_code", parkCode)
                                .putExtra("stagger_useable_num", parkModel == null ? 0 : parkModel.getStagger_useable_num())
                                .putExtra("park_name", parkModel == null ? null : parkModel.getParkName())
                                .putExtra("loaction", parkModel == null ? null : parkModel.getParkAddress())
                                .putExtra("navilatlng", parkModel == null ? null : new double[]{parkModel.getParkLat(), parkModel.getParkLng()}));
                        break;
                }
            }
        });
    }

    /**
     * Without a logged-in user this opens the login screen, and the onStart reload on return picks
     * up the collection state. Otherwise the collect flag picks the request: "1" adds a favourite
     * and needs parkId to parse as an int, while "0" removes the record named by collectId. Before
     * the detail loads parkModel is null and the tap does nothing.
     */
    private void collectPark() {
        if (MyApplication.user == null) {
            //Go To Login Interface
            Intent itIntent = new Intent(ShParkInfoBaseActivity.this, LoginActivity.class);
            startActivity(itIntent);
        } else if (parkModel != null && parkModel.getCollectFlag().equals("1")) {
            showPrompt("加载中...");
            parkFunction.collectParkInfo(MyApplication.user.getMemberId(), 1, Integer.parseInt(parkModel.getParkId()), mHandler);
        } else if (parkModel != null && parkModel.getCollectFlag().equals("0")) {
            showPrompt("加载中...");
            parkFunction.removeParkCollectInfo(collectId, MyApplication.user.getMemberId(), mHandler);
        }
    }

    /**
     * Create Color String
     */
    private String strAddColor(String parentString, int color) {
        // Wraps text in a font tag for Html.fromHtml. The color int is concatenated in decimal
        // into the color attribute, so 255 yields color="255".
        return "<font color=\"" + color + "\">" + parentString + "</font>";
    }

    /**
     * Character format HTML Type
     */
    private Spanned strToHtml(String str) {
        return Html.fromHtml(str);
    }

    /**
     * Load Park Message Photos
     */
    private void getPhotos(List<CustIdentityFileModel> custIdentityFiles) {
        // A null list leaves the slider as it was; an empty list passes empty data to it.
        if (custIdentityFiles != null) {
            List<SlidingPictureModel> data = new ArrayList<SlidingPictureModel>();
            List<String> photosPath = new ArrayList<String>();
            // Each file's URL becomes one slide, in list order.
            for (CustIdentityFileModel mode : custIdentityFiles) {
                photosPath.add(mode.getFileUrl());
                SlidingPictureModel sm = new SlidingPictureModel();
                sm.setPhotoPath(mode.getFileUrl());
                data.add(sm);
            }

            // Recreated only if the field is null; normally the instance from setICEContentView is
            // reused.
            if (slidingPictureView == null) {
                slidingPictureView = new SlidingPictureView(this);
                slidingPictureView.setInitialization();
            }
            slidingPictureView.setData(data);
            slidingPictureView.showProgresses(Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_nor)), Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_h)));
            slidingPictureView.show();
        }
    }


    /**
     * Park Name, Park Lot, Fee, etc
     */
    private void fillParkInfo() {
        // Requires parkModel to be set; it is called only from the detail reply.
        tvParkName.setText(parkModel.getParkName());
        parkModel.getIs_stagger();

        switch (activityFlag) {
            case 0:
                tvFeeDesc.setText("停车费 : " + parkModel.getParkFeedesc());
                int seatIdle = 0;
                // A value of -1 from the server is shown as 0 free spaces. Example: 5 idle of
                // capacity 20 shows 空闲车位：5/20, with the 5 coloured by Tool.getParkSpacesColor(5,
                // 20).
                seatIdle = parkModel.getSeatIdle()==-1?0:parkModel.getSeatIdle();
                tvParkLot.setText(strToHtml("空闲车位：" + strAddColor(seatIdle + "",
                        Tool.getParkSpacesColor(seatIdle, parkModel.getParkCapacity())) + "/" + parkModel.getParkCapacity()));


                break;
            case 1:
                seatIdle = parkModel.getSeatIdle()==-1?0:parkModel.getSeatIdle();

                tvParkLot.setText(strToHtml("空闲车位：" + strAddColor((seatIdle) + "",
                        Tool.getParkSpacesColor(seatIdle, parkModel.getParkCapacity())) + "/" + parkModel.getParkCapacity()));

                // The appointment fee comes from the intent extra yuyue_free, not from the detail
                // reply.
                tvFeeDesc.setText("预约费:" + yuyue_free+"元/次");
                break;
            case 2:
                // Mode 2 counts monthly spaces instead. A usable count of -1 becomes 0 and a
                // negative total becomes 0, so usable 3 of 10 shows 可用车位：3/10.
                int stagger_useable_num = parkModel.getStagger_useable_num()==-1?0:parkModel.getStagger_useable_num();
                int stagger_num = parkModel.getStagger_num();
                if (stagger_num < 0) {
                    stagger_num = 0;
                }
                tvParkLot.setText(strToHtml("可用车位：" + strAddColor(stagger_useable_num + "",
                        Tool.getParkSpacesColor(stagger_useable_num, stagger_num)) + "/" + stagger_num));


                break;
        }

        // Only the exact string "1" counts as supported; null or any other value shows the
        // unsupported text.
        if ("1".equals(parkModel.getStatus())) {
            tvEPay.setText("支持电子支付");
        } else {
            tvEPay.setText("不支持电子支付");
        }

        // The divider line is hidden whenever either button is missing, so it shows only between
        // two visible buttons.
        if ("1".equals(parkModel.getParkAppointflag())) {
            tvBook.setVisibility(View.VISIBLE);
            tvBottomGotoYuyue.setVisibility(View.VISIBLE);
        } else {
            tvBook.setVisibility(View.GONE);
            tvBottomGotoYuyue.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        if ("1".equals(parkModel.getIs_stagger())) {
            tvMonthly.setVisibility(View.VISIBLE);
            tvBottomGotoBaoyue.setVisibility(View.VISIBLE);
        } else {
            tvMonthly.setVisibility(View.GONE);
            tvBottomGotoBaoyue.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        // With neither appointment nor monthly support, the two-button row gives way to
        // layoutBottom and the top favourite control is hidden. This leaves the bottom bar as the
        // favourite button in mode 0.
        if (!"1".equals(parkModel.getIs_stagger()) && !"1".equals(parkModel.getParkAppointflag())) {
            llBottomParkInfo.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            tvCollect.setVisibility(View.GONE);
        }


        //将-1改成-
        tvParkAddress.setText(("-1".equals(parkModel.getParkAddress())?"-": parkModel.getParkAddress()));

        //Calculate Distance
        AMapLocation location = LocationFunction.getInstance().getLocation();
        // Distance from the last known AMap location to the park. Tool.getShortDistance takes
        // longitude before latitude for both points.
        String distance = Tool.getShortDistance(location.getLongitude(), location.getLatitude(),
                parkModel.getParkLng(), parkModel.getParkLat(), 1);
        tvDistance.setText(distance);
    }

    /**
     * Collect Drawable
     */
    private void refreshCollectDrawable() {
        // Collect flag "0" means a favourite record exists and shows the collected icon; any other
        // value shows the uncollected icon. In mode 0 the bottom bar mirrors the icon because it
        // doubles as the favourite button.
        if (parkModel.getCollectFlag().equals("0")) {
            Drawable dr = getResources().getDrawable(R.drawable.sh_park_collected);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            tvCollect.setCompoundDrawables(dr, null, null, null);
            if (activityFlag == 0) {
                tvBottom.setCompoundDrawables(dr, null, null, null);
            }
        } else {
            Drawable dr = getResources().getDrawable(R.drawable.sh_park_un_collected);
            dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
            tvCollect.setCompoundDrawables(dr, null, null, null);
            if (activityFlag == 0) {
                tvBottom.setCompoundDrawables(dr, null, null, null);
            }
        }
    }


    /**
     * Receives every ParkFunctionEx reply on the main thread's looper, keyed by msg.what. Several
     * cases dismiss the loading prompt that the matching request showed.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5: // park detail
                    layoutMain.setVisibility(View.VISIBLE);
                    parkModel = (ParkModel) msg.obj;
                    // Reset to "1" (no favourite) before the collection lookup. This keeps the
                    // page correct when no user is logged in, and lets the lookup answer (message
                    // 9) flip the flag.
                    parkModel.setCollectFlag("1");//设置是否收藏
                    fillParkInfo();
                    // Check whether the park is collected
                    if (MyApplication.user != null) {
                        // The prompt stays up until the collection reply (message 9) hides it;
                        // without a user it is hidden at once. The photo-file request that follows
                        // runs in both cases and answers with message 4002.
                        parkFunction.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, Integer.parseInt(parkModel.getParkId()), 0, 1, mHandler);
                    } else {
                        hidePrompt();
                    }
                    //Query park photos
                    parkFunction.queryCustIdentityFile(parkModel.getParkId(), "6", mHandler);
                    break;
                //收藏查询
                case 9:
                    hidePrompt();
                    // A non-empty list means the user has this park as a favourite; only the first
                    // record's id is kept, for removal.
                    List<CollectModel> collectFlagModelTwo = (List<CollectModel>) msg.obj;
                    if (collectFlagModelTwo != null && collectFlagModelTwo.size() > 0) {
                        collectId = collectFlagModelTwo.get(0).getCollectId();
                        parkModel.setCollectFlag("0");
                        refreshCollectDrawable();
                    } else {
                        parkModel.setCollectFlag("1");
                        refreshCollectDrawable();
                    }
                    break;
                case 7://收藏
                    hidePrompt();
                    Bundle data = msg.getData();
                    // msg_code "0" is success, and any other code shows the server's msg_text. On
                    // success the detail is reloaded, which resets the flag and reruns the
                    // collection lookup, so collectId is filled for a later removal.
                    if (data.getString("msg_code").equals("0")) {
                        parkModel.setCollectFlag("0");
                        refreshCollectDrawable();
                        //Reload park detail
                        parkFunction.queryParkDetail(parkCode, custId, 0, 1, mHandler);
                        Toast.makeText(ShParkInfoBaseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShParkInfoBaseActivity.this, data.getString("msg_text"), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 61: // remove collect
                    hidePrompt();
                    Bundle data2 = msg.getData();
                    // Same success rule as message 7; the reload rechecks the collection state
                    // after the removal.
                    if (data2.getString("msg_code").equals("0")) {
                        parkModel.setCollectFlag("1");
                        refreshCollectDrawable();
                        //Reload park detail
                        parkFunction.queryParkDetail(parkCode, custId, 0, 1, mHandler);
                        Toast.makeText(ShParkInfoBaseActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ShParkInfoBaseActivity.this, data2.getString("msg_text"), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 6: // park photos
                    // Slides arrive already built; the indicator bitmaps are the same ones
                    // getPhotos uses.
                    List<SlidingPictureModel> list = (List<SlidingPictureModel>) msg.obj;
                    slidingPictureView.setData(list);
                    slidingPictureView.showProgresses(Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_nor)), Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_h)));
                    slidingPictureView.show();
                    break;
				case 4002: // identity files
					// Identity-file list from the photo request; getPhotos turns each file URL
					// into a slide.
					List<CustIdentityFileModel> custIdentityFiles = (List<CustIdentityFileModel>) msg.obj;
					getPhotos(custIdentityFiles);
					break;
                case 0: // network error
                    hidePrompt();
                    // Network failure and timeout only hide the prompt and show a toast. No retry
                    // is made, and the content stays hidden if the detail request was the one that
                    // failed.
                    Toast.makeText(ShParkInfoBaseActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
                case 2: // time out
                    hidePrompt();
                    Toast.makeText(ShParkInfoBaseActivity.this, getResources().getString(R.string.connect_time_out), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    hidePrompt();
                    String responseLimit = (String) msg.obj;
                    break;
                case 5005: // fee strategy
                    hidePrompt();
                    FeesRoleModel feesRoleModel = (FeesRoleModel) msg.obj;

                    // A fee rule counts only if its id is non-empty and not "-1"; otherwise both
                    // labels show the no-monthly placeholder text.
                    if (feesRoleModel != null && !TextUtils.isEmpty(feesRoleModel.getId()) && !"-1".equals(feesRoleModel.getId())) {
                        //根据错峰时间进行显示
                        try {
                            // Times are zero-padded to six digits and read as hour, minute and
                            // second digits. For example, 83000 becomes "083000" and shows 08:30,
                            // and 173000 gives 17:30, so the label reads 08:30-17:30. Text that
                            // does not parse as an int falls to the catch.
                            String start_time = String.format("%06d",Integer.parseInt(feesRoleModel.getStagger_start_time()));
                            String end_time = String.format("%06d",Integer.parseInt(feesRoleModel.getStagger_end_time()));
                            tvCuofengTimeToDetail.setText("错峰时间:" + start_time
                                    .substring(0,2) + ":" + start_time.substring(2, 4)+ "-"+
                                    end_time.substring(0,2) + ":" + end_time.substring(2, 4)
                                    );
                        }catch (Exception e){
                            tvCuofengTimeToDetail.setText("无免费时间");
                        }
                        // The monthly price is shown as returned, e.g. 300 gives 包月价格:300元/月.
                        tvCuoFengTriceToDetail.setText("包月价格:" + feesRoleModel.getMonth_value() + "元/月");
                    } else {
                        tvCuofengTimeToDetail.setText("无包月时段");
                        tvCuoFengTriceToDetail.setText("未知");

                    }

                    break;
            }
        }
    };

}
