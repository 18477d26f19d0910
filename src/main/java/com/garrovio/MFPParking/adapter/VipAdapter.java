/*
 * Shows a list of VipModel membership cards, each row with a card-type label and styling, a role
 * name, a price and a buy button. getView reuses rows through a ViewHolder in the view tag. Each
 * buy button forwards its row position to the VipTListener registered through setVipTListener.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.VipModel;

import java.util.List;

public class VipAdapter extends BaseAdapter {
	private List<VipModel> vips;
	private LayoutInflater mInflater;
	private Context context;
	private VipTListener vipTListener;

	public VipAdapter(Context context, List<VipModel> vips) {
		this.vips = vips;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return vips.size();
	}

	@Override
	public Object getItem(int position) {
		return vips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled row, inflate one and store its child views in a ViewHolder on its tag,
		// so later binds reuse them.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_vip, null);
			holder = new ViewHolder();
			holder.txtPcMonth = (TextView) convertView.findViewById(R.id.txtPcMonth);
			holder.txtPcMonthadd = (TextView) convertView
					.findViewById(R.id.txtPcMonthadd);
			holder.txtMoney = (TextView) convertView.findViewById(R.id.txtMoney);
			holder.btnBuy = (Button) convertView.findViewById(R.id.btnBuy);
			holder.rl_itemVip = convertView.findViewById(R.id.rl_itemVip);
			holder.txtPcrole = (TextView) convertView.findViewById(R.id.txtPcrole);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Card types 1 to 4 each pick a background, a button shape and a label. A non-numeric type
		// throws, and any other number sets none of these, so a recycled row keeps its earlier
		// styling and label.
		int cardType = Integer.parseInt(vips.get(position).getCard_type());
		if (cardType == 4) {
			holder.rl_itemVip.setBackgroundResource(R.drawable.bg_vip_yinian);
			holder.btnBuy.setBackgroundResource(R.drawable.shape_buy_vip4);
			holder.txtPcMonth.setText("年卡");
		} else if (cardType == 3) {
			holder.rl_itemVip.setBackgroundResource(R.drawable.bg_vip_liugeyue);
			holder.btnBuy.setBackgroundResource(R.drawable.shape_buy_vip3);
			holder.txtPcMonth.setText("半年卡");
		} else if (cardType == 2) {
			holder.rl_itemVip.setBackgroundResource(R.drawable.bg_vip_sangeyue);
			holder.btnBuy.setBackgroundResource(R.drawable.shape_buy_vip2);
			holder.txtPcMonth.setText("季卡");
		} else if (cardType == 1) {
			holder.rl_itemVip.setBackgroundResource(R.drawable.bg_vip_yigeyue);
			holder.btnBuy.setBackgroundResource(R.drawable.shape_buy_vip1);
			holder.txtPcMonth.setText("月卡");
		}
		holder.txtPcrole.setText(vips.get(position).getRole_name());
		// The price is month_value followed by the currency character.
		holder.txtMoney.setText((vips.get(position).getMonth_value()) + "元");
		// A new listener is attached on every bind, so a recycled button reports the position of
		// the row it now shows. onClick calls vipTListener with no null check, so setVipTListener
		// must run before any button can be tapped.
		holder.btnBuy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vipTListener.buyVip(position);
			}
		});
		return convertView;
	}

	public void setVipTListener(VipTListener vipTListener) {
		this.vipTListener = vipTListener;
	}

	/**
	 * Child views found once per inflated row and kept on its tag.
	 */
	public static class ViewHolder {
		TextView txtPcMonth, txtPcMonthadd, txtMoney;
		Button btnBuy;
		TextView txtPcrole;
		View rl_itemVip;
	}

	/**
	 * Called on a buy tap with the row's adapter position, which getItem maps back to its
	 * VipModel.
	 */
	public interface VipTListener {
		void buyVip(int position);
	}

}
