/*
 * Binds stores to list rows, each showing a name, a five-star score, a cover photo and a
 * find-parking button. A store without a cached bitmap first shows a placeholder, and
 * getFrontCover downloads the photo on a worker thread. The worker caches the bitmap on the store
 * model and posts a FrontCover result to mHandler. The handler applies the bitmap only if the
 * ImageView's tag still matches the position. A recycled view that now shows another row therefore
 * keeps its own image.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.garrovio.MFPParking.model.StorefrontModel;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 店铺适配器
 * 
 */
public class StorefrontAdapter extends BaseAdapter
{
	/**
	 * Shared with the worker thread, which writes downloaded bitmaps back into these models.
	 */
	private List<StorefrontModel> stores;
	private LayoutInflater mInflater;
	private Context context;

	public StorefrontAdapter(Context ctx, List<StorefrontModel> list)
	{
		stores = list;
		mInflater = LayoutInflater.from(ctx);
		context = ctx;
	}

	@Override
	public int getCount()
	{
		return stores.size();
	}

	@Override
	public Object getItem(int position)
	{
		return stores.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		// A new row is inflated and its views looked up once. A recycled row brings its ViewHolder
		// back through the tag.
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.list_storefront, null);
                        viewHolder.imgStorefrontPhoto = (ImageView) convertView.findViewById(R.id.imgStorefrontPhoto);
			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			viewHolder.lltStorefrontScore = (LinearLayout) convertView.findViewById(R.id.lltStorefrontScore);
			viewHolder.txtStorefrontContent = (TextView) convertView.findViewById(R.id.txtStorefrontContent);
			viewHolder.imgFindPark = (ImageView) convertView.findViewById(R.id.imgFindPark);
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
                viewHolder.txtName.setText(stores.get(position).getPsTitle()); 
                // Clears the stars of the row's previous binding before adding five new ones.
                viewHolder.lltStorefrontScore.removeAllViews();
		for (int i = 0; i < 5; i++)
		{
			ImageView imgStar = new ImageView(context);
			// A star is full while its index is below the score. For example, a score of 3 fills
			// indexes 0 to 2 and leaves 3 and 4 empty.
			if (i <= stores.get(position).getScore() - 1)
				imgStar.setImageResource(R.drawable.star_review_full);
			else
				imgStar.setImageResource(R.drawable.star_review_empty);
			viewHolder.lltStorefrontScore.addView(imgStar);
		}
		// The position is tagged before any download starts, so the handler can tell whether the
		// view still belongs to this row.
		viewHolder.imgStorefrontPhoto.setTag(position);
		// A null cached bitmap starts a new download on every bind until one succeeds, because a
		// failed download stores null again.
		if (stores.get(position).getPhotoBit() == null){
			viewHolder.imgStorefrontPhoto.setImageResource(R.drawable.park_img_none);
			getFrontCover(position, stores.get(position).getPhotoPath(), viewHolder.imgStorefrontPhoto);
		}else
			viewHolder.imgStorefrontPhoto.setImageBitmap(stores.get(position).getPhotoBit());
		viewHolder.txtStorefrontContent.setText("");
		// Opens ParkSetActivity with the store's longitude, latitude and a find type of "1", read
		// at tap time from the row's position.
		viewHolder.imgFindPark.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent itIntent = new Intent(context,ParkSetActivity.class);
				itIntent.putExtra("tag_find_long", stores.get(position).getLng());
				itIntent.putExtra("tag_find_lat", stores.get(position).getLat());
				itIntent.putExtra("tag_find_type", "1");
				context.startActivity(itIntent);
			}
		});
		return convertView;
	}

	public static class ViewHolder
	{
		ImageView imgStorefrontPhoto;
		TextView txtName;
		LinearLayout lltStorefrontScore;
		TextView txtStorefrontContent;
		ImageView imgFindPark;//找车位
	}
        
        //店铺封面图片加载结果
	public class FrontCover
	{
		/**
		 * The result passed from the worker to the handler: the bitmap, the target view and the
		 * row it was loaded for.
		 */
		Bitmap bit;
		ImageView imgView;
		int position;

		public FrontCover()
		{
                }
	}

	private void getFrontCover(int position, String url, ImageView view)
	{
		// The worker reads these parameters by index: 0 is the position as a string, 1 the URL and
		// 2 the view. The order they are added in must match.
		List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
                ICEParameterModel p1 = new ICEParameterModel("position", position + "");
		ICEParameterModel p2 = new ICEParameterModel("url", url);
		ICEParameterModel p3 = new ICEParameterModel("view", view);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		ICEThreadModel tmPhoto = new ICEThreadModel(mHandler);
		tmPhoto.setThreadListener(new ICEThreadModel.ThreadListener()
		{
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler)
			{
				// Downloads with a 5 second timeout; the result may be null.
				Bitmap bit = (Bitmap) ICEHttpHelper.executeGetImage(params.get(1).getValue(), 5 * 1000);
				FrontCover frontCover = new FrontCover();
				frontCover.bit = bit;
				frontCover.imgView = (ImageView) params.get(2).getObjValue();
				frontCover.position = Integer.parseInt(params.get(0).getValue());
				// Caches the bitmap on the model before posting, so a later bind shows it
				// directly.
				stores.get(Integer.parseInt(params.get(0).getValue())).setPhotoBit(bit);
				Message msg = new Message();
				msg.what = 0;
				msg.obj = frontCover;
				mHandler.sendMessage(msg);
			}
		});
		tmPhoto.startICEThread(params);
	}
	/**
	 * Runs on the looper of the thread that created the adapter and applies results there.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
				case 0:
					FrontCover frontCover = (FrontCover) msg.obj;
					// Skips the result when the download failed or the view's tag now holds a
					// different position.
					if (frontCover.bit != null && Integer.valueOf(frontCover.position).equals(frontCover.imgView.getTag()))
					{
						frontCover.imgView.setImageBitmap(frontCover.bit);
					}

					break;
			}
		}
	};
}
