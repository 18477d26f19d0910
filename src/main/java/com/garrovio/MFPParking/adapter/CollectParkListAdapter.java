/*
 * Reuses the home-screen collection adapter unchanged for the search page, only passing the
 * context and list on to the parent.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;

import com.garrovio.MFPParking.model.CollectModel;

import java.util.List;

/**
 * 搜索页--收藏的停车场列表（行与首页收藏列表相同）
 */
public class CollectParkListAdapter extends ShMyCollectAdapter {

	public CollectParkListAdapter(Context context, List<CollectModel> collects) {
		super(context, collects);
	}
}
