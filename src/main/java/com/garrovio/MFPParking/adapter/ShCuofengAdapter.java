/*
 * Fills list rows for off-peak parking entries held as MemberInfoModel. Each row shows the park
 * name, the date range, the free-time window, the plate number and a photo. getView reformats the
 * model's raw date and time fields into display strings. Tapping the navigation area starts AMap
 * navigation from the location LocationFunction holds at that moment to the park's coordinates.
 * The adapter reads the list passed in directly, so later changes to it show once the caller
 * refreshes the list view.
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
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.libs.map.LocationFunction;
import com.garrovio.MFPParking.libs.navigation.AmapNavigationFunction;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.tool.DisplayImageOption;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页--错峰停车适配器
 */
public class ShCuofengAdapter extends BaseAdapter {

    private List<MemberInfoModel> list;
    /**
     * The constructor casts the given Context to Activity, so it must be created with an Activity
     * or the cast throws ClassCastException.
     */
    protected Activity mContext;
    /**
     * Built once per adapter from DisplayImageOption with the park_img_none_3 drawable, and reused
     * for every row's photo.
     */
    private DisplayImageOptions options = DisplayImageOption.getHttpBuilder(R.drawable.park_img_none_3).build();

    public ShCuofengAdapter(Context context, List<MemberInfoModel> parkList) {
        mContext = (Activity) context;
        list = parkList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MemberInfoModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MemberInfoModel park = getItem(position);

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sh_list_cuofeng, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvParkName.setText(park.getPark_name());

        // Rebound on each bind so a recycled row navigates to its current park. The location is
        // read when tapped, not when the row is drawn.
        holder.layoutNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AmapNavigationFunction nav = AmapNavigationFunction.getInstance();
                AMapLocation loc = LocationFunction.getInstance().getLocation();
                // NaviLatLng takes latitude first, then longitude, for both the start and end
                // points.
                NaviLatLng mStartPoint = new NaviLatLng(loc.getLatitude(), loc.getLongitude());
                NaviLatLng mEndPoint = new NaviLatLng(park.getLat(), park.getLng());
                nav.startNavigation(mStartPoint, mEndPoint, mContext);
            }
        });

        // start_date and end_date arrive as compact yyyyMMdd strings and are parsed with that
        // pattern before being reformatted.
        ICEDate sde = new ICEDate(park.getStart_date(), "yyyyMMdd");
        ICEDate ede = new ICEDate(park.getEnd_date(), "yyyyMMdd");
        // Shows the range on two lines: the start date followed by 到, then a line break and the
        // end date, both as yyyy-MM-dd.
        holder.tvParkSite.setText(sde.getDateToFormat("yyyy-MM-dd") + "到\n" + ede.getDateToFormat("yyyy-MM-dd"));

        // cf_start and cf_end are parsed as integers laid out as HHmmss, so a leading zero in the
        // hour is lost in parsing.
        int cf_start = Integer.parseInt(park.getCf_start());
        int cf_end = Integer.parseInt(park.getCf_end());

        // Hours come from dividing by 10000 and minutes from the middle two digits, padded to two
        // places when 9 or less; seconds are dropped. Example: 83000 gives 8 and 30, so "8:30";
        // 90500 gives 9 and 5, so "9:05". Hours are never padded.
        String s_cf_start = cf_start / 10000 + ":" + (cf_start % 10000 / 100 > 9 ? ("" + (cf_start % 10000 / 100)) : ("0" + cf_start % 10000 / 100));
        String s_cf_end = cf_end / 10000 + ":" + (cf_end % 10000 / 100 > 9 ? ("" + (cf_end % 10000 / 100)) : ("0" + cf_end % 10000 / 100));


        holder.tvParkEPay.setText("免费时间：" + s_cf_start + "-" + s_cf_end);
        holder.tvParkCarId.setText("车牌号 : " + park.getCar_id());
        // Loads the photo named by getPhotokey into the row's image view, using the shared
        // options.
        ImageLoader.getInstance().displayImage(park.getPhotokey(), holder.imgParkPhoto, options);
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
        // The int color is written into the attribute in decimal form, as Java string
        // concatenation renders an int.
        return "<font color=\"" + color + "\">" + str + "</font>";
    }

    /**
     * 转Html
     *
     * @param str
     * @return
     */
    private Spanned strToHtml(String str) {
        return Html.fromHtml(str);
    }

    /**
     * Holds the row's child views in the tag so they are looked up only when the row is inflated.
     */
    class ViewHolder {
        private ImageView imgParkPhoto;//停车场图片
        private TextView tvParkName;//停车场名称
        private TextView tvParkSite;//错峰日期
        private TextView tvParkEPay;//免费时间
        private TextView tvParkCarId;//车牌号
        private RelativeLayout layoutNavigation;//导航布局

        ViewHolder(View view) {
            imgParkPhoto = (ImageView) view.findViewById(R.id.imgParkPhoto);
            tvParkName = (TextView) view.findViewById(R.id.tvParkName);
            tvParkSite = (TextView) view.findViewById(R.id.tvParkSite);
            tvParkEPay = (TextView) view.findViewById(R.id.tvParkEPay);
            tvParkCarId = (TextView) view.findViewById(R.id.tvParkCarId);
            layoutNavigation = (RelativeLayout) view.findViewById(R.id.layoutNavigation);
        }
    }
}
