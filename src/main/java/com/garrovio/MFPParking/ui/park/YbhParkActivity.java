/*
 * Lists parking lots as a paged grid of 16 per page and opens a map screen for the lot that is
 * tapped. initDatas builds a fixed table of front lots with nicknames and images, then starts a
 * query whose result comes back through mHandler. When a message carries a park list, sortParks
 * moves the matching lots to the front and tags them, and fillPages splits the result into grid
 * pages for the ViewPager. With no network, only the no-network panel is shown and no query is
 * made.
 */
package com.garrovio.MFPParking.ui.park;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.adapter.ViewPagerAdapter;
import com.garrovio.MFPParking.adapter.YBHParkAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.model.ParkModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 停车场名称找车
 */
public class YbhParkActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ViewPager viewPager;
    private RelativeLayout rltNoNet;
    private ViewPagerAdapter myAdapter;
    private BaseTitle titleUi;

    private TextView mPageCodeTV;
    private int pagesTotalNum;
    /**
     * Holds one inflated grid view per page; fillPages appends to it and hands it to the
     * ViewPagerAdapter.
     */
    private List<View> lists = new ArrayList<View>();
    /**
     * Filled in initDatas before the query starts, so it is complete by the time sortParks reads
     * it. Each Bundle holds the keys parkName, parkNickName and parkNickNameImage.
     */
    List<Bundle> frontParks = new ArrayList<Bundle>();


    /**
     * What 5 carries a List of ParkModel, and what 1 carries a String that is shown as a toast.
     * What 0 and what 2 both show the no-network panel. Every handled case hides the loading
     * prompt that initDatas shows.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressLint("NewApi")
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 5:
                    hidePrompt();
                    List<ParkModel> parks = (List<ParkModel> )msg.obj;
                    if(parks != null){
                        // A null list only hides the prompt and leaves the pager without an
                        // adapter.
                        fillPages(sortParks(parks));
                    }
                    break;
                case 1:
                    hidePrompt();
                    String message = (String) msg.obj;
                    Toast.makeText(YbhParkActivity.this, message, Toast.LENGTH_SHORT).show();
                    break;
                case 0:
                    rltNoNet.setVisibility(View.VISIBLE);
                    hidePrompt();
                    break;
                case 2:
                    rltNoNet.setVisibility(View.VISIBLE);
                    hidePrompt();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: initViews finds the views that initListeners and initDatas then use.
        initViews();
        initListeners();
        initDatas();
    }

    @Override
    public void setICEContentView(Activity activity) {
        titleUi = new BaseTitle(this, true);

        setLayoutId(R.layout.activity_ybh_park);
        getLayoutPopupIds().add(R.layout.please_no_net);
        super.setICEContentView(activity);
    }

    private void initViews() {
        titleUi.setInitialization();

        viewPager=(ViewPager)findViewById(R.id.viewPager);
        mPageCodeTV = (TextView)findViewById(R.id.page_index_tv);
        rltNoNet = (RelativeLayout)findViewById(R.id.rltNoNet);
    }

    private void initListeners(){
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // ViewPager positions start at 0, so position 2 of 3 pages shows "3/3".
                int intPos = position + 1;
                mPageCodeTV.setText(intPos +"/"+pagesTotalNum);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void initDatas(){

        titleUi.getTxtTitle().setText("停车场名称找车");

        // A state of -1 shows only the no-network panel. In that case frontParks stays empty and
        // no query is made.
        if(ICESystem.getNetworkState() == -1){
            rltNoNet.setVisibility(View.VISIBLE);
        }else{

            // The order of these entries is the order the matched lots take at the front of the
            // list.
            Bundle bundle = new Bundle();
            bundle.putString("parkName", "金山大道1号停车场");
            bundle.putString("parkNickName", "鼠");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_1);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "金山大道2号停车场");
            bundle.putString("parkNickName", "牛");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_2);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "园博园北路停车场");
            bundle.putString("parkNickName", "虎");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_3);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "国际园林艺术馆停车场");
            bundle.putString("parkNickName", "兔");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_4);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "园博东路1号停车场");
            bundle.putString("parkNickName", "龙");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_5);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "园博东路2号停车场");
            bundle.putString("parkNickName", "蛇");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_6);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "东方马城");
            bundle.putString("parkNickName", "马");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_7);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "广华路3号停车场");
            bundle.putString("parkNickName", "羊");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_8);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "广华路2号停车场");
            bundle.putString("parkNickName", "猴");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_9);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "广华路1号停车场");
            bundle.putString("parkNickName", "鸡");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_10);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "城华路停车场");
            bundle.putString("parkNickName", "狗");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_11);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "紫润北路停车场");
            bundle.putString("parkNickName", "猪");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_12);
            frontParks.add(bundle);

            bundle = new Bundle();
            bundle.putString("parkName", "汉口里停车场");
            bundle.putString("parkNickName", "象");
            bundle.putInt("parkNickNameImage", R.drawable.find_park_by_name_13);
            frontParks.add(bundle);

            // The prompt stays up until mHandler receives one of the message codes it handles.
            showPrompt("加载中...");

            ParkFunctionEx model = new ParkFunctionEx();
            // The query reports back through mHandler; nothing is returned here.
            model.queryParkDetail("8010000000040", mHandler);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        // Each page's GridView has its own YBHParkAdapter, so position indexes into that page's
        // sublist, not into the whole list.
        YBHParkAdapter adapter = (YBHParkAdapter)parent.getAdapter();
        ParkModel parkModel = adapter.getItem(position);

        Intent intent = new Intent(this, YbhParkMapActivity.class);

        // When no nickname is set, the first character of the park name is used as the nickname
        // instead.
        if(TextUtils.isEmpty(parkModel.getParkNickName()))
            intent.putExtra("nickname", parkModel.getParkName().substring(0, 1));
        else
            intent.putExtra("nickname", parkModel.getParkNickName());

        intent.putExtra("name", parkModel.getParkName());
        // The keys nickname, name, lat and lng are the ones YbhParkMapActivity reads from its
        // extras.
        intent.putExtra("lat", parkModel.getParkLat());
        intent.putExtra("lng", parkModel.getParkLng());
        startActivity(intent);
    }

    /**
     * 计算总页数，每页16个
     *
     * @param listCount
     *            数据总数
     */
    private void countPagesTotalNum(int listCount) {
        int pageLimitNum = 16;

        // Ceiling division: 35 items give 35/16 = 2 with remainder 3, so 3 pages, and 32 items
        // give exactly 2 pages. Any count below 16, including 0, gives 1 page.
        final int pagesSize = listCount / pageLimitNum;
        if (pagesSize > 0) {
            pagesTotalNum = pagesSize;

            if ((listCount % pageLimitNum) > 0)
                pagesTotalNum++;
        } else {
            pagesTotalNum = 1;
        }
    }

    /**
     * 向View中填充数据
     *
     * @param newParkList
     */
    private void fillPages(List<ParkModel> newParkList){
        int parkCount = newParkList.size();
        countPagesTotalNum(parkCount);

        for (int j = 0; j < pagesTotalNum; j++) {
            View view = getLayoutInflater().inflate(R.layout.ybh_park_view, null);

            GridView gv1 = (GridView) view.findViewById(R.id.ybh_park_gv1);

            List<ParkModel> parkList = new ArrayList<ParkModel>();

            int mod = 16;
            // Page j covers the indexes from 16j up to 16j+16, clamped to parkCount. With 35
            // parks, page 2 takes indexes 32 to 34. An empty list yields a single page with an
            // empty adapter.
            int min = j * mod;
            int max = (j + 1) * mod;

            if(max>parkCount){
                max = parkCount;
            }

            for (int i = min; i < max; i++) {

                ParkModel parkModel = newParkList.get(i);
                parkList.add(parkModel);
            }

            YBHParkAdapter sim_adapter = new YBHParkAdapter(this, parkList);
            gv1.setAdapter(sim_adapter);

            // The activity handles taps on every page's grid through onItemClick.
            gv1.setOnItemClickListener(this);
            lists.add(view);
        }

        myAdapter = new ViewPagerAdapter(lists);
        viewPager.setAdapter(myAdapter);
        // Set directly because onPageSelected does not fire for the page shown first.
        mPageCodeTV.setText(1+"/"+pagesTotalNum);
    }

    /**
     * 将指定的停车场排在前面，并设置其昵称和昵称图片
     */
    private List<ParkModel> sortParks(List<ParkModel> parks) {

        // Builds the result in the order of the front table. parks is changed in place: matched
        // lots are removed from it, and whatever remains is appended in its original order.
        List<ParkModel> newParks = new ArrayList<ParkModel>();

        for(Bundle bundle: frontParks){

            String parkName = bundle.getString("parkName");
            String parkNickName = bundle.getString("parkNickName");
            int parkNickNameImage = bundle.getInt("parkNickNameImage");

            for(ParkModel parkModel : parks){
                // Matches when the front name ends with the returned name. An exact name matches,
                // and so does a returned name that is a suffix of the front name. Only the first
                // match in parks is taken for each front entry.
                if(parkName.endsWith(parkModel.getParkName())){
                    newParks.add(parkModel);
                    // The removal is followed directly by break, so the for-each iterator is never
                    // advanced over the changed list. Removing the lot also stops it from matching
                    // a later front entry.
                    parks.remove(parkModel);

                    parkModel.setParkNickName(parkNickName);
                    parkModel.setParkNickNameImage(parkNickNameImage);
                    break;
                }
            }
        }
        newParks.addAll(parks);
        return newParks;
    }
}
