/*
 * Drives the main screen of a parking topic area: it builds the title bar, opens navigation, park
 * status and find-car screens from tap targets, and starts two looping animations. On start it
 * resets the stored car position in preferences, asks for promotion slides and, for a signed-in
 * user, the latest entry record. All replies arrive through one Handler. An entry record triggers
 * a park detail query, whose reply is written back into the same preference keys. fillCar reads
 * those keys on every resume and shows one of three states: no position, a position without an
 * entry record, or a position with a masked plate and entry time.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.PromotionFunction;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.park.AutoNavigationActivity;
import com.garrovio.MFPParking.ui.park.AutoNavigationYbhActivity;
import com.garrovio.MFPParking.ui.park.ReverseFindCarActivity;
import com.garrovio.MFPParking.ui.park.YbhParkDynamicActivity;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.SlidingPictureView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state beyond the views and the fields below; the shared "find_car_*" preference keys
 * carry the parking position between the Handler and fillCar.
 */
public class YbhMainActivity extends BaseActivity {
    /**
     * UI协助类
     */
    private BaseTitle titleUi;
    //    路线
    private LinearLayout rltAutoPark;

    /**
     * Tapping it opens YbhParkDynamicActivity.
     */
    private RelativeLayout rltParkStatus;

    /**
     * Tapping it opens ReverseFindCarActivity.
     */
    private RelativeLayout rltFindCar;

    /**
     * Built from scratch by Handler case 45 and later updated in place by case 6, which relies on
     * this list already existing.
     */
    private List<SlidingPictureModel> pictures;

    //    滑动图片
    private SlidingPictureView slidingPictureView;
    /**
     * Created in initDatas and used once there to ask for promotion subjects; the reply comes back
     * as message 45.
     */
    private PromotionFunction mFunction;
    //    圆形动画
    private ImageView ivYbhAnimation;
    //   圆形实时中间白色缩放
    private ImageView ivRealTimeFront;

//    个人信息

    private TextView tvReverseTitle1;
    /**
     * Together with tvReverseTitle1 it forms a two-part label that fillCar switches between the
     * "park now" and "find my car" wording.
     */
    private TextView tvReverseTitle2;
    /**
     * Shown only when fillNickName finds the stored park name in its table; hidden otherwise.
     */
    private FrameLayout layoutNickName;
    private ImageView ivNickNameImage;
    private TextView tvNickName;


    //    启动导航

    private RelativeLayout rltAuto;

    /**
     * Looked up in initViews but not used anywhere else in this class.
     */
    private ImageView imgAutoBg;

    /**
     * Holds the main status line written by fillCar: a prompt to mark a spot, the park name, or
     * the masked plate with the park name.
     */
    private TextView tvParkName;
    /**
     * Visible only in the entry-record state, where it shows the entry time from formatPreTime.
     */
    private TextView tvParkTime;

    /**
     * Like rltAuto, tapping it opens AutoNavigationYbhActivity.
     */
    private RelativeLayout rltAutoNew;
    //    动画图标
    private ImageView ivAutoCarNew;

    /**
     * Shows a shorter copy of the status that fillCar writes to tvParkName.
     */
    private TextView tvPrompt;
    /**
     * Plate number of the first entry record, set in Handler case 20000 and read by fillCar when
     * "find_car_jilu" is true.
     */
    private String carno;
    /**
     * Raw entry time of that same record, later passed through formatPreTime.
     */
    private String intime;
    /**
     * Used once the entry records arrive, to ask for the detail of that record's park; the reply
     * comes back as message 5.
     */
    private ParkFunctionEx parkFunctionEx;
    /**
     * Sends the entry-record query for the signed-in member; the reply comes back as message
     * 20000.
     */
    private UserAssetsFunction userAssetsFunction;
    /**
     * 中间图片放大动画
     */
    private Animation rotateAnim;

    /**
     * Order matters here: initViews must bind the views before the listeners, data loading and
     * animations use them, and the title button is set up last, once titleUi is initialized.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListeners();
        initDatas();
        startAnimation();
        // The title bar's function button becomes a help link that opens HtmlActivity with a fixed
        // title and page address passed as extras.
        titleUi.getBtnFunction().setText("使用帮助");
        titleUi.getBtnFunction().setTextColor(getResources().getColor(R.color.btn_orange));
        titleUi.getBtnFunction().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent itIntent = new Intent(YbhMainActivity.this, HtmlActivity.class);
                itIntent.putExtra("tag_title", "园博会使用帮助");
                itIntent.putExtra("tag_url", "http://www.parking-help.example/ybhelp.html");
                startActivity(itIntent);
            }
        });
    }

    @Override
    public void onResume() {
        // fillCar runs on every resume, not only on create, so any change to the shared position
        // keys shows up whenever this screen comes back to the front.
        super.onResume();
        fillCar();
    }

    /**
     * Picks one of three display states from preferences: an empty "find_car_name" means no
     * position is known; a name with "find_car_jilu" false means a position without an entry
     * record; a name with the flag true means the position came from an entry record, so the plate
     * and time fields are used.
     */
    private void fillCar() {
        ICEPreferences preferences = new ICEPreferences();
        String parkName = preferences.getData("find_car_name", "");
        // TextUtils.isEmpty treats both null and "" as empty, so a name that was cleared by
        // initDatas also lands in this branch.
        if (TextUtils.isEmpty(parkName)) {
            tvReverseTitle1.setText("立即");
            tvReverseTitle2.setText("停车");
            layoutNickName.setVisibility(View.GONE);
            tvParkName.setText("没有进场记录，请标记您的停车位置");
            tvParkTime.setVisibility(View.GONE);
            tvPrompt.setText("请标记您的停车位置");
        } else {
            // Here the default is false, so a missing key is handled as a position without an
            // entry record.
            boolean isResumeGps = preferences.getData("find_car_jilu", false);
            if (!isResumeGps) {
                tvReverseTitle1.setText("我要");
                tvReverseTitle2.setText("找车");
                fillNickName(parkName);
                tvParkName.setText("您的车停在" + parkName);
                tvParkTime.setVisibility(View.GONE);
                tvPrompt.setText("您的车停在" + parkName);
            } else {
                tvReverseTitle1.setText("我要");
                tvReverseTitle2.setText("找车");
                // Masks the plate by keeping characters 0 and 1, swapping characters 2 and 3 for
                // "**" and keeping everything from index 4 onward; for example "AB1234X" becomes
                // "AB**34X". The plate must have at least 4 characters for both substring calls to
                // work.
                String str = "您的" + carno.substring(0, 2) + "**" + carno.subSequence(4, carno.length()) + "车辆停在" + parkName;
                tvParkName.setText(str);
                // The entry time is shown only in this branch; the other two branches hide
                // tvParkTime, so it cannot show an older time.
                tvParkTime.setText(formatPreTime(intime));

                tvParkTime.setVisibility(View.VISIBLE);
                // Uses the same masking as the line above, but drops the leading text so the
                // prompt line is shorter.
                String strNew = carno.substring(0, 2) + "**" + carno.subSequence(4, carno.length()) + "停在" + parkName;
                tvPrompt.setText(strNew);
                fillNickName(parkName);
            }
        }
    }

    /**
     * Accepts only a 14-digit compact timestamp in year, month, day, hour, minute, second order
     * and inserts separators by position; for example "12345678901234" becomes "1234-56-78
     * 90:12:34". Input of any other length is returned unchanged. A null value would fail on
     * length().
     */
    private String formatPreTime(String preTime) {
        if (preTime.length() == 14) {
            String year = preTime.substring(0, 4);
            String month = preTime.substring(4, 6);
            String day = preTime.substring(6, 8);
            String hour = preTime.substring(8, 10);
            String minute = preTime.substring(10, 12);
            String second = preTime.substring(12, 14);
            StringBuilder builder = new StringBuilder();
            builder.append(year).append("-").append(month).append("-")
                    .append(day).append(" ").append(hour).append(":")
                    .append(minute).append(":").append(second);
            return builder.toString();
        } else
            return preTime;
    }

    /**
     * Looks up the park name by exact string equality in a fixed chain and, on a match, shows the
     * nickname badge with that park's own drawable and short label. Any other name, including one
     * with extra spaces, falls to the last branch and hides the badge.
     */
    private void fillNickName(String parkName) {
        // Each branch repeats the same three steps, so adding a park means adding one more branch
        // with its drawable and label before the final else.
        if ("金山大道1号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_1);
            tvNickName.setText("鼠");
        } else if ("金山大道2号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_2);
            tvNickName.setText("牛");
        } else if ("园博园北路停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_3);
            tvNickName.setText("虎");
        } else if ("国际园林艺术馆停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_4);
            tvNickName.setText("兔");
        } else if ("园博东路1号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_5);
            tvNickName.setText("龙");
        } else if ("园博东路2号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_6);
            tvNickName.setText("蛇");
        } else if ("汉口里停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_13);
            tvNickName.setText("象");
        } else if ("广华路3号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_8);
            tvNickName.setText("羊");
        } else if ("广华路2号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_9);
            tvNickName.setText("猴");
        } else if ("广华路1号停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_10);
            tvNickName.setText("鸡");
        } else if ("城华路停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_11);
            tvNickName.setText("狗");
        } else if ("紫润北路停车场".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_12);
            tvNickName.setText("猪");
        } else if ("东方马城".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_7);
            tvNickName.setText("马");
        } else if ("金山大道".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x1);
            tvNickName.setText("企鹅");
        } else if ("金银湖路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x2);
            tvNickName.setText("兰");
        } else if ("联通路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x3);
            tvNickName.setText("喜");
        } else if ("马池路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x4);
            tvNickName.setText("寿");
        } else if ("临空港路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x5);
            tvNickName.setText("枫叶");
        } else if ("长宜路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x6);
            tvNickName.setText("梅");
        } else if ("南泥湾大道".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x7);
            tvNickName.setText("梨");
        } else if ("古田一路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x8);
            tvNickName.setText("菠萝");
        } else if ("长风路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x9);
            tvNickName.setText("袋鼠");
        } else if ("长顺路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x10);
            tvNickName.setText("番茄");
        } else if ("长升路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x11);
            tvNickName.setText("福");
        } else if ("丰硕路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x12);
            tvNickName.setText("鸽");
        } else if ("丰茂路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x13);
            tvNickName.setText("蝴蝶");
        } else if ("丰美路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x14);
            tvNickName.setText("菊");
        } else if ("丰华路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x15);
            tvNickName.setText("橘");
        } else if ("丰顺路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x16);
            tvNickName.setText("莲");
        } else if ("淮海路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x17);
            tvNickName.setText("禄");
        } else if ("振兴路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x18);
            tvNickName.setText("蚂蚁");
        } else if ("云飞路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x19);
            tvNickName.setText("猫");
        } else if ("水利北路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x20);
            tvNickName.setText("玫瑰");
        } else if ("云杉路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x21);
            tvNickName.setText("苹果");
        } else if ("云彩路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x22);
            tvNickName.setText("葡萄");
        } else if ("云霞路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x23);
            tvNickName.setText("熊猫");
        } else if ("商务东路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x24);
            tvNickName.setText("西瓜");
        } else if ("商务中路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x25);
            tvNickName.setText("香蕉");
        } else if ("商务西路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x26);
            tvNickName.setText("虾");
        } else if ("嫩江路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x27);
            tvNickName.setText("樱桃");
        } else if ("范湖路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x28);
            tvNickName.setText("蟹");
        } else if ("广场路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x29);
            tvNickName.setText("樱花");
        } else if ("振兴东路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x30);
            tvNickName.setText("鱼");
        } else if ("振兴三路".equals(parkName)) {
            layoutNickName.setVisibility(View.VISIBLE);
            ivNickNameImage.setImageResource(R.drawable.find_park_by_name_x31);
            tvNickName.setText("竹");
        } else {
            // Hiding the badge here matters, because an earlier call for a different park may have
            // made it visible.
            layoutNickName.setVisibility(View.GONE);
        }
    }

    /**
     * Called while the content view is being set up: titleUi is created and the layout id is set
     * before the superclass call, so both are in place when the base class builds the screen, and
     * before initViews calls titleUi.setInitialization.
     */
    @Override
    public void setICEContentView(Activity activity) {
        titleUi = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_ybh_main);
        super.setICEContentView(activity);
    }

    /**
     * Binds every view that fillCar, the listeners and the animations use, so it must run before
     * any of them.
     */
    private void initViews() {

        titleUi.setInitialization();

        rltAutoPark = (LinearLayout) findViewById(R.id.rltAutoPark);

        rltParkStatus = (RelativeLayout) findViewById(R.id.rltParkStatus);

        rltFindCar = (RelativeLayout) findViewById(R.id.rltFindCar);

        ivYbhAnimation = (ImageView) findViewById(R.id.ivYbhAnimation);

        ivRealTimeFront = (ImageView) findViewById(R.id.ivRealTimeFront);

        tvReverseTitle1 = (TextView) findViewById(R.id.tvReverseTitle1);
        tvReverseTitle2 = (TextView) findViewById(R.id.tvReverseTitle2);
        layoutNickName = (FrameLayout) findViewById(R.id.layoutNickName);
        ivNickNameImage = (ImageView) findViewById(R.id.ivNickNameImage);
        tvNickName = (TextView) findViewById(R.id.tvNickName);

        rltAuto = (RelativeLayout) findViewById(R.id.rltAuto);

        imgAutoBg = (ImageView) findViewById(R.id.imgAutoBg);

        tvParkName = (TextView) findViewById(R.id.tvParkName);

        tvParkTime = (TextView) findViewById(R.id.tvParkTime);

        rltAutoNew = (RelativeLayout) findViewById(R.id.rltAutoNew);
        ivAutoCarNew = (ImageView) findViewById(R.id.ivAutoCarNew);
        tvPrompt = (TextView) findViewById(R.id.tvPrompt);

    }

    /**
     * Wires each tap target to the screen it opens; rltAutoNew and rltAuto both open
     * AutoNavigationYbhActivity, while rltAutoPark opens AutoNavigationActivity.
     */
    private void initListeners() {
        rltAutoNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(YbhMainActivity.this, AutoNavigationYbhActivity.class);
                startActivity(intent);
            }
        });
        rltAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(YbhMainActivity.this, AutoNavigationYbhActivity.class);
                startActivity(intent);
            }
        });
        rltAutoPark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YbhMainActivity.this, AutoNavigationActivity.class);
                startActivity(intent);
            }
        });
        rltParkStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YbhMainActivity.this, YbhParkDynamicActivity.class);
                startActivity(intent);
            }
        });
        rltFindCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YbhMainActivity.this, ReverseFindCarActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sets the title, sends the promotion query (reply 45), resets the stored position and, when a
     * user is signed in, sends the entry-record query (reply 20000), which can lead to message 5.
     */
    private void initDatas() {
        titleUi.getTxtTitle().setText("园博会停车专题");
        mFunction = new PromotionFunction();
        mFunction.parkTopicInfoQuery("1", 0, 3, "2", mHandler);
        userAssetsFunction = new UserAssetsFunction();
        parkFunctionEx = new ParkFunctionEx();
        ICEPreferences preferences = new ICEPreferences();
        // 启动时清除上次保存的停车位置
        boolean isResumeGps = preferences.getData("find_car_jilu", true);
        if (isResumeGps) {
            preferences.setData("find_car_lat", "0");
            preferences.setData("find_car_lng", "0");
            preferences.setData("find_car_id", "");
            preferences.setData("find_car_name", "");
            // After this, "find_car_jilu" stays false until Handler case 5 stores a park from an
            // entry record.
            preferences.setData("find_car_jilu", false);
            // saveData is needed to commit the setData calls above; the same pattern is used in
            // Handler case 5.
            preferences.saveData();
        }
        // With no signed-in user, no entry query is sent, so the screen stays in the state built
        // from the preferences.
        if (MyApplication.user != null) {
            // This prompt is hidden again by an error message (0, 1 or 2), by an empty entry list
            // in case 20000, or by case 5.
            showPrompt("加载中。。。");
            userAssetsFunction.queryEntryRecord(MyApplication.user.getMemberId(), mHandler);
        }
    }

    /**
     * UI响应Handler
     */
    private Handler mHandler = new Handler() {
        // Dispatches on msg.what: 0, 1 and 2 report failures with a toast and hide the prompt;
        // 20000 and 5 form the entry-record chain; 45 and 6 build and then refresh the slide list.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hidePrompt();
                    Toast.makeText(YbhMainActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    break;
                // For this case, msg.obj is expected to hold the error text as a String.
                case 1: {
                    hidePrompt();
                    String error = (String) (msg.obj);
                    Toast.makeText(YbhMainActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2:
                    hidePrompt();
                    Toast.makeText(YbhMainActivity.this, getResources().getString(R.string.connect_time_out), Toast.LENGTH_SHORT).show();
                    break;
                // Second step of the entry chain: the park detail reply is written into the shared
                // position keys with the flag set, then fillCar redraws the screen with the plate
                // and time captured in case 20000.
                case 5: {
                    hidePrompt();
                    ParkModel item = (ParkModel) msg.obj;
                    if (item != null) {
                        ICEPreferences preferences = new ICEPreferences();
                        preferences.setData("find_car_lat", item.getParkLat() + "");
                        preferences.setData("find_car_lng", item.getParkLng() + "");
                        preferences.setData("find_car_id", "");
                        // The park name stored here is the key fillCar and fillNickName read back.
                        preferences.setData("find_car_name", item.getParkName());
                        preferences.setData("find_car_jilu", true);
                        preferences.saveData();
                        // fillCar runs straight away, so the new state appears without waiting for
                        // the next resume.
                        fillCar();
                    }
                    break;
                }
                // Only the first entry record is used; its plate and time are stored in fields
                // before the park detail query starts, so fillCar can read them when case 5
                // arrives. The prompt stays up on this path until case 5 or an error hides it.
                case 20000: {
                    @SuppressWarnings("unchecked")
                    List<EntryRecordCarModel> entryRecordModes = (List<EntryRecordCarModel>) (msg.obj);
                    if (entryRecordModes != null && entryRecordModes.size() > 0) {
                        EntryRecordCarModel entryRecord = entryRecordModes.get(0);
                        carno = entryRecord.getCarno();
                        intime = entryRecord.getEntryTime();
                        parkFunctionEx.queryParkDetail(entryRecord
                                .getPark_code(), "", 0, 1, mHandler);
                    } else {
                        hidePrompt();
                    }
                    break;
                }
                // Copies each promotion subject into a new SlidingPictureModel, in the same order,
                // and collects the photo paths along the way; the paths list is filled but not
                // used again in this method.
                case 45: {
                    @SuppressWarnings("unchecked")
                    List<PromotionSubject> subList = (List<PromotionSubject>) msg.obj;
                    if (subList != null) {
                        pictures = new ArrayList<>();
                        List<String> photoUrls = new ArrayList<>();
                        for (PromotionSubject sub : subList) {
                            SlidingPictureModel model = new SlidingPictureModel();
                            model.setPtIsfree(sub.getPtIsfree());
                            model.setPictureBitmap(sub.getPhotoBit());
                            model.setPtId(sub.getPtId());
                            model.setPhotoPath(sub.getPhotoPath());
                            model.setPtUrl(sub.getPtUrl());
                            model.setPtSpecial(sub.getPtSpecial());
                            model.setPtLat(sub.getPtLat());
                            model.setPtLng(sub.getPtLng());
                            pictures.add(model);
                            photoUrls.add(sub.getPhotoPath());
                        }
                        // The slide view is created the first time either case 45 or case 6 needs
                        // it and reused after that.
                        if (slidingPictureView == null) {
                            slidingPictureView = new SlidingPictureView(YbhMainActivity.this);
                            slidingPictureView.setInitialization();
                        }
                        slidingPictureView.setData(pictures);
                        // The two drawables are converted to bitmaps and passed to showProgresses;
                        // their role inside SlidingPictureView is decided by that class.
                        slidingPictureView.showProgresses(Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_nor)),
                                Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_h)));
                        slidingPictureView.show();
                    }
                    break;
                }
                // Copies the bitmaps into the models built by case 45 by index. This relies on
                // case 45 having run first and on ps listing the same pictures in the same order,
                // with at least as many entries as pictures.
                case 6: {
                    @SuppressWarnings("unchecked")
                    List<SlidingPictureModel> ps = (List<SlidingPictureModel>) msg.obj;
                    if (ps != null) {
                        for (int i = 0; i < pictures.size(); i++) {
                            pictures.get(i).setPictureBitmap(ps.get(i).getPictureBitmap());
                        }
                        if (slidingPictureView == null) {
                            slidingPictureView = new SlidingPictureView(YbhMainActivity.this);
                            slidingPictureView.setInitialization();
                        }
                        slidingPictureView.setData(pictures);
                        // Also publishes the updated list through MyApplication.setSlidingList
                        // after the bitmaps are filled in.
                        MyApplication.setSlidingList(pictures);
                        slidingPictureView.showProgresses(Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_nor)),
                                Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_h)));
                        slidingPictureView.show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * Starts two looping effects: ivAutoCarNew both slides horizontally and plays its frame
     * animation, while ivRealTimeFront runs the R.anim.tip animation at a constant rate.
     */
    private void startAnimation() {
        Point point = ICESystem.getScreenOrientation(1);
        // The slide goes from 0 to point.x minus a pixel length that comes from applying
        // onLengthDpToPx twice, starting from 30; the y offset stays 0.
        TranslateAnimation ta = new TranslateAnimation(0, point.x
                - ICESystem.onLengthDpToPx(YbhMainActivity.this, ICESystem.onLengthDpToPx(YbhMainActivity.this, 30)), 0, 0);
        // Each 4000 ms pass restarts from offset 0 because the repeat mode is not changed.
        ta.setDuration(4000);
        ta.setRepeatCount(Animation.INFINITE);// 无限循环
        ivAutoCarNew.startAnimation(ta);
        // The cast requires the layout to give ivAutoCarNew an AnimationDrawable; any other
        // drawable type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAutoCarNew.getDrawable();
        animationDrawable.start();

        rotateAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator replaces the one loaded from the resource, so the animation runs
        // at an even speed with no easing.
        rotateAnim.setInterpolator(lin);
        ivRealTimeFront.startAnimation(rotateAnim);
    }
}
