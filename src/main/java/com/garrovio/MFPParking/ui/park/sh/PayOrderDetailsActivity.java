/*
 * Shows the details of one parking order, either a reservation (car_cur 1, the default) or an
 * off-peak monthly order (car_cur 2), built from intent extras and from server queries. onCreate
 * runs initViews, initData and initListeners in that order; initData reads the extras, picks which
 * detail block to show, and starts ParkFunctionEx queries that all report back through MyHandler.
 * MyHandler dispatches on msg.what: codes 0, 1 and 2 show error toasts, and the other codes fill
 * the reservation view, report a cancel, fill the monthly view or compute the fees. Values from
 * the extras (park name, car id, periods, prices, month) stay in fields and are used as fallbacks
 * or overrides when the server data arrives.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.MemberDetailInfoModel;
import com.garrovio.MFPParking.model.ParkReservationOrderModel;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

public class PayOrderDetailsActivity extends BaseActivity {

	/**
	 * Intent extra keys; initData reads several of these by literal strings with the same values
	 * rather than through the constants.
	 */
	public static final String NAVILATLNG = "navilatlng";
	public static final String LOACTION = "loaction";
	public static final String CAR_CUR = "car_cur";
	public static final String ID = "id";
	public static final String CUST_ID = "cust_id";
	public static final String CAR_ID = "car_id";
	public static final String FREE_TIME = "free_time";
	public static final String FREE_YUYUE = "free_yuyue";
	public static final String MONTH = "month";
	public static final String MONTHLY_PERIODS = "monthly_periods";
	public static final String PARK_NAME = "park_name";
	public static final String PRICES = "prices";
	private View fl_pay_order;
	protected BaseTitle baseTitle;
	private ParkFunctionEx parkFunction;
	private TextView tv_park_name;
	private TextView tv_car_id;
	private View dotted_line;
	private TextView tv_loaction;
	private TextView tvReservationStatus;
	private Button btn_cancel_order;
	private TextView tv_order_hint;
	private View ll_navigation;
	private TextView tv_navigation;
	/**
	 * Destination for navigation: index 0 is the latitude and index 1 is the longitude, as the
	 * NaviLatLng end point in initListeners shows.
	 */
	private double[] mNavilatlng;
	private LinearLayout ll_detail_cuofeng;
	private TextView tv_time_baoyue_cuofeng;
	private TextView tv_time_cuofeng;
	private TextView tv_loaction_cuofeng;
	private LinearLayout ll_detail_yuyue;
	private TextView tv_time_yuyue;
	private MemberDetailInfoModel memberDetailInfo;
	private String monthPeriods;
	private int mCarCur;
	private ArrayList<String> prices2;
	private String location;
	private String freeTime;
	private TextView tvMonthlyPayment;
	private TextView tvServeicFree;
	private TextView tvAllMoney;
	protected MyHandler mHandler;
	private FeesRoleModel feesRoleModel ;
	/**
	 * Number of months bought; it stays 0 unless the "month" extra is given, and 0 turns off the
	 * fee calculation in MyHandler case 5005.
	 */
	private int month=0;
	private String parkName;
	private String carId;
	/**
	 * initViews calls baseTitle.setInitialization, so baseTitle has to be created here before
	 * initViews runs.
	 */
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_base_pay_order_details);
		super.setICEContentView(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData writes to views and hides them, so the views must be bound first.
		initViews();
		initData();
		initListeners();
	}

	protected void initViews() {

		baseTitle.setInitialization();
		fl_pay_order = findViewById(R.id.fl_pay_order);
		tv_park_name = (TextView) findViewById(R.id.tv_park_name);
		tv_car_id = (TextView) findViewById(R.id.tv_car_id);
		dotted_line = findViewById(R.id.dotted_line);
		tv_loaction = (TextView) findViewById(R.id.tv_loaction);
		tvReservationStatus = (TextView) findViewById(R.id.tvReservationStatus);
		btn_cancel_order = (Button) findViewById(R.id.btn_cancel_order);
		tv_order_hint = (TextView) findViewById(R.id.tv_order_hint);
		ll_navigation = findViewById(R.id.ll_navigation);
		tv_navigation = (TextView) findViewById(R.id.tv_navigation);

		//错峰包月
		ll_detail_cuofeng = (LinearLayout) findViewById(R.id.ll_detail_cuofeng);
		tv_time_baoyue_cuofeng = (TextView) findViewById(R.id.tv_time_baoyue_cuofeng);
		tv_time_cuofeng = (TextView) findViewById(R.id.tv_time_cuofeng);
		tv_loaction_cuofeng = (TextView) findViewById(R.id.tv_loaction_cuofeng);
		tvMonthlyPayment = (TextView) findViewById(R.id.tvMonthlyPayment);
		tvServeicFree = (TextView) findViewById(R.id.tvServeicFree);
		tvAllMoney = (TextView) findViewById(R.id.tvAllMoney);

		//预约停车
		ll_detail_yuyue  = (LinearLayout) findViewById(R.id.ll_detail_yuyue);
		tv_time_yuyue = (TextView) findViewById(R.id.tv_time_mianfei);
	}

	@SuppressLint("NewApi")
	protected void initData() {  
		// The content stays invisible until MyHandler receives any message, whether success or
		// error.
		fl_pay_order.setVisibility(View.INVISIBLE);
		mHandler = new MyHandler();
		parkFunction = new ParkFunctionEx();
		Intent intent = getIntent();
		// Any value other than 1 or 2 matches no case below, so only the fee query runs.
		mCarCur =intent.getIntExtra(CAR_CUR, 1);
		String id=intent.getStringExtra(ID);
		String cust_id =intent.getStringExtra(CUST_ID);
		
		location =  intent.getStringExtra(LOACTION);
		mNavilatlng = intent.getDoubleArrayExtra(NAVILATLNG);
		parkName = intent.getStringExtra("park_name");
		carId = intent.getStringExtra("car_id");
		prices2 = intent.getStringArrayListExtra("prices");
		monthPeriods = intent.getStringExtra("monthly_periods");
		freeTime = intent.getStringExtra("free_time");
		month = intent.getIntExtra("month", 0);
		dotted_line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		tv_loaction.setText(location);
		showPrompt("加载中...");
		switch (mCarCur) {
		case 1://预约停车

			showPrompt("加载中...");
			baseTitle.getTxtTitle().setText("预约订单详情");
			ll_detail_cuofeng.setVisibility(View.GONE);
			parkFunction.queryParkReservationOrder(id, mHandler);
			break;
		case 2://包月
			ll_detail_yuyue.setVisibility(View.GONE);
			ll_detail_cuofeng.setVisibility(View.VISIBLE);
			baseTitle.getTxtTitle().setText("错峰包月订单详情");
			btn_cancel_order.setVisibility(View.GONE);
			tv_order_hint.setVisibility(View.GONE);
			// An empty or "-1" id means there is no server record, so the monthly view is built
			// only from the extras and no detail query is sent.
			if(TextUtils.isEmpty(id) || "-1".equals(id)){
				ll_detail_cuofeng.setVisibility(View.VISIBLE);
				String park_name =intent.getStringExtra("park_name");
				String car_id =intent.getStringExtra("car_id");
				String monthly_periods =intent.getStringExtra("monthly_periods");
				String free_time =intent.getStringExtra("free_time");
				Toast.makeText(this, park_name, Toast.LENGTH_SHORT).show();
				Toast.makeText(this, car_id, Toast.LENGTH_SHORT).show();
				Toast.makeText(this, monthly_periods, Toast.LENGTH_SHORT).show();
				Toast.makeText(this, free_time, Toast.LENGTH_SHORT).show();
				showPayMonthlyOrder(park_name,car_id,monthly_periods,free_time);
				hidePrompt();
			}else{
				showPrompt("加载中...");
				parkFunction.queryMemberDetailInfo(id, mHandler);
			}

			break;
		}

		//查询厂商资费接口
		parkFunction.queryFeesRoleInfo(cust_id, null, null, null,"0", "1", mHandler);
	

	}

	protected void initListeners() {
		ll_navigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens unless both coordinates are present.
				if(mNavilatlng!=null&&mNavilatlng.length>=2){
					LocationFunction loc=LocationFunction.getInstance();
					AmapNavigationFunction nav=AmapNavigationFunction.getInstance();
					// Without a current location fix the click does nothing, because there is no
					// start point.
					if(loc.getLocation()==null){
						return;
					}
					NaviLatLng mStartPoint=new NaviLatLng(loc.getLocation().getLatitude(), loc.getLocation().getLongitude());
					NaviLatLng  mEndPoint=new NaviLatLng(mNavilatlng[0],mNavilatlng[1]);
					nav.startNavigation(mStartPoint, mEndPoint, 1,PayOrderDetailsActivity.this);
				}

			}
		});
	}
	private void showPayReservationOrder(ParkReservationOrderModel parkReservationOrder) {

		tv_park_name.setText(parkReservationOrder.getParkName());
		tv_car_id.setText(parkReservationOrder.getCarId());
		// rTime is parsed with the pattern yyyyMMddHHmmss and shown down to the minute.
		tv_time_yuyue.setText("预约时间："+new ICEDate(parkReservationOrder.getrTime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm"));
		int status = parkReservationOrder.getStatus();
		CommUtils.showReservationStatus(status, tvReservationStatus);
		// Only statuses 1 to 3 get a cancel handler. Cancelling sends status "3", and the reply
		// comes back as message 5004.
		if(status>=1 && status<=3){
			final String id = parkReservationOrder.getId();
			btn_cancel_order.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPrompt("加载中...");
					parkFunction.updateReservationOrderStatus(id, String.valueOf(3), mHandler);
				}
			});
			tv_order_hint.setText("预定时间2小时前可取消，逾期将无法取消");
			// The hint text is set but stays INVISIBLE, so it keeps its layout space without being
			// shown.
			tv_order_hint.setVisibility(View.INVISIBLE);
		}else{
			btn_cancel_order.setVisibility(View.GONE);
			tv_order_hint.setVisibility(View.INVISIBLE);
		}
		if(mNavilatlng!=null&&mNavilatlng.length>=2){
			LocationFunction loc=LocationFunction.getInstance();
			AMapLocation location = loc.getLocation();
			// getShortDistance takes longitude before latitude, so the array indices are passed as
			// [1], [0], the reverse of the NaviLatLng order.
			tv_navigation.setText("导航\n"+(Tool.getShortDistance(location.getLongitude(), location.getLatitude(), mNavilatlng[1], mNavilatlng[0],1)));
		}
	}
	/**
	 * Fills the monthly view straight from the intent extras, for orders that have no server id.
	 */
	private void showPayMonthlyOrder(String park_name,String car_id,String monthly_periods,String free_time) {
		tv_park_name.setText(park_name);
		tv_car_id.setText(car_id);
		tv_time_baoyue_cuofeng.setText(monthly_periods);
		tv_time_cuofeng.setText("错峰时间:"+free_time);
		if(mNavilatlng!=null&&mNavilatlng.length>=2){
			LocationFunction loc=LocationFunction.getInstance();
			AMapLocation location = loc.getLocation();
			tv_navigation.setText("导航\n"+(Tool.getShortDistance(location.getLongitude(), location.getLatitude(), mNavilatlng[1], mNavilatlng[0],1)));
		}
	}
	/**
	 * Server data is written first, then non-null extras (monthPeriods, freeTime, prices2)
	 * overwrite the matching views. A server value of "-1" for address, park name or car id falls
	 * back to the intent value.
	 */
	private void showPayMonthlyOrder() {
		if(memberDetailInfo!=null){
			StringBuffer monthly_periods = new StringBuffer();
			ICEDate dates = new ICEDate(memberDetailInfo.getStart_date(), "yyyyMMdd");
			ICEDate datee = new ICEDate(memberDetailInfo.getEnd_date(), "yyyyMMdd");
			monthly_periods.append(dates.getDateToFormat("yyyy-MM-dd")).append("至\n");
			monthly_periods.append(datee.getDateToFormat("yyyy-MM-dd"));
			tv_loaction_cuofeng.setText("-1".equals(memberDetailInfo.getAddress())?location:memberDetailInfo.getAddress());
			tv_loaction.setText("-1".equals(memberDetailInfo.getAddress())?location:memberDetailInfo.getAddress());
			// Stagger times come as numbers without leading zeros and are padded to six digits
			// (HHmmss). For example "83000" becomes "083000", whose substrings (0,2) and (2,4)
			// give "08:30".
			String starttime = String.format("%06d", Integer.parseInt(memberDetailInfo.getStagger_start_time()));
			String endtime = String.format("%06d", Integer.parseInt(memberDetailInfo.getStagger_end_time()));
			tv_park_name.setText(memberDetailInfo.getPark_name().equals("-1")?parkName:memberDetailInfo.getPark_name());

			tv_car_id.setText(memberDetailInfo.getCar_id().equals("-1")?carId:memberDetailInfo.getCar_id());
			tv_time_baoyue_cuofeng.setText(monthly_periods);
			tv_time_cuofeng.setText("错峰时间:"+starttime.substring(0, 2)+":"+starttime.substring(2, 4)+"-"+endtime.substring(0, 2)+":"+endtime.substring(2, 4));
		}
		if(monthPeriods!=null){
			// Puts a line break after the "至" separator, to match the two-line format built from
			// the server dates above.
			monthPeriods = monthPeriods.replace("至", "至\n");
			tv_time_baoyue_cuofeng.setText(monthPeriods);
		}
		if(freeTime!=null){
			tv_time_cuofeng.setText("错峰时间 : "+freeTime);
		}
		if(prices2!=null){
			// Index 0 is the monthly payment, 1 the service fee and 2 the total, matching the
			// three views.
			tvMonthlyPayment.setText(prices2.get(0));
			tvServeicFree.setText(prices2.get(1));
			tvAllMoney.setText(prices2.get(2));
		}
		
		if(mNavilatlng!=null&&mNavilatlng.length>=2){
			LocationFunction loc=LocationFunction.getInstance();
			AMapLocation location = loc.getLocation();
			tv_navigation.setText("导航\n"+(Tool.getShortDistance(location.getLongitude(), location.getLatitude(), mNavilatlng[1], mNavilatlng[0],1)));
		}
		// For message 5006 this is where the loading prompt is hidden, because MyHandler does not
		// hide it in that case.
		hidePrompt();//加载完毕后隐藏进度条
	}

	/**
	 * Receives every query result from ParkFunctionEx. msg.obj's type depends on msg.what: a
	 * String for 1 and 5004, and a model object for 5003, 5005 and 5006.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Reveals the content that initData hid, on the first message of any kind.
			fl_pay_order.setVisibility(View.VISIBLE);
			switch (msg.what) {
			case 0:
				hidePrompt();
				Toast.makeText(PayOrderDetailsActivity.this, getResources()
						.getString(R.string.net_error), Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(PayOrderDetailsActivity.this,
						getResources().getString(R.string.connect_time_out),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:// 接口返回错误信息 显示接口返回的错误信息
				hidePrompt();
				String  error = (String) msg.obj;
				Toast.makeText(PayOrderDetailsActivity.this,error,Toast.LENGTH_SHORT).show();
				break;
				//停车预约
			case 5003://查询预约订单详情
				hidePrompt();//加载完毕后隐藏进度条
				ParkReservationOrderModel parkReservationOrder = (ParkReservationOrderModel) msg.obj;
				showPayReservationOrder(parkReservationOrder);
				break;
			case 5004://修改预约订单状态
				hidePrompt();
				String result =(String) msg.obj;
				// "1" means the cancel succeeded, and any other result is treated as being inside
				// the two-hour window. The screen closes in both cases.
				if("1".equals(result)){
					Toast.makeText(PayOrderDetailsActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(PayOrderDetailsActivity.this, "预约时间在2小时内，无法取消订单", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
				//包月
			case 5006://查询错峰包月订单详情
				memberDetailInfo = (MemberDetailInfoModel)msg.obj;
				showPayMonthlyOrder();
				break;

			case 5005://查询厂商资费接口
				feesRoleModel = (FeesRoleModel)msg.obj;
				// -1 marks a missing month_value or free_rate, and month 0 means no month count
				// was passed. In any of these cases the price views keep their earlier text.
				if(month!=0&&feesRoleModel!=null&&feesRoleModel.getMonth_value()!=-1.0&&feesRoleModel.getFree_rate()!=-1){
						// For example, month_value 300, free_rate 5 and month 2 give a monthly
						// payment of 600.0, a service fee of 300*5*2/100.0 = 30.0 and a total of
						// 630.0. free_rate is a percentage of the monthly value.
						tvMonthlyPayment.setText(String.valueOf(feesRoleModel.getMonth_value()*month));
						tvServeicFree.setText(String.valueOf(feesRoleModel.getMonth_value()*feesRoleModel.getFree_rate()*month/100.0));
						tvAllMoney.setText(String.valueOf(feesRoleModel.getMonth_value()*month+feesRoleModel.getMonth_value()*feesRoleModel.getFree_rate()/100.0*month));
				}
				break;
			default:
				break;
			}
		}
	}

}
