/*
 * Feeds a sticky-header list of trade records. Each row shows a TraceEX item's date, signed
 * amount, digest name and a type icon, and rows are grouped under month headers. getView recycles
 * rows through a ViewHolder and fills them in show. getHeaderId gives every row in a contiguous
 * run of the same month the index of the run's first row, and getHeaderView draws that run's
 * label. The list passed to the constructor is held by reference, so the adapter reads it live on
 * every call.
 */
package com.garrovio.MFPParking.db;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersAdapter;
import com.garrovio.MFPParking.tool.Tool;

import java.util.ArrayList;

public class TraceAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	 private Context context;
	    private LayoutInflater mInflater;
	    private ArrayList<TraceEX> infos;
	    private int headPosition = 0;
	    private  String  tempDate;
	    /**
	     * Keeps the caller's list itself, not a copy, so edits to it appear once the adapter is
	     * notified that its data changed.
	     */
	    public TraceAdapter(Context context, ArrayList<TraceEX> bean) {
	        this.infos = bean;
	        this.context = context;
	        this.mInflater = LayoutInflater.from(this.context);
	    }

	    @Override
	    public int getCount() {
	        return infos.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return infos.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // Positions double as ids, so an item's id changes when the list is reordered.
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder holder;
	    
	       final  TraceEX trace = infos.get(position);

	        // Only a newly inflated row looks up its child views. They are cached in a holder
	        // stored as the view's tag, so recycled rows skip findViewById.
	        if (convertView == null) {
	            // 获得convertView
	            convertView = mInflater.inflate(R.layout.item_trace2, null);
	            holder = new ViewHolder();
	            holder.tv_park_name = (TextView) convertView.findViewById(R.id.tv_park_name); 	
	            holder.tv_parking_in = (TextView) convertView.findViewById(R.id.tv_parking_in);
	            holder.tv_parking_price = (TextView) convertView.findViewById(R.id.tv_parking_price);
	            holder.tv_parking_du_date = (TextView) convertView.findViewById(R.id.tv_parking_du_date);
	            holder.iv_traceimage = (ImageView) convertView.findViewById(R.id.iv_traceimage);
	            
	            // 设置融合了Holder模式，优化convertView
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
            show(holder, trace);

	        return convertView;
	    }
	    private void show(ViewHolder thisHolder, TraceEX thiscard) {
		thisHolder.tv_parking_in.setText(Tool.getTradeDate(thiscard.getTrans_datetime()));
		// The assets type must be a numeric string; parseInt throws on anything else, including
		// null.
		int type = Integer.parseInt(thiscard.getAssets_type());
        // Positive amounts get a leading plus, so "12.5" becomes "+12.5". Zero and negative
        // strings are shown as they come, so "-3" stays "-3". A non-numeric amount makes
        // parseDouble throw.
        if (Double.parseDouble(thiscard.getTrade_amt()) > 0)
    		thisHolder.tv_parking_price.setText("+"+thiscard.getTrade_amt());
        else
    		thisHolder.tv_parking_price.setText(thiscard.getTrade_amt());
        
        // The due-date line is always hidden for trade rows.
        thisHolder.tv_parking_du_date.setVisibility(View.GONE);
        thisHolder.tv_park_name.setText(thiscard.getDigest_name());
        
        // Types 1 to 3 share one icon, and 13 to 16 share the launcher icon. Any other type leaves
        // the background as it was, so a recycled row keeps the icon of the item it showed before.
        switch (type) {
        case 1:
        	thisHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
        	break;
		case 2:
			thisHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
			break;
		case 3:
			thisHolder.iv_traceimage.setBackgroundResource(R.drawable.hychongzhi);
			break;
		case 11:
			thisHolder.iv_traceimage.setBackgroundResource(R.drawable.red_packet_icon);
			break;
		case 12:
			thisHolder.iv_traceimage.setBackgroundResource(R.drawable.youhuiquan);
			break;
		case 13:
			thisHolder.iv_traceimage.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 14:
			thisHolder.iv_traceimage.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 15:
			thisHolder.iv_traceimage.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 16:
			thisHolder.iv_traceimage.setBackgroundResource(com.ice.R.drawable.ic_launcher);
			break;
		case 21:
			thisHolder.iv_traceimage.setBackgroundResource(R.drawable.yuyue);
			break;
		default:
			break; 

		}
            return;

     }

	    @Override
	    public View getHeaderView(int position, View convertView, ViewGroup parent) {
	       final  TraceEX trace = infos.get(position);
	       // A new TextView is built on every call; convertView is not reused.
	       TextView holderhead_text = new TextView(context);
	       holderhead_text.setBackgroundColor(Color.rgb(233, 233, 233));
	       holderhead_text.setTextColor(Color.rgb(136, 136, 136));
	       holderhead_text.setTextSize(15);
	       holderhead_text.setWidth(200);
	       // Both the current time and the trade time go through Tool.getMonth. A match shows the
	       // fixed current-month label instead of the month string.
	       if(Tool.getMonth(Tool.getCurrentTime("yyyyMMddHHmmss")).equals(Tool.getMonth(trace.getTrans_datetime())))
	    	   holderhead_text.setText("     "+"本月");
	       else
	    	   holderhead_text.setText("    "+Tool.getMonth(trace.getTrans_datetime()));
	       
	       
	       return holderhead_text;
	    }

	    @Override
	    public long getHeaderId(int position) {
	    	 final TraceEX trace = infos.get(position);
	    	 String date = Tool.getMonth(trace.getTrans_datetime());
	    	 // Walks back from position while the previous row has the same month, so the id is
	    	 // the index of the run's first row. With months A, A, B, B, B, position 4 walks back
	    	 // to 2 and returns 2. Only adjacent rows are grouped, so the list must be ordered by
	    	 // date for each month to get a single header. Each call costs up to the length of the
	    	 // run.
	    	 int first = position;
	    	 while (first > 0 && date.equals(Tool.getMonth(infos.get(first - 1).getTrans_datetime())))
	    		 first--;
	         headPosition =  first;
	    	 tempDate = date;
	    	 return  first;
	    }

	    public static class ViewHolder {
	    	 TextView tv_park_name;
	    	 TextView tv_parking_in;
	    	 TextView tv_parking_du_date;
	    	 TextView tv_parking_price;
	    	 ImageView iv_traceimage;
	    }

}
