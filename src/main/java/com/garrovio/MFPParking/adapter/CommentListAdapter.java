/*
 * Binds a list of remark records to list view rows, reusing each inflated row through a holder
 * stored in the view's tag. Each row shows a masked or anonymous member name, the whole-number
 * average of three scores as a rating, the remark text and its time. The backing list can be
 * replaced, appended to or cleared. Only appending and clearing call notifyDataSetChanged, so a
 * caller who uses the setter must refresh the view itself.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.model.RemarkModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentListAdapter extends BaseAdapter {

	private List<RemarkModel> comments = new ArrayList<RemarkModel>();

	private Context mContext;

	public CommentListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 * @param list
	 */
	public CommentListAdapter(Context context, List<RemarkModel> list) {
		this.mContext = context;
		this.comments = list;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list view shows no rows instead of failing.
		return comments == null ? 0 : comments.size();
	}

	@Override
	public RemarkModel getItem(int arg0) {
		return comments.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RemarkModel remarkModel = getItem(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_list, null);
			holder = new ViewHolder();
			holder.tvCommentItemName = (TextView) convertView.findViewById(R.id.tvCommentItemName);
			holder.rbCommentItemGrade = (RatingBar) convertView.findViewById(R.id.rbCommentItemGrade);
			holder.tvCommentItemContent = (TextView) convertView.findViewById(R.id.tvCommentItemContent);
			holder.tvCommentItemTime = (TextView) convertView.findViewById(R.id.tvCommentItemTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		/** 评论人名称 **/
		String memberName = remarkModel.getMemberName();
		// An empty name and the value "-1" both show the fixed anonymous label.
		if (TextUtils.isEmpty(memberName) || "-1".equals(remarkModel.getMemberName())) {
			holder.tvCommentItemName.setText("匿名");
		} else {
			holder.tvCommentItemName.setText(getMobileNO(memberName));
		}
		// Integer division drops the fraction. For example, scores 4, 5 and 5 sum to 14 and give a
		// rating of 4, not 4.67.
		int score = (remarkModel.getRemarkScore1() + remarkModel.getRemarkScore2() + remarkModel.getRemarkScore3()) / 3;
		holder.rbCommentItemGrade.setRating(score);
		holder.tvCommentItemContent.setText(remarkModel.getRemarkContent());
		// The stored time must use the compact yyyyMMddHHmmss layout. It is shown with dashes and
		// a colon, and the seconds are dropped.
		holder.tvCommentItemTime.setText(new ICEDate(remarkModel.getRemarkTime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm"));
		return convertView;
	}

	static class ViewHolder {
		private TextView tvCommentItemName;
		private RatingBar rbCommentItemGrade;
		private TextView tvCommentItemContent;
		private TextView tvCommentItemTime;
	}

	public void appendToList(List<RemarkModel> list) {
		// Null or empty input returns early, so the view is not refreshed when nothing changed.
		if (list == null || list.size() == 0) {
			return;
		}
		comments.addAll(list);
		notifyDataSetChanged(); // 通知listView更新
	}

	public void clear() {
		comments.clear();
		notifyDataSetChanged(); // 通知listView更新
	}

	public List<RemarkModel> getmList() {
		return comments;
	}

	public void setmList(List<RemarkModel> mList) {
		this.comments = mList;
	}

	/**
	 * 电话脱敏
	 * 
	 * @param mobiles
	 * @return
	 */
	private String getMobileNO(String mobiles) {

		// Only 11-digit strings that start with one of the listed prefixes match. Anything else,
		// such as a nickname, is returned unchanged. A match keeps the first three and last four
		// digits, so 13800000000 becomes 138****0000.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

		Matcher m = p.matcher(mobiles);

		if (m.matches()) {
			mobiles = mobiles.substring(0, 3) + "****" + mobiles.substring(7);
		}
		return mobiles;
	}

}
