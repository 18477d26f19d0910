/*
 * Binds a list of park records to list rows, reusing row views through a ViewHolder stored in each
 * view's tag. Each row shows the name, the distance from the location held by LocationFunction,
 * idle and total spaces, a five-star score, type and fee icons, and a photo loaded by ImageLoader;
 * some views are hidden when the hosting activity is a VipParkActivity. The route button posts two
 * messages to the handler passed in by the caller. The navigation button starts
 * AmapNavigationFunction from the current location to the park. getFrontCover fetches a bitmap on
 * an ICEThreadModel thread, stores it on the park and passes it to the adapter's own handler,
 * which puts it into the view.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.ixralor.app.R;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.VipParkActivity;
import com.garrovio.MFPParking.ui.park.FindParkToMapUi;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找车位 列表适配器
 */
public class ParkAdapter extends BaseAdapter {
	/**
	 * These options are built once per adapter and reused for every photo load in getView.
	 */
	DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none).build();
	private LayoutInflater mInflater;
	private List<ParkModel> parks;
	private Context context;
	private Activity activity;
	/**
	 * This is the caller's handler, which receives the route messages; it is separate from
	 * mHandler below, which applies fetched photos.
	 */
	private Handler mHandler1;
	/**
	 * Both a context and an activity are kept: the context inflates rows and creates star views,
	 * while the activity selects the VIP layout and hosts navigation.
	 */
	public ParkAdapter(Context context, List<ParkModel> parks,Activity activity,Handler mHandler) {
		this.parks = parks;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.activity = activity;
		this.mHandler1 = mHandler;
	}
	
	@Override
	public int getCount() {
		return parks.size();
	}

	@Override
	public Object getItem(int position) {
		return parks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 使用自定义的list_park布局
			convertView = mInflater.inflate(R.layout.list_park, null);
			holder = new ViewHolder();
			holder.imgInRoad = (ImageView) convertView.findViewById(R.id.imgInRoad);
			holder.imgParkPhoto = (ImageView) convertView.findViewById(R.id.imgParkPhoto);
			holder.imgParkVip = (ImageView) convertView.findViewById(R.id.imgParkVip);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtDistance = (TextView) convertView.findViewById(R.id.txtDistance);
			holder.lltParkScore = (LinearLayout) convertView.findViewById(R.id.lltParkScore);
			holder.imgPrice = (ImageView) convertView.findViewById(R.id.imgPrice);
			holder.imgReservation = (ImageView) convertView.findViewById(R.id.imgReservation);
			holder.imgCarWash = (ImageView) convertView.findViewById(R.id.imgCarWash);
			holder.imgParkIcon = (ImageView) convertView.findViewById(R.id.imgParkIcon);
			holder.txtParkSpaces = (TextView) convertView.findViewById(R.id.txtParkSpaces);
			holder.imgParkFreeTime = (ImageView) convertView.findViewById(R.id.imgParkFreeTime);
			holder.txtParkFreeTime = (TextView) convertView.findViewById(R.id.txtParkFreeTime);
			holder.textScore = (TextView) convertView.findViewById(R.id.textScore);
			holder.lltRoute = (TextView) convertView.findViewById(R.id.lltRoute);
			holder.llNavigation = (TextView) convertView.findViewById(R.id.llNavigation);
			holder.llAllRoute = (LinearLayout) convertView.findViewById(R.id.llAllRoute);
			holder.ll_markPark = (LinearLayout) convertView.findViewById(R.id.ll_markPark);
			holder.imgNewInOut = (ImageView) convertView.findViewById(R.id.imgNewInOut);
			holder.imgNewJg = (ImageView) convertView.findViewById(R.id.imgNewJg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A parkType of "1" picks the out icon, and any other value picks the in icon.
		if("1".equals(parks.get(position).getParkType())){
			holder.imgNewInOut.setImageResource(R.drawable.icon_new_out);
		}else{
			holder.imgNewInOut.setImageResource(R.drawable.icon_new_in);
		}
		holder.txtName.setText(parks.get(position).getParkName());
		// The current location is read on every bind, and longitude is passed before latitude for
		// both points.
		AMapLocation loc=LocationFunction.getInstance().getLocation();
		holder.txtDistance.setText(Tool.getShortDistance(loc.getLongitude(), loc.getLatitude(), parks.get(position).getParkLng(),
				parks.get(position).getParkLat(),1)
		);
		// The fee icon is cleared first so that a recycled row shows none when no rule matches. A
		// fee level from "1" to "3" overrides the icon that type "1" with subtype "4" sets just
		// above.
		holder.imgNewJg.setImageDrawable(null);
		if("1".equals(parks.get(position).getParkType())&&"4".equals(parks.get(position).getParkSubtype())){
			holder.imgNewJg.setImageResource(R.drawable.icon_new_jg_m);
		}
		//收费等级
		if("1".equals(parks.get(position).getParkFeelevel())){
			holder.imgNewJg.setImageResource(R.drawable.icon_new_jg_p);
		}else if("2".equals(parks.get(position).getParkFeelevel())){
			holder.imgNewJg.setImageResource(R.drawable.icon_new_jg_z);
		}else if("3".equals(parks.get(position).getParkFeelevel())){
			holder.imgNewJg.setImageResource(R.drawable.icon_new_jg_g);
		}

		

		// The reservation badge is shown only for an appoint flag of "1".
		if("1".equals(parks.get(position).getParkAppointflag())){
			holder.imgReservation.setVisibility(View.VISIBLE);
		}else {
			holder.imgReservation.setVisibility(View.GONE);
		}
		// The car-wash icon is hidden for every row.
		holder.imgCarWash.setVisibility(View.GONE);
		// Spaces read as idle/capacity, with only the idle count colored by
		// Tool.getParkSpacesColor and an idle value of -1 printed as "-"; for example 12 idle of
		// 80 reads "12/80" with a grey "/80".
		holder.txtParkSpaces.setText(Html.fromHtml("<font color=\""+Tool.getParkSpacesColor(parks.get(position).getSeatIdle(),parks.get(position).getParkCapacity())
				+"\">"+(parks.get(position).getSeatIdle()==-1?"-":parks.get(position).getSeatIdle())
				+"</font><font color=\"#999999\">/"+parks.get(position).getParkCapacity()+"</font>"));
		// Stars are rebuilt on each bind, so the old ones are removed first to keep a recycled row
		// from collecting more. Star i is full when i <= score - 1: a score of 3 fills stars 0 to
		// 2 and leaves two empty, and any score above 5 fills all five.
		holder.lltParkScore.removeAllViews();
		for(int i=0;i<5;i++){
			ImageView imgStar=new ImageView(context);
			if(i<=parks.get(position).getParkScore()-1){
				imgStar.setImageResource(R.drawable.star_review_full);
			}else{
				imgStar.setImageResource(R.drawable.star_review_empty);
			}
			holder.lltParkScore.addView(imgStar);
		}
		// The label caps the score at 5 but sets no lower bound, so a score of 7 reads "5分".
		holder.textScore.setText((parks.get(position).getParkScore()>5?5:parks.get(position).getParkScore())+"分");
		if(activity instanceof VipParkActivity){
			holder.llAllRoute.setVisibility(View.GONE);
			holder.txtDistance.setVisibility(View.GONE);
			holder.imgPrice.setVisibility(View.GONE);
			holder.imgParkFreeTime.setVisibility(View.INVISIBLE);
			holder.imgParkFreeTime.setVisibility(View.GONE);
			holder.txtParkFreeTime.setVisibility(View.GONE);
			holder.txtDistance.setVisibility(View.GONE);
		}else{
			// Outside the VIP screen, distance and free time are made visible again because a
			// recycled row may have hidden them.
			holder.imgParkFreeTime.setVisibility(View.VISIBLE);
			holder.txtParkFreeTime.setVisibility(View.VISIBLE);
			holder.txtDistance.setVisibility(View.VISIBLE);
			// Type "1" parks with subtype "4" hide the free time. For other parks a free time of
			// -1 hides it, though the text is still written.
			if ("1".equals(parks.get(position).getParkType()) && "4".equals(parks.get(position).getParkSubtype())) {
				holder.imgParkFreeTime.setVisibility(View.GONE);
				holder.txtParkFreeTime.setVisibility(View.GONE);
			} else {
				if (parks.get(position).getParkFreetime() == -1) {
					holder.imgParkFreeTime.setVisibility(View.GONE);
					holder.txtParkFreeTime.setVisibility(View.GONE);
				} else {
					holder.imgParkFreeTime.setVisibility(View.VISIBLE);
					holder.txtParkFreeTime.setVisibility(View.VISIBLE);
				}
			// The free time shows as a blue number followed by grey minutes, so 30 reads "30分钟".
			holder.txtParkFreeTime.setText(Html.fromHtml("<font color=\"#28b3fc\">"+parks.get(position).getParkFreetime()+"</font><font color=\"#999999\">分钟</font>"));
			}
		}
		
		// Tool picks the icon from type, subtype and space counts. When it is the surplus image,
		// the spaces text gets the matching surplus background, and otherwise the empty one.
		int showParkIcon=Tool.getShowTypeResource(parks.get(position).getParkType(),parks.get(position).getParkSubtype(),parks.get(position).getSeatIdle(),parks.get(position).getParkCapacity());
		holder.imgParkIcon.setBackgroundResource(showParkIcon);
		if(R.drawable.icon_map_surplus_img==showParkIcon){
			holder.txtParkSpaces.setBackgroundResource(R.drawable.icon_map_surplus);
		}else{
			holder.txtParkSpaces.setBackgroundResource(R.drawable.icon_map_kong);
		}

		// The ImageLoader singleton loads the photo asynchronously with the shared options, into
		// the same view the holder reuses.
		ImageLoader.getInstance().displayImage(parks.get(position).getPhotoPath(), holder.imgParkPhoto,options);

		// The park is stored in FindParkToMapUi's static selPark, and then two messages go to the
		// caller's handler in this order: 30001 carries the park as a LatLonPoint (latitude first)
		// and 30002 carries the park model itself.
		holder.lltRoute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindParkToMapUi.selPark = parks.get(position);
				Message msg = new Message();
				msg.what = 30001;
				LatLonPoint mEndPoint = new LatLonPoint(
						parks.get(position).getParkLat(),
						parks.get(position).getParkLng());
				msg.obj = mEndPoint;
				mHandler1.sendMessage(msg);

				Message msg1 = new Message();
				msg1.what = 30002;
				msg1.obj = parks.get(position);
				mHandler1.sendMessage(msg1);
			}
		});
		holder.llNavigation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a current location the click returns and does nothing; otherwise
				// navigation runs from the current point to the park, hosted by the activity.
				LocationFunction loc = LocationFunction.getInstance();
				AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
				if (loc.getLocation() == null) {
					return;
				}
				NaviLatLng mStartPoint = new NaviLatLng(loc.getLocation().getLatitude(), loc.getLocation().getLongitude());
				NaviLatLng mEndPoint = new NaviLatLng(
						parks.get(position).getParkLat(),
						parks.get(position).getParkLng());
				nav.startNavigation(mStartPoint, mEndPoint, activity);
			}
		});
		return convertView;
	}
	
	/**
	 * Position, url and target view are packed into a parameter list that the worker thread reads
	 * back by index 0, 1 and 2.
	 */
	private void getFrontCover(int position,String url,ImageView imgView){
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("position",position+"");
		ICEParameterModel p2 = new ICEParameterModel("url",url); 
		ICEParameterModel p3 = new ICEParameterModel("view",imgView); 
		params.add(p1);
		params.add(p2);
		params.add(p3);
		// ICEThreadModel is given the adapter's own mHandler, so the result is applied on the
		// thread whose looper that handler was created on.
		ICEThreadModel tmPhoto = new ICEThreadModel(mHandler);
		tmPhoto.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params ,Handler mHandler) {
				// The bitmap is requested with the url and the value 5000 passed to
				// ICEHttpHelper.executeGetImage.
				Bitmap bit=ICEHttpHelper.executeGetImage(params.get(1).getValue(),5000);
				FrontCover frontCover=new FrontCover();
				frontCover.bit=bit;
				frontCover.imgView=(ImageView)params.get(2).getObjValue();
				// The position is parsed back from text and indexes parks when the thread runs, so
				// the list must still hold that index by then.
				parks.get(Integer.parseInt(params.get(0).getValue())).setPhotoBit(bit);
   				Message msg = new Message();    
   				msg.what=0;    
   				msg.obj=frontCover;    
   				mHandler.sendMessage(msg); 
			}
		});
		tmPhoto.startICEThread(params);
	}
	/**
	 * This pairs a fetched bitmap with its target view so that one message carries both.
	 */
	public class FrontCover{
		Bitmap bit;
		ImageView imgView;
	}
	
	/**
	 * Only what 0 is handled; a null bitmap is skipped, which leaves the view as it was.
	 */
	private Handler mHandler = new Handler() { 
	    @Override    
	    public void handleMessage(Message msg) {    
	        switch (msg.what) {
	             case 0: 
	            	 FrontCover frontCover=(FrontCover)msg.obj;
	            	 if(frontCover.bit!=null){
	            		 frontCover.imgView.setImageBitmap(frontCover.bit);
	            	 }
	            	 break;
	        }
	    }   
	};

	/**
	 * These child views are cached per row view so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		TextView txtName;
		TextView txtDistance;
		TextView txtParkSpaces;
		TextView txtParkFreeTime;
		LinearLayout lltParkScore;
		ImageView imgParkVip;
		ImageView imgInRoad;
		ImageView imgPrice;
		ImageView imgReservation;
		ImageView imgCarWash;
		ImageView imgParkPhoto;
		ImageView imgParkIcon;
		ImageView imgParkFreeTime;
		TextView textScore;
		TextView lltRoute;
		TextView llNavigation;
		LinearLayout llAllRoute;
		LinearLayout ll_markPark;
		ImageView imgNewInOut;
		ImageView imgNewJg;
	}
}
