/*
 * One option in the parking-search filter menu: an id and label fixed by the constructor, plus a
 * checked flag that is the only mutable state.
 */
package com.garrovio.MFPParking.model;

/**
 * 单选列表项(找车位筛选菜单)
 */
public class RadioModel {
	// 是否选中
	private boolean checked;
	// 筛选值
	private int id;
	// 显示内容
	private String content;

	public RadioModel(boolean checked, int id, String content) {
		this.checked = checked;
		this.id = id;
		this.content = content;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getId() {
		return id;
	}

	public String getContent() {
		return content;
	}
}
