/*
 * Lists the user's red packets (coupons), showing the title, the amount in yuan and the validity
 * range on each row. setInfos can swap in a new list. getView reads the model's public fields
 * directly through a reused ViewHolder.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.RedpacketModel;

import java.util.List;

/**
 * 我的红包（优惠券）列表
 */
public class RedpacketAdpter extends BaseAdapter {

	private List<RedpacketModel> infos;
	private LayoutInflater mInflater;

	public RedpacketAdpter(List<RedpacketModel> infos, Context context) {
		this.infos = infos;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * This only replaces the reference; the caller must call notifyDataSetChanged for the list to
	 * redraw with the new data.
	 */
	public void setInfos(List<RedpacketModel> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public RedpacketModel getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_red_coupon, parent, false);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvCouponTitle);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tvCouponAmount);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvCouponDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		RedpacketModel red = infos.get(position);
		holder.tvTitle.setText(red.caTitle);
		// The amount is joined as it is with the yuan sign, so 5 becomes "5元".
		holder.tvAmount.setText(red.cdAmount + "元");
		// Both dates are shown in whatever form the model holds them, joined by "至".
		holder.tvDate.setText("有效期：" + red.cdBegindate + " 至 " + red.cdEnddate);
		return convertView;
	}

	static class ViewHolder {
		TextView tvTitle;
		TextView tvAmount;
		TextView tvDate;
	}
}
