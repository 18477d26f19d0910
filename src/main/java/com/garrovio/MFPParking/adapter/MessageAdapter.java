/*
 * Shows a list of messages, each row with a type icon, a title, content and a reformatted
 * timestamp. Rows are inflated once and then reused through the ViewHolder kept in the view's tag.
 * The list is held by reference and must not be null.
 */
package com.garrovio.MFPParking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.model.MessageModel;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private List<MessageModel> messages;
	private LayoutInflater mInflater;

	public MessageAdapter(Context context, List<MessageModel> messages) {
		this.messages = messages;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int id) {
		// The row position doubles as the id.
		return id;
	}

	// create a view for each message
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// check if the view already exists.
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.list_message, null);
			holder = new ViewHolder();

			holder.imgType = (ImageView) convertView.findViewById(R.id.imgType);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtContent = (TextView) convertView
					.findViewById(R.id.txtContent);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();

		}
		
		// Type codes 1 to 7 each pick an icon; any other code sets no icon, so a reused row keeps
		// whatever icon it last showed.
		if("1".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.jinchang1);
		}else if("2".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.chuchang);
		}else if("3".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.yuyue);
		}else if("4".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.type_jine);
		}else if("5".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.youhuiquan);
		}else if("6".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.my_red_packet);
		}else if("7".equals(messages.get(position).getType())){
			holder.imgType.setImageResource(R.drawable.yuebuzu);
		}
		
			holder.txtTitle.setText(messages.get(position).getTitle());
			holder.txtContent.setText(messages.get(position).getContent());
			
			// The stored date is parsed as 14 digits in yyyyMMddHHmmss order and shown as
			// yyyy-MM-dd HH:mm, dropping the seconds.
			ICEDate date = new ICEDate(messages.get(position).getDate(), "yyyyMMddHHmmss");
			holder.txtDate.setText(date.getDateToFormat("yyyy-MM-dd HH:mm"));
			
			
			

		return convertView;
	}

	/**
	 * Holds the row's views so lookups happen only on first inflation.
	 */
	public static class ViewHolder {
		ImageView imgType;
		TextView txtTitle;
		TextView txtContent;
		TextView txtDate;
	}
}
