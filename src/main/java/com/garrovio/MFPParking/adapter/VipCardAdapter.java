/*
 * Lists MemberInfoModel membership cards with park name, car id, expiry date and a photo fetched
 * over HTTP. getView binds the text fields through a ViewHolder in the row tag and tags the photo
 * ImageView with the record's photo key. When that key is non-empty, it starts a Task that
 * downloads the image with getHttpBitmap on a background thread. The Task applies the image on the
 * UI thread only if the view's tag still holds the same key. getUTF8XMLString is a separate static
 * helper for URL-encoding text.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.tool.Tool;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class VipCardAdapter extends BaseAdapter {
	private ArrayList<MemberInfoModel> infos;
	private LayoutInflater mInflater;
	private Context context;

	public VipCardAdapter(ArrayList<MemberInfoModel> infos, Context context) {
		this.infos = infos;
		this.context = context;
		mInflater = mInflater;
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
	public View getView(int positon, View convertView, ViewGroup parent) {
		MemberInfoModel item = infos.get(positon);
		ViewHolder myHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_vipcard, null);
			myHolder = new ViewHolder();
			myHolder.tv_vipParkName = (TextView) convertView
					.findViewById(R.id.tv_vipParkName);
			myHolder.tv_vipCarNO = (TextView) convertView
					.findViewById(R.id.tv_vipCarNO);
			myHolder.tv_vipDueDate = (TextView) convertView
					.findViewById(R.id.tv_vipDueDate);
			myHolder.iv_vipPhoto = (ImageView) convertView
					.findViewById(R.id.iv_vipPhoto);
			convertView.setTag(myHolder);
		} else {
			myHolder = (ViewHolder) convertView.getTag();
		}
		Bitmap bitMap = null;
		// The tag is set before the task starts, so a later bind of this recycled view overwrites
		// it and the earlier task's onPostExecute can tell its result is stale.
		myHolder.iv_vipPhoto.setTag(item.getPhotokey());
		// getPhotokey must not be null, and the key itself is used as the download URL. An empty
		// key shows the placeholder background instead.
		if (!item.getPhotokey().equals("")) {
			new Task(myHolder.iv_vipPhoto, item.getPhotokey(), bitMap)
					.execute();
		} else {
			myHolder.iv_vipPhoto.setBackgroundResource(R.drawable.park_img_none);
		}
		myHolder.tv_vipParkName.setText(item.getPark_name());
		myHolder.tv_vipCarNO.setText(item.getCar_id());
		myHolder.tv_vipDueDate
				.setText(Tool.getTradeDateyymmdd(item.getEnd_date()) + "到期");
		return convertView;
	}

	/**
	 * Downloads and decodes an image on the calling thread, so it must not run on the UI thread;
	 * Task calls it from doInBackground. Any exception, such as a bad URL, a connect timeout after
	 * 10 seconds or an I/O error, is printed and null is returned. A stream that does not decode
	 * also yields null.
	 */
	public static Bitmap getHttpBitmap(String urlpath) {
		URL myfileurl = null;
		Bitmap bitmap = null;
		try {
			myfileurl = new URL(urlpath);
			HttpURLConnection conn = (HttpURLConnection) myfileurl
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			InputStream inputstream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputstream);
			inputstream.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Returns xml URL-encoded as UTF-8 after a round trip through its bytes; for example, "a b&c"
	 * becomes "a+b%26c". Returns an empty string if the encoding step throws.
	 */
	public static String getUTF8XMLString(String xml) {
		// A StringBuffer Object
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		String xmString = "";
		String xmlUTF8 = "";
		try {
			xmString = new String(sb.toString().getBytes("UTF-8"));
			xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xmlUTF8;
	}

	/**
	 * The AsyncTask's string parameter and result are unused. The URL and target view come from
	 * the constructor, and the bitmap passed in is replaced by the download result.
	 */
	class Task extends AsyncTask<String, Integer, String> {
		ImageView iv;
		String url;
		Bitmap bitMap;

		public Task(ImageView iv, String url, Bitmap bitMap) {
			this.iv = iv;
			this.url = url;
			this.bitMap = bitMap;
		}

		@Override
		protected String doInBackground(String... params) {
			bitMap = getHttpBitmap(url);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Compares against the view's current tag, so if the row was rebound to another key
			// meanwhile, the result is dropped. A failed download passes a null bitmap, which
			// clears the image.
			if (url.equals(iv.getTag())) {
				iv.setImageBitmap(bitMap);
			}
		}
	}

	/**
	 * Child views found once per inflated row and reused through its tag.
	 */
	public static class ViewHolder {
		TextView tv_vipParkName;
		TextView tv_vipCarNO;
		TextView tv_vipDueDate;
		ImageView iv_vipPhoto;
	}

}
