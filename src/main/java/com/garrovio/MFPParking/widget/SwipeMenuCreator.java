package com.garrovio.MFPParking.widget;

/**
 * 为 SwipeMenuListView 的每一行生成侧滑菜单
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
