/*
 * Shows promotion topics, with a picture, a title and text on each row. Rows are reused through a
 * ViewHolder. If the model already holds a bitmap, it is shown directly; otherwise the universal
 * image loader loads the photo path using display options shared by the whole adapter. The loader
 * is the one MyApplication sets up at startup, so rows must not bind before that has run.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 停车专题列表
 */
public class PromotionAdapter extends BaseAdapter {

	private List<PromotionSubject> promotions;
	private LayoutInflater mInflater;
	/**
	 * These options are built once per adapter from the park_img_none drawable and reused for
	 * every row, rather than rebuilt on each bind.
	 */
	private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none).build();

	public PromotionAdapter(Context context, List<PromotionSubject> promotions) {
		this.promotions = promotions;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return promotions.size();
	}

	@Override
	public PromotionSubject getItem(int position) {
		return promotions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_promotion, parent, false);
			holder = new ViewHolder();
			holder.imgPhoto = (ImageView) convertView.findViewById(R.id.imgPromotionPhoto);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvPromotionTitle);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvPromotionContent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PromotionSubject promotion = promotions.get(position);
		holder.tvTitle.setText(promotion.getPtTitle());
		holder.tvContent.setText(promotion.getPtContent());
		// A bitmap held in memory takes priority, so no loader request is made for that row. The
		// photo path is used only when no bitmap is present.
		if (promotion.getPhotoBit() != null) {
			holder.imgPhoto.setImageBitmap(promotion.getPhotoBit());
		} else {
			ImageLoader.getInstance().displayImage(promotion.getPhotoPath(), holder.imgPhoto, options);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView imgPhoto;
		TextView tvTitle;
		TextView tvContent;
	}
}
