/*
 * Lists the current user's red packets. On creation it finds the views, wires the back button and
 * asks UserFunction.getUserCoupons for the user's coupons, which report back through mHandler. The
 * handler switches on the message code and hides the loading prompt in every handled case. It then
 * either shows a toast, repeats the request, or fills the ListView through a RedpacketAdpter that
 * is built on first use and refreshed afterwards.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.RedpacketAdpter;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.RedpacketModel;

import java.util.ArrayList;
import java.util.List;

public class RedListActivity extends BaseActivity{
	private Button btnback;
	private BaseActivity activity;
	private ListView lv_redpacket;
	private List<RedpacketModel> lists;
	@Override
	public void setICEContentView(Activity activity) {
		setLayoutId(R.layout.red_packet_listview); 
		super.setICEContentView(RedListActivity.this);
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else because findViews, the click listener and the handler
        // reach every view and the prompt through this field.
        this.activity = this;
        super.onCreate(savedInstanceState);	        
        this.initViews();
    }
    
    private void initViews (){
    	findViews();
    	setlistener();
    	
    }
    private void setlistener(){
		btnback.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
	
    private void findViews (){
    	btnback=(Button) activity.findViewById(R.id.btnReturn);
    	((TextView) activity.findViewById(R.id.txtTitle)).setText("我的红包");
    	lv_redpacket=(ListView)activity.findViewById(R.id.lv_redpacket);
    	updateCouponsView();
    }
    private void updateCouponsView (){
    	showPrompt("加载中...");
		// Reads the member id and token from MyApplication.user, so a user must already be set;
		// the reply arrives later as a message on mHandler.
		UserFunction.getUserCoupons( MyApplication.user.getMemberId(), MyApplication.user.getToken(), mHandler);
	}    	
    /**
     * Created by the first list result; later results reuse it, so the ListView keeps a single
     * adapter.
     */
    private RedpacketAdpter adapter;
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					activity.hidePrompt();
					Toast.makeText(activity, MyApplication.getContext().getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
					break;
				case 1:
					activity.hidePrompt();
					// Code 1 carries its error text in msg.obj.
					String error = (String) msg.obj;
					Toast.makeText(activity, error , Toast.LENGTH_SHORT).show();
					break;
				case 53:
					activity.hidePrompt();
					// Reissues the request, which shows the prompt again until the next reply
					// arrives.
					updateCouponsView ();
					break;
				case 18:
					activity.hidePrompt();
					ArrayList<RedpacketModel> coupons = (ArrayList<RedpacketModel>) msg.obj;	
					lists=new ArrayList<RedpacketModel>();
					// Keeps only entries whose EFlag is "0"; e.g. three coupons flagged "0", "1",
					// "0" leave two rows.
					for(RedpacketModel list:coupons){
						if(list.EFlag.equals("0")){
							lists.add(list);
						}
					}
					if(adapter == null){   
		                adapter = new RedpacketAdpter(lists, activity);  
		                lv_redpacket.setAdapter(adapter);;  
		             }else{   
		                adapter.setInfos(lists);
		                adapter.notifyDataSetChanged();
		             };
					break;			//列表为空			
				case 33:
					activity.hidePrompt();
					// An empty list is installed the same way, so rows from an earlier load are
					// cleared.
					lists=new ArrayList<RedpacketModel>();
					if(adapter == null){   
		                adapter = new RedpacketAdpter(lists, activity);  
		                lv_redpacket.setAdapter(adapter);;  
		             }else{   
		            	 adapter.setInfos(lists);
		                adapter.notifyDataSetChanged();
		             };
					break;
				case 102:
					activity.hidePrompt();
					Toast.makeText(activity, "解析数据出错", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
				}
		}
	};
}
