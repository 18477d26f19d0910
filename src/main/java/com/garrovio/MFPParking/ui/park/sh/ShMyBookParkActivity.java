/*
 * Shows the member's parking reservations in a pull-to-refresh list, fetched ten at a time by
 * offset. Each onResume asks for offset 0, and the reply replaces the list. Pulling up asks for
 * the rows after those already held and appends them. isRunning stops overlapping requests, and
 * isResume tells mHandler whether to clear the list before appending. Tapping a row opens
 * PayOrderDetailsActivity with that reservation's address, coordinates and id.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ShMyBookParkAdapter;
import com.garrovio.MFPParking.function.ReservationFunction;
import com.garrovio.MFPParking.model.ParkReservationOrderModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约
 * 
 */
public class ShMyBookParkActivity extends BaseActivity {

    private BaseTitle baseTitle;

    private PullToRefreshListView lvMyBook;

    private ShMyBookParkAdapter myBookAdapter;

    /**
     * Backing list shared by reference with the adapter and used as the paging offset through its
     * size.
     */
    private List<ParkReservationOrderModel> myBooks = new ArrayList<ParkReservationOrderModel>();

    private TextView tvNoBook;

    private ReservationFunction reservationFunction;

    private boolean isRunning = false;

    /**
     * Records which kind of request is pending. The success branch reads it to choose between
     * replacing and appending.
     */
    private boolean isResume = false;

    @Override
    public void setICEContentView(Activity activity) {
        baseTitle = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_sh_my_book);
        super.setICEContentView(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a pull-up request is still pending, this resume skips its reload entirely.
        if (!isRunning) {
            isRunning = true;
            isResume = true;
            // Offset and page size are passed as strings: start at row "0" and take "10".
            reservationFunction.queryParkReservationOrderList(MyApplication.user.getMemberId(), "0", "10", mHandler);
        }

    }

    private void initViews() {
        baseTitle.setInitialization();
        baseTitle.getTxtTitle().setText("我的预约");
        tvNoBook = (TextView) findViewById(R.id.tvNoBook);
        lvMyBook = (PullToRefreshListView) findViewById(R.id.lvMyBook);
    }

    private void initData() {
        myBookAdapter = new ShMyBookParkAdapter(this, myBooks);
        lvMyBook.setAdapter(myBookAdapter);
        reservationFunction = new ReservationFunction();
        // The prompt is shown here, but the first request is sent from onResume, which runs after
        // onCreate. It is hidden by any handler branch.
        showPrompt("加载中...");
    }

    private void initListeners() {
        // 预约列表item绑定事件
        lvMyBook.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the refreshable ListView include its header rows, so the header
                // count is subtracted. Example: with one header, tapping position 3 gives adapter
                // item 2.
                ParkReservationOrderModel park = myBookAdapter.getItem(position
                        - ((ListView) lvMyBook.getRefreshableView()).getHeaderViewsCount());
                startActivity(new Intent(ShMyBookParkActivity.this, PayOrderDetailsActivity.class).putExtra("car_cur", 1)
                        .putExtra("loaction", park.getAddress()).putExtra("navilatlng", new double[] {
                                Double.parseDouble(park.getLat()) / 1e6, Double.parseDouble(park.getLng()) / 1e6 })
                        .putExtra("id", park.getId()));
            }

        });
        lvMyBook.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isRunning) {
                    isRunning = true;
                    isResume = false;
                    // The offset is the number of rows already held. For example, with 10 loaded
                    // this asks for rows from "10".
                    reservationFunction.queryParkReservationOrderList(MyApplication.user.getMemberId(),
                            myBooks.size() + "", "10", mHandler);
                }
            }

        });
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 6000: {
                isRunning = false;
                hidePrompt();
                // After a resume request, the old rows are dropped so the reload replaces the list
                // instead of duplicating it.
                if (isResume) {
                    myBooks.clear();
                }
                @SuppressWarnings("unchecked")
                List<ParkReservationOrderModel> list = (List<ParkReservationOrderModel>) msg.obj;
                myBooks.addAll(list);
                myBookAdapter.notifyDataSetChanged();
                // Every outcome calls onRefreshComplete so the pull-up indicator stops.
                lvMyBook.onRefreshComplete();
                if (myBooks.size() > 0) {
                    tvNoBook.setVisibility(View.GONE);
                } else {
                    tvNoBook.setVisibility(View.VISIBLE);
                }
            }
                break;
            case 1:
                isRunning = false;
                hidePrompt();
                String negative_message = (String) msg.obj;
                lvMyBook.onRefreshComplete();
                Toast.makeText(ShMyBookParkActivity.this, negative_message, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                isRunning = false;
                hidePrompt();
                lvMyBook.onRefreshComplete();
                // Codes 0 and 2 show msg.obj as text, cast from the message just like code 1.
                Toast.makeText(ShMyBookParkActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                isRunning = false;
                hidePrompt();
                lvMyBook.onRefreshComplete();
                Toast.makeText(ShMyBookParkActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

}
