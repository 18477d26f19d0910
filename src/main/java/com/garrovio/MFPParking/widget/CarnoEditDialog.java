/*
 * Picks the first two characters of a licence plate with two taps on one grid. The dialog opens on
 * the region list; a tap there records the index and swaps the grid to letters, and a tap on a
 * letter closes it. nowType tells the shared click handler which array a grid position indexes
 * into. After each tap the listener receives the current region-plus-letter string.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.ixralor.app.R;
import com.ice.debug.ICELog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarnoEditDialog extends Dialog {
	private GridView gvSelect;
	private Context context;
	private OnDialogListener onDialogListener;
	private String[] strArea = new String[] { "京", "津", "沪", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
			"鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "川", "青", "藏", "琼", "宁", "渝", "WJ", "森", "统", "军",
			"空", "海", "北", "沈", "兰", "济", "南", "广", "成", "使", "领", "警" };

	private String[] strLetter = new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * This is the grid being shown. Only showGridView sets it, so the click handler reads each
	 * position against the matching array.
	 */
	private Type nowType = Type.Area;
	/**
	 * selectArea and selectLetter are indices into strArea and strLetter. Both start at 0, which
	 * matches the default "京A" in finalCarNo.
	 */
	private int selectArea = 0;
	private int selectLetter = 0;

	private String finalCarNo = "京A";

	public interface OnDialogListener {
		public void back(String carNo);
	}

	private enum Type {
		Hide, Area, Letter
	};

	public CarnoEditDialog(Context context, OnDialogListener onDialogListener) {
		super(context);
		this.context = context;
		this.onDialogListener = onDialogListener;
		// Tapping outside the dialog cancels it without calling back.
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carno_edit);
		gvSelect = (GridView) findViewById(R.id.gv_select);
		setTitle("请选择车牌号");
		setOnItemClickListener();
		showGridView(Type.Area);
	}

	private void setOnItemClickListener() {
		gvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (nowType) {
				case Area:
					selectArea = position;
					// For example, tapping position 2 while selectLetter is 0 gives strArea[2] +
					// "A" = "沪A"; the letter keeps its last chosen value.
					ICELog.i("area", strArea[position] + strLetter[selectLetter]);
					finalCarNo = strArea[position] + strLetter[selectLetter];
					showGridView(Type.Letter);
					break;
				case Letter:
					selectLetter = position;
					ICELog.i("letter", strArea[selectArea] + strLetter[position]);
					finalCarNo = strArea[selectArea] + strLetter[position];
					// Hide dismisses the dialog, so the flow ends once a letter is picked.
					showGridView(Type.Hide);
					break;
				}

				// This runs after either branch, so the caller is sent the region paired with the
				// previous letter before the new letter is chosen.
				onDialogListener.back(finalCarNo);
			}

		});
	}

	/**
	 * 显示GridView
	 * 
	 * @param type
	 *            :决定显示省份、字母，还是关闭对话框
	 */
	protected void showGridView(Type type) {
		switch (type) {
		case Hide:
			nowType = Type.Hide;
			dismiss();
			break;
		case Area:
			nowType = Type.Area;
			gvSelect.setVisibility(View.VISIBLE);
			// The "text" key must match the key used in the maps built by getAreaData and
			// getLetterData.
			String[] from = { "text" };
			int[] to = { R.id.tv_item };
			// 生成适配器，数组===》ListItem
			SimpleAdapter sim_adapter = new SimpleAdapter(context, getAreaData(), R.layout.gridview_item, // ListItem的XML实现
					// 动态数组与ListItem对应的子项
					from,
					// ListItem的XML文件里面的TextView ID
					to);
			// 添加并且显示
			gvSelect.setAdapter(sim_adapter);
			break;
		case Letter:
			nowType = Type.Letter;
			gvSelect.setVisibility(View.VISIBLE);
			String[] from1 = { "text" };
			int[] to1 = { R.id.tv_item };
			// 生成适配器，数组===》ListItem
			SimpleAdapter sim_adapter1 = new SimpleAdapter(context, getLetterData(), R.layout.gridview_item, // ListItem的XML实现
					// 动态数组与ListItem对应的子项
					from1,
					// ListItem的XML文件里面的TextView ID
					to1);
			// 添加并且显示
			gvSelect.setAdapter(sim_adapter1);
			break;
		default:
			nowType = Type.Hide;
			gvSelect.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Builds one single-entry map per region in array order, so grid position i is strArea[i];
	 * getLetterData does the same for strLetter.
	 */
	private List<Map<String, Object>> getAreaData() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < strArea.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", strArea[i]);
			data_list.add(map);
		}
		return data_list;
	}

	private List<Map<String, Object>> getLetterData() {
		List<Map<String, Object>> data_list = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < strLetter.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", strLetter[i]);
			data_list.add(map);
		}
		return data_list;
	}
}
