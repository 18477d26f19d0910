/*
 * Shows a read-only summary of a parking payment: the car number, park name, start and end times
 * and payment method are copied from the launching intent's extras into text views. It reads the
 * same keys that SelfPayParkPayActivity puts in its Bundle after a signed Alipay result.
 * setICEContentView builds the title and sets the layout. initialization then finds the views
 * before filling them, since getData writes into the views that findViews assigns.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 停车缴费结果界面
 *
 */
public class SelfPayParkPayResultActivity extends BaseActivity {
    private BaseTitle title;
    private TextView tvCarno, tvParkName, tvParkBegin, tvParkEnd, tvPayMethod;
    private String carNo, parkName, parkBegin, parkEnd, payMethod;
    private RelativeLayout rlPayMethod;
	private Button btnCancel;
	private Dialog dialog;
	private float parkAmt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialization();
    }

    @Override
    public void setICEContentView(Activity activity) {
        title = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_selfpay_parkpayresult);
        super.setICEContentView(activity);
    }

    /**
     * 初始化
     */
    private void initialization() {
        findViews();
        setOnListener();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Requires an extras Bundle; a missing key gives null, which setText shows as empty text.
        carNo = getIntent().getExtras().getString("carno");
        parkName = getIntent().getExtras().getString("parkname");
        parkBegin = getIntent().getExtras().getString("parkbegin");
        parkEnd = getIntent().getExtras().getString("parkend");
        payMethod = getIntent().getExtras().getString("paymethod");
        tvCarno.setText(carNo);
        tvParkName.setText(parkName);
        tvParkBegin.setText(parkBegin);
        tvParkEnd.setText(parkEnd);
        tvPayMethod.setText(payMethod);
    }

    /**
     * find all views
     */
    private void findViews() {
        // The title must be initialised before its text view is used.
        title.setInitialization();
        title.getTxtTitle().setText("账单详情");
        tvCarno = (TextView) findViewById(R.id.tvCarNumber);
        tvParkName = (TextView) findViewById(R.id.tvParkingName);
        tvParkBegin = (TextView) findViewById(R.id.tvParkTimeBegin);
        tvParkEnd = (TextView) findViewById(R.id.tvParkTimeEnd);
        tvPayMethod = (TextView) findViewById(R.id.tvPayMethodFinal);
    }

    /**
     * 设置监听事件
     */
    private void setOnListener() {
    }

}
