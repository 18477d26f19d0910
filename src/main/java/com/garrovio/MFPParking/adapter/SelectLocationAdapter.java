/*
 * Shows one name per row for location choices such as districts or business areas. It binds each
 * SelectLocationModel's name into a reused TextView through a ViewHolder. getItem returns the
 * model itself, so a click handler can read the chosen entry.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.SelectLocationModel;

import java.util.List;

/**
 * 位置选择：区域、商圈（附近距离）列表
 */
public class SelectLocationAdapter extends BaseAdapter {

	private List<SelectLocationModel> locations;
	private LayoutInflater mInflater;

	public SelectLocationAdapter(Context context, List<SelectLocationModel> locations) {
		this.locations = locations;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public SelectLocationModel getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_select_location, parent, false);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvLocationName);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the name is shown; any other fields on the model are left for whoever reads it
		// through getItem.
		holder.tvName.setText(locations.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView tvName;
	}
}
