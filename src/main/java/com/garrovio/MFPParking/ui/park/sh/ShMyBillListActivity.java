/*
 * Lists the member's account transactions in a sticky-header list, loading the first page on
 * create and further pages when scrolling settles near the end. Each reply reaches mHandler, which
 * keeps only records whose digital code is in the fixed set in judgeList and appends them to
 * traceEXs, the list the adapter reads. isRequestRunning allows one query in flight at a time. The
 * id of lastTraceEX is the cursor for the next page. Tapping a row opens BillDetailsActivity with
 * that record.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ShTraceEXAdapter;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.stickylistheaders.StickyListHeadersListView;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.BillDetailsActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

public class ShMyBillListActivity extends BaseActivity {

    private BaseTitle baseTitle;

    private ShTraceEXAdapter adapter;

    /**
     * Backing list handed to the adapter by reference. It only grows, so calling
     * notifyDataSetChanged after appending is what refreshes the rows.
     */
    private ArrayList<TraceEX> traceEXs = new ArrayList<TraceEX>();

    private TextView tvNoBill;

    private StickyListHeadersListView lvDetail;

    /**
     * Last record of the most recent non-empty page, taken before filtering. It stays null until
     * the first page arrives, and while it is null no further page can be requested.
     */
    private TraceEX lastTraceEX;

    /**
     * Set before each query and cleared by every handled reply, so scroll events cannot start a
     * second request while one is pending.
     */
    private boolean isRequestRunning = false;

    @Override
    public void setICEContentView(Activity activity) {
        baseTitle = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_sh_my_bill_list);
        super.setICEContentView(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first, because initData sets the adapter on lvDetail and
        // initListeners attaches listeners to it.
        initViews();
        initData();
        initListeners();
    }

    private void initViews() {
        baseTitle.setInitialization();
        baseTitle.getTxtTitle().setText("我的账单");

        tvNoBill = (TextView) findViewById(R.id.tvNoBill);
        lvDetail = (StickyListHeadersListView) findViewById(R.id.lvDetail);
    }

    private void initData() {
        adapter = new ShTraceEXAdapter(this, traceEXs);
        lvDetail.setAdapter(adapter);

        // The prompt is hidden by whichever handler branch answers this request.
        showPrompt("加载中...");
        isRequestRunning = true;
        // The first page is requested without a cursor id.
        UserAssetsFunction.queryAccountCapitalSerial(MyApplication.user.getMemberId(), mHandler);
    }

    private void initListeners() {
        // 个人账单列表item绑定事件
        lvDetail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(ShMyBillListActivity.this, BillDetailsActivity.class);
                Bundle mBundle = new Bundle();
                // The position indexes traceEXs directly because the adapter is built on that same
                // list.
                TraceEX trace = (TraceEX) traceEXs.get(position);
                mBundle.putSerializable("trace", trace);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            }

        });
        lvDetail.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // More data is requested only once scrolling stops, and only if the last onScroll
                // left the end of the list in view.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mOnLastItemVisibleListener != null && mLastItemVisible) {
                        mOnLastItemVisibleListener.onLastItemVisible();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (mOnLastItemVisibleListener != null) {
                    // The end counts as visible one row early. Example: 20 items, first visible
                    // 12, 7 visible gives 19 >= 19, so this is true.
                    mLastItemVisible = totalItemCount > 0
                            && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
                }
            }
        });
    }

    private boolean mLastItemVisible;
    private OnLastItemVisibleListener mOnLastItemVisibleListener = new OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // If the last page was empty, lastTraceEX is unchanged, so reaching the end again
            // repeats the same cursor query.
            if (!isRequestRunning && lastTraceEX != null) {
                isRequestRunning = true;
                UserAssetsFunction.queryAccountCapitalSerial(MyApplication.user.getMemberId(), lastTraceEX.getId(),
                        mHandler);
            }
        }
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 1315: {
                hidePrompt();
                isRequestRunning = false;
                @SuppressWarnings("unchecked")
                ArrayList<TraceEX> tempTraceEXs = (ArrayList<TraceEX>) msg.obj;
                if (tempTraceEXs != null && tempTraceEXs.size() > 0) {
                    traceEXs.addAll(judgeList(tempTraceEXs));
                    // The cursor comes from the raw page, not the filtered one, so paging still
                    // advances when every record on a page is filtered out.
                    lastTraceEX = tempTraceEXs.get(tempTraceEXs.size() - 1);
                }
                // This runs even for an empty or null page, so the empty-state text reflects
                // whether any record has been kept so far.
                adapter.notifyDataSetChanged();
                if (traceEXs.size() > 0) {
                    tvNoBill.setVisibility(View.GONE);
                } else {
                    tvNoBill.setVisibility(View.VISIBLE);
                }
            }
                break;
            // Code 1 shows the string carried in msg.obj, while codes 0 and 2 show fixed resource
            // strings. Every branch clears the flag so the user can retry.
            case 1:
                hidePrompt();
                isRequestRunning = false;
                String negative_message = (String) msg.obj;
                Toast.makeText(ShMyBillListActivity.this, negative_message, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                hidePrompt();
                isRequestRunning = false;
                Toast.makeText(ShMyBillListActivity.this, getResources().getString(R.string.net_error),
                        Toast.LENGTH_SHORT).show();
                break;
            case 2:
                hidePrompt();
                isRequestRunning = false;
                Toast.makeText(ShMyBillListActivity.this, getResources().getString(R.string.connect_time_out),
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Callback type for the end-of-list trigger. The field mOnLastItemVisibleListener supplies the
     * implementation.
     */
    public interface OnLastItemVisibleListener {
        public void onLastItemVisible();
    }

    /**
     * 过滤账单数据
     */
    protected ArrayList<TraceEX> judgeList(ArrayList<TraceEX> list) {

        // A record is kept only if its digital code equals one of these strings. A null code
        // matches nothing, because equals(null) returns false.
        String[] code = { "02050616", "01020101", "02050615", "02050515", "02050517", "02050516", "02050518",
                "02050519", "02050560", "02050570" };

        ArrayList<TraceEX> result = new ArrayList<>();

        // Input order is kept, and the inner break stops a record from being added more than once.
        for (TraceEX e : list) {
            for (int i = 0; i < code.length; i++) {
                if (code[i].equals(e.getDigital_code())) {
                    result.add(e);
                    break;
                }
            }
        }
        return result;
    }

}
