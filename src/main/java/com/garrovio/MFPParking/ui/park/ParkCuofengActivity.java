/*
 * Lists the logged-in member's off-peak parking entries and opens the payment detail page for a
 * tapped entry. initData asks UserAssetsFunction for the member's records; the reply reaches
 * mHandler, which fills the list or shows the empty or no-network views. A row tap derives a month
 * count from the entry's dates and passes it, with the entry's location and ids, to
 * PayOrderDetailsActivity.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.ShCuofengAdapter;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.park.sh.PayOrderDetailsActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @ClassName: ParkCuofengActivity
 * @Description: 错峰停车列表页面
 * 
 */
public class ParkCuofengActivity extends BaseActivity {

	private BaseTitle title;
	private TextView tvParkCollectNone;
	private ListView lvParkCollect;
	private RelativeLayout rltNoNet;

	private ParkFunctionEx parkFunctionEx = new ParkFunctionEx();

	private ShCuofengAdapter collectAdapter;

	/**
	 * Holds the last successful reply; it is null until one arrives.
	 */
	private List<MemberInfoModel> members;
	private int deleteIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Views are bound before listeners and data, since both use the list view and prompt.
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void setICEContentView(Activity activity) {
		// Built here because initViews calls setInitialization on the title.
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_park_cuofeng);
		// 增加模板界面
		getLayoutPopupIds().add(R.layout.please_no_net);
		super.setICEContentView(activity);
	}

	private void initViews() {
		title.setInitialization();
		title.getTxtTitle().setText("错峰停车");
		tvParkCollectNone = (TextView) findViewById(R.id.tvParkCollectNone);
		lvParkCollect = (ListView) findViewById(R.id.lvParkCollect);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);

	}

	private void initListeners() {
		lvParkCollect.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the entry from the list's own adapter rather than from members.
				MemberInfoModel _menu = ((ShCuofengAdapter) parent.getAdapter()).getItem(position);
				// Tool.getMonth turns the start and end dates into the month count passed as
				// "month".
				int month =Tool.getMonth(_menu.getStart_date(), _menu.getEnd_date());
				// Coordinates travel as a two-element array, latitude first; the period text joins
				// both dates with "至".
				startActivity(new Intent(ParkCuofengActivity.this, PayOrderDetailsActivity.class).
						putExtra("car_cur", 2).putExtra("navilatlng", new double[] { _menu.getLat(), _menu.getLng() }).
						putExtra("monthly_periods", _menu.getStart_date()+"至"+_menu.getEnd_date()).
						putExtra("cust_id", _menu.getCust_id()).putExtra("month", month).putExtra("id", _menu.getId())
						);
			}
		});
	}
	private void initData() {
		// Without a logged-in member nothing is requested and no prompt is shown.
		if (MyApplication.user != null) {
			showPrompt("加载中。。。");
			UserAssetsFunction.queryMemberInfo(MyApplication.user.getMemberId(),"",mHandler);
		}
	}
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String msgError;
			switch (msg.what) {

			case 1318:// 查询成功
				members=(List<MemberInfoModel>)msg.obj;
				// An adapter is set only for a non-empty reply; a null or empty one shows the
				// empty text instead.
				if (members!= null && members.size() > 0) {
					collectAdapter = new ShCuofengAdapter(ParkCuofengActivity.this, members);
					lvParkCollect.setAdapter(collectAdapter);
				} else {
					tvParkCollectNone.setVisibility(View.VISIBLE);
				}

				hidePrompt();
				break;
			case 1:
				// On an error the empty text is shown only when nothing has been loaded; msg.obj
				// supplies the toast text.
				if (members == null || members.size() == 0) {
					tvParkCollectNone.setVisibility(View.VISIBLE);
				}
				hidePrompt();
				msgError = (String) msg.obj;
				Toast.makeText(ParkCuofengActivity.this, msgError, Toast.LENGTH_SHORT).show();
				break;
			// Codes 0 and 2 both reveal the no-network layout and close the prompt.
			case 0:// 显示无网络提示
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 2:// 显示无网络提示
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			}
		}
	};
}
