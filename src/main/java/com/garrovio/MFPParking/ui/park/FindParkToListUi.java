/*
 * Manages the car park list panel inside a host activity. The constructor creates a
 * FindParkToManage right away, but views are looked up only in setInitialization, so that call
 * must come before setData, updateUI or hide. setData filters the given parks through a
 * ParkFilterHelper into the adapter, and updateUI shows the panel and refreshes it. Tapping a row
 * opens the park detail screen for logged-in users and offers a login dialog otherwise.
 */
package com.garrovio.MFPParking.ui.park;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ShParkAdapter;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.ui.parkset.ParkFilterHelper;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.AlertDialog;

import java.util.ArrayList;
import java.util.List;

public class FindParkToListUi {
    private BaseActivity activity;
    private FindParkToManage mManage;
    /**
     * Passed to the adapter as its flag and to the detail screen as TAG_ACTIVITY. It defaults to 0
     * until setCarCur is called.
     */
    private int mCarCur;
    private FrameLayout lltParkToList;

    private ListView lstCarPark;
    private ShParkAdapter parkAdapter;

    private Handler mHandler;


    public FindParkToListUi(BaseActivity activity  ) {
        this.activity = activity;
        mManage =new FindParkToManage(activity);

    }

    public void setInitialization(  ){
        // The manager is initialized first, then the views are found, and only then is the click
        // listener attached, because it needs lstCarPark.
        mManage.setInitialization();
        setFindView();
        setListener();
    }

    private void setFindView(){
        lltParkToList=(FrameLayout)activity.findViewById(R.id.lltParkToList);
        lstCarPark=(ListView)activity.findViewById(R.id.lstCarPark);
        // The adapter starts with an empty list, and rows appear only after setData and updateUI.
        parkAdapter =new ShParkAdapter(activity,new ArrayList<ParkModel>() );
        parkAdapter.setFlag(mCarCur);
        lstCarPark.setAdapter(parkAdapter);
    }

    private void setListener(){
        lstCarPark.setOnItemClickListener(new LstMapBuckle());
    }
    public FindParkToManage getManage() {
        return mManage;
    }
    public void setManageTListener(FindParkToManage.ManageTListener mManageTListener ) {
        mManage.setManageTListener(mManageTListener);
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void hide(){
        lltParkToList.setVisibility(View.GONE);
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 加载停车场数据
    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void setData(ParkFilterHelper parkFilterHelper, List<ParkModel> parksYs) {
        // If either argument is null, the call returns early and the adapter keeps whatever it
        // last showed.
        if (parkFilterHelper == null || parksYs == null) {
            return;
        }
        // The filtered list is a new list, so the caller's parksYs is never changed. For example,
        // of three parks where the helper rejects one, two reach the adapter.
        List<ParkModel> parks = new ArrayList<>();
        for (ParkModel item : parksYs) {
            if (parkFilterHelper.isParkVisible(item)) {
                parks.add(item);
            }
        }

        // The flag is applied again here so that a setCarCur made after initialization takes
        // effect on the next load.
        parkAdapter.setFlag(mCarCur);
        parkAdapter.setData(parks);
    }

    public void updateUI(  ){
        // Makes the panel visible and notifies the adapter, so it is meant to be called after
        // setData.
        lltParkToList.setVisibility(View.VISIBLE);
        parkAdapter.notifyDataSetChanged();
    }

    //////////////////////////////////////////////////////
  // 停车场列表的点击处理
    class LstMapBuckle implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            // The detail screen is opened only when a user is logged in. It receives the park
            // code, customer id, price and minimum appointment price of the tapped row, plus the
            // current flag.
            if(MyApplication.user != null){
                Intent intent = new Intent(activity, ShParkInfoBaseActivity.class);
                intent.putExtra(ShParkInfoBaseActivity.TAG_ACTIVITY, mCarCur);
                intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE, parkAdapter.getItem(position)
                        .getParkCode());
                intent.putExtra(ShParkInfoBaseActivity.TAG_CUST_ID, parkAdapter.getItem(position).getCustId());
                intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_PRICE, parkAdapter.getItem(position).getPark_price());
                intent.putExtra(ShParkInfoBaseActivity.TAG_PARKMIN_APPOINT_PRICE, parkAdapter.getItem(position)
                        .getParkMinAppointPrice());
                activity.startActivity(intent);
            } else {
                new AlertDialog(activity).builder().setMsg("请登录后获取详细信息").setPositiveButton("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 登录
                        Intent intent = new Intent(activity, LoginActivity.class);
                        activity.startActivity(intent);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
            }

        }
    }
    /**
     * The new value reaches the adapter on the next setData, and it reaches the detail screen on
     * the next tap.
     */
    public void setCarCur(int car_cur) {
        this.mCarCur = car_cur;
    }
    public int getCar_cur() {
        return mCarCur;
    }

}
