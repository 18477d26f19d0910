/*
 * Lists a member's bought parking cards. Each row shows the plate number, the end date formatted
 * by Tool with a due suffix, the monthly value in yuan, and a card label built from the card type
 * code and count. Rows reuse views through the ViewHolder kept in the view's tag, and the
 * background cycles through four VIP drawables by position.
 */
package com.garrovio.MFPParking.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.CardBuyDetailsModel;
import com.garrovio.MFPParking.tool.Tool;

import java.util.ArrayList;

public class MemberInfoAdapter extends BaseAdapter {
	/**
	 * Held by reference and read directly by getCount and getView, so it must not be null.
	 */
	private ArrayList<CardBuyDetailsModel> infos;
	private Context context;
	/**
	 * Written to every row's name view, though that view is then hidden.
	 */
	private String parkName;
	private LayoutInflater mInflater;
	
	public MemberInfoAdapter(Context context,ArrayList<CardBuyDetailsModel> infos,String parkName){
		this.infos = infos;
		this.context = context;
		this.parkName = parkName;
		mInflater = LayoutInflater.from(this.context);
	}

	
	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardBuyDetailsModel cardPark = infos.get(position);
		ViewHolder holder = null;
		
		if(convertView == null){
			// Inflating without a parent is what the InflateParams suppression covers.
			convertView = mInflater.inflate(R.layout.item_member_info, null);
			holder = new ViewHolder();
			
			holder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status); 
			holder.tv_carno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.due_date = (TextView) convertView.findViewById(R.id.due_date);
			holder.tv_card_num = (TextView) convertView.findViewById(R.id.tv_card_num);
			holder.tv_cardMoney = (TextView) convertView.findViewById(R.id.tv_cardMoney);
			holder.tv_changtingka = (TextView) convertView.findViewById(R.id.tv_changtingka);
			holder.rl_vipbg = (RelativeLayout) convertView.findViewById(R.id.rl_vipbg);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_park_name.setText(parkName);
		holder.tv_park_name.setVisibility(View.GONE);
		//车牌
		holder.tv_carno.setText(cardPark.getCar_id());
		
		//有效日期
		holder.due_date.setText(Tool.formatForYYYYMMDD((cardPark.getEnd_date()))+"到期");
		
		//卡编号
		holder.tv_card_num.setText("");
		
		//卡余额
		holder.tv_cardMoney.setText(cardPark.getMonth_value()+"元");
		
		// 四种会员背景循环使用
		switch (position % 4) {
		// Backgrounds repeat every four rows; for example, position 5 gives 5 % 4 = 1, so the
		// sixth row uses the second drawable.
		case 0:
			holder.rl_vipbg.setBackgroundResource(R.drawable.shape_my_vip1);
			break;
		case 1:
			holder.rl_vipbg.setBackgroundResource(R.drawable.shape_my_vip2);
			break;
		case 2:
			holder.rl_vipbg.setBackgroundResource(R.drawable.shape_my_vip3);
			break;
		case 3:
			holder.rl_vipbg.setBackgroundResource(R.drawable.shape_my_vip4);
			break;
		default:
			break;
		}
		
		
	//1月卡，2季卡，3半年卡，4年卡，5错峰卡
		if (!"".equals(cardPark.getCard_type()) && cardPark.getCard_type()!=null) {
			//卡数量
			String cardNum=cardPark.getCard_num();
			// A present count gets a multiplication-sign prefix; for example, type 1 with count 3
			// shows 月卡×3.
			if(!"".equals(cardNum) && cardNum!=null){
				cardNum = "×"+cardPark.getCard_num();
			}
			
			// The type must be numeric text, or parseInt throws NumberFormatException; codes
			// outside 1 to 5 match no case and leave the label unchanged.
			switch (Integer.parseInt(cardPark.getCard_type())) {
				case 1:
					
					holder.tv_changtingka.setText("月卡"+cardNum);
	
					break;
				case 2:
					
					holder.tv_changtingka.setText("季卡"+cardNum);
	
					break;
				case 3:
				
					holder.tv_changtingka.setText("半年卡"+cardNum);
	
					break;
				case 4:
					
					holder.tv_changtingka.setText("年卡"+cardNum);
	
					break;
				case 5:
					

					// Off-peak cards show their off-peak date instead of a count.
					holder.tv_changtingka.setText("错峰卡"+cardPark.getCf_date());
	
					break;

			}
			
		}
		
		
		
		
		
		return convertView;
	}
	
	/**
	 * Keeps a row's child views so findViewById runs only when the row is first inflated.
	 */
	public static class ViewHolder {
		/** 状态**/
		TextView tv_status;
		/**车牌号**/
		TextView tv_carno;
		/**卡号**/
		TextView tv_card_num;
		/**有效期**/
		TextView due_date;
		/**卡余额**/
		TextView tv_cardMoney;
		/**车场名**/
		TextView tv_park_name;
		/**长停卡**/
		TextView tv_changtingka;
		/**会员背景**/
		RelativeLayout rl_vipbg;
		
	}
     
}
