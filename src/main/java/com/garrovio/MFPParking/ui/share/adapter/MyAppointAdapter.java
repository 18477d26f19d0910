/*
 * Binds a list of appointment records to list rows, reusing row views through a holder stored in
 * each view's tag. A flag set through isNear switches every row between two layouts. One shows the
 * remaining-space text and a coloured hourly price; the other shows the stored HHmm time range and
 * the record's date. In both modes the status text depends on whether the booked flag equals "0".
 */
package com.garrovio.MFPParking.ui.share.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.ui.share.model.AppointModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class MyAppointAdapter extends BaseAdapter
{

    private List<AppointModel> appoints;
    private Context mContext;
    /**
     * Defaults to false, so rows show time range and date until isNear(true) is called.
     */
    private boolean isNear;
    
    public MyAppointAdapter(Context context, List<AppointModel> list)
    {
        
        mContext = context;
        appoints = list;
    }

    public void isNear(boolean near){
        isNear = near;
    }
    
    @Override
    public int getCount()
    {
        return appoints.size();
    }

    @Override
    public Object getItem(int i)
    {
        return appoints.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids follow list order, not record identity.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder;
        // A recycled row already carries its holder, so the findViewById lookups run only when a
        // row is first inflated.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_load_shifting, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.zhuangtai = (TextView) convertView.findViewById(R.id.zhuangtai);
            
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
            
        }
        
        AppointModel appoint = (AppointModel) getItem(i);
        holder.title.setText(appoint.getPark());
        
        if(isNear){
            holder.subtitle.setText("剩余：1个车位");
            // The price is wrapped in font tags so the currency sign and the per-hour suffix are
            // white and the amount is coloured.
            holder.price.setText(Html.fromHtml("<font color=\"#FFFFFF\">¥</font><font color=\"#00a8d6\">"+appoint.getPrice()+"</font><font color=\"#FFFFFF\">/小时</font>"));
        }else{
            holder.subtitle.setText(new StringBuilder(timeTrans(appoint.getStartTime())).append("--").append(timeTrans(appoint.getEndTime())).toString());
            holder.price.setText(appoint.getDate());
        }
        // Only the exact string "0" counts as free; any other value, including null, shows as
        // booked.
        if("0".equals(appoint.getIsAppointed())){
            holder.zhuangtai.setText("空闲");
        }else{
            holder.zhuangtai.setText("已预约");
        }
        return convertView;
    }

    static class ViewHolder {
        
        private TextView title;
        private TextView subtitle;
        private TextView price;
        private TextView zhuangtai;

    }

    
    // Times are stored as HHmm integers, e.g. 930 for 09:30
    @SuppressLint("SimpleDateFormat")
    private String timeTrans(int hourAndMinute)
    {
        // Integer division splits the stored value, for example 1730 gives hour 17 and minute 30,
        // and 805 gives "08:05". The fixed date is irrelevant because only "HH:mm" is formatted.
        Calendar cal = Calendar.getInstance();
        cal.set(2015, 11, 26, hourAndMinute/100, hourAndMinute%100);
        SimpleDateFormat sdf=new SimpleDateFormat("HH:mm");
        return sdf.format(cal.getTime());
        
    }

}
