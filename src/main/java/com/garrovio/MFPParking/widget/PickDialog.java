/*
 * Dialog listing the strings given to initListViewData and reporting choices to a
 * PickDialogListener. A tap closes the dialog and reports position and text. A long tap reports
 * the same without closing. The cancel button, or any other cancel, ends in the listener's
 * onCancel.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralor.app.R;

import java.util.ArrayList;

/**
 * 列表选择对话框（如选择当前使用的车辆），选择结果通过 PickDialogListener 返回
 */
public class PickDialog extends Dialog {
	private PickDialogListener pickDialogListener;
	private ListView lvPick;
	private ArrayList<String> items = new ArrayList<String>();

	public PickDialog(Context context, String title, PickDialogListener pickDialogListener) {
		super(context);
		this.pickDialogListener = pickDialogListener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_pick_dialog);
		((TextView) findViewById(R.id.tvPickTitle)).setText(title);
		lvPick = (ListView) findViewById(R.id.lvPick);
		lvPick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// items is the same list the adapter shows, so position maps straight to the
				// visible text.
				PickDialog.this.pickDialogListener.onListItemClick(position, items.get(position));
			}
		});
		lvPick.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				PickDialog.this.pickDialogListener.onListItemLongClick(position, items.get(position));
				// Returning true consumes the long press, so no ordinary click follows.
				return true;
			}
		});
		findViewById(R.id.tvPickCancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel() rather than dismiss(), so the cancel listener below runs.
				cancel();
			}
		});
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				PickDialog.this.pickDialogListener.onCancel();
			}
		});
	}

	/** 填充可选项 */
	public void initListViewData(ArrayList<String> list) {
		// The given list is kept and shown as is, not copied; until this is called the list is
		// empty.
		items = list;
		lvPick.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.item_pick_dialog, R.id.tvPickItem, items));
	}
}
