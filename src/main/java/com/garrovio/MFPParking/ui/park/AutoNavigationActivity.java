/*
 * Screen that finds car parks near the device and shows them in a scrolling gallery, optionally
 * reading each one aloud through text-to-speech. A location listener passes the current latitude
 * and longitude to the park query along with mHandler, which receives a message code: 0 and 1 show
 * a failure or empty notice, and 2000 carries a list of ParkModel that is copied into parks and
 * then filtered into showParks by the current type. The type button re-filters parks without a new
 * query, and the voice button toggles announcements. The cruise button stops or restarts location
 * updates. The first query waits until the help overlay has been confirmed once, and that
 * confirmation is remembered in preferences.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.adapter.AutoNavigationAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocateListener;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.tts.IflytekTTSFunction;
import com.garrovio.MFPParking.model.AutoNavigationModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class AutoNavigationActivity extends BaseActivity {
	/**
	 * Preference key: any non-empty stored value means the help overlay was dismissed before, so
	 * it is skipped and the search starts at once.
	 */
	private static final String TAG_AUTO_BOBAO = "tag_auto_bobao";
	private ParkFunctionEx parkFunction;
	private BaseTitle title;
	private LinearLayout lltPark;
	private RelativeLayout rltLoad;
	private TextView txtLoad;
	private Gallery grid;
	private ImageView imgType;
	private ImageView imgVoice;
	private Button btnAutoNavigation;
	private ImageView btnAutoNavigationBg;

	private LinearLayout lltHelpAutoNav;
	private ImageView imgHelpAutoNavOk;

	/**
	 * Cruise toggle: 0, the initial value, means the next click stops location updates and the
	 * rotation; 1 means the next click restarts them.
	 */
	private int iAuto;
	/**
	 * Type filter, cycled 0, 1, 2, 0 by the type button: 0 keeps every park, 1 keeps parkType "2",
	 * and 2 keeps parkType "1".
	 */
	private int iType;
	/**
	 * Voice toggle: 0, the initial value, means announcements are on; 1 means they are off.
	 */
	private int iVoice;
	private Animation operatingAnim;
	private List<AutoNavigationModel> parks;// 当前查询到的所有停车场
	private List<AutoNavigationModel> showParks;// 根据类型筛选后的停车场
	private AutoNavigationAdapter autoNavigationAdapter;// 每次刷新数据后的适配器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		// 帮助提示层
		getLayoutPromptIds().add(R.layout.help_auto_nav_bobao);
		setLayoutId(R.layout.activity_auto_navigation);
		super.setICEContentView(activity);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocationFunction.getInstance().stopLocation();
		LocationFunction.getInstance().stopLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		// 暂停或停止当前语音
		IflytekTTSFunction tts = IflytekTTSFunction.getInstance();
		// Cuts any announcement so speech does not go on while the screen is not in front.
		tts.stopPlayerSound();
	}

	/**
	 * 初始化
	 */
	private void initialization() {
		title.setInitialization();
		findViews();
		setOnListener();

		// The key is saved by the OK button on an earlier visit; when it is absent the overlay
		// stays and the search waits for that button to call startNav.
		if (!"".equals(new ICEPreferences().getData(TAG_AUTO_BOBAO, ""))) {
			lltHelpAutoNav.setVisibility(View.GONE);
			startNav();
		}

		LocationFunction.getInstance().getLocation();
		parkFunction = new ParkFunctionEx();

		title.getTxtTitle().setText("自动巡航");

		// 巡航按钮背景旋转动画
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the rotation at a constant speed instead of easing in and
		// out on each turn.
		operatingAnim.setInterpolator(lin);
		btnAutoNavigationBg.setAnimation(operatingAnim);
	}

	private void startNav() {
		// Each update reads the latest fix from LocationFunction rather than the callback
		// argument, and the region query reports its results to mHandler.
		LocationFunction.getInstance().startLocation(-1, 100, new LocateListener() {
			@Override
			public void LocationChanged(AMapLocation location) {
				AMapLocation loc = LocationFunction.getInstance().getLocation(); 
				parkFunction.queryParksByRegion(loc.getLatitude(), loc.getLongitude(), mHandler);
			}
		});
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		btnAutoNavigation = (Button) findViewById(R.id.btnAutoNavigation);
		btnAutoNavigationBg = (ImageView) findViewById(R.id.btnAutoNavigationBg);
		imgType = (ImageView) findViewById(R.id.imgType);
		imgVoice = (ImageView) findViewById(R.id.imgVoice);
		rltLoad = (RelativeLayout) findViewById(R.id.rltLoad);
		lltPark = (LinearLayout) findViewById(R.id.lltPark);
		txtLoad = (TextView) findViewById(R.id.txtLoad);
		grid = (Gallery) findViewById(R.id.grid);
		lltHelpAutoNav = (LinearLayout) findViewById(R.id.lltHelpAutoNav);
		imgHelpAutoNavOk = (ImageView) findViewById(R.id.imgHelpAutoNavOk);
	}

	private void setOnListener() {
		imgHelpAutoNavOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ICEPreferences preferences = new ICEPreferences();
				// Any non-empty value marks the overlay as seen; saveData persists it so the next
				// launch goes straight to startNav.
				preferences.setData(TAG_AUTO_BOBAO, "ok");
				preferences.saveData();
				lltHelpAutoNav.setVisibility(View.GONE);
				startNav();
			}
		});

		grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is used as an index into showParks, so the park spoken is the one at the
				// selected gallery position; nothing is spoken when voice is off.
				if (iVoice == 0) {
					playPark(showParks.get(arg2));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		btnAutoNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starting from 0, the first click stops cruising: it clears the rotation and
				// stops location updates.
				if (iAuto == 0) {
					iAuto = 1;
					btnAutoNavigation.setText("开始巡航");

					btnAutoNavigationBg.clearAnimation();
					LocationFunction.getInstance().stopLocation();
				} else {
					iAuto = 0;
					btnAutoNavigation.setText("停止巡航");

					btnAutoNavigationBg.startAnimation(operatingAnim);
					operatingAnim.reset();
					// The new listener passes 1000 as an extra argument to queryParksByRegion,
					// unlike the one in startNav, and results again go to mHandler.
					LocationFunction.getInstance().startLocation(60*1000, 100, new LocateListener() {
						@Override
						public void LocationChanged(AMapLocation location) {
							AMapLocation loc = LocationFunction.getInstance().getLocation();
							parkFunction.queryParksByRegion(loc.getLatitude(), loc.getLongitude(), 1000, mHandler);
						}
					});
				}
			}
		});

		imgType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAutoNavigation();
			}
		});

		imgVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IflytekTTSFunction iflytekTTSMain = IflytekTTSFunction.getInstance();
				// Any current announcement is cut first, so toggling never leaves old speech
				// playing.
				iflytekTTSMain.stopPlayerSound();

				if (iVoice == 0) {
					iVoice = 1;
					imgVoice.setImageResource(R.drawable.icon_auto_voice_nor);
					iflytekTTSMain.stopPlayerSound();
				} else {
					iVoice = 0;
					imgVoice.setImageResource(R.drawable.icon_auto_voice_h);
					// Turning voice on speaks the selected park at once, but only when the network
					// state is not -1 and showParks has entries.
					if (ICESystem.getNetworkState() == -1) {
						Toast.makeText(AutoNavigationActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
					} else {
						if (showParks != null && showParks.size() > 0) {
							playPark(showParks.get(grid.getSelectedItemPosition()));
						}
					}
				}
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes: 0 shows a failure notice, 1 a no-results notice (also sent by
			// loadAutoNavigation), and 2000 a result list in msg.obj; any other code is ignored.
			switch (msg.what) {
			case 0:
				rltLoad.setVisibility(View.VISIBLE);
				lltPark.setVisibility(View.GONE);
				txtLoad.setText("自动巡航失败");
				break;
			case 1:
				rltLoad.setVisibility(View.VISIBLE);
				lltPark.setVisibility(View.GONE);
				txtLoad.setText("没有找到符合条件的停车场");
				break;
			case 2000:
				showParks = new ArrayList<AutoNavigationModel>();
				parks = null;
				AutoNavigationModel autoPark;
				// Each ParkModel is copied field by field into an AutoNavigationModel; parks stays
				// null when the list is empty, which is how the empty case below is detected.
				List<ParkModel> pms = ((List<ParkModel>) msg.obj);
				for (ParkModel parkModel : pms) {
					if (parks == null) {
						parks = new ArrayList<AutoNavigationModel>();
					}

					autoPark = new AutoNavigationModel();
					autoPark.setAddress(parkModel.getParkAddress());
					autoPark.setParkCapacity(parkModel.getParkCapacity());
					autoPark.setParkFeedesc(parkModel.getParkFeedesc());
					autoPark.setParkFeelevel(parkModel.getParkFeelevel());
					autoPark.setParkFreetime(parkModel.getParkFreetime());
					autoPark.setParkLat(parkModel.getParkLat());
					autoPark.setParkLng(parkModel.getParkLng());
					autoPark.setParkName(parkModel.getParkName());
					autoPark.setParkStatus(parkModel.getParkStatus());
					autoPark.setParkType(parkModel.getParkType());
					autoPark.setSeatIdle(parkModel.getSeatIdle());

					parks.add(autoPark);
				}

				// 根据类型再进行筛选
				showParks = new ArrayList<AutoNavigationModel>();
				// Example: with iType 1 and parks of types "1", "2", "2", showParks receives the
				// two type "2" parks, and a new adapter is set on the gallery for this result.
				if (parks == null) {
					txtLoad.setText("没有找到符合条件的停车场");
					rltLoad.setVisibility(View.VISIBLE);
					lltPark.setVisibility(View.GONE);
				} else {
					for (AutoNavigationModel p : parks) {
						if (iType == 0) {
							showParks.add(p);
						} else if (iType == 1) {
							if ("2".equals(p.getParkType())) {
								showParks.add(p);
							}
						} else if (iType == 2) {
							if ("1".equals(p.getParkType())) {
								showParks.add(p);
							}
						}
					}

					autoNavigationAdapter = new AutoNavigationAdapter(AutoNavigationActivity.this, showParks, AutoNavigationActivity.this);
					grid.setAdapter(autoNavigationAdapter);

					rltLoad.setVisibility(View.GONE);
					lltPark.setVisibility(View.VISIBLE);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 播音指定停车场
	 */
	private void playPark(AutoNavigationModel autoNavigationModel) {
		IflytekTTSFunction iflytekTTSMain = IflytekTTSFunction.getInstance();
		iflytekTTSMain.stopPlayerSound();
		// 播音
		String s = "";
		// Type "1" is announced as roadside parking; any other value is announced as indoor
		// parking.
		if ("1".equals(autoNavigationModel.getParkType())) {
			s = "路边停车场，";
		} else {
			s = "室内停车场，";
		}
		String sPlay = new StringBuilder(s).append(autoNavigationModel.getParkName())
				.append(",").toString();

		// Distance runs from the latest location fix to the park, computed by
		// Tool.getShortDistance with each longitude passed before its latitude.
		AMapLocation loc = LocationFunction.getInstance().getLocation(); 
		sPlay = new StringBuilder(sPlay).append("距离")
				.append(Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), autoNavigationModel.getParkLng(), autoNavigationModel.getParkLat(), 0))
				.append(",").toString();

		sPlay = new StringBuilder(sPlay).append("位于")
				.append(autoNavigationModel.getAddress())
				.append(",").toString();
		sPlay = new StringBuilder(sPlay).append("剩余空车位")
				.append(autoNavigationModel.getSeatIdle())
				.append("个,").toString();
		// Free time is spoken only when above 1: a value of 30 adds "免费时长30分钟," while 0 or 1 is
		// left out; the fee text is added only when non-empty and ends the sentence.
		if (autoNavigationModel.getParkFreetime() > 1) {
			sPlay = new StringBuilder(sPlay).append("免费时长")
					.append(autoNavigationModel.getParkFreetime())
					.append("分钟,").toString();
		}
		if (!"".equals(autoNavigationModel.getParkFeedesc())) {
			sPlay = new StringBuilder(sPlay).append("收费标准")
					.append(autoNavigationModel.getParkFeedesc()).append("。").toString();
		}

		iflytekTTSMain.playerSound(sPlay);
	}

	private void loadAutoNavigation() {
		// Advances the type with wrap-around, so 0 becomes 1, 1 becomes 2 and 2 becomes 0, then
		// shows the matching icon.
		if (iType == 2) {
			iType = 0;
		} else {
			iType++;
		}

		if (iType == 0) {
			imgType.setImageResource(R.drawable.icon_auto_type_all);
		} else if (iType == 1) {
			imgType.setImageResource(R.drawable.icon_auto_type_park);
		} else if (iType == 2) {
			imgType.setImageResource(R.drawable.icon_auto_type_lu);
		}

		// The type has already advanced before this check, so when offline the new type still
		// applies to the next 2000 result even though the current list is not refiltered.
		if (ICESystem.getNetworkState() == -1) {
			Toast.makeText(AutoNavigationActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			// showParks is null until the first 2000 result, so clicks before then only change the
			// type; after that, the list is cleared and refilled from parks with the same rules as
			// the 2000 case.
			if (showParks != null) {
				showParks.clear();
				if (parks != null) {
					for (AutoNavigationModel p : parks) {
						if (iType == 0) {
							showParks.add(p);
						} else if (iType == 1) {
							if ("2".equals(p.getParkType())) {
								showParks.add(p);
							}
						} else if (iType == 2) {
							if ("1".equals(p.getParkType())) {
								showParks.add(p);
							}
						}
					}
				}

				if (showParks.size() <= 0) {
					// Goes through mHandler to show the no-results notice and hide the park list.
					mHandler.sendEmptyMessage(1);
					// 首次查询无结果时适配器尚未创建
					if (autoNavigationAdapter != null) {
						autoNavigationAdapter.notifyDataSetChanged();
					}
				} else {
					rltLoad.setVisibility(View.GONE);
					lltPark.setVisibility(View.VISIBLE);

					// Selection returns to the first card, so the announcement below speaks the
					// first matching park.
					grid.setSelection(0);
					autoNavigationAdapter.notifyDataSetChanged();
					if (iVoice == 0) {
						playPark(showParks.get(grid.getSelectedItemPosition()));
					}
				}
			}
		}
	}
}
