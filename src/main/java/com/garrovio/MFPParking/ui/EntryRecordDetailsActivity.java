/*
 * Shows one parking entry record: initialization reads the park name, entry time, parked duration,
 * amount and two picture strings from the launching Intent's extras, takes the current time, and
 * setData fills the text views and then starts Task. Task fetches the car picture off the UI
 * thread through getHttpBitmap and shows it when done. The picture path and its prefix are kept in
 * static fields, so getHttpBitmap builds its URL from whatever initialization last stored.
 * findviews must run before setData, because setData writes into the views it looks up.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 进场记录详情
 */
public class EntryRecordDetailsActivity extends BaseActivity {
	/** 车场名称 */
	private String parkname;
	private TextView tvParkName;
	/** 入场时间 */
	private String entryTime;
	/**当前时间*/
	private String currentTime;
	/** 停车时长 */
	private String remainTime;
	private TextView tvRemainTime;
	/** 消费金额 */
	private String amt;
	private static String imgUrl;
	private static String imgUrlPre;
	private BaseTitle title;
	private TextView tvAmt;
	private TextView tvEntryTime;
	private TextView tvCurrentTime;
	private ImageView imgCarFromInet;
	private Bitmap carbitmap;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		// The title object is created here, and findviews later calls setInitialization on it.
		title = new BaseTitle(this, true);
		this.setLayoutId(R.layout.activity_entry_record_details);
		super.setICEContentView(activity);
	}

	private void initialization() {
		this.findviews();
		Intent i = getIntent();
		// getExtras returns null when the Intent carries no extras, and getString yields null for
		// any absent key, so the launcher is expected to supply every key read below.
		Bundle bu = i.getExtras();
		this.parkname = bu.getString("park_name");
		this.entryTime = bu.getString("entry_time");
		// The current time comes from Tool when the screen opens, not from the extras.
		this.currentTime = Tool.getCurrentTime();
		this.remainTime = bu.getString("remain_time");
		this.amt = bu.getString("amt");
		EntryRecordDetailsActivity.imgUrl = bu.getString("car_pic");
		EntryRecordDetailsActivity.imgUrlPre = bu.getString("car_pic_pre");
		this.setData();
	}

	public static Bitmap getHttpBitmap(String urlpath) {
		Bitmap bitmap = null;
		try {
			// Each path segment is URL-encoded on its own and rejoined with '/', so separators
			// survive while spaces and other characters are escaped; e.g. "a/b c" becomes
			// "/a/b+c", and "/a" splits into an empty first segment and gives "//a".
			String[] picUrl = urlpath.split("/");
			String encodePickURL = "";
			for (int i = 0; i < picUrl.length; i++) {
				encodePickURL += "/" + getUTF8XMLString(picUrl[i]);
			}
			// The encoded path is appended to the static prefix, so initialization must have
			// stored imgUrlPre first.
			URL url = new URL(imgUrlPre + encodePickURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10 * 1000);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// decodeStream returns null when the response is not a decodable image.
			bitmap = BitmapFactory.decodeStream(is);

			is.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 把字符串按UTF-8进行URL编码
	 * 
	 * @param xml
	 *            目标字符串
	 * @return 编码后的字符串，编码失败时返回空字符串
	 */
	public static String getUTF8XMLString(String xml) {
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		String xmString = "";
		String xmlUTF8 = "";
		try {
			xmString = new String(sb.toString().getBytes("UTF-8"));
			// URLEncoder turns spaces into '+' and escapes '/' as %2F, which is why getHttpBitmap
			// encodes segments one at a time.
			xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// On failure xmlUTF8 keeps its initial value and that is returned.
			e.printStackTrace();
		}
		return xmlUTF8;
	}

	/**
	 * doInBackground runs on a worker thread and stores the picture in the outer carbitmap field;
	 * onPostExecute, on the UI thread, reads that field, since the String result is always null.
	 */
	class Task extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			carbitmap = EntryRecordDetailsActivity.getHttpBitmap(imgUrl);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			imgCarFromInet.setImageBitmap(carbitmap);
		}

	}

	private void setData() {
		tvAmt.setText(amt + " 元");
		tvParkName.setText(parkname);
		tvEntryTime.setText(Tool.getTradeDate(entryTime));
		tvCurrentTime.setText("当前  " + currentTime);
		tvRemainTime.setText("已停  " + remainTime);
		// Each call starts a new download task.
		new Task().execute();
	}

	private void findviews() {
		title.setInitialization();
		title.getTxtTitle().setText("进场记录详情");
		this.tvAmt = (TextView) findViewById(R.id.tvEntryTimeAmt);
		this.tvParkName = (TextView) findViewById(R.id.tvUn01);
		this.tvEntryTime = (TextView) findViewById(R.id.tvEntryRecordEntryTime);
		this.tvRemainTime = (TextView) findViewById(R.id.tvEntryRecordRemainTime);
		this.tvCurrentTime = (TextView) findViewById(R.id.tvEntryRecordCurrentTime);
		this.imgCarFromInet = (ImageView) findViewById(R.id.imgCarFromInet);
	}
}
