/*
 * Shows parking records awaiting payment as list rows: plate, lot name, entry time, duration,
 * amount and entry photo. Rows are recycled through a holder that is built once for each inflated
 * view. Each bind decides whether to show two prompt texts or a pay button. It also attaches two
 * click handlers, one opening a lot-detail screen and one opening a payment screen, and passes the
 * record's fields as intent extras.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.model.ParkingRecordModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.ui.park.sh.ShParkInfoBaseActivity;
import com.garrovio.MFPParking.ui.park.sh.ShParkPayActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class EasyPayAdapter extends BaseAdapter
{
	protected Context mContext;

	/**
	 * Built once with a placeholder drawable and reused for every row's photo request.
	 */
	private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none).build();

	private List<ParkingRecordModel> list;

	public EasyPayAdapter(Context mContext, List<ParkingRecordModel> list)
	{
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount()
	{
		// The list passed to the constructor is used directly and must not be null.
		return list.size();
	}

	@Override
	public ParkingRecordModel getItem(int position)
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
		final ParkingRecordModel model = getItem(position);
		ViewHolder holder = null;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_easy_pay, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvCarId.setText(model.getCarId());
		holder.tvParkName.setText(model.getParkName());
		// The entry time is parsed from the yyyyMMddHHmmss layout and shown to the minute.
		ICEDate date = new ICEDate(model.getInTime(), "yyyyMMddHHmmss");
		holder.tvInTime.setText(date.getDateToFormat("yyyy-MM-dd HH:mm"));
		// 计算停放时长
		int min = Integer.parseInt(model.getParkTime());
		int hour = min / 60;
		min = min % 60;
		String value = (hour > 0 ? hour + "小时" : "") + (min > 0 ? min + "分钟" : "");
		holder.tvParkTime.setText(value);
		holder.tvMoney.setText(model.getMoney());
		// Auto-pay records ("1") and amounts of zero or less show the two prompts and hide the pay
		// button. Any other record shows the pay button. getIsAutoPay must be non-null and
		// getMoney must parse as a float, or binding throws.
		if (model.getIsAutoPay().equals("1") || Float.parseFloat(model.getMoney()) <= 0)
		{
			holder.tvPrompt1.setVisibility(View.VISIBLE);
			holder.tvPrompt2.setVisibility(View.VISIBLE);
			holder.tvParkPay.setVisibility(View.GONE);
		}
		else
		{
			holder.tvPrompt1.setVisibility(View.GONE);
			holder.tvPrompt2.setVisibility(View.GONE);
			holder.tvParkPay.setVisibility(View.VISIBLE);
		}

		// The shared image loader fetches the entry photo with the options above.
		ImageLoader.getInstance().displayImage(model.getInPhoto(), holder.ivPhoto, options);

		// The listeners are set on every bind, not only at inflation. This way a recycled row acts
		// on the record it now shows, through the captured final model.
		holder.tvParkInfo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(mContext, ShParkInfoBaseActivity.class);
				intent.putExtra(ShParkInfoBaseActivity.TAG_PARK_CODE, model.getParkCode());
				intent.putExtra(ShParkInfoBaseActivity.TAG_CUST_ID, model.getCustId());
				mContext.startActivity(intent);
			}
		});

		holder.tvParkPay.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The payment screen receives the lot, region, plate, vehicle type, entry time,
				// lot name and serial number of this row's record.
				Intent intent = new Intent(mContext, ShParkPayActivity.class);
				intent.putExtra(ShParkPayActivity.TAG_PARK_CODE, model.getParkCode());
				intent.putExtra(ShParkPayActivity.TAG_REGION_CODE, model.getRegionCode());
				intent.putExtra(ShParkPayActivity.TAG_CAR_ID, model.getCarId());
				intent.putExtra(ShParkPayActivity.TAG_CAR_TYPE, model.getCarType());
				intent.putExtra(ShParkPayActivity.TAG_IN_TIME, model.getInTime());
				intent.putExtra(ShParkPayActivity.TAG_PARK_NAME, model.getParkName());
				intent.putExtra(ShParkPayActivity.TAG_SERIA_NO, model.getSerialNo());
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	class ViewHolder
	{
		private TextView tvCarId;
		private TextView tvParkInfo;
		private ImageView ivPhoto;
		private TextView tvParkName;
		private TextView tvInTime;
		private TextView tvParkTime;
		private TextView tvMoney;
		private TextView tvPrompt1;
		private TextView tvPrompt2;
		private TextView tvParkPay;

		/**
		 * Every child view is looked up once, at inflation, so later binds skip repeated
		 * findViewById calls.
		 */
		ViewHolder(View view)
		{
			tvCarId = (TextView) view.findViewById(R.id.tvCarId);
			tvParkInfo = (TextView) view.findViewById(R.id.tvParkInfo);
			ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
			tvParkName = (TextView) view.findViewById(R.id.tvParkName);
			tvInTime = (TextView) view.findViewById(R.id.tvInTime);
			tvParkTime = (TextView) view.findViewById(R.id.tvParkTime);
			tvMoney = (TextView) view.findViewById(R.id.tvMoney);
			tvPrompt1 = (TextView) view.findViewById(R.id.tvPrompt1);
			tvPrompt2 = (TextView) view.findViewById(R.id.tvPrompt2);
			tvParkPay = (TextView) view.findViewById(R.id.tvParkPay);
		}
	}

}
