/*
 * Shows nearby parking lots in a horizontal gallery and reads the selected one aloud with
 * text-to-speech while the user drives. Location updates trigger park queries, and their results
 * arrive on mHandler. The handler converts each ParkModel into an AutoNavigationModel, keeps the
 * full set in parks and the type-filtered subset in showParks, and binds a new adapter to that
 * subset. The type button and the handler apply the same filter rule, and the type button
 * refilters showParks in place so the existing adapter sees the change. A one-time help overlay
 * must be dismissed, or already acknowledged in preferences, before the first location request
 * starts.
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

public class AutoNavigationYbhActivity extends BaseActivity {
	private Button btnAutoNavigation;
	private ImageView btnAutoNavigationBg;
	private ImageView imgType;
	private ImageView imgVoice;
	private RelativeLayout rltLoad;
	private LinearLayout lltPark;
	private TextView txtLoad;
	/**
	 * Cycles 0, 1, 2, then back to 0; filter 1 keeps parks whose type is "2" and filter 2 keeps
	 * parks whose type is "1".
	 */
	private int iType;// 0:全部 1:室内 2:路边
	private ParkFunctionEx parkFunction;
	private Gallery grid;
	private AutoNavigationAdapter autoNavigationAdapter;
	/**
	 * The adapter is given this same list instance, so while that adapter is bound the list is
	 * cleared and refilled rather than replaced.
	 */
	private List<AutoNavigationModel> showParks;// 要显示的车场
	private List<AutoNavigationModel> parks;// 所有车场
	private int iVoice;// 0:开启声音 1:关闭声音
	private BaseTitle title;
	private LinearLayout lltHelpAutoNav;
	private ImageView imgHelpAutoNavOk;
	private Animation operatingAnim;
	/**
	 * Starts at 0, so the first tap on the cruise button takes the stop branch.
	 */
	private int iAuto;// 0:正在巡航 1:没有巡航
	private static final String TAG_AUTO_BOBAO = "tag_auto_bobao";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		// Registered before the base call applies the layout, alongside the main layout id set
		// next.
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
		IflytekTTSFunction tts = IflytekTTSFunction.getInstance();
		tts.stopPlayerSound();
	}

	private void initialization() {
		title.setInitialization();
		findViews();
		setOnListener();
		ICEPreferences preferences = new ICEPreferences();
		// Any stored value means the help overlay was acknowledged before (its OK button stores
		// "ok"), so the overlay is hidden and the search starts at once; otherwise nothing starts
		// until OK is tapped.
		if (!"".equals(preferences.getData(TAG_AUTO_BOBAO, ""))) {
			lltHelpAutoNav.setVisibility(View.GONE);
			startNav();
		}
		LocationFunction.getInstance().getLocation();
		parkFunction = new ParkFunctionEx();
		title.getTxtTitle().setText("寻找附近停车场");
		operatingAnim = AnimationUtils.loadAnimation(AutoNavigationYbhActivity.this, R.anim.tip);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the animation at constant speed through each cycle.
		operatingAnim.setInterpolator(lin);
		btnAutoNavigationBg.setAnimation(operatingAnim);
	}

	private void startNav() {
		// 获取位置信息
		LocationFunction.getInstance().startLocation(-1, 100, new LocateListener() {
			@Override
			public void LocationChanged(AMapLocation m_AMapLocation) {
				LocationFunction.getInstance().getLocation();
				ParkFunctionEx parkFunction = new ParkFunctionEx();
				parkFunction.queryParkDetail("8010000000040", mHandler);
			}
		});
	}

	private void findViews() {
		btnAutoNavigation = (Button) findViewById(R.id.btnAutoNavigation);
		btnAutoNavigationBg = (ImageView) findViewById(R.id.btnAutoNavigationBg);
		imgType = (ImageView) findViewById(R.id.imgType);
		imgVoice = (ImageView) findViewById(R.id.imgVoice);
		rltLoad = (RelativeLayout) findViewById(R.id.rltLoad);
		lltPark = (LinearLayout) findViewById(R.id.lltPark);
		txtLoad = (TextView) findViewById(R.id.txtLoad);
		grid = (Gallery) findViewById(R.id.grid);
		lltHelpAutoNav = ((LinearLayout) findViewById(R.id.lltHelpAutoNav));
		imgHelpAutoNavOk = ((ImageView) findViewById(R.id.imgHelpAutoNavOk));
	}

	private void setOnListener() {
		imgHelpAutoNavOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ICEPreferences preferences = new ICEPreferences();
				preferences.setData(TAG_AUTO_BOBAO, "ok");
				preferences.saveData();
				lltHelpAutoNav.setVisibility(View.GONE);
				startNav();
			}
		});
		grid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// A selected item is read aloud only while voice is on, which is iVoice 0, the
				// default.
				if (iVoice == 0) {
					playPark(showParks.get(position));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnAutoNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// iAuto 0 means cruising, so this branch stops it: the button now offers to start,
				// the animation is cleared and location updates end.
				if (iAuto == 0) {
					iAuto = 1;
					btnAutoNavigation.setText("开始巡航");
					btnAutoNavigationBg.clearAnimation();
					LocationFunction.getInstance().stopLocation();
				} else {
					iAuto = 0;
					btnAutoNavigation.setText("停止巡航");
					btnAutoNavigationBg.startAnimation(operatingAnim);
					// Resetting makes the animation begin from its first frame each time cruising
					// resumes.
					operatingAnim.reset();
					// While cruising, each location update queries parks around the latest
					// position with 1000 as the range argument, and the result goes to mHandler.
					LocationFunction.getInstance().startLocation(60 * 1000, 100, new LocateListener() {
						@Override
						public void LocationChanged(AMapLocation m_AMapLocation) {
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
				iflytekTTSMain.stopPlayerSound();
				// Turning voice off needs only the stop above; turning it on checks the network
				// first, then reads the selected park if any are shown.
				if (iVoice == 0) {
					iVoice = 1;
					imgVoice.setImageResource(R.drawable.icon_auto_voice_nor);
					iflytekTTSMain.stopPlayerSound();
				} else {
					iVoice = 0;
					imgVoice.setImageResource(R.drawable.icon_auto_voice_h);
					if (ICESystem.getNetworkState() == -1) {
						Toast.makeText(AutoNavigationYbhActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
					} else if (showParks != null && showParks.size() > 0) {
						playPark(showParks.get(grid.getSelectedItemPosition()));
					}
				}
			}
		});
	}

	/**
	 * Builds one sentence from the park's fields and its distance from the current location, then
	 * speaks it; speech already in progress is stopped first so announcements do not overlap.
	 */
	private void playPark(AutoNavigationModel autoNavigationModel) {
		IflytekTTSFunction iflytekTTSMain = IflytekTTSFunction.getInstance();
		iflytekTTSMain.stopPlayerSound();

		String sPlay = "";
		// Type "1" is announced as roadside, and any other value, null included, as indoor.
		if ("1".equals(autoNavigationModel.getParkType())) {
			sPlay += "路边停车场，";
		} else {
			sPlay += "室内停车场，";
		}
		sPlay += autoNavigationModel.getParkName() + ",";

		AMapLocation loc = LocationFunction.getInstance().getLocation();
		// Distance runs from the latest known location to the park, with longitude passed before
		// latitude for both points.
		sPlay += "距离"
				+ Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), autoNavigationModel.getParkLng(),
						autoNavigationModel.getParkLat(), 0) + ",";

		sPlay += "位于" + autoNavigationModel.getAddress() + ",";
		sPlay += "剩余空车位" + autoNavigationModel.getSeatIdle() + "个,";
		// Free time is spoken only when above 1 minute, so 0 or 1 is skipped; the fee description
		// is spoken only when it is not empty.
		if (autoNavigationModel.getParkFreetime() > 1) {
			sPlay += "免费时长" + autoNavigationModel.getParkFreetime() + "分钟,";
		}
		if (!"".equals(autoNavigationModel.getParkFeedesc())) {
			sPlay += "收费标准" + autoNavigationModel.getParkFeedesc() + "。";
		}
		iflytekTTSMain.playerSound(sPlay);
	}

	/**
	 * Advances the type filter and refilters the parks already loaded without a new query. For
	 * example, iType 1 becomes 2, the roadside icon is shown and only parks of type "1" stay.
	 * Nothing is refiltered until a query result has created showParks.
	 */
	private void loadAutoNavigation() {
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
		if (ICESystem.getNetworkState() == -1) {
			Toast.makeText(AutoNavigationYbhActivity.this, "当前网络不可用", Toast.LENGTH_SHORT).show();
		} else {
			if (showParks != null) {
				// Refilled in place because the adapter built in mHandler holds this same list.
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
					// Message 1 switches the screen to the "no matching parks" view.
					mHandler.sendEmptyMessage(1);
					// 车场列表为空时适配器可能尚未创建
					if (autoNavigationAdapter != null) {
						autoNavigationAdapter.notifyDataSetChanged();
					}
				} else {
					rltLoad.setVisibility(View.GONE);
					lltPark.setVisibility(View.VISIBLE);
					// Selection returns to the first item so the park that is spoken matches the
					// one shown.
					grid.setSelection(0);
					autoNavigationAdapter.notifyDataSetChanged();
					if (iVoice == 0) {
						playPark(showParks.get(grid.getSelectedItemPosition()));
					}
				}
			}
		}
	}

	/**
	 * Message codes: 0 shows the failure text, 1 shows the empty text, and 5 or 2000 carry a
	 * List<ParkModel> in msg.obj to display.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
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
			case 2000: // 巡航时查询附近停车场的结果
			case 5:
				showParks = new ArrayList<AutoNavigationModel>();
				// parks stays null when the result list is empty, and the check below uses that to
				// show the empty text.
				parks = null;
				@SuppressWarnings("unchecked")
				List<ParkModel> pms = (List<ParkModel>) msg.obj;
				for (ParkModel parkModel : pms) {
					if (parks == null) {
						parks = new ArrayList<AutoNavigationModel>();
					}
					AutoNavigationModel autoPark = new AutoNavigationModel();// 声明一个车场实例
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
				showParks = new ArrayList<AutoNavigationModel>();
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
					// A fresh adapter is bound for every result and replaces the previous one.
					autoNavigationAdapter = new AutoNavigationAdapter(AutoNavigationYbhActivity.this, showParks,
							AutoNavigationYbhActivity.this);
					grid.setAdapter(autoNavigationAdapter);
					rltLoad.setVisibility(View.GONE);
					lltPark.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	};
}
