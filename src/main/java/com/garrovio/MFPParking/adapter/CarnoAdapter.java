/*
 * Shows each of the user's bound cars with its plate and auto-pay state, and passes taps on to a
 * listener. getView reuses rows through a ViewHolder, then attaches new click handlers that report
 * the row position to the OnDeleteListioner set through setOnDeleteListioner. The adapter changes
 * no car state itself; the listener decides what the auto-pay and unbind taps do.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.CarModelNew;
import com.garrovio.MFPParking.widget.OnDeleteListioner;

import java.util.List;

/**
 * 我的车辆列表：车牌、自动支付开关、解绑
 */
public class CarnoAdapter extends BaseAdapter {

	private List<CarModelNew> cars;
	private LayoutInflater mInflater;
	private OnDeleteListioner onDeleteListioner;

	public CarnoAdapter(Context context, List<CarModelNew> cars) {
		this.cars = cars;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * This may be set at any time; taps that arrive while it is null are ignored.
	 */
	public void setOnDeleteListioner(OnDeleteListioner onDeleteListioner) {
		this.onDeleteListioner = onDeleteListioner;
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public CarModelNew getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_carno, parent, false);
			holder = new ViewHolder();
			holder.tvCarno = (TextView) convertView.findViewById(R.id.tvCarno);
			holder.tvAutoPay = (TextView) convertView.findViewById(R.id.tvCarnoAutoPay);
			holder.tvUnbind = (TextView) convertView.findViewById(R.id.tvCarnoUnbind);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CarModelNew car = cars.get(position);
		holder.tvCarno.setText(car.getCarId());
		// 状态：1已开启自动支付，2仅绑定
		holder.tvAutoPay.setText(car.getStatus() == 1 ? "自动支付：已开启" : "自动支付：未开启");
		// The listeners are replaced on every bind, so a recycled row reports the position it
		// shows now, not the one it was first created for.
		holder.tvAutoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeleteListioner != null) {
					onDeleteListioner.onAuto(position);
				}
			}
		});
		holder.tvUnbind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onDeleteListioner != null) {
					onDeleteListioner.onUnbind(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvCarno;
		TextView tvAutoPay;
		TextView tvUnbind;
	}
}
