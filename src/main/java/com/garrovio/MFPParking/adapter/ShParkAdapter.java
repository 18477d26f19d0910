/*
 * Binds parking lots to list rows, one lot per row. Each new row is inflated once and keeps its
 * child views in a ViewHolder stored as the view tag, so recycled rows skip the lookups. The mode
 * set through setFlag decides which free-space count and which price each row shows. Distance and
 * the navigation start point both come from the current location held by LocationFunction. Tapping
 * the navigation area hands both points to AmapNavigationFunction.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.tool.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 
 * 停车场列表适配器
 * 
 */
public class ShParkAdapter extends BaseAdapter
{
	/**
	 * Rows to show. getCount and getItem read it directly, so it must be non-null before the list
	 * binds.
	 */
	private List<ParkModel> list;
	/**
	 * Cast from the constructor's Context, so the adapter must be built with an Activity. It
	 * inflates rows and is passed to navigation.
	 */
	protected Activity mContext;

	/**
	 * Built once and reused by every row's displayImage call, with the park_img_none_3 drawable
	 * handed to the builder.
	 */
	private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none_3).build();

	/**
	 * Mode read by both switches in getView: 0 for the plain lot list, 1 for online booking and 2
	 * for monthly lots, per the setFlag note. Any other value falls into the default price branch.
	 */
	private int flag = 0;

	public ShParkAdapter(Context ctx, List<ParkModel> list)
	{
		mContext = (Activity) ctx;
		this.list = list;
	}

	/**
	 * Only swaps the list reference. The shown rows change once the adapter is told to redraw, for
	 * example through notifyDataSetChanged.
	 */
	public void setData(List<ParkModel> list)
	{
		this.list = list;
	}

	/*
	 * 单个停车场/在线预约停车场/包月停车场 0 1 2
	 */
	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public ParkModel getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		final ParkModel park = getItem(position);

		// A recycled row brings its ViewHolder back through the tag; only a new row is inflated
		// and looked up.
		if (convertView == null)
		{
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_list_park, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
                /**
                 * 车场名
                 */
		holder.tvParkName.setText(park.getParkName());

                /**
                 * 设置停车场空闲车位
                 */
		switch (flag)
		{
			// Modes 0 and 1 show free spaces against total capacity, with -1 shown as 0. For
			// example, 12 free of 50 gives 空闲车位:12/50, with 12 wrapped in a font tag whose color
			// comes from Tool.getParkSpacesColor.
			case 0:
			case 1:
                                int seatIdle=(park.getSeatIdle() == -1 ? 0 : park.getSeatIdle());//可用停车位
				holder.tvParkSite.setText(strToHtml("空闲车位:" + strAddColor(seatIdle + "", Tool.getParkSpacesColor(seatIdle, park.getParkCapacity())) + "/"+ park.getParkCapacity()));
				break;
			// Mode 2 shows the off-peak usable count against the off-peak total instead, with the
			// same -1 to 0 rule.
			case 2:
                                 seatIdle=(park.getStagger_useable_num() == -1 ? 0 : park.getStagger_useable_num());//可用停车位
				holder.tvParkSite.setText(strToHtml("错峰可用车位:" + strAddColor(seatIdle + "", Tool.getParkSpacesColor(seatIdle, park.getStagger_num())) + "/"+ park.getStagger_num()));
				break;
		}

		// Distance is worked out on every bind from the latest location and the lot's longitude
		// and latitude.
		AMapLocation location = LocationFunction.getInstance().getLocation();
		holder.tvParkDistance.setText(Tool.getShortDistance(location.getLongitude(), location.getLatitude(), park.getParkLng(), park.getParkLat(), 1));

                /**
                 * 在线缴费标识图
                 */
		if ("1".equals(park.getParkStatus()))
			holder.tvParkEPay.setVisibility(View.VISIBLE);
		else
			holder.tvParkEPay.setVisibility(View.INVISIBLE);
                /**
                 * 设置导航点击
                 */
		holder.layoutNavigation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				// The listener is replaced on each bind and captures this row's park, so a
				// recycled row navigates to the lot it now shows. The start location is read again
				// at tap time.
				AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
				AMapLocation location = LocationFunction.getInstance().getLocation();
				// NaviLatLng takes latitude first, the reverse of the order passed to
				// getShortDistance.
				NaviLatLng mStartPoint = new NaviLatLng(location.getLatitude(), location.getLongitude());
				NaviLatLng mEndPoint = new NaviLatLng(park.getParkLat(), park.getParkLng());
				nav.startNavigation(mStartPoint, mEndPoint, mContext);
			}
		});
                /**
                 * 车场图片
                 */
		ImageLoader.getInstance().displayImage(park.getPhotoPath(), holder.imgParkPhoto, options);

                /**
                 * 停车价格
                 */
		switch (flag)
		{
			// Mode 1 shows the minimum booking price per visit. That price is a string, so an
			// empty value or one parsing to zero or less shows 未知 with the value hidden. A
			// non-numeric string makes Float.parseFloat throw.
			case 1:
				holder.llParkSiteandDistance.setVisibility(View.VISIBLE);
				holder.llMoneyandPay.setVisibility(View.VISIBLE);
				if (TextUtils.isEmpty(park.getParkMinAppointPrice()) || Float.parseFloat(park.getParkMinAppointPrice()) <= 0)
				{
                                        holder.tvMoneyValue.setVisibility(View.GONE);
					holder.tvMoneyKey.setText("未知");
				} else
				{
                                        holder.tvMoneyValue.setVisibility(View.VISIBLE);
					holder.tvMoneyValue.setText(park.getParkMinAppointPrice() + "元");
					holder.tvMoneyKey.setText("/次");
				}
                                holder.tvMoneyKey.setVisibility(View.VISIBLE);
				break;
			// Mode 2 checks the monthly price against zero in the same way and labels it per
			// month.
			case 2:
				holder.llParkSiteandDistance.setVisibility(View.VISIBLE);
				holder.llMoneyandPay.setVisibility(View.VISIBLE);
				if (park.getMonth_value() <= 0)
				{
                                        holder.tvMoneyValue.setVisibility(View.GONE);
					holder.tvMoneyKey.setText("未知");
				} else
				{
                                        holder.tvMoneyValue.setVisibility(View.VISIBLE);
					holder.tvMoneyValue.setText(park.getMonth_value() + "元");
					holder.tvMoneyKey.setText("/月");
				}
				holder.tvMoneyValue.setVisibility(View.GONE);
				holder.tvMoneyKey.setVisibility(View.INVISIBLE);
				break;
			// Every branch sets visibility explicitly because a recycled row may still carry
			// another lot's state. The zero check comes first, so the 免费 label shows only for type
			// 1, subtype 04 lots with a positive price. Other lots show the price followed by 元
			// and /小时.
			default:
				holder.llParkSiteandDistance.setVisibility(View.VISIBLE);
				holder.llMoneyandPay.setVisibility(View.VISIBLE);
				if (park.getPark_price() <= 0)
				{
                                        holder.tvMoneyValue.setVisibility(View.GONE);
					holder.tvMoneyKey.setText("未知");
				} else if ("1".equals(park.getParkType()) && "04".equals(park.getParkSubtype()))
				{
                                        holder.tvMoneyValue.setVisibility(View.VISIBLE);
					holder.tvMoneyValue.setText("免费");
                                        holder.tvMoneyKey.setText("");
				} else
				{
                                        holder.tvMoneyValue.setVisibility(View.VISIBLE);
					holder.tvMoneyValue.setText(park.getPark_price() + "元");
					holder.tvMoneyKey.setText("/小时");
				}
				holder.tvMoneyKey.setVisibility(View.VISIBLE);
				break;
		}

		return convertView;
	}

	/**
	 * Writes the color integer in decimal into an HTML font tag around the text, for strToHtml to
	 * render.
	 */
	private String strAddColor(String str, int color)
	{
		return "<font color=\"" + color + "\">" + str + "</font>";
	}

	/**
	 * Turns the markup into styled text through Html.fromHtml, so setText shows the colored count.
	 */
	private Spanned strToHtml(String str)
	{
		return Html.fromHtml(str);
	}

	/**
	 * Holds one row's child views so a recycled row needs no findViewById calls.
	 */
	class ViewHolder
	{
		private ImageView imgParkPhoto;

		private TextView tvParkName;
		private TextView tvParkSite;
		private TextView tvParkDistance;
		private TextView tvParkEPay;
		private RelativeLayout layoutNavigation;

		private TextView tvMoneyValue;
		private TextView tvMoneyKey;
		private LinearLayout llParkSiteandDistance;
		private LinearLayout llMoneyandPay;

		private LinearLayout llBaoYueTime;
		private LinearLayout lLCuoFengTime;
		private LinearLayout llCarNumber;

		ViewHolder(View convertView)
		{
			imgParkPhoto = (ImageView) convertView.findViewById(R.id.imgParkPhoto);
			tvParkName = (TextView) convertView.findViewById(R.id.tvParkName);
			tvParkSite = (TextView) convertView.findViewById(R.id.tvParkSite);
			tvParkDistance = (TextView) convertView.findViewById(R.id.tvParkDistance);
			tvParkEPay = (TextView) convertView.findViewById(R.id.tvParkEPay);
			layoutNavigation = (RelativeLayout) convertView.findViewById(R.id.layoutNavigation);

			tvMoneyValue = (TextView) convertView.findViewById(R.id.tvMoneyValue);
			tvMoneyKey = (TextView) convertView.findViewById(R.id.tvMoneyKey);
			llParkSiteandDistance = (LinearLayout) convertView.findViewById(R.id.llParkSiteandDistance);
			llMoneyandPay = (LinearLayout) convertView.findViewById(R.id.llMoneyandPay);

			llBaoYueTime = (LinearLayout) convertView.findViewById(R.id.llBaoYueTime);
			lLCuoFengTime = (LinearLayout) convertView.findViewById(R.id.lLCuoFengTime);
			llCarNumber = (LinearLayout) convertView.findViewById(R.id.llCarNumber);
		}

	}
}
