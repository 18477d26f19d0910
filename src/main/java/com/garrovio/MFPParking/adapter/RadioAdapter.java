/*
 * A single-choice list for filter menus, where the checked state lives on each RadioModel rather
 * than in the views. setSelect rewrites every model's flag, and getView copies that flag into the
 * reused RadioButton. The list therefore shows a change only after the caller notifies the
 * adapter.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.RadioModel;

import java.util.ArrayList;

/**
 * 筛选菜单的单选列表
 */
public class RadioAdapter extends BaseAdapter {

	private ArrayList<RadioModel> radios;
	private LayoutInflater mInflater;

	public RadioAdapter(Context context, ArrayList<RadioModel> radios) {
		this.radios = radios;
		this.mInflater = LayoutInflater.from(context);
	}

	/** 选中一行，其余取消 */
	public void setSelect(int position) {
		// Every model is written, so exactly one row is checked when the position is in range. A
		// position outside the list, such as -1, unchecks every row.
		for (int i = 0; i < radios.size(); i++) {
			radios.get(i).setChecked(i == position);
		}
	}

	@Override
	public int getCount() {
		return radios.size();
	}

	@Override
	public RadioModel getItem(int position) {
		return radios.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_radio, parent, false);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvRadioContent);
			holder.rbRadio = (RadioButton) convertView.findViewById(R.id.rbRadio);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RadioModel radio = radios.get(position);
		holder.tvContent.setText(radio.getContent());
		// This is set on every bind because a reused row would otherwise keep the previous row's
		// checked state.
		holder.rbRadio.setChecked(radio.isChecked());
		return convertView;
	}

	static class ViewHolder {
		TextView tvContent;
		RadioButton rbRadio;
	}
}
