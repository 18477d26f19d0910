/*
 * Opens a dialog with a date picker and a 24-hour time picker, preset from initDateTime. On "设置"
 * it writes the chosen moment into the given TextView in the FORMAT pattern. The same pattern both
 * parses the initial text and formats the result, so text written by one dialog can seed the next.
 */
package com.garrovio.MFPParking.ui.share.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixralor.app.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期+时间选择对话框，结果以“yyyy年MM月dd日 HH:mm”写入调用方给的文本框
 */
public class DateTimePickDialogUtil {
	/**
	 * One formatter shared by all instances, used for both parsing and formatting.
	 */
	private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
	private Context context;
	private String initDateTime;

	public DateTimePickDialogUtil(Context context, String initDateTime) {
		this.context = context;
		this.initDateTime = initDateTime;
	}

	public void dateTimePicKDialog(final TextView inputDate) {
		Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, the calendar keeps the current time, while the dialog title still
			// shows the raw initDateTime text.
			calendar.setTime(FORMAT.parse(initDateTime));
		} catch (ParseException e) {
			// 初始时间格式不对时用当前时间
		}
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_time_pick, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		// Calendar months and DatePicker months both count from 0, so the month passes through
		// without adjustment.
		datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		timePicker.setIs24HourView(true);
		timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

		// The negative button has no listener, so cancelling only dismisses the dialog and leaves
		// the text unchanged.
		new AlertDialog.Builder(context).setTitle(initDateTime).setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar c = Calendar.getInstance();
						// Seconds are left at the current time, but FORMAT drops them. HH:mm pads
						// with zeros, so picking 9:05 writes "09:05".
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						inputDate.setText(FORMAT.format(c.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
