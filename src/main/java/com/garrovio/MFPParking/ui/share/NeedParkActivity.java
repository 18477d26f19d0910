/*
 * Collects a wanted time window and opens NearAppointActivity with it. Tapping the start field
 * opens a two-step time dialog that writes "HH:mm--HH:mm" into that field. The search button waits
 * one second behind a prompt, then parses both ends into HHmm integers and passes them as extras.
 * The end field instead opens a date-time picker seeded with the current time.
 */
package com.garrovio.MFPParking.ui.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.share.widget.DateTimePickDialogUtil;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 需要车位
 */
public class NeedParkActivity extends BaseActivity{
	
	private BaseTitle baseTitle;
	
	private TextView tvStartTime;
	
	private TextView tvEndTime;
	
	private TextView tvSeek;
	
	/**
	 * Seed for the end-field picker; filled with the current time on the first tap and kept after
	 * that.
	 */
	private String endTime;
	
	private String startTime;
	
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_need_park);
		super.setICEContentView(activity);
		
		initViews();
		initListeners();
	}
	
	private void initViews(){
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("需要车位");
		
		tvStartTime = (TextView) findViewById(R.id.tvStartTime);
		tvEndTime = (TextView) findViewById(R.id.tvEndTime);
		tvSeek = (TextView) findViewById(R.id.tvSeek);
	}
	
	private void initListeners(){
		tvStartTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createDialog();
			}
		});
		
		tvEndTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(endTime)){
					ICEDate date = new ICEDate();
					endTime = date.getDateToFormat("yyyy年MM月dd日 HH:mm");
				}
				
				DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(NeedParkActivity.this, endTime);
				dateTimePicKDialog.dateTimePicKDialog(tvEndTime);
			}
		});
		
		tvSeek.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only emptiness is checked here; the parse below expects the exact "HH:mm--HH:mm"
				// form that the dialog writes.
				if (TextUtils.isEmpty(tvStartTime.getText().toString()))
					Toast.makeText(NeedParkActivity.this, "分享时段不能为空", Toast.LENGTH_SHORT).show();
				else {
					showPrompt("");
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hidePrompt();
							
							// text has the form "HH:mm--HH:mm"; convert both ends to HHmm integers
							String startTimeStr = tvStartTime.getText().toString().trim();
							// For "09:30--18:05" the first '-' is at index 5, so timeStart is
							// "09:30" and timeEnd, starting two characters later at index 7, is
							// "18:05".
							int splitIndex = startTimeStr.indexOf('-');
							String timeStart = startTimeStr.substring(0, splitIndex);
							String timeEnd = startTimeStr.substring(splitIndex + 2);
							String timeStartHour = timeStart.substring(0, timeStart.indexOf(":"));
							String timeStartMin = timeStart.substring(timeStart.indexOf(":") + 1);
							String timeEndHour = timeEnd.substring(0, timeEnd.indexOf(":"));
							String timeEndMin = timeEnd.substring(timeEnd.indexOf(":") + 1);
							
							// Hour and minute strings are joined before parsing, and a one-digit
							// minute is padded; "09" + "30" gives "0930", parsed as 930.
							int startTime = Integer.parseInt(timeStartHour + (timeStartMin.length() == 1 ? ("0" + timeStartMin) : timeStartMin));
							int endTime = Integer.parseInt(timeEndHour + (timeEndMin.length() == 1 ? ("0" + timeEndMin) : timeEndMin));
							
							Intent intent = new Intent(NeedParkActivity.this, NearAppointActivity.class);
							intent.putExtra("startTime", startTime);
							intent.putExtra("endTime", endTime);
							startActivity(intent);
						};
					}, 1000);
				}
			}
		});
	}
	
	/**
	 * State shared between createDialog and its click listeners: dialogIndex is 0 while the start
	 * time is picked and 1 while the end time is picked.
	 */
	Dialog dialog;
	String dialogStartTime;
	String dialogEndTime;
	int dialogIndex;

	private void createDialog() {
		// Reset on each open, since dismissing by an outside touch leaves the index where it was.
		dialogIndex = 0;
		
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_picker, null);
		final TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
		TextView tvCancel = (TextView) view.findViewById(R.id.tvCancel);
		final TextView tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);
		tvConfirm.setText("下一步");
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		timePicker.setIs24HourView(true);
		
		Calendar calendar = Calendar.getInstance();
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		dialog = new Dialog(this, R.style.notice);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);

		tvCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogIndex = 0;
				dialog.dismiss();
			}
		});

		tvConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first confirm stores the start and relabels the dialog for the end time; the
				// second stores the end, closes the dialog and writes "start--end" into
				// tvStartTime, which the search button later parses.
				if (dialogIndex == 0) {
					dialogIndex = 1;
					dialogStartTime = timeTrans(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					tvTitle.setText("结束时间");
					tvConfirm.setText("确定");
				} else {
					dialogIndex = 0;
					dialogEndTime = timeTrans(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
					dialog.dismiss();
					tvStartTime.setText(dialogStartTime + "--" +dialogEndTime);
				}
			}
		});

		dialog.show();
	}
	
	/**
	 * Parses the start field the same way as the search button and returns false unless the start
	 * is strictly earlier, so "18:05--09:30" (1805 >= 930) and equal ends both fail.
	 */
	private boolean isTimeLegal(){
		boolean isLegal = true;
		String startTimeStr = tvStartTime.getText().toString().trim();
		int splitIndex = startTimeStr.indexOf('-');
		String timeStart = startTimeStr.substring(0, splitIndex);
		String timeEnd = startTimeStr.substring(splitIndex + 2);
		String timeStartHour = timeStart.substring(0, timeStart.indexOf(":"));
		String timeStartMin = timeStart.substring(timeStart.indexOf(":") + 1);
		String timeEndHour = timeEnd.substring(0, timeEnd.indexOf(":"));
		String timeEndMin = timeEnd.substring(timeEnd.indexOf(":") + 1);
		
		int startTime = Integer.parseInt(timeStartHour + (timeStartMin.length() == 1 ? ("0" + timeStartMin) : timeStartMin));
		int endTime = Integer.parseInt(timeEndHour + (timeEndMin.length() == 1 ? ("0" + timeEndMin) : timeEndMin));
		
		if (startTime >= endTime)
			isLegal = false;
		
		return isLegal;
	}
	
	@SuppressLint("SimpleDateFormat")
	private String timeTrans(int hour, int minute){
		Calendar calendar = Calendar.getInstance();
		// As in AppointDetailActivity, only hour and minute matter; 9 and 5 become "09:05", so
		// both fields always come out as two digits.
		calendar.set(2015, 11, 26, hour, minute);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(calendar.getTime());
	}
}
