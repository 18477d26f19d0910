/*
 * Lists red packets, each row with an icon, a value, a description, an expiry line and a claim
 * button. Rows with a non-empty photo key start a Task, which downloads the image on an AsyncTask
 * background thread through getHttpBitmap and sets it only if the ImageView's tag still equals
 * that key. Unclaimed packets, those with an empty giving time, get a click handler that reports
 * the row position to the RedListener given to setRedListener; claimed ones have the handler
 * removed. getHttpBitmap turns a key that does not begin like imgUrlPre into a full URL by
 * URL-encoding each slash-separated segment.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.RedTrace;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class MyRedpacketAdapter extends BaseAdapter {
	private ArrayList<RedTrace> reds;
	Context context;
	private LayoutInflater mInflater;
	/**
	 * Joined in front of relative photo keys; its leading characters are also compared against a
	 * key to decide whether the key is already a full address.
	 */
	private static final String imgUrlPre = "http://mediastore.bucket-region.file.example";

	public MyRedpacketAdapter(Context context, ArrayList<RedTrace> reds) {
		this.reds = reds;
		this.context = context;
		mInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return reds.size();
	}

	@Override
	public Object getItem(int position) {
		return reds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RedTrace red = reds.get(position);
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_redpacket, null);
			holder = new ViewHolder();

			holder.iv_redAdIcon = (ImageView) convertView
					.findViewById(R.id.iv_redAdIcon);
			holder.tv_redDescribe = (TextView) convertView
					.findViewById(R.id.tv_redDescribe);
			holder.tv_redValue = (TextView) convertView
					.findViewById(R.id.tv_redValue);
			holder.tv_indateTime = (TextView) convertView
					.findViewById(R.id.tv_indateTime);
			holder.tv_grabRedpacket = (TextView) convertView
					.findViewById(R.id.tv_grabRedpacket);
			holder.ll_hongbao_title = (LinearLayout) convertView
					.findViewById(R.id.ll_hongbao_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (reds != null) {
			// The photo key becomes the tag that Task checks in onPostExecute before setting the
			// image.
			holder.iv_redAdIcon.setTag(red.getRed_photokey());
			if (red.getRed_photokey().equals("")) {
				holder.iv_redAdIcon.setBackgroundResource(R.drawable.red_packet_icon);
				
			} else {
				Bitmap bitMap = null;
				new Task(holder.iv_redAdIcon, red.getRed_photokey(),
						bitMap).execute();
			}

			holder.tv_redValue.setText(red.getOne_price());
			holder.tv_redDescribe.setText(red.getOrder_cust_name().trim());
			holder.tv_indateTime.setText("有效期至："
					+ Tool.formatForSecondDate(red.getGet_endtime()));

			// 未领取：领取时间为空
			if (red.getGiving_time() == null || "".equals(red.getGiving_time())) {
				// An unclaimed packet priced exactly "0.00" shows 未知 instead of the amount.
				if ("0.00".equals(red.getOne_price())) {
					holder.tv_redValue.setText("未知");
				}

				holder.tv_grabRedpacket.setText("立即领取");

				// Reassigned on every bind, so a reused row reports its current position.
				holder.tv_grabRedpacket
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener must be set with setRedListener before the user can
								// tap.
								listener.getPosition(position);

							}
						});

			} else {
				holder.tv_grabRedpacket.setText("已领取");
				// Clears any handler left over when a row last showed an unclaimed packet.
				holder.tv_grabRedpacket.setOnClickListener(null);

			}

		}

		return convertView;
	}

	private RedListener listener;

	public void setRedListener(RedListener listener) {
		this.listener = listener;
	}

	public interface RedListener {
		void getPosition(int position);
	}

	public static class ViewHolder {
		/** 红包广告图标 **/
		ImageView iv_redAdIcon;
		/** 红包描述 **/
		TextView tv_redDescribe;
		/** 红包金额 **/
		TextView tv_redValue;
		/** 有效期至 **/
		TextView tv_indateTime;
		/** 立即领取 **/
		TextView tv_grabRedpacket;
		/** 最上面的title **/
		LinearLayout ll_hongbao_title;
	}

	/**
	 * 
	 * @param urlpath
	 *            图片网络地址：http://203.0.113.10/aa.png
	 * @return
	 */
	public static Bitmap getHttpBitmap(String urlpath) {
		Bitmap bitmap = null;
		try {
			// At most the first 40 characters are compared; a shorter key is compared over its own
			// length, so a 12-character key is checked against the prefix's first 12.
			int x = 40;
			if (urlpath.length() <= 40) {
				x = urlpath.length();
			}
			URL url;
			if (!(urlpath.subSequence(0, x)
					.equals(imgUrlPre.subSequence(0, x)))) {
				// Each segment is encoded and rejoined with a leading slash; for example, the key
				// a b/c.png becomes the prefix plus /a+b/c.png, since URLEncoder turns a space
				// into a plus.
				String[] picUrl = urlpath.split("/");
				String str = "";
				for (int i = 0; i < picUrl.length; i++) {
					str = str + "/" + getUTF8XMLString(picUrl[i]);
				}
				url = new URL(imgUrlPre + str);

			} else {// 图片地址已是完整地址，无需转换
				url = new URL(urlpath);
			}
			// 利用HttpURLConnection对象从网络中获取图片数据
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// 10-second connect timeout; no read timeout is set.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.connect();
			// 对获取到的输入流进行操作
			InputStream inputstream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputstream);
			inputstream.close();
			conn.disconnect();
		} catch (Exception e) {
			// Any failure in building the URL, connecting or decoding is printed and null is
			// returned.
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String getUTF8XMLString(String xml) {
		// 把xml转化为buffer形式
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		String xmString = "";
		String xmlUTF8 = "";
		try {
			// Percent-encodes the text as UTF-8; on UnsupportedEncodingException the empty string
			// is returned.
			xmString = new String(sb.toString().getBytes("UTF-8"));
			xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return xmlUTF8;
	}

	/**
	 * Runs getHttpBitmap in doInBackground off the main thread; AsyncTask delivers onPostExecute
	 * on the UI thread.
	 */
	class Task extends AsyncTask<String, Integer, String> {
		ImageView iv;
		Bitmap bitMap;
		String url;

		public Task(ImageView iv, String url, Bitmap bitMap) {
			this.iv = iv;
			this.url = url;
			this.bitMap = SdCardUtil.toRoundCorner(bitMap);

		}

		@Override
		protected String doInBackground(String... params) {
			// Replaces the constructor's bitmap with the downloaded one, which is null when the
			// download fails.
			bitMap = getHttpBitmap(url);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// If the view has been rebound to another key in the meantime, the result is dropped.
			if (url.equals(iv.getTag())) {
				iv.setImageBitmap(bitMap);
			}
		}

	}

}
