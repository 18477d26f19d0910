/*
 * Fills list rows for the user's saved parks, each a CollectModel wrapping a ParkModel that
 * supplies every displayed value. A row shows the name, free spaces over capacity with the count
 * colored by Tool.getParkSpacesColor, and the distance from the current location. It also shows an
 * electronic-payment badge when the park status is "1", the price and a photo. Tapping the
 * navigation area starts AMap navigation from the location held at tap time to the park.
 */
package com.garrovio.MFPParking.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.ixralor.app.R;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.CollectModel;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.garrovio.MFPParking.tool.Tool;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页--收藏列表信息适配器
 */
public class ShMyCollectAdapter extends BaseAdapter {

    private List<CollectModel> list;
    /**
     * The constructor casts the Context to Activity, so it must be given an Activity.
     */
    protected Activity mContext;
    private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none_3).build();


    public ShMyCollectAdapter(Context context, List<CollectModel> parkList) {
        mContext = (Activity) context;
        list = parkList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CollectModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns the CollectModel wrapper, but each row is drawn from the ParkModel it
        // holds.
        final ParkModel park = list.get(position).getPark();

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_list_park, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvParkName.setText(park.getParkName());

        // A seatIdle of -1 is shown as 0 free spaces and also passed as 0 to the color lookup.
        int seatNum = (park.getSeatIdle() == -1) ? 0 : park.getSeatIdle();

        // Example: 12 idle of 50 gives "空闲车位:12/50", with only the 12 wrapped in a font tag whose
        // color Tool.getParkSpacesColor picks from 12 and 50.
        holder.tvParkSite.setText(strToHtml("空闲车位:" + strAddColor((seatNum + ""),
                Tool.getParkSpacesColor(seatNum, park.getParkCapacity())) + "/" + park.getParkCapacity()));

        // This location is read when the row is drawn, so the distance shown is not updated until
        // the row is bound again.
        AMapLocation loc = LocationFunction.getInstance().getLocation();
        // Tool.getShortDistance takes the device's longitude and latitude, then the park's
        // longitude and latitude, in that order, plus 1.
        holder.tvParkDistance.setText(Tool.getShortDistance(loc.getLongitude(),
                loc.getLatitude(),
                park.getParkLng(),
                park.getParkLat(), 1));

        //是否有电子支付
        if ("1".equals(park.getParkStatus()))//1为电子
            holder.tvParkEPay.setVisibility(View.VISIBLE);
        else
            holder.tvParkEPay.setVisibility(View.INVISIBLE);

        // The price is shown as getPark_price followed by 元, with no formatting.
        holder.tvMoneyValue.setText(park.getPark_price()+"元");

        // Rebound on each bind; here NaviLatLng takes latitude first, reading the park's lat and
        // lng the other way round from the distance call.
        holder.layoutNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
                AMapLocation loc = LocationFunction.getInstance().getLocation();
                NaviLatLng mStartPoint = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                NaviLatLng mEndPoint = new NaviLatLng(park.getParkLat(), park.getParkLng());
                nav.startNavigation(mStartPoint, mEndPoint, mContext);
            }
        });

        // Loads the park photo from getPhotoPath with the shared options each bind, replacing a
        // recycled row's image.
        ImageLoader.getInstance().displayImage(park.getPhotoPath(), holder.imgParkPhoto, options);

        return convertView;
    }


    /**
     * 字符串增加颜色
     * <font color=\"#F55E20\"></font>
     *
     * @param str
     * @param color
     * @return
     */
    private String strAddColor(String str, int color) {
        // Used for the free-space count; the int color is written in decimal form.
        return "<font color=\"" + color + "\">" + str + "</font>";
    }

    /**
     * 转Html
     *
     * @param str
     * @return
     */
    private Spanned strToHtml(String str) {
        // Html.fromHtml turns the font tags built above into styled spans for the TextView.
        return Html.fromHtml(str);
    }

    /**
     * Keeps the row's child views in the tag so they are looked up only once per inflated row.
     */
    class ViewHolder {
        private ImageView imgParkPhoto;//停车场图片
        private TextView tvParkName;//停车场名称
        private TextView tvParkSite;//停车场空闲车位
        private TextView tvParkDistance;//停车场距离
        private TextView tvParkEPay;//停车场电子支付
        private TextView tvMoneyValue;//停车场价格
        private RelativeLayout layoutNavigation;//导航布局

        ViewHolder(View view) {
            imgParkPhoto = (ImageView) view.findViewById(R.id.imgParkPhoto);
            tvParkName = (TextView) view.findViewById(R.id.tvParkName);
            tvParkSite = (TextView) view.findViewById(R.id.tvParkSite);
            tvParkDistance = (TextView) view.findViewById(R.id.tvParkDistance);
            tvParkEPay = (TextView) view.findViewById(R.id.tvParkEPay);
            tvMoneyValue = (TextView) view.findViewById(R.id.tvMoneyValue);
            layoutNavigation = (RelativeLayout) view.findViewById(R.id.layoutNavigation);
        }
    }
}
