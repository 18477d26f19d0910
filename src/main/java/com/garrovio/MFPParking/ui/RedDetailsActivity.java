/*
 * Shows one received red packet, passed in through the launching Intent as a serialized RedTrace
 * under "redTrace". Its texts fill the detail views, and its photo key either gets a placeholder
 * or is fetched by the inner Task. Task calls getHttpBitmap on a background thread. getHttpBitmap
 * turns a relative key into a URL under imgUrlPre, encoding each path segment with
 * getUTF8XMLString, and Task then sets the decoded bitmap on the UI thread. setICEContentView
 * creates baseTitle and picks the layout, so it has to have run before onCreate touches baseTitle.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.RedTrace;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class RedDetailsActivity extends BaseActivity {
	
	private RedTrace red;
	private static final String imgUrlPre="http://image-storage.bucket-service.example";
	private BaseTitle baseTitle;	
	private TextView tv_redDeTTit,
					 tv_redDeTMon,
					 tv_redDetName,
					 tv_redDeTime,
					 tv_redDetails;
	private ImageView iv_redPhoto;
	private LinearLayout ll_rdll0,
						 ll_rdll1,
						 ll_rdll2;
	private View v_rdview0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("红包详情");
		init();
	}
	
	private void init(){
		findview();
		red=(RedTrace)getIntent().getSerializableExtra("redTrace");
		tv_redDeTTit.setText("   成功领取了"+red.getOrder_cust_name()+"红包！");
		tv_redDeTMon.setText(red.getOne_price());
		tv_redDetName.setText(red.getActivity_title());
		tv_redDeTime.setText(Tool.getTradeDate(red.getGiving_time()));
		tv_redDetails.setText(red.getActivity_introduce());
		
		// An empty key means there is no photo, so the placeholder is set as the background and no
		// download starts.
		if(red.getEnter_photokey().equals("")){
			iv_redPhoto.setBackgroundResource(R.drawable.icon_park_photo);
		}else{ 
			Bitmap bitMap = null;
			// The download runs asynchronously, so the image appears only after init has returned.
			new Task(iv_redPhoto, red.getEnter_photokey(), bitMap).execute();
		  }
		
		// When the title, introduction and photo key are all empty, the descriptive sections and
		// the photo are hidden and v_rdview0 is shown instead; no Task was started above, because
		// the key is empty.
		if("".equals(red.getActivity_title())&&"".equals(red.getActivity_introduce())&&"".equals(red.getEnter_photokey())){
			ll_rdll0.setVisibility(View.GONE);
			ll_rdll2.setVisibility(View.GONE);
			v_rdview0.setVisibility(View.VISIBLE);
			iv_redPhoto.setVisibility(View.GONE);
		}
	}
	private void findview(){
    	tv_redDeTTit=(TextView)findViewById(R.id.tv_redDeTTit);
    	tv_redDeTMon=(TextView)findViewById(R.id.tv_redDeTMon);

    	iv_redPhoto=(ImageView)findViewById(R.id.iv_redPhoto);
    	tv_redDetName=(TextView)findViewById(R.id.tv_redDetName);
    	tv_redDeTime=(TextView)findViewById(R.id.tv_redDeTime);
    	tv_redDetails=(TextView)findViewById(R.id.tv_redDetails);
    	
    	ll_rdll0=(LinearLayout)findViewById(R.id.ll_rdll0);
    	ll_rdll1=(LinearLayout)findViewById(R.id.ll_rdll1);
    	ll_rdll2=(LinearLayout)findViewById(R.id.ll_rdll2);
    	v_rdview0=findViewById(R.id.v_rdview0);

	}
	@Override
	public void onResume() {		
		super.onResume();
	}
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle=new BaseTitle(this, true);
		setLayoutId(R.layout.activity_reddetails);
		super.setICEContentView(activity);
	}
	/**
	 * get the network photo
	 * */
	   public static Bitmap getHttpBitmap(String urlpath) {
	    	// Returns null when anything fails, because every exception is caught and only
	    	// printed, and also when BitmapFactory cannot decode the response body.
	    	Bitmap bitmap = null;
	    	URL myFileUrl;
			try {
				 
					// x is min(40, length), and the prefix is longer than 40 characters, so both
					// subSequence calls stay in range; e.g. the 9-character key "a/b c.jpg" is
					// compared with the first 9 characters of imgUrlPre, differs, and becomes
					// imgUrlPre + "/a/b+c.jpg".
					int x = 40;
					if (urlpath.length() <= 40) {
						x = urlpath.length();
					}

					// relative keys are URL-encoded segment by segment and prefixed with the image host
					if (!(urlpath.subSequence(0, x).equals(imgUrlPre.subSequence(0, x)))) {
						String[] picUrl = urlpath.split("/");
						String str = "";
						// Each segment, including the first, gets a leading slash, so the result
						// joins directly onto the host prefix.
						for (int i = 0; i < picUrl.length; i++) {
							str = str + "/"
									+ getUTF8XMLString(picUrl[i]);
						}
						myFileUrl = new URL(imgUrlPre + str);
					} else {
						myFileUrl = new URL(urlpath);
					}
			 
				HttpURLConnection conn = (HttpURLConnection) myFileUrl
						.openConnection();
				// Bounds only the connection attempt, to 10 seconds.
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
	   public static String getUTF8XMLString(String xml) {
			StringBuffer sb = new StringBuffer();
			sb.append(xml);
			String xmString = "";
			String xmlUTF8 = "";
			try {
				// new String(bytes) decodes with the platform default charset, so this round trip
				// leaves the text unchanged only when that default is UTF-8.
				xmString = new String(sb.toString().getBytes("UTF-8"));
				// URLEncoder turns spaces into "+" and also escapes "/", which is why the caller
				// splits on "/" before encoding.
				xmlUTF8 = URLEncoder.encode(xmString, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Stays an empty string if the encoding name is rejected.
			return xmlUTF8;
		}
	/**
	  * 异步图片显示
	  */
	 
	 class Task extends AsyncTask<String, Integer, String> {
	  /**
	   * Written by doInBackground and read by onPostExecute; AsyncTask makes the background write
	   * visible to the UI thread.
	   */
	  Bitmap bitMap;
		ImageView iv;
		String url;
	  public Task(ImageView iv, String url,Bitmap bitMap) {
	   this.iv = iv;
	   this.url = url;
	   this.bitMap = SdCardUtil.toRoundCorner(bitMap);
	  }
	 
	  @Override
	  protected String doInBackground(String... params) {
	   // Runs off the UI thread so the network call does not block it; the bitmap travels through
	   // the field rather than the return value.
	   bitMap = getHttpBitmap(url);
	   return null;
	  }
	 
	  @Override
	  protected void onPostExecute(String result) {
	   super.onPostExecute(result);
	   // Runs on the UI thread; a null bitmap from a failed download clears the image.
	   iv.setImageBitmap(bitMap);
	  }
	 }

}
