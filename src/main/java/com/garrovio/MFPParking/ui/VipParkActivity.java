/*
 * Lists parks for buying membership, loading them in pages of 20 into parkModels, which the
 * ParkAdapter displays. Paging is locked by isRequestRunning. The lock is set when a page is
 * requested and released only when a full page arrives, so a short page ends paging. Scrolling to
 * the end and stopping asks for the next page, using the last park's id as the cursor. Tapping a
 * park opens BuyVipActivity with that park's cust id and name.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.ParkAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

public class VipParkActivity extends BaseActivity {

	    private RelativeLayout rltNoNet;
	    private BaseTitle baseTitle;
	    private ListView lv_vippark;
	    private ParkAdapter adapter;
		private ArrayList<ParkModel> parkModels = new ArrayList<ParkModel>();

	    //====================================================
	    // 分页功能，20条一次请求
	    //====================================================
	    private static final int DEFAULT_REQUEST_NUM = 20;

	    /**
	     * Lock that allows only one page request at a time; after a short page it stays set, which
	     * stops further paging.
	     */
	    private boolean isRequestRunning = false;
	    /**
	     * List size recorded after the last full page, used to measure how many rows the latest
	     * response added.
	     */
	    private int size = 0;

	    /**
	     * 监听ListView滑动到底部
	     */
	    public interface OnLastItemVisibleListener {
	        /**
	         * 当滑动到底部的时候就会被调用
	         */
	        public void onLastItemVisible();
	    }

	    /**
	     * Set by onScroll when the list end is on screen; read when scrolling stops.
	     */
	    private boolean mLastItemVisible;
	    private OnLastItemVisibleListener mOnLastItemVisibleListener = new OnLastItemVisibleListener() {
	        @Override
	        public void onLastItemVisible() {
	        	// The modulo check lets a request through only while every page so far was full,
	        	// e.g. 40 rows pass but 47 do not.
	        	if(!isRequestRunning && parkModels.size() % DEFAULT_REQUEST_NUM == 0){ //分页的请求
	                isRequestRunning = true;

	                // The last loaded park's id is sent as the position to continue after, with
	                // the page size as a string.
	                ParkFunctionEx.queryParkDetail("1",parkModels.get(parkModels.size() - 1).getParkId(),
							DEFAULT_REQUEST_NUM+"",mHandler);
	            }
	        }
	    };


        private Handler mHandler = new Handler(){
            public void handleMessage(Message mMessage) {
                switch (mMessage.what) {
                    case 1:
                        hidePrompt();
                        isRequestRunning = false;
                        break;
                    case 2:
                        hidePrompt();
                        isRequestRunning = false;
                        rltNoNet.setVisibility(View.VISIBLE);
                        break;
                    case 1319:
						hidePrompt();
                        ArrayList<ParkModel> model_temp = new
                                ArrayList<ParkModel>();
                        model_temp =  (ArrayList<ParkModel>) mMessage.obj;

                        parkModels.addAll(model_temp);
                        // The lock is released only if at least 20 new rows arrived. For example,
                        // with size 20 and 40 rows now, 40-20=20 > 19, so paging continues and
                        // size becomes 40. With 47 rows, 7 < 20, so the lock stays set and no more
                        // pages load.
                        if(parkModels.size() > size && parkModels.size()-size > DEFAULT_REQUEST_NUM - 1) {
                            isRequestRunning = false;
                            size = parkModels.size();
                        }else {
                            isRequestRunning = true;
                        }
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
	        // baseTitle is created only in setICEContentView, so this line depends on that method
	        // having run first.
	        baseTitle.setInitialization();
			baseTitle.getTxtTitle().setText("购买会员");
	        init();
	    }

	    /**
	     * 初始化变量
	     */
	    private void init() {
			showPrompt("加载中");
			// First page request uses "0" as the cursor; later pages use the last park's id.
			ParkFunctionEx.queryParkDetail("1","0",
					DEFAULT_REQUEST_NUM+"",mHandler);

	        lv_vippark = (ListView) findViewById(R.id.lv_vippark);
			// The adapter shares parkModels, so appending to it and calling notifyDataSetChanged
			// shows new pages.
			adapter = new ParkAdapter(VipParkActivity.this, parkModels,this,mHandler);
	        lv_vippark.setAdapter(adapter);

		    rltNoNet = (RelativeLayout)this.findViewById(R.id.rltNoNet);

			//点击条目，跳转购买
			lv_vippark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ParkModel m = parkModels.get(position);

					Intent intent = new Intent(VipParkActivity.this, BuyVipActivity.class);
					Bundle bundle = new Bundle();
					// The park's cust id, not its park id, is passed under TAG_PARK_ID.
					bundle.putString(BuyVipActivity.TAG_PARK_ID, parkModels.get(position).getCustId());
					bundle.putString(BuyVipActivity.TAG_PARK_NAME,
							parkModels.get(position).getParkName());

					intent.putExtras(bundle);

					startActivity(intent);
				}
			});
			//监听滚动条，实现分页
	        lv_vippark.setOnScrollListener(new AbsListView.OnScrollListener() {

	            @Override
	            public void onScrollStateChanged(AbsListView view, int scrollState) {
	                // Paging fires only when scrolling stops with the end visible, not on every
	                // scroll event.
	                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&
	                        mOnLastItemVisibleListener != null && mLastItemVisible) {
	                    mOnLastItemVisibleListener.onLastItemVisible();
	                }
	            }

	            @Override
	            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	                if (mOnLastItemVisibleListener != null) {
	                    // Counts the end as visible when the last or second-to-last row is on
	                    // screen. For example, with 20 rows, first visible 12 and 7 visible, 19 >=
	                    // 19 is true.
	                    mLastItemVisible = (totalItemCount > 0) && (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
	                }
	            }
	        });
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
