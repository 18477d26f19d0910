/*
 * Feeds a ViewPager carousel from a list of sliding-picture models. Each page is a new
 * center-cropped ImageView, and Universal Image Loader fills it from the model's photo path using
 * shared display options. The model is stored as the view's tag, so the one shared click listener
 * can read it back and open an HTML page, a parking-set screen or a storefront list depending on
 * the model's special-type code. setData swaps the list and tells the pager to redraw.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.ui.HtmlActivity;
import com.garrovio.MFPParking.ui.StorefrontListActivity;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图片适配器
 */
public class MainPagePictureAdapter extends PagerAdapter {

	private Activity activity;
	private List<ImageView> ivList = new ArrayList<ImageView>();
	/**
	 * Built once from the helper with the park_img_none drawable and reused for every page load.
	 */
	DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none).build();
	
	private List<SlidingPictureModel> pictures;

	/**
	 * Leaves pictures null, so getCount reports 0 until setData supplies a list.
	 */
	public MainPagePictureAdapter(Activity activity) {
		this.activity = activity;
	}
	public MainPagePictureAdapter(List<SlidingPictureModel> pictures,Activity activity) {
		this.activity = activity;
		this.pictures=pictures;
	}
	public void setData(List<SlidingPictureModel> list) {
		this.pictures = list;
		this.notifyDataSetChanged();
	}
	/**
	 * 获取图片总个数
	 * 
	 * @return
	 */
	public int getCount() {		
		// Null-safe so the pager can be attached before any data arrives.
		return pictures == null ? 0 : pictures.size();

	}

	/**
	 * 当划到中间的时候，instantiateItem和destroyItem相互调用
	 */
	public Object instantiateItem(View view, int position) {
		ImageView imageView = new ImageView(activity);

		
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The tag carries the model to mListener; without it the click reads null and does
		// nothing.
		imageView.setTag(pictures.get(position));
		imageView.setOnClickListener(mListener);
		((ViewPager) view).addView(imageView, 0);
		// The position must be inside pictures, which holds for positions the pager requests
		// because getCount bounds them.
		ImageLoader.getInstance().displayImage(pictures.get(position).getPhotoPath(), imageView, options);
		return imageView;
	}

	public boolean isViewFromObject(View arg0, Object arg1) {
		// Pages are the ImageViews themselves, so identity comparison is enough.
		return arg0 == arg1;
	}

	/**
	 * Nothing is cached, so a page that is swiped away and back is rebuilt and its image requested
	 * again.
	 */
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
	
	View.OnClickListener mListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			SlidingPictureModel model = (SlidingPictureModel) v.getTag();
			if(model != null) {
				if(model.getPtSpecial() != null) {
					// A null code, or any code other than 1, 2 or 3, makes the tap do nothing; for
					// example, code 2 passes the picture's latitude and longitude to
					// ParkSetActivity.
					String type = model.getPtSpecial();
					//1—外链；2—im停车；3—门店
					if(type.equals("1")) {
						ICELog.e("", "222222222222222222222222222222");
						Intent itIntent = new Intent(activity, HtmlActivity.class);
						itIntent.putExtra("tag_title", "停车专题");
						itIntent.putExtra("tag_url", model.getPtUrl());
						activity.startActivity(itIntent);
					}else if(type.equals("2")) {
						Intent itIntent = new Intent(activity, ParkSetActivity.class);
						itIntent.putExtra("tag_find_lat", model.getPtLat());
						itIntent.putExtra("tag_find_long", model.getPtLng());
						activity.startActivity(itIntent);
					}else if(type.equals("3")) {
						Intent itIntent = new Intent(activity, StorefrontListActivity.class);
						itIntent.putExtra("tag_id", model.getPtId());
						activity.startActivity(itIntent);
					}
				}
			}
		}
	};

}
