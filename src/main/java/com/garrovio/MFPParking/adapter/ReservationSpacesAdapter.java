/*
 * Shows reservable parking spaces as grid cells colored by state. selection holds one chosen
 * index, set through setSeclection. getView gives that index the highlight color before it checks
 * whether a space is free. The adapter does not redraw by itself when the selection changes, so
 * the caller must notify it.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.ReservationModel;

import java.util.List;

/**
 * 可预约车位格子：空闲可选、不可选、已选中三种颜色
 */
public class ReservationSpacesAdapter extends BaseAdapter {

	private List<ReservationModel> spaces;
	private LayoutInflater mInflater;
	/**
	 * -1 means nothing is selected, because no position can equal it.
	 */
	private int selection = -1;

	public ReservationSpacesAdapter(Context context, List<ReservationModel> spaces) {
		this.spaces = spaces;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setSeclection(int position) {
		selection = position;
	}

	@Override
	public int getCount() {
		return spaces.size();
	}

	@Override
	public ReservationModel getItem(int position) {
		return spaces.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_reservation_space, parent, false);
			holder = new ViewHolder();
			holder.tvSeatCode = (TextView) convertView.findViewById(R.id.tvSeatCode);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ReservationModel space = spaces.get(position);
		holder.tvSeatCode.setText(space.getSeat_code());
		// A space is free only when both idle and lockflag are "1". Any other value, including
		// null, makes the cell unavailable.
		boolean free = "1".equals(space.getIdle()) && "1".equals(space.getLockflag());
		// The selection is checked first, so a selected cell gets the selection color even if the
		// space is not free. Example: with selection 3, a locked space at index 3 still shows the
		// selection color.
		if (position == selection) {
			holder.tvSeatCode.setBackgroundColor(Color.parseColor("#F1A849"));
			holder.tvSeatCode.setTextColor(Color.WHITE);
		} else if (free) {
			holder.tvSeatCode.setBackgroundColor(Color.parseColor("#4CB050"));
			holder.tvSeatCode.setTextColor(Color.WHITE);
		} else {
			holder.tvSeatCode.setBackgroundColor(Color.parseColor("#DDDDDD"));
			holder.tvSeatCode.setTextColor(Color.parseColor("#A4A4A4"));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tvSeatCode;
	}
}
