/*
 * Shows message-center rows with a name, a detail line and an icon fetched over HTTP. When a model
 * has no stored bitmap, getView shows a placeholder, tags the ImageView with the photo URL and
 * starts a worker through ICEThreadModel. That worker downloads the image, stores it on the model
 * at the row's position and posts a FrontCover to mHandler. The handler sets the bitmap only if
 * the view's tag still equals the URL, so a view reused for another row keeps its current image.
 * Later binds of that row use the stored bitmap directly.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.network.ICEHttpHelper;
import com.garrovio.MFPParking.model.MsgModel;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterAdapter extends BaseAdapter {

	private Context context;
	private List<MsgModel> msgList;
	/**
	 * Built with the no-argument constructor, so it binds to the looper of the thread that creates
	 * the adapter, and handleMessage runs there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 图片下载成功，显示图片
				FrontCover frontCover = (FrontCover) msg.obj;
				// Drops failed downloads (null bitmap) and views whose tag has since been set to a
				// different URL.
				if (frontCover.bit != null && frontCover.url != null
						&& frontCover.url.equals(frontCover.imgView.getTag())) {
					frontCover.imgView.setImageBitmap(frontCover.bit);
				}
				break;

			default:
				break;
			}
		}
	};

	public MsgCenterAdapter(Context context) {
		this.context = context;
	}

	public MsgCenterAdapter(List<MsgModel> msgList, Context context) {
		this.msgList = msgList;
		this.context = context;
	}

	/**
	 * Replaces the list and redraws; getCount and getItem treat a null list as empty.
	 */
	public void setParks(List<MsgModel> msgList) {
		this.msgList = msgList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return msgList == null ? 0 : msgList.size();
	}

	@Override
	public Object getItem(int index) {
		return msgList != null ? msgList.get(index) : null;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.item_msg_center, null);
			holder = new ViewHolder();
			holder.mParkIconIV = (ImageView) convertView.findViewById(R.id.msg_icon_iv);
			holder.mParkNameTV = (TextView) convertView.findViewById(R.id.msg_name_tv);
			holder.mParkAddrTV = (TextView) convertView.findViewById(R.id.msg_detail_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		MsgModel msg = msgList.get(position);
		holder.mParkNameTV.setText(msg.getMsgName());
		holder.mParkAddrTV.setText(msg.getMsgDetail());
		// Set before the download starts, because the handler compares the returned URL against
		// this tag.
		holder.mParkIconIV.setTag(msg.getPhotoPath());
		if (msg.getPhotoBit() == null) {
			holder.mParkIconIV.setImageResource(R.drawable.icon_park_photo);
			getFrontCover(position, msg.getPhotoPath(), holder.mParkIconIV);
		} else {
			holder.mParkIconIV.setImageBitmap(msg.getPhotoBit());
		}

		return convertView;
	}

	/**
	 * 获取图片
	 * 
	 * @param position
	 *            listview的位置
	 * @param url
	 *            图片地址
	 * @param view
	 */
	private void getFrontCover(int position, String url, ImageView view) {
		List<ICEParameterModel> list = new ArrayList<ICEParameterModel>();
		// Parameters travel by index: 0 is the position as text, 1 the URL, 2 the view;
		// setRunOperation reads them back at those same indices, so this order must be kept.
		ICEParameterModel model1 = new ICEParameterModel("position", position + "");
		ICEParameterModel model2 = new ICEParameterModel("url", url);
		ICEParameterModel model3 = new ICEParameterModel("view", view);
		list.add(model1);
		list.add(model2);
		list.add(model3);

		ICEThreadModel tmPhoto = new ICEThreadModel(mHandler);
		tmPhoto.setThreadListener(new ICEThreadModel.ThreadListener() {
			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler) {
				String url = params.get(1).getValue();

				// Blocking fetch with a 5000 ms timeout argument, running on the worker thread.
				Bitmap bit = ICEHttpHelper.executeGetImage(url, 5000);
				FrontCover frontCover = new FrontCover();
				frontCover.bit = bit;
				frontCover.url = url;
				frontCover.imgView = (ImageView) params.get(2).getObjValue();
				/* 保存图片 */
				msgList.get(Integer.parseInt(params.get(0).getValue())).setPhotoBit(bit);

				// what = 0 matches the handler's only handled case.
				Message m = new Message();
				m.what = 0;
				m.obj = frontCover;
				mHandler.sendMessage(m);
			}
		});
		tmPhoto.startICEThread(list);
	}

	/**
	 * Carries the downloaded bitmap, its URL and the target view from the worker to the handler.
	 */
	public class FrontCover {
		Bitmap bit;
		String url;
		ImageView imgView;
	}

	class ViewHolder {
		ImageView mParkIconIV;
		TextView mParkNameTV;
		TextView mParkAddrTV;
	}

}
