/*
 * Lists past searches, showing the area and city on each row. It holds the caller's list by
 * reference, so clearData empties that same list for everyone holding it and redraws at once.
 * getView reuses rows through a ViewHolder.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.SearchHistoryModel;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryListAdapter extends BaseAdapter {

	private List<SearchHistoryModel> historys;
	private LayoutInflater mInflater;

	public SearchHistoryListAdapter(Context context, List<SearchHistoryModel> historys) {
		this.historys = historys;
		this.mInflater = LayoutInflater.from(context);
	}

	/** 清空历史后刷新 */
	public void clearData() {
		// This clears the shared list itself, not a copy, so the caller's reference is left empty
		// too. History stored anywhere else is not touched by this call.
		historys.clear();
		// Without this call the view would keep showing the removed rows until something else
		// triggered a redraw.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historys.size();
	}

	@Override
	public SearchHistoryModel getItem(int position) {
		return historys.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_search_history, parent, false);
			holder = new ViewHolder();
			holder.tvArea = (TextView) convertView.findViewById(R.id.tvHistoryArea);
			holder.tvCity = (TextView) convertView.findViewById(R.id.tvHistoryCity);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		SearchHistoryModel history = historys.get(position);
		holder.tvArea.setText(history.getArea());
		holder.tvCity.setText(history.getCity());
		return convertView;
	}

	static class ViewHolder {
		TextView tvArea;
		TextView tvCity;
	}
}
