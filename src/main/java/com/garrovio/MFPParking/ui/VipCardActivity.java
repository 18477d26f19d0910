/*
 * Shows a car's membership records in a list titled with the park name taken from the launching
 * Intent. On creation it shows a loading prompt and queries the member records for the current
 * member, car and owner ids. mHandler then either fills the shared list that the adapter displays
 * or reports a failure.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.MemberInfoAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.CardBuyDetailsModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

public class VipCardActivity extends BaseActivity {
 
        private RelativeLayout rltNoNet;
	    private BaseTitle baseTitle;
	    private ListView lv_vippark;
	    private MemberInfoAdapter adapter;
        /**
         * The adapter holds this same list instance, so its contents are replaced in place rather
         * than reassigned.
         */
        private ArrayList<CardBuyDetailsModel> models = new ArrayList<CardBuyDetailsModel>();
        private Handler mHandler = new Handler(){
            public void handleMessage(Message mMessage) {
                switch (mMessage.what) {
                    case 1:
                        hidePrompt();
                        Toast.makeText(VipCardActivity.this, "加载失败",Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        hidePrompt();
                        // Code 2 shows the floating no-network layout added in setICEContentView.
                        rltNoNet.setVisibility(View.VISIBLE);
                        break;
                    case 1324:
                        hidePrompt();
                        // Clears before adding, so each result replaces the previous records
                        // instead of appending to them.
                        models.clear();
                        ArrayList<CardBuyDetailsModel> models_temp = new
                                ArrayList<CardBuyDetailsModel>();
                        models_temp =  (ArrayList<CardBuyDetailsModel>) mMessage.obj;
                        models.addAll(models_temp);
                        adapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
            }
        };


        /**
         * 当activity第一次被创建的时候会调用onCreate()方法
         */
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // baseTitle is assigned only in setICEContentView, so this call depends on that method
            // having run first.
            baseTitle.setInitialization();
            init();
        }

        /**
         * 初始化变量
         */
        private void init() {
            showPrompt("加载中");
            String park_code = getIntent().getStringExtra("park_code");
            String park_name = getIntent().getStringExtra("park_name");
            String owner_cust_id = getIntent().getStringExtra("owner_cust_id");
            String car_id = getIntent().getStringExtra("car_id");

            //查询车辆会员信息
            UserAssetsFunction.queryCarMemberAmountinfo(MyApplication.user.getMemberId(),car_id,owner_cust_id,mHandler);

            lv_vippark = (ListView) findViewById(R.id.lv_vippark);
            baseTitle.getTxtTitle().setText(park_name);
            // The park name is passed to the adapter as well as shown as the title.
            adapter = new MemberInfoAdapter(VipCardActivity.this, models,park_name);
            lv_vippark.setAdapter(adapter);

            rltNoNet = (RelativeLayout)this.findViewById(R.id.rltNoNet);

        }
        @SuppressWarnings("deprecation")
        @Override
        public void onResume() {
            super.onResume();
        }

        /**
         * 设置公共布局
         */
        @Override
        public void setICEContentView(Activity activity) {
            // 加载顶部的标题栏
            baseTitle = new BaseTitle(this,true);
            setLayoutId(R.layout.activity_vippark);

            // 设置浮在顶部的View
            getLayoutPopupIds().add(R.layout.please_no_net);

            super.setICEContentView(activity);
        }
}
