/*
 * Fills list rows for the user's parking reservations held as ParkReservationOrderModel. Each row
 * shows the park name, the reservation time, the plate, a status text and a photo. The reservation
 * status code picks the action icon and label, and the same code decides what a tap on that area
 * does. Codes "2" and "3" open PayOrderDetailsActivity for the order; any other code starts AMap
 * navigation from the current location to the park. Coordinates arrive as strings scaled by one
 * million and are divided back before use.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.ParkReservationOrderModel;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.ui.park.sh.PayOrderDetailsActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页--预订列表信息适配器
 */
public class ShMyBookParkAdapter extends BaseAdapter {

    private List<ParkReservationOrderModel> list;
    /**
     * Must be an Activity, since the constructor casts to it and it is also used to start the
     * details activity.
     */
    protected Activity mContext;
    private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none_3).build();


    public ShMyBookParkAdapter(Context context, List<ParkReservationOrderModel> parkList) {
        mContext = (Activity) context;
        list = parkList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ParkReservationOrderModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so the click listener can read this row's order when tapped.
        final ParkReservationOrderModel myBook = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_my_book_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        holder.tvParkName.setText(myBook.getParkName());

        // rTime arrives as yyyyMMddHHmmss and is shown as yyyy-MM-dd HH:mm, so seconds are
        // dropped.
        ICEDate date = new ICEDate(myBook.getrTime(), "yyyyMMddHHmmss");

        holder.tvParkTime.setText("预约时间：" + date.getDateToFormat("yyyy-MM-dd HH:mm"));
        holder.tvParkLicense.setText("车牌号：" + myBook.getCarId());

        // The status text comes from getStatus through CommUtils, while the icon, label and tap
        // action below use the separate getReservationStatus field.
        CommUtils.showReservationStatus(myBook.getStatus(), holder.tvReservationStatus);

        // "2" means completed and "3" cancelled; every other value, including unknown codes, gets
        // the navigate icon and label.
        switch (myBook.getReservationStatus()) {
            case "2":
                holder.ivStatus.setImageResource(R.drawable.iconfont_conmit);
                holder.tvStatus.setText("订单已完成");
                break;
            case "3":
                holder.ivStatus.setImageResource(R.drawable.iconfont_cancel);
                holder.tvStatus.setText("订单已取消");
                break;
            default:
                holder.ivStatus.setImageResource(R.drawable.sh_navigate);
                holder.tvStatus.setText("立即导航");
                break;
        }
        // This switch uses the same codes as the one above, so both must be changed together or
        // the label and the action will disagree.
        holder.layoutStatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                switch (myBook.getReservationStatus()) {
                    case "2":
                    case "3":
                        // Passes car_cur 1, the address under the key "loaction", a {lat, lng}
                        // double array and the order id; the key spellings must match what
                        // PayOrderDetailsActivity reads.
                        mContext.startActivity(new Intent(mContext, PayOrderDetailsActivity.class)
                                .putExtra("car_cur", 1)
                                .putExtra("loaction",myBook.getAddress())
                                .putExtra("navilatlng",new double[]{Double.parseDouble(myBook.getLat())/1000000,Double.parseDouble(myBook.getLng())/1000000})
                                .putExtra("id", myBook.getId()));
                        break;
                    default:
                        AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
                        AMapLocation loc = LocationFunction.getInstance().getLocation();
                        NaviLatLng mStartPoint = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                        // Lat and lng are strings in millionths of a degree; for example
                        // "30500000" becomes 30.5. The location is read at tap time.
                        NaviLatLng mEndPoint = new NaviLatLng(Double.parseDouble(myBook.getLat())/1000000,Double.parseDouble(myBook.getLng())/1000000);
                        nav.startNavigation(mStartPoint, mEndPoint, mContext);
                        break;
                }
            }
        });
        // Loads the order's photo with the shared options each bind, replacing what a recycled row
        // showed.
        ImageLoader.getInstance().displayImage(myBook.getPhotoKey(), holder.imgParkPhoto, options);
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        private ImageView imgParkPhoto;//停车场图片
        private TextView tvParkName;//泊位名称
        private TextView tvParkTime;//预定时间
        private TextView tvParkLicense;//车牌号
        private TextView tvReservationStatus;//预定状态
        private LinearLayout layoutStatus;//布局装图片和文本
        private ImageView ivStatus;//图片装换过后的预定状态
        private TextView tvStatus;//文本装换后的预定状态


        ViewHolder(View view) {
            imgParkPhoto = (ImageView) view.findViewById(R.id.imgParkPhoto);
            tvParkName = (TextView) view.findViewById(R.id.tvParkName);
            tvParkTime = (TextView) view.findViewById(R.id.tvParkTime);
            tvParkLicense = (TextView) view.findViewById(R.id.tvParkLicense);
            tvReservationStatus = (TextView) view.findViewById(R.id.tvReservationStatus);
            layoutStatus = (LinearLayout) view.findViewById(R.id.layoutStatus);
            ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
            tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        }
    }
}
