/*
 * Builds AMap marker icons for parking spots by inflating a small marker layout, choosing a
 * colored icon and a fee label, and rendering the view into a BitmapDescriptor. A caller first
 * stores the spot's type, idle seats, capacity, fee and host activity through one of the setData
 * overloads, then asks getBitmap for the normal or selected look. getGatewayBitmap draws entrance
 * and exit markers from the same small layout. Type "1" takes the road-segment branch and any
 * other type the car-park branch; a free share of 20 percent or less gives the red icon.
 */
package com.garrovio.MFPParking.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.ixralor.app.R;
import com.garrovio.MFPParking.ui.BaseActivity;

public class FlyMarker {
	private BaseActivity activity;
	private String type = ""; // 1.路段 2:停车场
	private int seatIdle = 0;// 剩余车位
	private int capacity = 0;// 总车位
	private float feeamt = 0;
	/**
	 * Only the six-argument setData sets this, and only getBitmap(boolean) reads it; the value 2
	 * forces the green icon.
	 */
	private int flag = 0; //停车场空车位

	/**
	 * Leaves flag unchanged, so a value stored by an earlier six-argument call still affects
	 * getBitmap(boolean).
	 */
	public void setData(String type, int seatIdle, int capacity, float feeamt,
			BaseActivity activity) {
		this.type = type;
		this.seatIdle = seatIdle;
		// Zero capacity is stored as 1 so seatIdle * 100 / capacity cannot divide by zero; 0 idle
		// seats then gives a share of 0 and the red icon.
		this.capacity = capacity == 0 ? 1 : capacity;
		this.feeamt = feeamt;
		this.activity = activity;
	}

	public void setData(String type, int seatIdle, int capacity, float feeamt,
					    int flag, BaseActivity activity) {
		this.type = type;
		this.seatIdle = seatIdle;
		this.capacity = capacity == 0 ? 1 : capacity;
		this.feeamt = feeamt;
		this.activity = activity;
		this.flag = flag;
	}

	/**
	 * isBig picks the layout independently of isSelected, and flag is ignored here. setData must
	 * have run first, because the layout is inflated from the stored activity.
	 */
	public BitmapDescriptor getBitmap(boolean isSelected, boolean isBig) {
		View view;
		view = LayoutInflater.from(activity).inflate(
				isBig ? R.layout.marker_show_big : R.layout.marker_show, null);

		ImageView imgMarkerIcon = ((ImageView) view
				.findViewById(R.id.imgMarkerIcon));
		TextView imgMarkerName = ((TextView) view
				.findViewById(R.id.imgMarkerName));
		com.amap.api.maps.model.BitmapDescriptor result;
		if ("1".equals(type)) { // 1.路段,2.停车场
			if (isSelected) {
				imgMarkerIcon.setImageResource(R.drawable.icon_map_p);
				// -1 is the ARGB int 0xFFFFFFFF, opaque white.
				imgMarkerName.setTextColor(-1);
				imgMarkerName.setText("");
			} else {
				// Integer percentage of free seats, truncated: 5 of 20 gives 25 and the green
				// icon, while 4 of 20 gives exactly 20, which is not above 20, so the icon is red.
				if ((seatIdle * 100 / capacity) > 20) {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
					imgMarkerName.setTextColor(-1);
					imgMarkerName
							.setText(feeamt > 0 ? (int) feeamt + "" : "0");
				} else {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_red);
					imgMarkerName.setTextColor(-1);
					imgMarkerName
							.setText(feeamt > 0 ? (int) feeamt + "" : "0");
				}
			}
		} else {
			// A selected car park keeps its fee label and only switches to the green icon, whereas
			// a selected road segment gets the plain icon and an empty label.
			if (isSelected) {
				imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
				imgMarkerName.setTextColor(-1);
			} else {
				if ((seatIdle * 100 / capacity) > 20) {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
					imgMarkerName.setTextColor(-1);
				} else {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_red);
					imgMarkerName.setTextColor(-1);
				}
			}
			imgMarkerName.setText(feeamt > 0 ? (int) feeamt + "" : "0");
		}
		// Renders the freshly inflated view to a bitmap; every call inflates a new view.
		result = BitmapDescriptorFactory.fromView(view);
		return result;

	}
	/**
	 * 获取 marker 的 bitmap
	 * 
	 * @param isSelected
	 *            是否被选中
	 * @return marker 的 bitmap 对象
	 */
	public BitmapDescriptor getBitmap(boolean isSelected) {
		// Here selection alone chooses the large layout, so a selected marker is always drawn big.
		View view;
		view = LayoutInflater.from(activity).inflate(
				isSelected ? R.layout.marker_show_big : R.layout.marker_show, null);

		ImageView imgMarkerIcon = (ImageView) view.findViewById(R.id.imgMarkerIcon);
		TextView imgMarkerName = (TextView) view.findViewById(R.id.imgMarkerName);
		com.amap.api.maps.model.BitmapDescriptor result;
		if ("1".equals(type)) { // 1.路段,2.停车场
			if (isSelected) {
				imgMarkerIcon.setImageResource(R.drawable.icon_map_p);
				imgMarkerName.setTextColor(-1);
				imgMarkerName.setText("");
			} else {
				if ((seatIdle * 100 / capacity) > 20) {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
					imgMarkerName.setTextColor(-1);
					imgMarkerName
							.setText(feeamt > 0 ? (int) feeamt + "" : "0");
				} else {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_red);
					imgMarkerName.setTextColor(-1);
					imgMarkerName
							.setText(feeamt > 0 ? (int) feeamt + "" : "0");
				}
			}
		} else {
			if (isSelected) {
				imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
				imgMarkerName.setTextColor(-1);
			} else {
				if ((seatIdle * 100 / capacity) > 20) {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
					imgMarkerName.setTextColor(-1);
				} else {
					imgMarkerIcon.setImageResource(R.drawable.icon_map_red);
					imgMarkerName.setTextColor(-1);
				}
			}
			imgMarkerName.setText(feeamt > 0 ? (int) feeamt + "" : "0");
		}

		// Runs after the type branches, so flag 2 overrides all of them, even a selected road
		// segment, with the green icon and the fee label.
		if (flag == 2) {//有空车位,颜色绿色
			imgMarkerIcon.setImageResource(R.drawable.icon_map_green);
			imgMarkerName.setTextColor(-1);
			imgMarkerName.setText(feeamt > 0 ? (int) feeamt + "" : "0");
		}

		result = BitmapDescriptorFactory.fromView(view);
		return result;

	}

	/**
	 * 获取出入口 marker 的 bitmap
	 * @param gateType 1：入口，其他：出口
	 * @return marker 的 bitmap 对象
	 */
	public BitmapDescriptor getGatewayBitmap(int gateType) {
		// Always uses the small layout with an empty label, so only the icon differs between
		// entrance and exit.
		View view = LayoutInflater.from(activity).inflate(R.layout.marker_show, null);
		ImageView imgMarkerIcon = (ImageView) view.findViewById(R.id.imgMarkerIcon);
		TextView imgMarkerName = (TextView) view.findViewById(R.id.imgMarkerName);
		com.amap.api.maps.model.BitmapDescriptor result;
		imgMarkerIcon.setImageResource(gateType == 1 ? R.drawable.icon_map_park_in : R.drawable.icon_map_park_out);
		imgMarkerName.setTextColor(0xff3db4f8);
		imgMarkerName.setText("");
		result = BitmapDescriptorFactory.fromView(view);
		return result;
	}
}
