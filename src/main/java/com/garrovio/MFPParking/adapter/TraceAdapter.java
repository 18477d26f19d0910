/*
 * Binds a list of TraceEX transaction records to the rows of a sticky-header list, grouping the
 * records under month headers. getView reuses recycled row views through a ViewHolder kept in each
 * view's tag. It then hands the record to show, which fills in the date, the signed amount, the
 * digest name and an icon chosen by asset type. getHeaderId gives every record in a run of
 * consecutive same-month records the index of the run's first record. getHeaderView labels that
 * group either as the current month or with the month string itself. The list passed to the
 * constructor is kept by reference and read on every call.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersAdapter;
import com.garrovio.MFPParking.tool.Tool;

import java.util.ArrayList;

public class TraceAdapter extends BaseAdapter implements
		StickyListHeadersAdapter {
	private ArrayList<TraceEX> infos;
	private LayoutInflater mInflater;
	private Context context;

	public TraceAdapter(Context context, ArrayList<TraceEX> infos) {
		this.infos = infos;
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return infos.size();
	}

	public Object getItem(int position) {
		return infos.get(position);
	}

	/**
	 * Row ids are plain positions, so an id changes whenever items are inserted or removed before
	 * it.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int positon, View convertView, ViewGroup parent) {
		TraceEX item = infos.get(positon);
		ViewHolder myHolder = null;
		// A null convertView means there is no recycled row to reuse. Inflate one and store its
		// child views in a ViewHolder on its tag, so later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_trace2, null);
			myHolder = new ViewHolder();
			myHolder.tv_park_name = (TextView) convertView
					.findViewById(R.id.tv_park_name);
			myHolder.tv_parking_in = (TextView) convertView
					.findViewById(R.id.tv_parking_in);
			myHolder.tv_parking_price = (TextView) convertView
					.findViewById(R.id.tv_parking_price);
			myHolder.tv_parking_du_date = (TextView) convertView
					.findViewById(R.id.tv_parking_du_date);
			myHolder.iv_traceimage = (ImageView) convertView
					.findViewById(R.id.iv_traceimage);
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		show(myHolder, item);
		return convertView;
	}

	private void show(ViewHolder myHolder, TraceEX item) {

		myHolder.tv_parking_in.setText(Tool.getTradeDate(item
				.getTrans_datetime()));
		// The asset type and the amount are both parsed from strings, so a non-numeric value
		// throws NumberFormatException and aborts the bind.
		int assetType = Integer.parseInt(item.getAssets_type());
		// Positive amounts get an explicit plus sign, so "25.00" shows as "+25.00". Zero and
		// negative values are shown as given, so "-8" keeps its own minus sign.
		if (Double.parseDouble(item.getTrade_amt()) > 0) {
			myHolder.tv_parking_price.setText("+" + item.getTrade_amt());
		} else {
			myHolder.tv_parking_price.setText(item.getTrade_amt());
		}
		// The due-date view is hidden on every bind, so trace rows never show it in this layout.
		myHolder.tv_parking_du_date.setVisibility(View.GONE);
		myHolder.tv_park_name.setText(item.getDigest_name());
		// Asset types not listed here set no background, so a recycled image view keeps the icon
		// it had before.
		switch (assetType) {
		case 1:
			myHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
			break;
		case 2:
			myHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
			break;
		case 3:
			myHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
			break;
		case 11:
			myHolder.iv_traceimage
					.setBackgroundResource(R.drawable.red_packet_icon);
			break;
		case 12:
			myHolder.iv_traceimage.setBackgroundResource(R.drawable.youhuiquan);
			break;
		case 13:
			myHolder.iv_traceimage
					.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 14:
			myHolder.iv_traceimage
					.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 15:
			myHolder.iv_traceimage
					.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 16:
			myHolder.iv_traceimage
					.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 21:
			myHolder.iv_traceimage.setBackgroundResource(R.drawable.yuyue);
			break;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TraceEX item = infos.get(position);
		// A new TextView is built on each call instead of reusing convertView.
		TextView text = new TextView(context);
		text.setBackgroundColor(Color.rgb(233, 233, 233));
		text.setTextColor(Color.rgb(136, 136, 136));
		text.setTextSize(15);
		text.setWidth(200);
		// The current time and the record's trans_datetime are both reduced with Tool.getMonth.
		// Equal results mark the group as the current month; otherwise the record's month string
		// is shown after leading spaces.
		String tradeTime = Tool.getCurrentTime("yyyyMMddHHmmss");
		String month = Tool.getMonth(tradeTime);
		String beforeMonth = Tool.getMonth(item.getTrans_datetime());
		if (month.equals(beforeMonth)) {
			text.setText("     本月");
		} else {
			text.setText("    " + Tool.getMonth(item.getTrans_datetime()));
		}
		return text;
	}

	/**
	 * Returns the index of the first record in the run of consecutive records that share this
	 * record's Tool.getMonth value, so every row of a run gets the same header. For months [Jan,
	 * Jan, Feb, Feb, Feb] the ids are 0, 0, 2, 2, 2. Only neighbours are merged: two same-month
	 * runs split by another month get separate headers. Each call walks back over its run, so the
	 * cost grows with the run's length.
	 */
	@Override
	public long getHeaderId(int position) {
		TraceEX item = infos.get(position);
		String date = Tool.getMonth(item.getTrans_datetime());
		int start = position;
		// The start > 0 test comes first, so index start - 1 is never read as -1.
		while (start > 0 && date.equals(Tool.getMonth(infos.get(start - 1).getTrans_datetime()))) {
			start--;
		}
		return start;
	}

	/**
	 * Holds the child views found once per inflated row. It is stored in the row's tag and read
	 * back in getView.
	 */
	public static class ViewHolder {
		TextView tv_park_name;
		TextView tv_parking_in;
		TextView tv_parking_price;
		TextView tv_parking_du_date;
		ImageView iv_traceimage;
	}

}
