/*
 * Feeds a list view with park rows, each showing a short nickname, the full park name and an
 * optional icon taken from a ParkModel. getCount and getItem tolerate a missing list by reporting
 * zero rows and a null item. getView reuses recycled row views through a ViewHolder stored in the
 * view's tag, so the three child views are looked up once per inflated row rather than on every
 * bind.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.ParkModel;

import java.util.List;

public class YBHParkAdapter extends BaseAdapter {

	/**
	 * Stays null when the context-only constructor is used; getCount then reports zero, so the
	 * list asks getView for no rows.
	 */
	private List<ParkModel> parkList;
	private Context ctx;
	
	public YBHParkAdapter(Context ctx){
		this.ctx = ctx;
	}
	
	public YBHParkAdapter(Context ctx, List<ParkModel> parkList) {
		this.ctx = ctx;
		this.parkList = parkList;
	}

	@Override
	public int getCount() {
		return parkList == null ? 0 : parkList.size();
	}

	@Override
	public ParkModel getItem(int position) {
		return parkList == null ? null : parkList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its children cached only when the list has no recycled view
		// to hand back.
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_ybh_park, null);
			holder = new ViewHolder();
			holder.mNickNameTV = (TextView) convertView.findViewById(R.id.simple_name_tv);
			holder.mFullNameTV = (TextView) convertView.findViewById(R.id.full_name_tv);
			holder.ivNickNameImage = (ImageView) convertView.findViewById(R.id.ivNickNameImage);
			convertView.setTag(holder);
		}else
			holder = (ViewHolder) convertView.getTag();
		
		ParkModel model = parkList.get(position);
		// 没有昵称时取全称的第一个字作为昵称
		if(TextUtils.isEmpty(model.getParkNickName()))
			holder.mNickNameTV.setText(model.getParkName().substring(0, 1));
		else
			holder.mNickNameTV.setText(model.getParkNickName());
		holder.mFullNameTV.setText(model.getParkName());
		// A resource id of 0 leaves the image view untouched, so only models with a real drawable
		// id change the icon.
		if(model.getParkNickNameImage() != 0){
			holder.ivNickNameImage.setImageResource(model.getParkNickNameImage());
		}
		return convertView;
	}

	class ViewHolder {
		// 昵称
		TextView mNickNameTV;
		// 全称
		TextView mFullNameTV;
		// 昵称图标
		ImageView ivNickNameImage;
	}
}
