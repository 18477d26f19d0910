/*
 * Runs the screen for buying a monthly parking card for one car park, whose id and name arrive as
 * intent extras. On start it asks the server for the member's balance and the park's card
 * packages, and the replies come back through mHandler. Tapping buy on a package in VipAdapter
 * calls buyVip, which checks the balance and then loads the member's cars. Picking a car opens the
 * overlay's count panel, then a confirm panel, and confirming sends the purchase. A successful
 * purchase re-queries the balance so the label stays current. The sel* fields carry the choice
 * from one step to the next, so the steps must run in that order.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.VipAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.model.VipModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Description: 购买包月停车卡
 */
@SuppressLint("HandlerLeak")
public class BuyVipActivity extends BaseActivity {

	private BaseTitle baseUi;
	private List<Map<String, String>> lists;
	private TextView txtParkName;// 停车场名称
	private TextView txtBalance;// 余额
	private ListView lstVip;// 月卡套餐列表
	private List<VipModel> vips; // 存放月卡套餐
	private RelativeLayout rltBuyVipPrompt;//月卡购买提示框
	private LinearLayout lltNumber; //购买提示框（一）
	private LinearLayout lltBuyVip; //购买提示框（二）
	private ImageView imgLess; //购买数量减
	private ImageView imgAdd; //购买数量加
	private Button btnNumberCancel; //数量取消按钮
	private Button btnNumberOk; //数量按钮
	private Button btnBuyCancel; //购买取消按钮
	private Button btnBuyOk; //购买按钮
	private ListView lv_park; //停车场套餐
	private Button bt_goRecharge;
	private TextView txtNumber; //购买数量
	private TextView txtBuyParkName; //停车场名称
	private TextView txtBuyMonth;//购买月份
	private TextView txtBuyNumber;//购买数量
	private TextView txtBuyMoney; //购买金额
	private TextView txtBuyCarno; //购买车辆
	/**
	 * Number of cards to buy: reset to 1 by buyVip and never taken below 1 by the minus button.
	 */
	private int selNumber;//购买数量
	/**
	 * Price of one card, parsed from the chosen package's month value.
	 */
	private float selMoney; //购买套餐金额
	/**
	 * Months per card, worked out in buyVip from the package's card type.
	 */
	private int selMonth;//购买月份
	private String selPcid; //选择套餐的id
	private String selCarno; //购买车辆的车牌号
	protected Mybalance mybalance;
	private String parkId;
	private String parkName;
	private List<CarModel> cars=new ArrayList<CarModel>();

	private UserFunction userFunction;
	private VipAdapter vipAdapter;
	private VipAdapter.VipTListener vipTListener;
	private boolean flag = false;
	Bundle bundle;
	
	/**
	 * Intent extra keys that callers use to pass the park id and park name; initialization reads
	 * both.
	 */
	public static String TAG_PARK_ID= "tag_park_id";
	public static String TAG_PARK_NAME= "tag_park_name";
	/************************* Class的内置变量，常量 ************************/
	/** Handler传值的消息 */
	private Handler mHandler = new Handler() {
		// Routes server replies by message code; codes 0 and 1 are the shared failure replies.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Builds the package list and attaches vipTListener, so each row's buy action reaches
			// buyVip. It does not hide the loading prompt; the balance reply or an error does
			// that.
			case 1320: // 获取月卡套餐
				vips = (List<VipModel>) msg.obj; // 返回vips
				if (vips != null) {
					vipAdapter = new VipAdapter(BuyVipActivity.this, vips);
					vipAdapter.setVipTListener(vipTListener);
					lstVip.setAdapter(vipAdapter);
				}
				break;
			// Purchase succeeded: the balance query is sent again, and its 1314 reply refreshes
			// txtBalance.
			case 1321:
				hidePrompt();
				
				UserAssetsFunction.queryAssetsCollect(MyApplication.user.getMemberId()+ "", "0", "0", mHandler);
				Toast.makeText(BuyVipActivity.this,"购买成功", Toast.LENGTH_SHORT).show(); 
				break;
			// Balance reply: the label text is replaced with the available funds. Later balance
			// checks parse this label as a float.
			case 1314:
				hidePrompt();
				mybalance = (Mybalance) msg.obj;
				if (mybalance != null) {
					txtBalance.setText(mybalance.getFundavl());
				} else {
					Toast.makeText(BuyVipActivity.this, "暂时无法获得余额，请稍后再试", Toast.LENGTH_LONG).show();
				}
				break;
			// The member's car list has arrived, so the car picker is shown.
			case 3001:
				hidePrompt();
				cars=(List<CarModel>)msg.obj;
				showcarno();
				break;
			// Server-side error whose message text is in msg.obj and is shown as-is.
			case 1:
				hidePrompt();
				String data = (String) msg.obj;
				Toast.makeText(BuyVipActivity.this, data, Toast.LENGTH_SHORT).show();
				break;
			case 0: // 提示：服务器异常，请稍后再试
				hidePrompt();
				Toast.makeText(BuyVipActivity.this, getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);		
		initialization();	
    } 
	
	@Override
	public void onResume() {
		super.onResume();	
	}
	
	/**************************** Override父类父法 *************************/
	/** 设置布局 */
	@Override
	public void setICEContentView(Activity activity) {
		// The title helper is created here, before findViews calls setInitialization on it. The
		// purchase prompt layout is registered next to the main layout.
		baseUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_buy_vip);
		getLayoutPromptIds().add(R.layout.buy_vip_select);
		super.setICEContentView(activity);
	}  
	
	/***************************** 私有成员方法 *****************************/   
	
	/** 初始化界面数据 */
	private void initialization(){
		findViews();
		setOnListener();		
		Intent intent = getIntent();
		bundle = intent.getExtras();
		
		baseUi.getTxtTitle().setText("购买会员卡");
		// Extras must be present: the bundle is read with no null check, so starting without them
		// stops here.
		parkId = bundle.getString(TAG_PARK_ID);
		parkName = bundle.getString(TAG_PARK_NAME);
		flag=true;
	
		txtParkName.setText(parkName);		
		// Cached member balance shown until the server's 1314 reply overwrites it.
		txtBalance.setText(Tool.getMoneyToString(MyApplication.user.getMemberBalance()));	
		
		// Two requests start at once. The prompt is hidden by whichever balance, error or failure
		// reply comes first.
		showPrompt("加载中...");		
		UserAssetsFunction.queryAssetsCollect(MyApplication.user.getMemberId() + "", "0", "0", mHandler);
		UserAssetsFunction.queryFeesRoleInfo(parkId + "", "0", "20", mHandler);
		
	}
	
	
	
	/** 获取所有ID */
	private void findViews() {
		baseUi.setInitialization();
		txtParkName = (TextView) findViewById(R.id.txtParkName);
		txtBalance = (TextView) findViewById(R.id.txtBalance);
		lstVip = (ListView) findViewById(R.id.lstVip);		
		rltBuyVipPrompt = (RelativeLayout) findViewById(R.id.rltBuyVipPrompt);
		lltNumber = (LinearLayout) findViewById(R.id.lltNumber);
		lltBuyVip = (LinearLayout) findViewById(R.id.lltBuyVip);
		imgLess = (ImageView) findViewById(R.id.imgLess);
		imgAdd = (ImageView) findViewById(R.id.imgAdd);
		btnNumberCancel = (Button) findViewById(R.id.btnNumberCancel);
		btnNumberOk = (Button) findViewById(R.id.btnNumberOk);		
		txtNumber = (TextView) findViewById(R.id.txtNumber);
		txtBuyParkName = (TextView) findViewById(R.id.txtBuyParkName);
		txtBuyMonth = (TextView) findViewById(R.id.txtBuyMonth);
		txtBuyNumber = (TextView) findViewById(R.id.txtBuyNumber);
		txtBuyMoney = (TextView) findViewById(R.id.txtBuyMoney);
		txtBuyCarno = (TextView) findViewById(R.id.txtBuyCarno);
		btnBuyCancel = (Button) findViewById(R.id.btnBuyCancel);
		btnBuyOk = (Button) findViewById(R.id.btnBuyOk);
		lv_park = (ListView) findViewById(R.id.lv_park);
		bt_goRecharge = (Button) findViewById(R.id.bt_goRecharge);
		
	}
	
	/** 设置所有从事件监听 */
	private void setOnListener() {
		bt_goRecharge.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BuyVipActivity.this,AccountRechargeActivity.class);
				startActivity(intent);
			}
		});
		vipTListener=new VipAdapter.VipTListener() {
			
			
			@Override
			public void buyVip(int position) {
				selNumber=1;
				selMoney=Float.parseFloat(vips.get(position).getMonth_value());
				// Card type sets the months: 4→12, 3→6, 2→3, 1→1. For example, type "3" gives
				// "6个月畅停卡" on the confirm panel.
				int m=Integer.parseInt(vips.get(position).getCard_type());
				if(m==4){
					selMonth=12;					
				}else if(m==3){
					selMonth=6;
				}else if(m==2){
					selMonth=3;
				}else if(m==1){
					selMonth=1;
				}
				txtNumber.setText(String.valueOf(selNumber));
				selPcid=vips.get(position).getId();				
				//判断余额是否大于开通月卡的费用
				if(Float.parseFloat(vips.get(position).getMonth_value()) > Float.parseFloat(txtBalance.getText() + "")){					
					new AlertDialog(BuyVipActivity.this).builder().setTitle("提示").setMsg("您的余额不足，是否去充值？")
					.setPositiveButton("去充值", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(BuyVipActivity.this,AccountRechargeActivity.class));
						}
					}).setNegativeButton("再看看", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();																																
				}else{
					UserAssetsFunction assetsFunction=new UserAssetsFunction();
					// The car list reply (3001) continues the flow in showcarno.
					assetsFunction.queryCarInfos(MyApplication.user.getMemberId() +"",mHandler);
					
				}
			}
		};
				
		// An empty listener makes the overlay clickable, so taps on it are not passed to the list
		// beneath.
		rltBuyVipPrompt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		
		imgLess.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Keeps the count at least 1: pressing minus at 1 does nothing.
				if(!(selNumber ==1)){
					selNumber=selNumber-1;
					txtNumber.setText(String.valueOf(selNumber));
				}
			}
		});
		
		imgAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {				
				// No upper limit here; the total is checked against the balance only at final
				// confirmation.
				selNumber=selNumber+1;
				txtNumber.setText(String.valueOf(selNumber));
			}
		});
		
		btnNumberCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//隐藏第一个页面
				rltBuyVipPrompt.setVisibility(View.GONE);
				
			}
		});
		
		btnNumberOk.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// Moves from the count panel to the confirm panel, filled from the choices stored
				// so far.
				lltBuyVip.setVisibility(View.VISIBLE);
				lltNumber.setVisibility(View.GONE);
				txtBuyParkName.setText(parkName);
				
				txtBuyCarno.setText("购买车辆:"+selCarno);
				txtBuyMonth.setText(selMonth==12?"畅停卡(年卡)":selMonth+"个月畅停卡");
				txtBuyNumber.setText(selNumber+"张");
				// Total shown as whole yuan: price 30 with 3 cards shows "90元".
				txtBuyMoney.setText((int)selMoney*selNumber+"元"); //显示总金额
				
			}
		});
		
		btnBuyCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rltBuyVipPrompt.setVisibility(View.GONE);
			}
		});
		
		btnBuyOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The overlay closes before the check, so a too-low balance shows only the
				// recharge dialog.
				rltBuyVipPrompt.setVisibility(View.GONE);
				int  money=(int)selMoney*selNumber;//总金额
				// Re-checks the balance for the full count: 30 × 3 = 90 against a 50 balance asks
				// to recharge, even though one card passed buyVip's check.
				if((selMoney*selNumber) > Float.parseFloat(txtBalance.getText() + "")){									
					new AlertDialog(BuyVipActivity.this).builder().setTitle("提示").setMsg("您的余额不足，是否去充值？")
					.setPositiveButton("去充值", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(BuyVipActivity.this,AccountRechargeActivity.class));
						}
					}).setNegativeButton("再看看", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}).show();								
				}else{
					showPrompt("购买中...");
					// Sends member, car, package id, total and count. The reply comes back as
					// 1321, or as 0 or 1 on failure.
					UserAssetsFunction.rechargeCarMemberInfo(MyApplication.user.getMemberId()+"", selCarno+"", selPcid, money+"", selNumber+"", mHandler);
				}
			}
		});
	}
	
	/**显示车牌号*/
	protected void showcarno() {
		// Lists the member's cars as sheet items. Picking one stores its plate and opens the count
		// panel.
		ActionSheetDialog asd = new ActionSheetDialog(this);
		asd.builder()
				.setTitle("请选择车辆")
				.setCancelable(false)
				.setCanceledOnTouchOutside(false);

		if (cars.size() > 0) {

			asd.setTitle("请选择车辆").setCancelable(false)
					.setCanceledOnTouchOutside(false);
			for (int i = 0; i < cars.size(); i++) {
				final String string = cars.get(i).getCarno();
				asd.addSheetItem(string, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							public void onClick(int which) {

								// The plate is captured per item in a final local, so each
								// listener keeps its own car.
								selCarno=string; //选车辆
								rltBuyVipPrompt.setVisibility(View.VISIBLE);
								lltNumber.setVisibility(View.VISIBLE);
							}
						});
			}
			asd.show();
		} else {
			// An empty car list ends the flow with a notice, and the purchase overlay is never
			// opened.
			new AlertDialog(this).builder()
					.setMsg("您还没有绑定任何车辆").setNegativeButton("确定", new View.OnClickListener(){
						public void onClick(View v) {
						}	
					}).show();
		}
	}
	
}
