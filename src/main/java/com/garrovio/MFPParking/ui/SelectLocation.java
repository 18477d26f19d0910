/*
 * Drives a location-picker panel inside a host activity. setInitialization binds the views and
 * listeners and, when LocationFunction knows the current city, requests that city's regions. The
 * reply arrives as message 14 and fills the area list, with a 附近 entry in front. Choosing 附近 fills
 * the second list with fixed radii locally; choosing another area requests its business areas,
 * which arrive as message 15. Choosing an entry in the second list reports a key, coordinates and
 * a name to the registered LocationTListener. show and hide only toggle the panel's visibility.
 */
package com.garrovio.MFPParking.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.SelectLocationAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.model.SelectLocationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地理位置控件
 */

public class SelectLocation {
	/**
	 * Backs lstArea, so click positions index straight into it; once message 14 has arrived, index
	 * 0 is the 附近 entry.
	 */
	private List<SelectLocationModel> selAreas = new ArrayList<SelectLocationModel>();
	/**
	 * Backs lstCircle and is rebuilt on every area click and on every message 15.
	 */
	private List<SelectLocationModel> selCircle = new ArrayList<SelectLocationModel>();

	private LinearLayout lltSelectLocation;
	private TextView txtCity;
	private ListView lstArea;
	private ListView lstCircle;

	private SelectLocationAdapter areaLocationAdapter;
	private SelectLocationAdapter circleLocationAdapter;

	private ParkFunctionEx parkFunction;
	private LocationTListener mLocationTListener;
	private BaseActivity activity;

	public SelectLocation(BaseActivity activity) {
		this.activity = activity;
	}

	public void setInitialization() {
		setFindView();
		setListener();
		parkFunction = new ParkFunctionEx();
		// Without a known location no regions are requested, and the area list stays empty.
		if(LocationFunction.getInstance().getLocation()!=null){
			parkFunction.queryRegionsByCity(LocationFunction.getInstance().getLocation() .getCity(), mHandler);
		}
	}

	private void setFindView() {
		lltSelectLocation = (LinearLayout) activity
				.findViewById(R.id.lltSelectLocation);
		txtCity = (TextView) activity.findViewById(R.id.txtCity);
		lstArea = (ListView) activity.findViewById(R.id.lstArea);
		lstCircle = (ListView) activity.findViewById(R.id.lstCircle);
	}

	private void setListener() {
		lltSelectLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 拦截点击，不传递到下层视图
			}
		});
		lstArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Cleared before either branch, so entries from the previously chosen area are
				// dropped.
				selCircle.clear();
				if ("附近".equals(selAreas.get(position).getName())) {

					// The nearby area offers five fixed radii built locally with no request. Each
					// tag holds the distance in metres, e.g. 3km carries 3000.
					SelectLocationModel sm1 = new SelectLocationModel();
					sm1.setName("1km");
					sm1.setTag("1000");
					sm1.setNumber(-1);
					selCircle.add(sm1);

					SelectLocationModel sm2 = new SelectLocationModel();
					sm2.setName("3km");
					sm2.setTag("3000");
					sm2.setNumber(-1);
					selCircle.add(sm2);

					SelectLocationModel sm3 = new SelectLocationModel();
					sm3.setName("5km");
					sm3.setTag("5000");
					sm3.setNumber(-1);
					selCircle.add(sm3);

					SelectLocationModel sm4 = new SelectLocationModel();
					sm4.setName("10km");
					sm4.setTag("10000");
					sm4.setNumber(-1);
					selCircle.add(sm4);

					SelectLocationModel sm5 = new SelectLocationModel();
					sm5.setName("20km");
					sm5.setTag("20000");
					sm5.setNumber(-1);
					selCircle.add(sm5);

					circleLocationAdapter = new SelectLocationAdapter(activity,
							selCircle);
					lstCircle.setAdapter(circleLocationAdapter);
				} else {// 加载商圈信息
					// This prompt is hidden when message 15, 0 or 1 arrives.
					activity.showPrompt("加载中...");
					parkFunction.queryBusinessAreaByRegion(selAreas.get(position)
							.getId(), mHandler);
				}
			}
		});
		lstCircle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Entries with a non-empty tag, such as the built-in radii, report that tag as the
				// key, -1 for both coordinates and the name 附近. Other entries report an empty key
				// with their own longitude, latitude and name. setLocationTListener must have been
				// called first, or this throws NullPointerException.
				if(!"".equals(selCircle.get(position).getTag())){
					mLocationTListener.onSelectLocation(selCircle.get(position).getTag(), -1, -1, "附近");
				}else{
					mLocationTListener.onSelectLocation("", selCircle.get(position).getParkLng(), selCircle.get(position).getParkLat(), selCircle.get(position).getName());
				}
			}
		});
	}

	/** 显示 */
	public void show() {
		lltSelectLocation.setVisibility(View.VISIBLE);
	}

	/** 隐藏 */
	public void hide() {
		lltSelectLocation.setVisibility(View.GONE);
	}

	/** 选择地理位置监听 */

	public interface LocationTListener {
		public void onSelectLocation(String key, double lng, double lat,
				String name);
	}

	public void setLocationTListener(LocationTListener mLocationTListener) {
		this.mLocationTListener = mLocationTListener;
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 服务异常
				activity.hidePrompt();
				Toast.makeText(
						activity,
						MyApplication.getContext().getResources()
								.getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:// 错误信息
				activity.hidePrompt();
				String error = (String) msg.obj;
				Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
				break;

			case 14:// 获取城市区域的返回的结果
				List<SelectLocationModel> sms = (List<SelectLocationModel>) msg.obj;
				// The list is rebuilt from scratch with 附近 first and the returned regions after
				// it; a null result leaves only 附近.
				selAreas.clear();
				SelectLocationModel sm = new SelectLocationModel();
				sm.setName("附近");
				sm.setNumber(-1);
				selAreas.add(sm);
				if (sms != null) {
					for (SelectLocationModel selectLocationModel : sms) {
						selAreas.add(selectLocationModel);
					}
				}
				areaLocationAdapter = new SelectLocationAdapter(activity,
						selAreas);
				lstArea.setAdapter(areaLocationAdapter);
				break;
			case 15:// 获取商圈信息的返回的结果
				List<SelectLocationModel> smCircles = (List<SelectLocationModel>) msg.obj;
				// Replaces the circle list with the returned business areas; a null result leaves
				// it empty. The prompt from the area click is hidden only after the new adapter is
				// set.
				selCircle.clear();
				if (smCircles != null) {
					for (SelectLocationModel selectLocationModel : smCircles) {
						selCircle.add(selectLocationModel);
					}
				}
				circleLocationAdapter = new SelectLocationAdapter(activity,
						selCircle);
				lstCircle.setAdapter(circleLocationAdapter);
				activity.hidePrompt();
				break;
			}
		}
	};


}
