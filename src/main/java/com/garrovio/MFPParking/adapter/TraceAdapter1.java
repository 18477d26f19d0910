/*
 * Binds TraceEX transaction records to the rows of a sticky-header list, showing only records
 * whose digital code appears in the code table. getView finds the record's index in code and uses
 * that index in two ways: it picks the row title from the parallel name array, and it chooses a
 * switch branch that sets the icon and the time lines. Balance and signed amount are set before
 * the switch. Records with no match are bound to a hidden row. Row views are reused through a
 * ViewHolder in the view's tag, setDraw attaches or clears a left-hand icon, and headers group
 * consecutive records by month.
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
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersAdapter;
import com.garrovio.MFPParking.tool.Tool;

import java.util.ArrayList;

public class TraceAdapter1 extends BaseAdapter implements
		StickyListHeadersAdapter {
	private ArrayList<TraceEX> infos;
	private LayoutInflater mInflater;
	private Context context;
	private int headState;
	/**
	 * Indexed by a record's tradetype minus one, so tradetype values "1" to "5" select these five
	 * labels.
	 */
	private String[] type1 = { "支付宝支付 ", "微信支付 ", "银联支付 ", "网上银行支付 ", "内部转账" };
	private String[] type2 = { "停车 ", "购买红包 ", "派发优惠券 ", "购买点卡 ", "购买次卡 ", "购买商品 ",
			"购买服务 ", "购买会员卡 ", "购买园博门票 ", "预定车位 ", "自主缴停车费 ", "停车场自动扣停车费 ",
			"替他人缴停车费" };
	/**
	 * code and name are parallel arrays. The record whose digital code equals code[i] is titled
	 * name[i], and i also picks the switch branch in getView, so both arrays must keep their
	 * twelve entries in matching order.
	 */
	private String[] code = { "02050616", "01020101", "02050615", "02050515",
			"02050517", "01010212", "01010216", "02050715", "01020104",
			"02050516", "02050518", "02050519" };
	String[] name = { "购买会员卡", "会员充值", "购买会员卡", "停车支付", "车位预定", "红包领取", "红包领取",
			"购买园博会门票", "充值赠送", "自助缴费", "自助缴费", "停车支付" };

	public TraceAdapter1(Context context, ArrayList<TraceEX> infos) {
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

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		headState = position;
		TraceEX item = infos.get(position);
		ViewHolder myHolder = null;
		// With no recycled row, inflate one and store its child views in a ViewHolder on its tag
		// for later binds.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_trace, null);
			myHolder = new ViewHolder();
			myHolder.tv_traceParkName = (TextView) convertView
					.findViewById(R.id.tv_traceParkName);
			myHolder.tv_traceIntotime = (TextView) convertView
					.findViewById(R.id.tv_traceIntotime);
			myHolder.tv_traceMoney = (TextView) convertView
					.findViewById(R.id.tv_traceMoney);
			myHolder.tv_traceDuetime = (TextView) convertView
					.findViewById(R.id.tv_traceDuetime);
			myHolder.tv_traceDate = (TextView) convertView
					.findViewById(R.id.tv_traceDate);
			myHolder.tv_traceBalance = (TextView) convertView
					.findViewById(R.id.tv_traceBalance);
			myHolder.tv_traceCOrR = (TextView) convertView
					.findViewById(R.id.tv_traceCOrR);
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		// 15 lies outside code's index range 0 to 11, so it marks "no match" after the linear
		// search. The first matching index wins; for example, "01020104" sets function to 8.
		int function = 15;
		for (int i = 0; i < code.length; i++) {
			if (code[i].equals(item.getDigital_code())) {
				function = i;
				break;
			}
		}
		if (function == 15) {// 不在列表中的交易码不显示
			// The record still counts as a position and belongs to a header group; only its view
			// is collapsed.
			convertView.setVisibility(View.GONE);
		} else {
			myHolder.tv_traceDate.setText(Tool.formatForSecondDate(item
					.getTrans_datetime()));// 设置日期
			myHolder.tv_traceBalance.setText(item.getEnd_bal());
			// Positive amounts get a plus sign, so "10" shows as "+10". Zero and negative amounts
			// are shown unchanged.
			if (Double.parseDouble(item.getTrade_amt()) > 0) {
				myHolder.tv_traceMoney.setText("+" + item.getTrade_amt());
			} else {
				myHolder.tv_traceMoney.setText(item.getTrade_amt());
			}
			// Every branch except 3 and 11 sets a left icon on the time line through setDraw and
			// clears the icon on the due line. Branches 3 and 11 set only the text.
			switch (function) {
			case 0:
			case 2: // 购买会员卡
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.goumai, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				myHolder.tv_traceDuetime.setText("");
				break;
			case 1:// 会员充值
			case 8:// 充值赠送
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.recharge, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				// Index 8 (code "01020104") gets fixed text, while index 1 looks up its payment
				// label in type1.
				if ("01020104".equals(item.getDigital_code())) {
					myHolder.tv_traceDuetime.setText("   充值赠送");
				} else {
					// tradetype must parse to a number from 1 to 5; "2", for example, selects
					// type1[1]. Other values throw.
					myHolder.tv_traceDuetime.setText("   "
							+ this.type1[Integer.parseInt(item.getTradetype())
									- 1]);
				}
				break;
			case 3:// 支付
			case 11:
				// "".equals(null) is false, so a null name passes the first test and is then
				// caught by the null check, falling back to name[function].
				if (!"".equals(item.getCust_name())
						&& item.getCust_name() != null) {
					myHolder.tv_traceParkName.setText(item.getCust_name());
				} else {
					myHolder.tv_traceParkName.setText(name[function]);
				}
				// Shows the formatted send time, or the fallback text when formatting returns an
				// empty string. The next line shows Tool.getDueDate of the send and receive times.
				myHolder.tv_traceIntotime.setText("   "
						+ ("".equals(Tool.formatTimeForTrace(item.getSendtime())) ? "未知"
								: Tool.formatTimeForTrace(item.getSendtime())));
				myHolder.tv_traceDuetime.setText("   "
						+ Tool.getDueDate(item.getSendtime(),
								item.getRecvtime()));
				break;
			case 4:
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.yuyuetrace, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				myHolder.tv_traceDuetime.setText("");
				break;
			case 5: // 红包领取
			case 6:// 红包领取
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.hongbao2, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				myHolder.tv_traceDuetime.setText("");
				break;
			case 7:
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.goumai, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				myHolder.tv_traceDuetime.setText("");
				break;
			case 9:
			case 10:
				myHolder.tv_traceParkName.setText(name[function]);
				setDraw(myHolder.tv_traceIntotime, R.drawable.goumai, true);
				myHolder.tv_traceIntotime.setText("   "
						+ Tool.formatTimeForTrace(item.getTrans_datetime()));
				setDraw(myHolder.tv_traceDuetime, 0, false);
				myHolder.tv_traceDuetime.setText("");
				break;
			}
			// Matched rows are made visible explicitly, because a recycled view may have been
			// hidden earlier by an unmatched record.
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * When set is true, loads the drawable and gives it bounds equal to its minimum size;
	 * setCompoundDrawables draws nothing without bounds. When set is false, the image argument is
	 * ignored and all compound drawables are removed.
	 */
	private void setDraw(TextView tv, int image, boolean set) {
		if (set) {
			Drawable drawable = context.getResources().getDrawable(image);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			tv.setCompoundDrawables(drawable, null, null, null);
		} else {
			tv.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Builds a new grey TextView on each call. The current-month label is shown only when today's
	 * date in yyyy-MM-dd form equals Tool.formatForSecondDate of the record's time. Otherwise
	 * Tool.getMonth is parsed as an integer, so "03" shows as 3 followed by the month character,
	 * and a non-numeric month throws.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TraceEX item = infos.get(position);
		TextView text = new TextView(context);
		text.setBackgroundColor(Color.rgb(233, 233, 233));
		text.setTextColor(Color.rgb(136, 136, 136));
		text.setTextSize(15);
		text.setWidth(200);
		String tradeTime = Tool.getCurrentTime("yyyy-MM-dd");
		String month = Tool.formatForSecondDate(item.getTrans_datetime());
		if (tradeTime.equals(month)) {
			text.setText("     本月");
		} else {
			int realDate = Integer
					.parseInt(Tool.getMonth(item.getTrans_datetime()));
			text.setText("    " + realDate + "月");
		}
		return text;
	}

	/**
	 * Returns the index where the run of consecutive same-month records containing this position
	 * begins. For months [5, 5, 6, 6, 6], positions 3 and 4 both return 2. The start > 0 check
	 * keeps the backward walk from reading index -1.
	 */
	@Override
	public long getHeaderId(int position) {
		TraceEX item = infos.get(position);
		String date = Tool.getMonth(item.getTrans_datetime());
		int start = position;
		while (start > 0
				&& date.equals(Tool.getMonth(infos.get(start - 1)
						.getTrans_datetime()))) {
			start--;
		}
		return start;
	}

	/**
	 * Child views looked up once per inflated row and reused through the view's tag.
	 */
	public static class ViewHolder {
		TextView tv_traceBalance;
		TextView tv_traceMoney;
		TextView tv_traceParkName;
		TextView tv_traceCOrR;
		TextView tv_traceIntotime;
		TextView tv_traceDuetime;
		TextView tv_traceDate;
	}

}
