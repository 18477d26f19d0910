/*
 * Shows the details of one parking lot whose code comes in through the intent, and lets the user
 * navigate, book, buy a card, hear a spoken summary, comment or save it. initData starts the
 * detail query, and every asynchronous result comes back through the single mHandler, keyed by
 * msg.what. The detail result (5) fills the views and chains further queries for saved state (9),
 * comments (50) and photos (4002), whose replies come back through the same handler. The handler
 * and the click listeners share parkModel, collectFlag and commentReleaseSuccess. IndexOfTtsPlay
 * decides whether the speech button starts or stops playback.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.CommentListAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSPlayerListener;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.CustIdentityFileModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.model.ParkScoreChangedModel;
import com.garrovio.MFPParking.model.RemarkModel;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.TemporaryData;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.BuyVipActivity;
import com.garrovio.MFPParking.ui.ReservationParkInfoNewActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.SlidingPictureView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ParkInfoActivity extends BaseActivity {

	/* 控件 */
	private BaseTitle					title;
	/**
	 * Built in setICEContentView before the layout is set; getPhotos builds a new one if this is
	 * still null.
	 */
	private SlidingPictureView			slidingPictureView;
	private TextView					tvParkInfoName;															// 停车场名称
	private RatingBar					rbParkInfoScore;														// 评分
	private TextView					tvParkInfoScore;
	private TextView					tvParkInfoAddress;														// 停车场地址
	private ImageView					ivParkInfoP;															// 停车场状态图标
	private TextView					tvParkInfoNum;															// 空闲车位数
	private TextView					tvParkInfoNavigation;													// 导航
	private TextView					tvParkInfoStandard;													// 收费标准
	private TextView					tvParkInfoParkOrder;													// 预定车位
	private TextView					tvParkInfoCard;														// 办理月卡
	private TextView					btnParkInfoBroadcast;													// 语音播报
	private TextView					btnParkInfoComment;													// 发表评论
	private TextView					btnParkInfoCollect;													// 收藏
	private TextView					tvParkInfoMore;														// 评论-更多
	private TextView					tvParkInfoCommentNone;													// 评论-没有评论文本
	private TextView					tvParkInfoCommentsNum;													// 评论-评论数量文本
	private ListView					lvParkInfoComments;													// 评论列表
	private CommentListAdapter			commentListAdapter;
	private RelativeLayout				rltNoNet;

	/* 停车场变量 */
	private ParkFunctionEx				parkFunction;
	/**
	 * Stays null until the detail reply (what 5) arrives, which is why most click handlers check
	 * it first.
	 */
	private ParkModel					parkModel;
	/**
	 * Read from the intent in initData; if it is missing, no detail query is sent and the page
	 * stays empty.
	 */
	private String						parkCode						= null;							// 停车场编号
	private String						custId							= null;

	/* 数据变量 */
	public static final int			REQUEST_CODE_COMMENT_RELEASE	= 0;

	/*
	 * 播报audio
	 */
	private IflytekTTSFunction				tts				= IflytekTTSFunction.getInstance();
	/**
	 * Last status reported by the speech player; 1 and 4 are treated as idle and any other value
	 * as playing, so the starting value 1 makes the first tap start speech.
	 */
	private int						IndexOfTtsPlay	= 1;											// audio播放状态index

	/**
	 * Intent extra keys read in initData; TAG_PARK_ID is not read anywhere in this class.
	 */
	public static String	TAG_PARK_ID		= "parkId";
	public static String	TAG_PARK_CODE	= "parkCode";
	public static String	TAG_CUST_ID		= "custId";
	public static String	TAG_COLLECT		= "collect";
	/**
	 * 0 means not saved and 1 means saved; it is set from the intent, from a successful save (7)
	 * or from a non-empty saved-state reply (9), and no shown code sets it back to 0.
	 */
	private int				collectFlag		= 0;
	/**
	 * Once true, later detail replies only refresh the score and post a score event instead of
	 * refilling the page; nothing here resets it.
	 */
	private boolean			commentReleaseSuccess = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be looked up before initListeners attaches to them and before initData sets
		// the saved icon on btnParkInfoCollect.
		this.initViews();
		this.initListeners();
		this.initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Checks saved state again on each resume, but only for a logged-in user with a loaded
		// park not yet known to be saved; Integer.parseInt throws if the park id is not numeric.
		if (MyApplication.user != null && parkModel != null && collectFlag == 0) {
			parkFunction.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, Integer.parseInt(parkModel.getParkId()), 0, 1, mHandler);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Puts back the idle speaker icon and stops speech so playback does not go on while the
		// page is hidden.
		if (tts != null) {
			Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_voice);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btnParkInfoBroadcast.setCompoundDrawables(null, drawable, null, null);
			tts.stopPlayerSound();
		}
	}
	@Override
	public void setICEContentView(Activity activity) {
		// 设置标题栏
		title = new BaseTitle(this, true);
		slidingPictureView = new SlidingPictureView(this);
		setLayoutId(R.layout.activity_park_info);
		// Adds the no-network layout as a popup layout before the base class sets up the content
		// view.
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_COMMENT_RELEASE:
			// Both queries run only after the comment screen returns RESULT_OK, a network state
			// other than -1 and a loaded park. The flag is set before the detail query so that its
			// reply takes the score-only branch.
			if (resultCode == Activity.RESULT_OK && ICESystem.getNetworkState() != -1 && parkModel != null) {
				// 重新查询评论列表和评分
				parkFunction.queryParkComment("0", parkModel.getParkId(), 0, 5, mHandler);
				commentReleaseSuccess = true;
				parkFunction.queryParkDetail(parkCode, custId, 0, 1, mHandler);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("deprecation")
	private void initViews() {
		// 标题
		title.setInitialization();
		title.getTxtTitle().setText(getResources().getString(R.string.part_details_title));
		// 图片轮播
		slidingPictureView.setInitialization();
		tvParkInfoName = (TextView) findViewById(R.id.tvParkInfoName);
		rbParkInfoScore = (RatingBar) findViewById(R.id.rbParkInfoScore);
		tvParkInfoScore = (TextView) findViewById(R.id.tvParkInfoScore);
		tvParkInfoAddress = (TextView) findViewById(R.id.tvParkInfoAddress);
		ivParkInfoP = (ImageView) findViewById(R.id.ivParkInfoP);
		tvParkInfoNum = (TextView) findViewById(R.id.tvParkInfoNum);
		tvParkInfoNavigation = (TextView) findViewById(R.id.tvParkInfoNavigation);
		tvParkInfoStandard = (TextView) findViewById(R.id.tvParkInfoStandard);
		tvParkInfoParkOrder = (TextView) findViewById(R.id.tvParkInfoParkOrder);
		tvParkInfoCard = (TextView) findViewById(R.id.tvParkInfoCard);
		btnParkInfoBroadcast = (TextView) findViewById(R.id.btnParkInfoBroadcast);
		btnParkInfoComment = (TextView) findViewById(R.id.btnParkInfoComment);
		btnParkInfoCollect = (TextView) findViewById(R.id.btnParkInfoCollect);
		tvParkInfoMore = (TextView) findViewById(R.id.tvParkInfoMore);
		tvParkInfoCommentNone = (TextView) findViewById(R.id.tvParkInfoCommentNone);
		tvParkInfoCommentsNum = (TextView) findViewById(R.id.tvParkInfoCommentsNum);
		lvParkInfoComments = (ListView) findViewById(R.id.lvParkInfoComments);
		rltNoNet = (RelativeLayout)findViewById(R.id.rltNoNet);
		// Both buttons start hidden; the detail reply shows them only when the appointment or card
		// flag is "1".
		this.tvParkInfoParkOrder.setVisibility(View.GONE);
		this.tvParkInfoCard.setVisibility(View.GONE);

	}

	/* 监听响应 */
	private void initListeners() {
		// 导航
		tvParkInfoNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (parkModel != null) {
					AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
					AMapLocation loc = LocationFunction.getInstance().getLocation();
					NaviLatLng mStartPoint = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
					NaviLatLng mEndPoint = new NaviLatLng(parkModel.getParkLat(), parkModel.getParkLng());

					nav.startNavigation(mStartPoint, mEndPoint, ParkInfoActivity.this);

				}
			}
		});
		// 预定车位
		tvParkInfoParkOrder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 没有登录
				if (MyApplication.user == null) {
					Intent itIntent = new Intent(ParkInfoActivity.this, LoginActivity.class);
					startActivity(itIntent);
				} else {
					// The model is handed over through a static field rather than the intent; this
					// button only becomes visible in the detail reply, so parkModel is set by the
					// time it can be tapped.
					TemporaryData.park = parkModel;
					Intent itIntent = new Intent(ParkInfoActivity.this, ReservationParkInfoNewActivity.class);
					startActivity(itIntent);
				}
			}
		});
		// 办理月卡
		tvParkInfoCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 没有登录
				if (MyApplication.user == null) {
					Intent itIntent = new Intent(ParkInfoActivity.this, LoginActivity.class);
					startActivity(itIntent);
				} else {
					if (parkModel != null) {
						Intent intent = new Intent(ParkInfoActivity.this, BuyVipActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString(BuyVipActivity.TAG_PARK_ID, parkModel.getCustId());
						bundle.putString(BuyVipActivity.TAG_PARK_NAME, parkModel.getParkName());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}
			}
		});
		// 播报
		btnParkInfoBroadcast.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (parkModel != null) {
					playVoice();
				}
			}
		});
		// 评论
		btnParkInfoComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (MyApplication.user == null) {
					Intent itIntent = new Intent(ParkInfoActivity.this, LoginActivity.class);
					startActivity(itIntent);
				} else if (parkModel != null) {
					Intent intent = new Intent(ParkInfoActivity.this, CommentReleaseActivity.class);
					// The "parkCode" extra carries the park id here, as it also does for the
					// comment list.
					intent.putExtra("parkCode", parkModel.getParkId());
					startActivityForResult(intent, REQUEST_CODE_COMMENT_RELEASE);
				}
			}
		});
		// 收藏
		btnParkInfoCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (MyApplication.user == null) {
					Intent itIntent = new Intent(ParkInfoActivity.this, LoginActivity.class);
					startActivity(itIntent);
				} else if (parkModel != null && collectFlag == 0) {
					if (ICESystem.getNetworkState() != -1) {
						parkFunction.collectParkInfo(MyApplication.user.getMemberId(), 1, Integer.parseInt(parkModel.getParkId()), mHandler);
					}
				} else if (collectFlag == 1) {
					Toast.makeText(ParkInfoActivity.this, "已收藏", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// 评论-更多
		tvParkInfoMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ParkInfoActivity.this, CommentListActivity.class);
				// If the park has not loaded, the list screen receives a null id.
				intent.putExtra("parkCode", parkModel != null ? parkModel.getParkId() : null);
				startActivity(intent);
			}
		});
		// 音频播放
		tts.setIflytekTTSPlayerListener(new IflytekTTSPlayerListener() {
			
			@Override
			public void playerStatus(int iStatus) {
				// Stores the status so playVoice can tell whether the next tap should stop or
				// start; the icon follows the same rule, with 1 and 4 as idle.
				IndexOfTtsPlay = iStatus;
				if(IndexOfTtsPlay != 1 && IndexOfTtsPlay != 4){
					Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_voice_ing);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnParkInfoBroadcast.setCompoundDrawables(null, drawable, null, null);
				}else{
					Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_voice);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					btnParkInfoBroadcast.setCompoundDrawables(null, drawable, null, null);
				}
			}
		});
	}

	/*
	 * 播放
	 */
	private void playVoice() {
		// Works as a toggle: if speech is playing, it is stopped and the icon reset; otherwise the
		// summary text is built and spoken.
		if (IndexOfTtsPlay != 1 && IndexOfTtsPlay != 4) {
			Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_voice);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btnParkInfoBroadcast.setCompoundDrawables(null, drawable, null, null);
			tts.stopPlayerSound();
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_voice_ing);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btnParkInfoBroadcast.setCompoundDrawables(null, drawable, null, null);
			String playString = "";
			// 停车场类型
			if ("1".equals(parkModel.getParkType())) {
				playString = "路边停车场，";
			} else {
				playString = "室内停车场，";
			}
			// 停车场名称,距离
			playString = playString + parkModel.getParkName() + "。";

			AMapLocation loc = LocationFunction.getInstance().getLocation();
			Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), parkModel.getParkLng(), parkModel.getParkLat(), 2);

			// Distance is worked out from the current location to the park's coordinates, passing
			// longitude before latitude, with 2 as the last argument.
			playString = playString + "距离" + Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), parkModel.getParkLng(), parkModel.getParkLat(), 2) + ",";
			// 免费时长
			if (!parkModel.getParkSubtype().equals("4"))
				playString += parkModel.getParkFreetime() != -1 ? "免费时长" + parkModel.getParkFreetime() + "分钟，" : "";
			// 剩余车位
			playString += parkModel.getSeatIdle() != -1 ? "剩余空车位" + parkModel.getSeatIdle() + "个，" : "";
			// 收费标准
			if (parkModel.getParkSubtype().equals("4")) {
				playString += "停车场收费标准免费。";
			} else {
				// A fee description of "-" leaves the fee sentence out.
				playString += !"-".equals(parkModel.getParkFeedesc()) ? "停车场收费标准" + parkModel.getParkFeedesc() + "。" : "";
			}
			// 支持服务:月卡，车位预约
			String fuwu = "";
			// Each supported service adds a phrase that starts with a comma; with both flags "1"
			// the text becomes ",畅停卡,车位预约", read out after "支持服务".
			fuwu += "1".equals(parkModel.getIsParkCard()) ? ",畅停卡" : "";
			fuwu += "1".equals(parkModel.getIslockfix()) ? ",车位预约" : "";

			// An empty string means neither service applies, so the service sentence is skipped.
			if (!"".equals(fuwu)) {
				playString += "支持服务" + fuwu + "。";
			}
			tts.playerSound(playString);
		}
	}

	private void initData() {
		this.parkFunction = new ParkFunctionEx();
		Intent intent = this.getIntent();
		// 停车场编号
		this.parkCode = intent.getStringExtra(TAG_PARK_CODE);
		this.custId = intent.getStringExtra(TAG_CUST_ID);
		// Defaults to 0 when the caller did not pass the extra, so saved state is then looked up
		// after the detail loads.
		collectFlag = intent.getIntExtra(TAG_COLLECT, 0);
		if (collectFlag == 1) {
			Drawable drawable = getResources().getDrawable(R.drawable.ttcxiangqing_collected);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			btnParkInfoCollect.setCompoundDrawables(null, drawable, null, null);
		}
		if (this.parkCode != null) {
			this.showPrompt("加载中。。。");
			// The loading prompt is hidden by the first message that reaches the handler.
			this.parkFunction.queryParkDetail(parkCode, custId, 0, 1, mHandler);
		}
	}

	/* 填充车位信息 */
	private void fillNum(ParkModel parkModel) {
		// The icon is picked from type, subtype, idle seats and capacity together.
		int showParkIcon = Tool.getShowTypeResource(parkModel.getParkType(), parkModel.getParkSubtype(), parkModel.getSeatIdle(), parkModel.getParkCapacity());
		ivParkInfoP.setBackgroundResource(showParkIcon);
		// 设置图标背景
		if (R.drawable.icon_map_surplus_img == showParkIcon) {
			tvParkInfoNum.setBackgroundResource(R.drawable.icon_map_surplus);
		} else {
			tvParkInfoNum.setBackgroundResource(R.drawable.icon_map_kong);
		}
		// 设置空闲车位
		tvParkInfoNum.setText(Html.fromHtml("<font color=\"" + Tool.getParkSpacesColor(parkModel.getSeatIdle(), parkModel.getParkCapacity()) + "\">" + (parkModel.getSeatIdle() == -1 ? "-" : parkModel.getSeatIdle()) + "</font><font color=\"#999999\">/" + parkModel.getParkCapacity() + "</font>"));
	}

	/* 停车场填充停车场评分 */
	private void fillScore(int parkScore) {
		rbParkInfoScore.setRating(parkScore);
		// The rating bar gets the raw score, while the text caps it at 5, so a score of 7 reads
		// "5分"; values below 0 are not adjusted.
		tvParkInfoScore.setText((parkScore>5?5:parkScore) + "分");
	}
	
	// 得到停车场地点下的图片
	private void getPhotos(List<CustIdentityFileModel> identityFiles) {
		// A null list is ignored. Each file's URL becomes one slide, in list order.
		if (identityFiles != null) {
			List<SlidingPictureModel> pictures = new ArrayList<>();
			List<String> urls = new ArrayList<>();
			for (CustIdentityFileModel identityFile : identityFiles) {
				urls.add(identityFile.getFileUrl());
				
				SlidingPictureModel sm = new SlidingPictureModel();
				sm.setPhotoPath(identityFile.getFileUrl());
				pictures.add(sm);
			}
			if (slidingPictureView == null) {

				slidingPictureView = new SlidingPictureView(this);
				slidingPictureView.setInitialization();
			}

			slidingPictureView.setData(pictures);
			slidingPictureView.showProgresses(Tool.drawableToBitmap(ParkInfoActivity.this.getResources().getDrawable(R.drawable.index_advertise_nor)), Tool.drawableToBitmap(ParkInfoActivity.this.getResources().getDrawable(R.drawable.index_advertise_h)));
			slidingPictureView.show();
		}
	}

	/**
	 * A single handler on the thread that creates the activity receives every query result, told
	 * apart by msg.what.
	 */
	private Handler	mHandler	= new Handler() {

									public void handleMessage(Message msg) {

										// Runs for every message, including replies to the
										// follow-up queries, so any reply clears the loading
										// prompt.
										hidePrompt();

										switch (msg.what) {
											case 5: {
												parkModel = (ParkModel) msg.obj;
												// After a comment is posted, only the score changes,
												// and an event with the park code and new score lets
												// other subscribers update.
												if(commentReleaseSuccess == true){
													fillScore(parkModel.getParkScore());
													EventBus.getDefault().post(new ParkScoreChangedModel(parkModel.getParkCode(), parkModel.getParkScore()));
												}else{
													tvParkInfoName.setText(parkModel.getParkName());
													tvParkInfoAddress.setText("-1".equals(parkModel.getParkAddress()) ? "-" : parkModel.getParkAddress());
													tvParkInfoStandard.setText(parkModel.getParkFeedesc());
													fillNum(parkModel);
													fillScore(parkModel.getParkScore());
													if ("1".equals(parkModel.getParkAppointflag())) {
														tvParkInfoParkOrder.setVisibility(View.VISIBLE);
													}
													if ("1".equals(parkModel.getIsParkCard())) {
														tvParkInfoCard.setVisibility(View.VISIBLE);
													}
													// The saved-state query is skipped when the intent
													// or an earlier reply already marked the park as
													// saved.
													if (MyApplication.user != null && collectFlag == 0) {
														parkFunction.queryParkCollectInfo(MyApplication.user.getMemberId(), 0, Integer.parseInt(parkModel.getParkId()), 0, 1, mHandler);
													}
													// 评论列表
													parkFunction.queryParkComment("0", parkModel.getParkId(), 0, 5, mHandler);
													// 查询图片
													parkFunction.queryCustIdentityFile(parkModel.getParkId(), "6", mHandler);
												}
											}
												break;
											// This reply already holds slide models, so the data
											// goes straight to the slider without the conversion
											// done in getPhotos.
											case 6: {
												// 图片轮播数据
												List<SlidingPictureModel> pictures = (List<SlidingPictureModel>) msg.obj;
												slidingPictureView.setData(pictures);
												slidingPictureView.showProgresses(Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_nor)), Tool.drawableToBitmap(getResources().getDrawable(R.drawable.index_advertise_h)));
												slidingPictureView.show();
											}
												break;
											case 50: {
												List<RemarkModel> remarks = (List<RemarkModel>) msg.obj;
												if (remarks != null && remarks.size() > 0) {
													// The total count is read from the first comment's
													// remark total. An empty or null list leaves the
													// no-comments text and the old count in place.
													tvParkInfoCommentsNum.setText(getResources().getString(R.string.park_details_comments) + "(" + remarks.get(0).getRemarkTotal() + ")");
													tvParkInfoCommentNone.setVisibility(View.GONE);
													commentListAdapter = new CommentListAdapter(ParkInfoActivity.this, remarks);
													lvParkInfoComments.setAdapter(commentListAdapter);
												}
											}
												break;
											// 0, 2 and 1 are shared failure codes: a network
											// error, a timeout, and a message text from the server
											// in msg.obj.
											case 0:
												Toast.makeText(ParkInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
												break;
											case 2:
												Toast.makeText(ParkInfoActivity.this, getResources().getString(R.string.connect_time_out), Toast.LENGTH_SHORT).show();
												break;
											case 1:
												String error = (String) msg.obj;
												Toast.makeText(ParkInfoActivity.this, error, Toast.LENGTH_SHORT).show();
												break;
											// Image file records for the park, turned into slides
											// by getPhotos.
											case 4002: {
												List<CustIdentityFileModel> identityFiles = (List<CustIdentityFileModel>) msg.obj;
												getPhotos(identityFiles);
											}
												break;
											case 7:
												Bundle bundle = msg.getData();
												// 收藏成功后展示到视图上
												if (bundle.getString("msg_code").equals("0")) {
													Drawable drawable1 = getResources().getDrawable(R.drawable.ttcxiangqing_collected);
													drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
													btnParkInfoCollect.setCompoundDrawables(null, drawable1, null, null);
													collectFlag = 1;
													Toast.makeText(ParkInfoActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
												} else {
													Toast.makeText(ParkInfoActivity.this, bundle.getString("msg_text"), Toast.LENGTH_SHORT).show();
												}
												break;
											case 9: {
												List<CollectModel> collects = (List<CollectModel>) msg.obj;
												// Any entry in the saved-state reply means the user
												// has already saved this park.
												if (collects != null && collects.size() > 0) {
													Drawable drawable2 = getResources().getDrawable(R.drawable.ttcxiangqing_collected);
													drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
													btnParkInfoCollect.setCompoundDrawables(null, drawable2, null, null);
													collectFlag = 1;
												}
											}
												break;
										}
									}
								};
}
