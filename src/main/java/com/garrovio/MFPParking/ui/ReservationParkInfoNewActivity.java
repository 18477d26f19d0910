/*
 * Shows the details of the parking lot held in TemporaryData.park, loads its parking spaces into a
 * grid, lets the user pick a free space and a booking length, and then books it. Requests go out
 * through ParkFunctionEx and ReservationFunction, and every result comes back to mHandler, which
 * tells them apart by msg.what and updates the views. The fields reservations, nowRegionCode,
 * nowSeatCode and nowReservationTime carry the selection between handlers. A space must be picked
 * first, because picking it loads the duration options, and a booking is sent only once both a
 * space and a duration are set.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ReservationSpacesAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.ReservationFunction;
import com.garrovio.MFPParking.model.ReservationModel;
import com.garrovio.MFPParking.model.ReservationTimeModel;
import com.garrovio.MFPParking.tool.TemporaryData;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约停车信息
 *
 */
public class ReservationParkInfoNewActivity extends BaseActivity
{
	// 基本控件
	private BaseTitle baseTitle;
	/** 无网络 **/
    private RelativeLayout rltNoNet;
	
	private ImageView park_img;//停车场图片
	private TextView  txtReservationParkName;//停车场名称
	private LinearLayout lltParkScore;//停车场评分
	private TextView txtReservationPoint;//停车场评分
	private TextView txtParkReservationAdd;//预约地址
	private TextView txtFeeScale;//收费标准
	private TextView  reservation_carport_y;//空余车位数量
	private TextView  reservation_carport_a;//总计车位数量
	
	private RelativeLayout rtlReservationTime;//预约时长
	private TextView txtReservationTime,txtReservationMoney;//预约时长，现价
	private TextView btnReservation;//预约
	
	private GridView gidParkSpaces;

	//常量
	private static final int DEFAULT_REQUEST_NUM = 80;//每次请求的条数
	/**
	 * Message code posted by the cover download thread once it has stored the bitmap in
	 * TemporaryData.park.
	 */
	private static final int FRONT_COVER_GET = 5000;

	private boolean mLastRowVisible;
	
	/**
	 * Collects every page of spaces that has come back; the grid adapter wraps this same list, so
	 * new entries appear after notifyDataSetChanged.
	 */
	private List<ReservationModel> reservations=new ArrayList<ReservationModel>();
	
	/**
	 * Starts empty, so the first space click always requests duration options; after that, options
	 * are requested again only when the region changes.
	 */
	private String nowRegionCode="";//当前选择的subarea
	private String nowSeatCode;//当前选择的车位
	
	/**
	 * Stays null until duration options arrive; the booking button refuses to proceed while it is
	 * null.
	 */
	private ReservationTimeModel nowReservationTime;
	private List<ReservationTimeModel> reservationTimeModels =new ArrayList<ReservationTimeModel>();//预约时间，费用
	
	
	/**
	 * Receives every network result on the thread that created the activity, so the views can be
	 * changed directly here.
	 */
	private Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Cases 0 and 2 show the no-network panel and clear isRequestRunning so that paging
			// can try again.
			case 0:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				isRequestRunning = false;
				break;
			
			case 2:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				isRequestRunning = false;
				break;
			// msg.obj carries the text to show.
			case 1:
				hidePrompt();
				isRequestRunning = false;
				String s=(String) msg.obj;
				Toast.makeText(ReservationParkInfoNewActivity.this, s, Toast.LENGTH_SHORT).show();
				break;
				
			// 车位列表返回结果
			case 11:
				isRequestRunning = false;
				hidePrompt();
				// Appends rather than replaces, because later pages arrive here too.
				reservations.addAll((List<ReservationModel>) msg.obj);
				
				// A space counts as free only when both lockflag and idle are "1". For example, 5
				// spaces of which 3 pass gives "3" free out of "5" total.
				int idc =0;
				for(ReservationModel st :reservations)
				{
					if("1".equals(st.getLockflag())&&"1".equals(st.getIdle()))
					{
						
						idc++;
					}
				}
				reservation_carport_y.setText(idc+"");
				reservation_carport_a.setText(reservations.size()+"");
				
				// The adapter is built on the first page around the shared list; later pages only
				// need a refresh.
				if(reservationSpacesAdapter == null){
					reservationSpacesAdapter = new ReservationSpacesAdapter(ReservationParkInfoNewActivity.this,reservations);
					gidParkSpaces.setAdapter(reservationSpacesAdapter);
				}
				else{
					reservationSpacesAdapter.notifyDataSetChanged();
				}
				
				break;
			
			case 4005:
				if(msg.obj != null){
					// Replaces the previous region's options, and the first option becomes the
					// default choice shown in the time and price labels.
					reservationTimeModels.clear();
					reservationTimeModels.addAll((List<ReservationTimeModel>) msg.obj);

					if(reservationTimeModels.size()>0)
					{
						nowReservationTime=reservationTimeModels.get(0);
						
						txtReservationTime.setText(nowReservationTime.getAppointTime()+"分钟");
						txtReservationMoney.setText(nowReservationTime.getAppointPrice()+"元");
					}
				}
				break;
			//预约返回结果
			case 4006:
				hidePrompt();
				Bundle bundle=msg.getData();
				// A msgCode of "0" means the booking succeeded; RESULT_OK is returned to the
				// calling screen and this one closes.
				if(bundle.getString("msgCode").equals("0"))
				{
					Toast.makeText(ReservationParkInfoNewActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
					 Intent intent = new Intent();    
					 setResult(RESULT_OK,intent);   
					 finish();
				}else
				{
					Toast.makeText(ReservationParkInfoNewActivity.this, bundle.getString("msgText"), Toast.LENGTH_SHORT).show();
				}
				break;	
			case FRONT_COVER_GET:
				// The download stores whatever it got, so a failed download leaves the placeholder
				// image in place.
				if (TemporaryData.park.getPhotoBit()!=null) {
					park_img.setImageBitmap(TemporaryData.park.getPhotoBit());
				}
				
				break;
			default:
				break;
			}
			
		}
		
	};
	
	private ParkFunctionEx parkFunctionEx;
	private ReservationFunction reservationFunction;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		

		initialization();
	}

	@Override
	public void setICEContentView(Activity activity)
	{
		baseTitle = new BaseTitle(ReservationParkInfoNewActivity.this, true);
		// Registers the main layout and the no-network popup layout with the base class before
		// handing over to it.
		setLayoutId(R.layout.activity_reservation_park_info_new);
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	/**
	 * 执行初始化功能
	 */
	private void initialization()
	{
		// 向系统申请各控件
		findViews();

		// 设置监听动作
		setOnListener();

		// 填充数据，及ui改动
		setTextData();

		baseTitle.getTxtTitle().setText(
				getResources().getString(R.string.title_reserve_park_info));

		
		parkFunctionEx = new ParkFunctionEx();
		reservationFunction =new ReservationFunction();
		
		showPrompt("加载中...");
		// The first request starts at 0 and asks for up to 100000 rows, so one page normally holds
		// every space; later pages use the last loaded id and DEFAULT_REQUEST_NUM.
		parkFunctionEx.queryParkReserationDetail(TemporaryData.park.getParkCode(),0,100000, mHandler);
	}

	/**
	 * 向系统申请各控件
	 */
	private void findViews()
	{
		baseTitle.setInitialization();		
		
		park_img=(ImageView) findViewById(R.id.park_img);
		txtReservationParkName=(TextView) findViewById(R.id.txtReservationParkName);
		lltParkScore=(LinearLayout) findViewById(R.id.lltParkScore);
		txtReservationPoint=(TextView) findViewById(R.id.txtReservationPoint);
		txtParkReservationAdd=(TextView) findViewById(R.id.txtParkReservationAdd);
		txtFeeScale=(TextView) findViewById(R.id.txtFeeScale);
		reservation_carport_y=(TextView) findViewById(R.id.reservation_carport_y);
		reservation_carport_a=(TextView) findViewById(R.id.reservation_carport_a);
		rtlReservationTime = (RelativeLayout) findViewById(R.id.rtlReservationTime);
		txtReservationTime = (TextView) findViewById(R.id.txtReservationTime);
		txtReservationMoney = (TextView) findViewById(R.id.txtReservationMoney);
		btnReservation = (TextView) findViewById(R.id.btnReservation);
		gidParkSpaces=(GridView) findViewById(R.id.gidParkSpaces);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
	}

	

	/**
	 * 填充数据，及ui改动
	 */
	private void setTextData()
	{
		// A cached cover is reused; otherwise the placeholder is shown and a download starts in
		// the background, but only when a photo path exists.
		if (TemporaryData.park.getPhotoBit() == null) {
			// 图像还没获取到背景为空时，显示默认图片
			park_img.setImageResource(R.drawable.park_img_none);
			
			String park_url = TemporaryData.park.getPhotoPath();
			/*
			 * 判断地址，地址为空时无路径，不进行调用请求
			 */
			if (park_url != null && park_url.length()>0) {
				getFrontCover(park_url);
			}
		}
		else{
			//图片缓存里面，有封面数据
			park_img.setImageBitmap(TemporaryData.park.getPhotoBit());
		}
		txtReservationParkName.setText(TemporaryData.park.getParkName());
		// Builds five star views. Star i is full when i <= score - 1, so a score of 3 fills stars
		// 0, 1 and 2 and leaves 3 and 4 empty.
		for(int i=0;i<5;i++)
		{
			ImageView etStar = new ImageView(this);
			if(i<=TemporaryData.park.getParkScore()-1)
			{
				etStar.setImageResource(R.drawable.star_review_full);
			}else{
				etStar.setImageResource(R.drawable.star_review_empty);
			}
			 // Stars are added to the existing layout each time this runs; it is called once, from
			 // initialization.
			 lltParkScore.addView(etStar);	
		}
		
		txtReservationPoint.setText(TemporaryData.park.getParkScore()+"分");
		txtParkReservationAdd.setText(TemporaryData.park.getParkAddress());
		txtFeeScale.setText(TemporaryData.park.getParkFeedesc());

	}

	/**
	 * 设置监听动作
	 */
	private void setOnListener()
	{
		gidParkSpaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressLint("ResourceAsColor")
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ReservationModel st=reservations.get(arg2);
				// Uses the same two flags as the free count, so only spaces counted as free can be
				// selected.
				if(st.getIdle().equals("1")&&st.getLockflag().equals("1"))
				{
					reservationSpacesAdapter.setSeclection(arg2);
					reservationSpacesAdapter.notifyDataSetChanged();
					nowSeatCode=st.getSeat_code();
					String regionCode=st.getRegion_code();
					// Duration options are requested only when the region differs from the last
					// one. nowRegionCode is updated at once, before the 4005 result arrives.
					if(TextUtils.isEmpty(nowRegionCode)||!nowRegionCode.equals(regionCode))
					{
						parkFunctionEx.queryAppointInfo(TemporaryData.park.getParkCode(),regionCode, mHandler);
						nowRegionCode=regionCode;
					}
				}else
				{
					Toast.makeText(ReservationParkInfoNewActivity.this, "该车位已占用", Toast.LENGTH_SHORT).show();
				}
			}
			
		});
		
		txtReservationTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Options exist only after a space has been picked, which is why the empty case
				// asks the user to choose a space.
				if(reservationTimeModels!=null&&reservationTimeModels.size()>0)
				{
					chooseTime(reservationTimeModels);	
				}else
				{
					Toast.makeText(ReservationParkInfoNewActivity.this, "请选择车位", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		
		btnReservation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Booking needs a seat, its region and a duration.
				if(!TextUtils.isEmpty(nowRegionCode)&&!TextUtils.isEmpty(nowSeatCode))
				{
					if(nowReservationTime==null)
					{
						Toast.makeText(ReservationParkInfoNewActivity.this, "请选预约车时长", Toast.LENGTH_SHORT).show();														
					}else
					{
						
						String msg = "确认预约当前车位"+nowReservationTime.getAppointTime()+"分钟"+"，并支付费用"+nowReservationTime.getAppointPrice()+"元？";
						// After the user confirms, the booking goes out with the member id, park
						// code, region, the count 1, the seat and the chosen time and price. The
						// result comes back to mHandler as 4006.
						new AlertDialog(ReservationParkInfoNewActivity.this).builder().setMsg(msg).
						setPositiveButton("预约", new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								showPrompt("加载中。。。");
								String custId=MyApplication.user.getMemberId();
								String parkCode=TemporaryData.park.getParkCode();
								reservationFunction.appointParkLock(custId,parkCode, nowRegionCode,1,nowSeatCode,nowReservationTime.getAppointTime(), nowReservationTime.getAppointPrice(),mHandler);
							}
						}).setNegativeButton("取消", new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								return;
							}
						}).show();
					}
						
				}else
				{
					Toast.makeText(ReservationParkInfoNewActivity.this, "请选择车位", Toast.LENGTH_SHORT).show();		
				}
								
			}
		});
		
	}

	/* *******************************************************
	 * ###################预约车位及时长选择###############################
	 * *******************************************************/
	ReservationSpacesAdapter reservationSpacesAdapter;
	/**
	 * 选择时长
	 */
	protected void chooseTime(List<ReservationTimeModel> reservationTimeModels)
	{
		// Adds one sheet item per option. Each item's listener holds its own option, so tapping it
		// stores that option and refreshes both labels.
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.builder().setTitle("请选择预约时长").setCancelable(false)
				.setCanceledOnTouchOutside(true);
		
		for(final ReservationTimeModel reservationTimeModel :reservationTimeModels)
		{
			dialog.addSheetItem(reservationTimeModel.getAppointTime()+"分钟", ActionSheetDialog.SheetItemColor.Blue,new ActionSheetDialog.OnSheetItemClickListener()
			{
				@Override
				public void onClick(int which)
				{
					nowReservationTime=reservationTimeModel;
					txtReservationTime.setText( reservationTimeModel.getAppointTime()+"分钟");
					txtReservationMoney.setText( reservationTimeModel.getAppointPrice()+"元");
				}
			});	
			
		}	
		dialog.show();
	}

	/**
	 * Allows only one page request at a time; it is set before a page request and cleared when the
	 * handler gets a page, a message or a failure.
	 */
	private boolean isRequestRunning = false;

	/**
	 * Loads the next page when the grid's last row shows, as long as fewer spaces are loaded than
	 * the park's total. For example, with a total of 200, 100 loaded and a last id of "150", it
	 * asks for 80 rows from 150.
	 */
	private OnLastRowVisibleListener mOnLastRowVisibleListener = new OnLastRowVisibleListener() {

		@Override
		public void onLastRowVisible() {
			if (!isRequestRunning) {
				int max = Integer.parseInt(TemporaryData.park.getParkTotalAppointNumber());
				if (reservations.size() < max) {
					isRequestRunning = true;
					int maxid =Integer.parseInt(reservations.get(reservations.size()-1).getId());					
					parkFunctionEx.queryParkReserationDetail(TemporaryData.park.getParkCode(), maxid, DEFAULT_REQUEST_NUM, mHandler);
				}
			}
		}
	};
	
	
	/**
	 * 获取封面
	 * @param url 封面地址
	 */
	private void getFrontCover(String url)
    {
    	// The URL travels as the only parameter. The worker thread downloads it with a 5000 limit,
    	// stores the result on TemporaryData.park so the cover is cached, and then posts
    	// FRONT_COVER_GET so that mHandler sets the image.
    	List<ICEParameterModel> params=new ArrayList<ICEParameterModel>();
    	ICEParameterModel p1=new ICEParameterModel("url", url);
    	params.add(p1);
    	ICEThreadModel tmPhoto=new ICEThreadModel(mHandler);
		tmPhoto.setThreadListener(new ICEThreadModel.ThreadListener() {
			
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				Bitmap bit=ICEHttpHelper.executeGetImage(params.get(0).getValue(),5000);
				
				TemporaryData.park.setPhotoBit(bit);
				Message msg=new Message();
				msg.what=FRONT_COVER_GET;
				mHandler.sendMessage(msg);
			}
		});
		tmPhoto.startICEThread(params);
    }
	
	/**
	 * Callback for the grid reaching its last row, used to trigger the next page load.
	 */
	public interface OnLastRowVisibleListener
	{
		void onLastRowVisible();
	}
}
