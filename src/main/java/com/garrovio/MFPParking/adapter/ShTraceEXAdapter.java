/*
 * Lists balance transactions, grouped under sticky headers that show the year and month. Every
 * timestamp is parsed with the pattern yyyyMMddHHmmss. getHeaderId turns it into a yyyyMM number,
 * so entries of one month share one header id. For each row, getView sets the label, icon and time
 * texts by transaction code, colors the amount by sign and shows the closing balance. The icons
 * are prepared once in the constructor and shared by all rows.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersAdapter;
import com.garrovio.MFPParking.tool.Tool;

import java.util.List;

/**
 * 
 * 余额明细列表适配器
 * 
 */
public class ShTraceEXAdapter extends BaseAdapter implements StickyListHeadersAdapter
{
	/**
	 * Read by position in getView, getHeaderView and getHeaderId, so the rows and headers always
	 * index the same entries.
	 */
	private List<TraceEX> list;
	protected Context mContext;


	/**
	 * Icons shared by all rows; fillName attaches them to the left of the name.
	 */
	private Drawable drawableYuYue;
	private Drawable drawableCuoFeng;
	private Drawable drawableP;
	private Drawable drawableChongZhi;

	public ShTraceEXAdapter(Context ctx, List<TraceEX> list)
	{
		mContext = ctx;
		this.list = list;
		// setCompoundDrawables draws with bounds the drawable already has, so each icon gets
		// bounds of its minimum size here.
		drawableCuoFeng = mContext.getResources().getDrawable(R.drawable.sh_balance_cuofeng);
		drawableCuoFeng.setBounds(0, 0, drawableCuoFeng.getMinimumWidth(), drawableCuoFeng.getMinimumHeight());

		drawableP = mContext.getResources().getDrawable(R.drawable.sh_balance_p);
		drawableP.setBounds(0, 0, drawableP.getMinimumWidth(), drawableP.getMinimumHeight());

		drawableYuYue = mContext.getResources().getDrawable(R.drawable.sh_balance_yuyue);
		drawableYuYue.setBounds(0, 0, drawableYuYue.getMinimumWidth(), drawableYuYue.getMinimumHeight());

		drawableChongZhi = mContext.getResources().getDrawable(R.drawable.sh_balance_chongzhi);
		drawableChongZhi.setBounds(0, 0, drawableChongZhi.getMinimumWidth(), drawableChongZhi.getMinimumHeight());
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public TraceEX getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		final TraceEX ex = getItem(position);

		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_trace_ex, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		fillName(ex, holder.tvName, holder.tvTime, holder.tvDetailTime);

		// The amount is a string parsed as a double, and a non-numeric value throws. For example,
		// 12.50 shows red as +12.50, while -3.00 and 0 show green with no sign added.
		if (Double.parseDouble(ex.getTrade_amt()) > 0)
		{
			holder.tvMoney.setTextColor(Color.parseColor("#e53736"));
			holder.tvMoney.setText("+" + ex.getTrade_amt());
		} else
		{
			holder.tvMoney.setTextColor(Color.parseColor("#50ab32"));
			holder.tvMoney.setText(ex.getTrade_amt());
		}

		// Only the date part of the timestamp is shown in the row; fillName formats the time.
		ICEDate date = new ICEDate(ex.getTrans_datetime(), "yyyyMMddHHmmss");
		holder.tvDate.setText(date.getDateToFormat("yyyy-MM-dd"));
		holder.tvYuE.setText("余额：" + ex.getEnd_bal() + "元");

		return convertView;
	}

	private void fillName(TraceEX ex, TextView tvName, TextView tvTime, TextView tvDetailTime)
	{
		ICEDate date = new ICEDate(ex.getTrans_datetime(), "yyyyMMddHHmmss");
		// Each case maps one or two transaction codes to a label, an icon and time texts. A code
		// outside these cases sets none of the three views.
		switch (ex.getDigital_code())
		{
			case "02050615":
			case "02050616":
				tvName.setText("错峰包月");
				tvName.setCompoundDrawables(drawableCuoFeng, null, null, null);
				tvTime.setText("包月时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
				tvDetailTime.setText("");
				break;
			case "02050515":
			case "02050519":
				tvName.setText("停车缴费");
				tvName.setCompoundDrawables(drawableP, null, null, null);
				tvTime.setText("出场时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
				// Only the parking payment rows show a parking duration, built by Tool.getDueDate
				// from the send and receive times.
				tvDetailTime.setText("停车时间：" + Tool.getDueDate(ex.getSendtime(), ex.getRecvtime()));
				break;
			case "02050516":
			case "02050518":
				tvName.setText("自助缴费");
				tvName.setCompoundDrawables(drawableP, null, null, null);
				tvTime.setText("交易时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
				tvDetailTime.setText("");
				break;
			case "02050517":
			case "02050560":
				tvName.setText("预约停车");
				tvName.setCompoundDrawables(drawableYuYue, null, null, null);
				tvTime.setText("交易时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
				tvDetailTime.setText("");
				break;
                        case "02050570":
				tvName.setText("预约停车退款");
				tvName.setCompoundDrawables(drawableYuYue, null, null, null);
				tvTime.setText("交易时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
				tvDetailTime.setText("");
				break;
                        case "01020101":
				tvName.setText("余额充值");
				tvName.setCompoundDrawables(drawableChongZhi, null, null, null);
                                tvTime.setText("交易时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
                                tvDetailTime.setText("");
                                break;
		}
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		// Builds a new TextView on every call without reusing convertView, and labels it with the
		// entry's year and month.
		ICEDate date = new ICEDate(list.get(position).getTrans_datetime(), "yyyyMMddHHmmss");
		TextView headView = new TextView(mContext);
		headView.setTextColor(Color.parseColor("#707070"));
		headView.setTextSize(16);
		headView.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Pads 15dp on the left and 8dp on top, converted to pixels for the current screen.
		headView.setPadding(ICESystem.onLengthDpToPx(mContext, 15), ICESystem.onLengthDpToPx(mContext, 8), 0, 0);
		headView.setText(date.getDateToFormat("yyyy年MM月"));
		return headView;
	}

	@Override
	public long getHeaderId(int position)
	{
		// Formatting the timestamp as yyyyMM and parsing it gives a number that is the same for
		// every entry of one month, so those entries share a header.
		ICEDate date = new ICEDate(list.get(position).getTrans_datetime(), "yyyyMMddHHmmss");
		return Long.parseLong(date.getDateToFormat("yyyyMM"));
	}

	class ViewHolder
	{
		private TextView tvName;
		private TextView tvTime;
		private TextView tvDetailTime;
		private TextView tvMoney;
		private TextView tvDate;
		private TextView tvYuE;

		ViewHolder(View convertView)
		{
			tvName = (TextView) convertView.findViewById(R.id.tvName);
			tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			tvDetailTime = (TextView) convertView.findViewById(R.id.tvDetailTime);
			tvMoney = (TextView) convertView.findViewById(R.id.tvMoney);
			tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			tvYuE = (TextView) convertView.findViewById(R.id.tvYuE);
		}
	}
}
