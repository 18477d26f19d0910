/*
 * Shows the reverse car-finding menu. It has two entries, and each opens its own screen. A status
 * line tells whether a parking position has been saved. The status is refreshed in onResume rather
 * than onCreate, so it also reflects a position that was stored while the user was on another
 * screen.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 反向找车
 */
public class ReverseFindCarMainActivity extends BaseActivity {

    private RelativeLayout rltFindCar1;
    private RelativeLayout rltFindCar2;
    private TextView come_time_tv2;
    private BaseTitle titleUi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();
    }

    @Override
    public void onResume(){
        super.onResume();

        // The stored latitude is read as a string with "0" as the default. An absent value parses
        // to 0 and clears the text, while any nonzero latitude, e.g. "31.2", shows the saved
        // message. A stored value that is not a number makes parseDouble throw.
        if(Double.parseDouble(new ICEPreferences().getData("find_car_lat", "0")) != 0)
            come_time_tv2.setText("已保存您的停车位置");
        else
            come_time_tv2.setText("");
    }

    @Override
    public void setICEContentView(Activity activity) {
        // titleUi is created here before the layout is set, and findViews later calls
        // titleUi.setInitialization, so this method has to run before initialization.
        titleUi = new BaseTitle(this, true);

        setLayoutId(R.layout.activity_reverse_main);
        super.setICEContentView(activity);
    }

    /**
     * 初始化数据
     */
    private void initialization() {

        findViews();
        setOnListener();

        // Runs after findViews, which has already initialized the title bar.
        titleUi.getTxtTitle().setText("反向寻车");
    }

    /**
     * 关联XML文件中声明的控件
     */
    private void findViews() {
        titleUi.setInitialization();

        rltFindCar1 = (RelativeLayout)findViewById(R.id.rltFindCar1);
        rltFindCar2 = (RelativeLayout)findViewById(R.id.rltFindCar2);
        come_time_tv2 = (TextView)findViewById(R.id.come_time_tv2);
    }

    /**
     * 设置控件响应的事件
     */
    private void setOnListener() {

        rltFindCar1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ReverseFindCarMainActivity.this, YbhParkActivity.class);
                startActivity(intent);
            }
        });

        rltFindCar2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ReverseFindCarMainActivity.this, ReverseFindCarActivity.class);
                startActivity(intent);
            }
        });
    }
}
