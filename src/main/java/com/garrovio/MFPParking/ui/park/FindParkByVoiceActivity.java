/*
 * Runs a voice search for car parks near a spoken place name. One second after creation it starts
 * dictation through the IflytekTTSFunction singleton, and its status and volume callbacks drive
 * the prompt text, the button state and the animations. The recognized text is sent to AMap input
 * tips within the current city, and the first tip's name is geocoded. The resulting point is
 * passed to ParkFunctionEx.queryParksByRegion, which replies through mHandler. On success it posts
 * a VoiceSearchResultModel on the EventBus and finishes. The shared field index holds the latest
 * listening status, and it decides what the voice button and the volume callback do.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.ixralor.app.R;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSListenListener;
import com.garrovio.MFPParking.model.VoiceSearchResultModel;
import com.garrovio.MFPParking.ui.BaseActivity;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity registers itself in initViews as the geocode listener, so onGeocodeSearched
 * receives the result of searchCoordinate.
 */
public class FindParkByVoiceActivity extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener {

	/**
	 * Taken from the singleton in initViews, and fetched again lazily by the delayed runnable and
	 * the button handler if it is ever null.
	 */
	private IflytekTTSFunction iflytekTTSFunction;

	private GeocodeSearch geocoderSearch;
	private Animation operatingAnim;
	private Animation volumeAnim;

	// 城市
	public static final String VOICE_CITY_TAG = "voice_city";
	/**
	 * Replaced in initViews by the city of the current location, and used to limit both the
	 * input-tip query and the geocode query.
	 */
	private String city = "武汉";

	private ImageView ivVoiceBack;
	private TextView tvVoicePrompt;
	private TextView tvSearchRunning;
	private ImageView btnVoice;
	private ImageView ivVoiceBg;
	private ImageView ivVoiceVolume;

	private Handler handler = new Handler();
	/**
	 * Setting index to -1 before starting means a button press made before the first status
	 * callback arrives is handled as "not listening" and starts dictation again.
	 */
	private Runnable runnable = new Runnable() {// 延时启动语音听写
		@Override
		public void run() {
			index = -1;

			if (iflytekTTSFunction == null) {
				iflytekTTSFunction = IflytekTTSFunction.getInstance();
			}
			if (iflytekTTSFunction != null) {
				iflytekTTSFunction.listenSound(0);
			}
		}
	};

	/**
	 * Holds the last value passed to listenStatus, or -1 after a result or at start-up. The button
	 * starts dictation on 5 or -1 and stops it on any other value, and volume is drawn only while
	 * index is 0.
	 */
	private int index;

	private TimerTask task;
	private final Timer timer = new Timer();
	/**
	 * The timer thread cannot touch views, so it sends messages to this handler, which sets
	 * volumeTime on the main thread. That lets startVolumeAnim hide the indicator on silence at
	 * most once per tick.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			volumeTime = true;
			super.handleMessage(msg);
		}
	};

	// 解析完成后的地址
	private LatLonPoint latLonPoint;

	private ParkFunctionEx parkFunction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();

		initListeners();

		// Dictation starts one second after the views and listeners are set up.
		handler.postDelayed(runnable, 1000);

		task = new TimerTask() {
			@Override
			public void run() {

				Message message = new Message();
				message.what = 1;
				handler2.sendMessage(message);
			}
		};
		// The first tick comes after 2 s, then one every 2 s until onDestroy cancels the timer.
		timer.schedule(task, 2000, 2000);

	}

	@Override
	public void onPause() {
		super.onPause();

		// Dictation stops whenever the activity leaves the foreground, and the user can start it
		// again with the voice button.
		if (iflytekTTSFunction != null) {
			iflytekTTSFunction.stopListenSound();
		}
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled first so that it adds no new ticks, and then any tick already
		// queued on handler2 is dropped.
		timer.cancel();
		handler2.removeMessages(1);

		super.onDestroy();
	}

	@Override
	public void setICEContentView(Activity activity) {
		setLayoutId(R.layout.activity_find_park_by_voice);

		super.setICEContentView(activity);
	}

	private void initViews() {
		city = LocationFunction.getInstance().getLocation().getCity();

		ivVoiceBack = (ImageView) findViewById(R.id.ivVoiceBack);
		tvVoicePrompt = (TextView) findViewById(R.id.tvVoicePrompt);
		btnVoice = (ImageView) findViewById(R.id.btnVoice);
		ivVoiceBg = (ImageView) findViewById(R.id.ivVoiceBg);
		ivVoiceVolume = (ImageView) findViewById(R.id.ivVoiceVolume);
		tvSearchRunning = (TextView) findViewById(R.id.tvSearchRunning);

		iflytekTTSFunction = IflytekTTSFunction.getInstance();

		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);

		parkFunction = new ParkFunctionEx();

		operatingAnim = AnimationUtils.loadAnimation(this,
				R.anim.voice_diffuse);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		// The button stays disabled and the ripple and volume images stay hidden until
		// listenStatus(0) reports that listening has begun.
		btnVoice.setClickable(false);
		ivVoiceBg.setVisibility(View.GONE);
		ivVoiceVolume.setVisibility(View.GONE);
	}

	private void initListeners() {
		ivVoiceBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FindParkByVoiceActivity.this.finish();
			}
		});

		iflytekTTSFunction
				.setIflytekTTSListenListener(new IflytekTTSListenListener() {
					@Override
					public void onVolumeChanged(int volume) {
						// Only status 0 (listening) shows the live level. In every other state,
						// volume 0 is passed so the indicator can hide.
						if (index == 0) {
							startVolumeAnim(volume);
						} else {
							startVolumeAnim(0);
						}
					}

					@Override
					public void listenResult(String listenString) {
						tvSearchRunning.setVisibility(View.VISIBLE);
						tvVoicePrompt.setText(listenString);
						btnVoice.setImageResource(R.drawable.voice_stop);
						ivVoiceBg.setVisibility(View.GONE);
						ivVoiceBg.clearAnimation();

						// Resetting to -1 makes the next button press start a new dictation
						// instead of stopping one.
						index = -1;

						searchArea(listenString);
					}

					@Override
					public void listenStatus(int iStatus) {
						index = iStatus;

						// Status 0 means listening and enables the button. Statuses 1, 2 and 4
						// show "recognizing" and disable it. Status 5 and any unlisted value, 3
						// included, show "you don't seem to have spoken" and enable it again.
						switch (iStatus) {
						case 0:
							tvSearchRunning.setVisibility(View.GONE);
							tvVoicePrompt.setText("请说话。。。");
							btnVoice.setClickable(true);
							btnVoice.setImageResource(R.drawable.voice_start);
							ivVoiceBg.startAnimation(operatingAnim);
							ivVoiceBg.setVisibility(View.VISIBLE);
							break;
						case 1:
							startVolumeAnim(0);
							btnVoice.setClickable(false);
							tvVoicePrompt.setText("正在识别。。。");
							ivVoiceBg.setVisibility(View.GONE);
							ivVoiceBg.clearAnimation();
							ivVoiceVolume.setVisibility(View.GONE);
							ivVoiceVolume.clearAnimation();
							break;
						case 2:
							startVolumeAnim(0);
							btnVoice.setClickable(false);
							tvVoicePrompt.setText("正在识别。。。");
							ivVoiceBg.setVisibility(View.GONE);
							ivVoiceBg.clearAnimation();
							ivVoiceVolume.setVisibility(View.GONE);
							ivVoiceVolume.clearAnimation();
							break;
						case 4:
							startVolumeAnim(0);
							btnVoice.setClickable(false);
							tvVoicePrompt.setText("正在识别。。。");
							ivVoiceBg.setVisibility(View.GONE);
							ivVoiceBg.clearAnimation();
							ivVoiceVolume.setVisibility(View.GONE);
							ivVoiceVolume.clearAnimation();
							break;
						case 5:
							startVolumeAnim(0);
							btnVoice.setClickable(true);
							tvVoicePrompt.setText("您好像没有说话。。。");
							btnVoice.setImageResource(R.drawable.voice_stop);
							ivVoiceBg.setVisibility(View.GONE);
							ivVoiceBg.clearAnimation();
							ivVoiceVolume.setVisibility(View.GONE);
							ivVoiceVolume.clearAnimation();
							break;
						default:
							startVolumeAnim(0);
							btnVoice.setClickable(true);
							tvVoicePrompt.setText("您好像没有说话。。。");
							btnVoice.setImageResource(R.drawable.voice_stop);
							ivVoiceBg.setVisibility(View.GONE);
							ivVoiceBg.clearAnimation();
							ivVoiceVolume.setVisibility(View.GONE);
							ivVoiceVolume.clearAnimation();
							break;
						}
					}
				});

		btnVoice.setOnClickListener(new View.OnClickListener() {// 点击开启和关闭
					@Override
					public void onClick(View arg0) {

						if (iflytekTTSFunction == null){
							iflytekTTSFunction = IflytekTTSFunction.getInstance();
						}

						// During 0, 1, 2, 4 or any unlisted status, a press stops dictation. After
						// silence (5) or when idle (-1), a press starts it again.
						switch (index) {
						case 0:
							iflytekTTSFunction.stopListenSound();
							break;
						case 1:
							iflytekTTSFunction.stopListenSound();
							break;
						case 2:
							iflytekTTSFunction.stopListenSound();
							break;
						case 4:
							iflytekTTSFunction.stopListenSound();
							break;
						case 5:
							iflytekTTSFunction.listenSound(0);
							break;
						case -1:
							iflytekTTSFunction.listenSound(0);
							break;
						default:
							iflytekTTSFunction.stopListenSound();
							break;
						}
					}
				});
	}

	private int volumeIndex;


	private boolean volumeTime;
	private void startVolumeAnim(int volume) {

		// Maps the raw level into seven buckets: 0 gives 0, 1–5 give 1, 6–10 give 2, 11–15 give 3,
		// 16–20 give 4 and 21–25 give 5, while anything above 25 or below 0 gives 6. For example,
		// volume 12 gives bucket 3, which plays voice_volume_third.
		if (volume == 0) {
			volumeIndex = 0;
		} else if (volume > 0 && volume <= 5) {
			volumeIndex = 1;
		} else if (volume > 5 && volume <= 10) {
			volumeIndex = 2;
		} else if (volume > 10 && volume <= 15) {
			volumeIndex = 3;
		} else if (volume > 15 && volume <= 20) {
			volumeIndex = 4;
		} else if (volume > 20 && volume <= 25) {
			volumeIndex = 5;
		} else {
			volumeIndex = 6;
		}

		switch (volumeIndex) {
		case 0:

			// The indicator hides on silence only if a timer tick has set volumeTime since the
			// last hide. Resetting the flag keeps repeated zero readings within the same 2 s from
			// touching the view again.
			if (volumeTime) {
				volumeTime = false;
				ivVoiceVolume.setVisibility(View.GONE);
				ivVoiceVolume.clearAnimation();
			}
			break;
		case 1:
			// Each non-zero reading clears the running animation and starts a freshly loaded one,
			// so rapid callbacks restart the pulse each time.
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_first);
			LinearInterpolator lin = new LinearInterpolator();
			volumeAnim.setInterpolator(lin);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		case 2:
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_second);
			LinearInterpolator lin2 = new LinearInterpolator();
			volumeAnim.setInterpolator(lin2);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		case 3:
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_third);
			LinearInterpolator lin3 = new LinearInterpolator();
			volumeAnim.setInterpolator(lin3);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		case 4:
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_fourth);
			LinearInterpolator lin4 = new LinearInterpolator();
			volumeAnim.setInterpolator(lin4);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		case 5:
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_fifth);
			LinearInterpolator lin5 = new LinearInterpolator();
			volumeAnim.setInterpolator(lin5);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		default:
			ivVoiceVolume.clearAnimation();
			volumeAnim = AnimationUtils.loadAnimation(this,
					R.anim.voice_volume_sixth);
			LinearInterpolator lin6 = new LinearInterpolator();
			volumeAnim.setInterpolator(lin6);
			ivVoiceVolume.startAnimation(volumeAnim);
			ivVoiceVolume.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 根据讯飞返回区域名称 搜索出周边的小区 并解析其中的第一个经纬度
	 * 
	 * @param areaName
	 *            讯飞听译的区域名称
	 */
	private void searchArea(String areaName) {
		Inputtips inputTips = new Inputtips(FindParkByVoiceActivity.this,
				new Inputtips.InputtipsListener() {
					@Override
					public void onGetInputtips(List<Tip> tipList, int rCode) {
						if (rCode == 0) {

							// Only the first tip is used, and its name, not its position, is what
							// gets geocoded next.
							if (tipList.size() > 0) {

								String areaName = tipList.get(0).getName();
								searchCoordinate(areaName);

							} else {
								// 未找到匹配的地点
								tvSearchRunning.setVisibility(View.GONE);
								btnVoice.setClickable(true);
								Toast.makeText(FindParkByVoiceActivity.this,
										"未找到匹配地点", Toast.LENGTH_SHORT).show();
							}

						} else {
							tvSearchRunning.setVisibility(View.GONE);
							btnVoice.setClickable(true);
							Toast.makeText(FindParkByVoiceActivity.this,
									"未找到匹配地点", Toast.LENGTH_SHORT).show();
						}
					}
				});

		try {
			// The result arrives asynchronously in onGetInputtips. An AMapException here is only
			// printed.
			inputTips.requestInputtips(areaName, city);// 第一个参数表示提示关键字，第二个参数表示城市
		} catch (AMapException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 地理编码 根据地址，搜索出经纬度
	 * 
	 * @param areaGrouping
	 *            搜索的地址
	 */

	private void searchCoordinate(String areaGrouping) {
		GeocodeQuery query = new GeocodeQuery(areaGrouping, city);// 第一个参数表示地址，第二个参数表示查询城市
		// The coordinates come back in onGeocodeSearched and not from this call.
		geocoderSearch.getFromLocationNameAsyn(query);// 发起异步地理编码请求
	}

	/**
	 * Left empty because only forward geocoding is requested.
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult arg0, int arg1) {
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// 地理编码成功
		if (rCode == 0) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {

				GeocodeAddress address = result.getGeocodeAddressList().get(0);

				// Kept in a field so that mHandler can attach these coordinates once the park list
				// arrives.
				latLonPoint = address.getLatLonPoint();

				// Searches with radius 1000 around the first geocoded address, and the answer is
				// delivered as a message to mHandler.
				parkFunction.queryParksByRegion(latLonPoint.getLatitude(),
						latLonPoint.getLongitude(), 1000, mHandler);

			} else {
				// 定位失败
				btnVoice.setClickable(true);
				tvSearchRunning.setVisibility(View.GONE);
				Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
			}
		} else {
			// 定位失败
			btnVoice.setClickable(true);
			tvSearchRunning.setVisibility(View.GONE);
			Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).show();
		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Only what 2000 counts as success, with the park list carried in msg.obj. Code 1 and
			// every other code are handled as "no car park found nearby".
			switch (msg.what) {
			case 1:
				btnVoice.setClickable(true);
				tvSearchRunning.setVisibility(View.GONE);
				Toast.makeText(FindParkByVoiceActivity.this, "附近未找到停车场",
						Toast.LENGTH_SHORT).show();
				break;

			case 2000:
				btnVoice.setClickable(true);
			
				VoiceSearchResultModel m = new VoiceSearchResultModel();
				
				m.setLongitude(latLonPoint.getLongitude());
				m.setLatitude(latLonPoint.getLatitude());
				m.setParks((List) msg.obj);
				
				// Subscribers receive the geocoded coordinates together with the parks, and then
				// this screen closes.
				EventBus.getDefault().post(m);

				FindParkByVoiceActivity.this.finish();

				break;

			default:
				btnVoice.setClickable(true);
				tvSearchRunning.setVisibility(View.GONE);
				Toast.makeText(FindParkByVoiceActivity.this, "附近未找到停车场",
						Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
}
