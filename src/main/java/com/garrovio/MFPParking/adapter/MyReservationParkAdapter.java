/*
 * Binds a list of reservation records to list rows, reusing row views through a ViewHolder kept in
 * each view's tag. Each row shows the title, seat, duration, remaining time, start time and
 * amount, and switches its labels by the duration value and the lock flag. Every row's button
 * reports clicks by position to the LockedStatusListener set by the owner. For lock flag "2" a
 * confirmation dialog comes first, and on confirm a non-empty remark causes "0" to be written for
 * the seat through DatabaseImpl before the report.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.db.DatabaseImpl;
import com.garrovio.MFPParking.model.MyReservationModel;
import com.garrovio.MFPParking.widget.AlertDialog;

import java.util.List;

/**
 * 我的预约停车场列表适配器
 */
public class MyReservationParkAdapter extends BaseAdapter {
	/**
	 * This is the caller's list itself, not a copy; getCount and getItem index it directly, so it
	 * must not be null.
	 */
	private List<MyReservationModel> myReservationes;
	private LayoutInflater mInflater;
	private Context context;

	public MyReservationParkAdapter(Context context,
			List<MyReservationModel> myReservationes) {
		this.myReservationes = myReservationes;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return myReservationes.size();
	}

	@Override
	public MyReservationModel getItem(int position) {
		return myReservationes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final MyReservationModel reservation = getItem(position);
		// A new row is inflated and its child views are looked up once, while a recycled row
		// reuses the holder in its tag; every field set below is therefore set on each bind, or a
		// recycled row would show the previous reservation.
		if (convertView == null) {
			// 使用自定义的list_my_reservation_ysj布局
			convertView = mInflater.inflate(
					R.layout.list_my_reservation_ysj, null);
			holder = new ViewHolder();
			holder.tvReservationParkName = (TextView) convertView
					.findViewById(R.id.tvReservationParkName);
			holder.tvReservationParkNum = (TextView) convertView
					.findViewById(R.id.tvReservationParkNum);
			holder.tvReservationPreTimeLong = (TextView) convertView
					.findViewById(R.id.tvReservationPreTimeLong);
			holder.tvReservationLeftTimeValue = (TextView) convertView
					.findViewById(R.id.tvReservationLeftTimeValue);
			holder.tvReservationPreTime = (TextView) convertView
					.findViewById(R.id.tvReservationPreTime);
			holder.tvReservationPreAmt = (TextView) convertView
					.findViewById(R.id.tvReservationPreAmt);
			holder.btnReservation = (Button) convertView
					.findViewById(R.id.btnReservation);
			holder.tvReservationLeftTimeKey = (TextView) convertView
					.findViewById(R.id.tvReservationLeftTimeKey);
			holder.txtDateTimeSc = (TextView) convertView
					.findViewById(R.id.txtDateTimeSc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty or "-1" remark falls back to the park name, and any other remark replaces the
		// park name as the row title.
		if ("".equals(reservation.getRemark())||"-1".equals(reservation.getRemark())) {
			holder.tvReservationParkName.setText(reservation.getParkName());
		} else {
			holder.tvReservationParkName.setText(reservation.getRemark());
		}
		holder.tvReservationParkNum.setText(reservation.getSeatNo());
		holder.tvReservationPreTimeLong.setText(reservation.getPreTimeLong() + "分钟");
		holder.tvReservationLeftTimeValue.setText(reservation.getLeftTime() + "分钟");
		holder.tvReservationPreTime.setText(formatPreTime(reservation.getPreTime()));
		holder.tvReservationPreAmt.setText("¥ "+ reservation.getPreAmt() + "元");
		// The duration is compared as the string "50000"; a match hides the date, duration and
		// remaining-time views and relabels the key. The else branch turns them back on because a
		// recycled row may have been hidden.
		if ("50000".equals(reservation.getPreTimeLong())) {
			holder.txtDateTimeSc.setVisibility(View.INVISIBLE);
			holder.tvReservationLeftTimeValue.setVisibility(View.GONE);
			holder.tvReservationPreTimeLong.setVisibility(View.GONE);
			holder.tvReservationLeftTimeKey.setText("分享车位");
		} else {
			holder.txtDateTimeSc.setVisibility(View.VISIBLE);
			holder.tvReservationLeftTimeKey.setVisibility(View.VISIBLE);
			holder.tvReservationLeftTimeValue.setVisibility(View.VISIBLE);
			holder.tvReservationPreTimeLong.setVisibility(View.VISIBLE);
			holder.tvReservationLeftTimeKey.setText("剩余时间");
		}
		// Lock flags other than "1" and "2" keep the button visible but leave its text unchanged.
		if ("1".equals(reservation.getLockFlag())) {
			// 已升锁
			holder.btnReservation.setText("我到了\n放下地锁");
			holder.btnReservation.setVisibility(View.VISIBLE);
		} else if ("2".equals(reservation.getLockFlag())) {
			// 已降锁
			holder.btnReservation.setText("我已离开\n抬起地锁");
			holder.btnReservation.setVisibility(View.VISIBLE);
		} else {
			holder.btnReservation.setVisibility(View.VISIBLE);
		}
		// The listener is replaced on every bind and captures this row's reservation and position.
		// The lock flag is read when the click happens, not when the row is bound.
		holder.btnReservation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ("1".equals(reservation.getLockFlag())) {
							if (mLockedStatusListener != null) {
								mLockedStatusListener.onModifyStatus(position);
							}
						} else if ("2".equals(reservation.getLockFlag())) {
							// Only flag "2" asks for confirmation; the cancel button runs an empty
							// handler.
							new AlertDialog(context).builder()
									.setTitle("温馨提示")
									.setMsg("请确保您的车辆已离开地锁")
									.setPositiveButton("确定",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													if (mLockedStatusListener != null) {
														// The local update sits inside the listener check,
														// so it runs only when a listener is set. The
														// database is opened and closed around this single
														// update, and the listener is told afterwards.
														if (!"".equals(reservation.getRemark())) {
															DatabaseImpl.getInstance(context).open();
															DatabaseImpl.getInstance(context).updateAppoint1(reservation.getSeatNo(), "0");
															DatabaseImpl.getInstance(context).close();
														}
														mLockedStatusListener.onModifyStatus(position);
													}
												}
											})
									.setNegativeButton("取消",
											new View.OnClickListener() {
												@Override
												public void onClick(View v) {
												}
											}).show();
						} else {
							if (mLockedStatusListener != null) {
								mLockedStatusListener.onModifyStatus(position);
							}
						}
					}
				});
		return convertView;
	}

	/**
	 * This stays null until setLockedStatusListener is called; while it is null, a button click
	 * has no effect apart from the flag "2" dialog.
	 */
	private LockedStatusListener mLockedStatusListener;
	public interface LockedStatusListener {
		public void onModifyStatus(int position);
	}
	public void setLockedStatusListener(LockedStatusListener mLockedStatusListener) {
		this.mLockedStatusListener = mLockedStatusListener;
	}

	/**
	 * A 14-character value is split 4-2-2 and 2:2:2, so "abcdefghijklmn" becomes "abcd-ef-gh
	 * ij:kl:mn"; any other length is returned as it is, and a null value throws on length().
	 */
	private String formatPreTime(String preTime) {
		return preTime.length() == 14 ? new StringBuilder(preTime.substring(0,4))
						.append("-")
						.append(preTime.substring(4,6))
						.append("-")
						.append(preTime.substring(6,8))
						.append(" ")
						.append(preTime.substring(8,10))
						.append(":")
						.append(preTime.substring(10,12))
						.append(":")
						.append(preTime.substring(12,14))
						.toString() : preTime;
	}

	/**
	 * These child views are cached per row view so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView tvReservationParkName;
		TextView tvReservationParkNum;
		TextView tvReservationPreTimeLong;
		TextView tvReservationLeftTimeValue;
		TextView tvReservationPreTime;
		TextView tvReservationPreAmt;
		Button btnReservation;
		TextView tvReservationLeftTimeKey;
		TextView txtDateTimeSc;
	}
}
