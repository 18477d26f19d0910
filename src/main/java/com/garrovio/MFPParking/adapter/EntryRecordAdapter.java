/*
 * Shows vehicle entry records as list rows and opens a lot-detail screen from each row. Binding
 * fills in the plate, lot name, formatted entry time, duration and amount straight from the
 * record. It then loads the car photo through the shared image loader after URL-encoding the file
 * name. A second path, getFree, requests the duration and charge on a worker thread and posts the
 * results, along with the two target TextViews, to mHandler. mHandler then formats the minutes as
 * days, hours and minutes. Static helpers and the Task class download and decode a bitmap directly
 * over HttpURLConnection.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.model.ICEParameterModel;
import com.ice.model.ICEThreadModel;
import com.ice.util.ICEJson;
import com.garrovio.MFPParking.model.CarIntoParkTimeModle;
import com.garrovio.MFPParking.model.EntryRecordCarModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.park.ParkInfoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

/**
 * 车辆入场记录
 */
public class EntryRecordAdapter extends BaseAdapter
{
	private List<EntryRecordCarModel> cars;

	private Context mcontext;
	private LayoutInflater mInflater;

	// 图片加载相关
	private static String imgUrlPre = "http://img-host.example";
	DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.nopic).build();

	private CarIntoParkTimeModle parkTimeModle;
	private TextView tvEntryRecordTip;// 费用显示布局
	/**
	 * The handler is created with the no-argument constructor, so it runs on the looper of the
	 * thread that builds the adapter. The TextViews are updated on that thread.
	 */
	private Handler mHandler = new Handler()
	{

		@Override
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				// msg.obj must be the four-item list built in getFree. Index 0 holds the minutes,
				// index 1 the amount text, and indices 2 and 3 the duration and amount TextViews.
				case 20001:
					List<ICEParameterModel> pps = (List<ICEParameterModel>) msg.obj;
					TextView tv1 = (TextView) pps.get(2).getObjValue();
					TextView tv2 = (TextView) pps.get(3).getObjValue();
					// Example: 1505 minutes is 25 whole hours, giving day 1, hour 25 % 24 = 1 and
					// min 5, shown as 1天1小时5分钟. With zero days the day part is dropped. With zero
					// days and zero hours only the minutes are shown.
					int min = Integer.parseInt(pps.get(0).getValue());
					// 计算时间
					int day = min / 60 / 24;// 天
					int hour = min / 60 % 24;// 小时
					min = min % 60;// 分钟

					if (day != 0)
					{
						tv1.setText(day + "天" + hour + "小时" + min + "分钟");
					}
					else if (hour != 0)
					{
						tv1.setText(hour + "小时" + min + "分钟");
					}
					else
					{
						tv1.setText(min + "分钟");
					}
					tv2.setText(pps.get(1).getValue());

					break;

				default:
					break;
			}
		}

	};

	public EntryRecordAdapter(Context context, List<EntryRecordCarModel> list)
	{
		cars = list;
		mcontext = context;
		mInflater = LayoutInflater.from(mcontext);
	}

	@Override
	public int getCount()
	{
		// The list given to the constructor must not be null.
		return cars.size();
	}

	@Override
	public Object getItem(int position)
	{
		return cars.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	public static class ViewHolder
	{
		TextView tvEntryRecordCarno;
		TextView tvEntryRecordParkName;
		TextView tvEntryRecordEntryTime;
		ImageView imgRealCar;
		TextView tvParkInfo;// 停车场详情

		TextView tvIntoTime;// 停车时长
		TextView tvMoneyShould;// 应付金额

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.activity_entry_record_list, null);
			holder = new ViewHolder();
			holder.tvEntryRecordCarno = (TextView) convertView.findViewById(R.id.tvEntryRecordCarno);
			holder.tvEntryRecordParkName = (TextView) convertView.findViewById(R.id.tvEntryRecordParkName);
			holder.tvEntryRecordEntryTime = (TextView) convertView.findViewById(R.id.tvEntryRecordEntryTime);
			holder.imgRealCar = (ImageView) convertView.findViewById(R.id.imgRealCar);
			holder.tvParkInfo = (TextView) convertView.findViewById(R.id.tvParkInfo);
			holder.tvIntoTime = (TextView) convertView.findViewById(R.id.tvIntoTime);
			holder.tvMoneyShould = (TextView) convertView.findViewById(R.id.tvMoneyShould);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// model is final, so the click listener below opens the lot of the record bound in this
		// call.
		final EntryRecordCarModel model = cars.get(position);
		holder.tvEntryRecordCarno.setText(model.getCarno());
		holder.tvEntryRecordParkName.setText(model.getParkName());
		holder.tvEntryRecordEntryTime.setText(Tool.getTradeDate(model.getEntryTime()));
		// The duration and amount are shown as they are stored on the record.
		holder.tvIntoTime.setText(cars.get(position).getPark_time());
		holder.tvMoneyShould.setText(cars.get(position).getParkamt());

		// 加载停车记录图片
		String urlStr = null;
		try
		{
			// For an absolute URL, the path is kept and only the last segment is encoded. For
			// example, .../car pic.jpg becomes .../car+pic.jpg, because URLEncoder turns spaces
			// into plus signs. A relative name is encoded whole and appended to
			// HttpToolEx.URL_IMG_SERVER. getCarPicUrl must not be null.
			if (cars.get(position).getCarPicUrl().startsWith("http"))
			{
				String imgUrl = cars.get(position).getCarPicUrl();
				urlStr = imgUrl.substring(0, imgUrl.lastIndexOf("/") + 1) + URLEncoder.encode(imgUrl.substring(imgUrl.lastIndexOf("/") + 1), "UTF-8");
			}
			else
			{
				urlStr = HttpToolEx.URL_IMG_SERVER + URLEncoder.encode(cars.get(position).getCarPicUrl(), "UTF-8");
			}

			ImageLoader.getInstance().displayImage(urlStr, holder.imgRealCar, options);
		}
		catch (UnsupportedEncodingException e1)
		{
			// If UTF-8 is reported as unsupported, the image request is skipped and a recycled row
			// keeps its previous image.
			e1.printStackTrace();
		}

		// The listener is set on each bind, so a recycled row opens the lot of the record it now
		// shows.
		holder.tvParkInfo.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(mcontext, ParkInfoActivity.class);
				intent.putExtra(ParkInfoActivity.TAG_PARK_CODE, model.getPark_code());
				mcontext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 获取停车时间，应付费用
	 * 
	 * @param car
	 *            车辆入场model
	 * @param tvIntoTime
	 *            停车时间布局
	 * @param tvMoneyShould
	 *            金额布局
	 */
	private void getFree(EntryRecordCarModel car, TextView tvIntoTime, TextView tvMoneyShould)
	{
		ICELog.e("ddddddddddddddddddddd", "111111111111111111111111111111111111111111111");
		// Order matters here. The worker sends the first six entries as request fields and reads
		// the TextViews back from indices 6 and 7, so any new field must keep these positions.
		final List<ICEParameterModel> params = new ArrayList<ICEParameterModel>();
		ICEParameterModel p1 = new ICEParameterModel("cust_id", car.getCust_id());
		ICEParameterModel p2 = new ICEParameterModel("park_code", car.getPark_code());
		ICEParameterModel p3 = new ICEParameterModel("region_code", car.getRegion_code());
		ICEParameterModel p4 = new ICEParameterModel("intime", car.getEntryTime());
		ICEParameterModel p5 = new ICEParameterModel("car_id", car.getCarno());
		ICEParameterModel p6 = new ICEParameterModel("cartype", car.getCartype());
		ICEParameterModel p7 = new ICEParameterModel("tvIntoTime", tvIntoTime);
		ICEParameterModel p8 = new ICEParameterModel("tvMoneyShould", tvMoneyShould);
		params.add(p1);
		params.add(p2);
		params.add(p3);
		params.add(p4);
		params.add(p5);
		params.add(p6);
		params.add(p7);
		params.add(p8);
		// mHandler is passed in so that results and errors reach the handler that updates the
		// views.
		ICEThreadModel tm = new ICEThreadModel(mHandler);
		tm.setThreadListener(new ICEThreadModel.ThreadListener()
		{

			@Override
			public void setRunOperation(List<ICEParameterModel> params, Handler mHandler)
			{
				// 前6个为请求参数，后2个为显示用的控件
				final List<ICEParameterModel> ppps = new ArrayList<ICEParameterModel>();
				int index = 0;
				for (int i = 0; i < 6; i++)
				{
					ppps.add(params.get(index + i));
				}

				// The six fields are formatted into a request with a service code and posted. The
				// JSON response is then queried by path.
				String json = HttpToolEx.onRequestFormat(ppps, "87202006");

				try
				{
					String result = HttpToolEx.executePostByClient(json, ppps);
					ICELog.e("result", "===" + result);
					ICEJson jsonResult = new ICEJson();
					jsonResult.parsingJson(result);
					// 返回结果判断
					if ("0".equals(jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_CODE")))
					{
						List<ICEParameterModel> ps = new ArrayList<ICEParameterModel>();
						// The duration and amount are read from the first data record. The two
						// TextViews are passed through unchanged so the handler knows which row to
						// update.
						ICEParameterModel pp1 = new ICEParameterModel("1", jsonResult.getValue(HttpToolEx.getData(0) + "/park_time"));
						ICEParameterModel pp2 = new ICEParameterModel("2", jsonResult.getValue(HttpToolEx.getData(0) + "/parkamt"));
						ICEParameterModel pp3 = new ICEParameterModel("3", params.get(6).getObjValue());
						ICEParameterModel pp4 = new ICEParameterModel("4", params.get(7).getObjValue());
						ps.add(pp1);
						ps.add(pp2);
						ps.add(pp3);
						ps.add(pp4);
						Message msg = new Message();
						msg.what = 20001;
						msg.obj = ps;
						mHandler.sendMessage(msg);
					}
					else
					{
						Tool.sendErrorReturnHander(mHandler, jsonResult.getValue("/ANSWERS/0/ANS_MSG_HDR/MSG_TEXT"));
					}
				}
				catch (ClientProtocolException e)
				{
					Tool.sendErrorHander(mHandler, e.toString());
				}
				catch (IOException e)
				{
					Tool.sendErrorHander(mHandler, e.toString());
				}

			}
		});
		tm.startICEThread(params);
	}

	@SuppressWarnings("null")
	public static Bitmap getHttpBitmap(String urlpath)
	{
		ICELog.e("asdasdasd", urlpath);
		Bitmap bitmap = null;
		try
		{
			String[] picUrl = urlpath.split("/");
			String str = "";
			for (int i = 0; i < picUrl.length; i++)
			{
				str = str + "/" + getUTF8XMLString(picUrl[i]);
			}

			String srouce = URLEncoder.encode(urlpath, "utf-8").replace("%2F", "/").replace("%3A", ":");

			URL url = new URL(srouce);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Only the connect timeout is set, at 10 seconds. No limit is set here for reading the
			// body.
			conn.setConnectTimeout(10000);// 设置超时时间

			conn.setDoInput(true);
			conn.connect();

			InputStream inputstream = conn.getInputStream();

			// decodeStream returns null when the bytes are not a decodable image. Callers must
			// therefore handle null both here and after any caught exception.
			bitmap = BitmapFactory.decodeStream(inputstream);

			inputstream.close();
			conn.disconnect();
			return bitmap;

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}

	public static String getUTF8XMLString(String xml)
	{
		// A StringBuffer Object
		StringBuffer sb = new StringBuffer();
		sb.append(xml);
		String xmlUTF8 = "";
		try
		{
			// The string is URL-encoded as UTF-8. On the checked encoding exception the method
			// returns the initial empty value.
			xmlUTF8 = URLEncoder.encode(new String(sb.toString().getBytes("UTF-8")), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return xmlUTF8;
	}

	/**
	 * Downloads the image for url off the UI thread through getHttpBitmap. The arguments passed to
	 * execute are ignored in favour of the url given to the constructor.
	 */
	class Task extends AsyncTask<String, Integer, Bitmap>
	{
		Bitmap bitMap;
		ImageView iv;
		String url;

		public Task(ImageView iv, String url)
		{
			super();
			this.iv = iv;
			this.url = url;
		}

		@Override
		protected Bitmap doInBackground(String... params)
		{
			bitMap = getHttpBitmap(url);

			return bitMap;
		}

		@Override
		protected void onPostExecute(Bitmap result)
		{
			super.onPostExecute(result);
			// A failed download leaves the ImageView as it was instead of clearing it.
			if (result != null)
			{
				iv.setImageBitmap(result);
			}
		}

	}

}
