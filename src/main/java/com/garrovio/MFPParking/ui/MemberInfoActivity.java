/*
 * Lists the logged-in user's parking cards as plate and expiry rows. When the user's cars are not
 * loaded yet, the car list is fetched first. Message 8 stores the cars and calls queryCards, which
 * requests member info. Message 17 then fills the list. Having no cars, or getting message 33,
 * shows a dialog that closes the screen, and 0 and 1 show toasts.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.MemberInfoAdapter;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.CardBuyDetailsModel;
import com.garrovio.MFPParking.model.CardPark;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivity extends BaseActivity {

	private BaseTitle baseUi;
	private ListView listview;
	private Button bt_buy_card;
	private ArrayList<CardPark> models;
	/**
	 * Read once when the activity is constructed, so later reassignments of MyApplication.user are
	 * not seen here.
	 */
	UserModel user = MyApplication.user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	private void initialization() {
		findViews();
		setOnListener();

		baseUi.setInitialization();
		baseUi.getTxtTitle().setText("我的畅停卡");

		// With no user, no request is made and the list stays empty.
		if (null != user) {
			if (user.getCars() == null) {// 车牌未加载时先查询
				showPrompt("加载中...");
				new UserFunction().getCarnoList(user.getMemberId(), user.getToken(), mHandler);
				return;
			}
			queryCards();
		}

	}

	/**
	 * Requires a non-null user. A null or empty car list sends message 291 without any network
	 * request.
	 */
	private void queryCards() {
		if (user.getCars() == null || user.getCars().size() == 0) {
			mHandler.sendEmptyMessage(291);
			return;
		}
		showPrompt("加载中...");
		UserFunction.getMemberInfo(user.getMemberId(), user.getToken(),
				user.getCars(), mHandler);
	}

	// 会员卡在MemberInfoAdapter中的显示:车牌、到期日
	private ArrayList<CardBuyDetailsModel> cards(ArrayList<CardPark> models) {
		// One row per CardPark, in input order, with the plate and expiry date copied and the
		// month value left blank.
		ArrayList<CardBuyDetailsModel> cards = new ArrayList<CardBuyDetailsModel>();
		for (CardPark c : models) {
			CardBuyDetailsModel card = new CardBuyDetailsModel();
			card.setCar_id(c.memberCarno.mcCarno);
			card.setEnd_date(c.cpExpdate);
			card.setMonth_value("");
			cards.add(card);
		}
		return cards;
	}

	private void findViews() {
		listview = (ListView) findViewById(R.id.lv_member_info);
		bt_buy_card = (Button) findViewById(R.id.bt_buy_card);
	}

	private void setOnListener() {
		bt_buy_card.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(getApplicationContext(), "此功能暂未开发,敬请期待!",
						Toast.LENGTH_LONG).show();
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (isFinishing()) {// 已离开本界面,不再更新或弹窗
				return;
			}
			switch (msg.what) {
			// Each result builds a new adapter from the mapped rows, replacing any previous one.
			case 17:
				models = (ArrayList<CardPark>) msg.obj;
				adapter = new MemberInfoAdapter(MemberInfoActivity.this, cards(models), "");
				listview.setAdapter(adapter);
				hidePrompt();
				break;
			case 8:// 车牌列表
				hidePrompt();
				// Saves the cars on the shared user object before querying. An empty list leads to
				// the message 291 dialog.
				user.setCars((List<CarModel>) msg.obj);
				queryCards();
				break;
			case 1:
				hidePrompt();
				String errorMessage = (String) msg.obj;
				Toast.makeText(getApplicationContext(), errorMessage,
						Toast.LENGTH_SHORT).show();
				break;
			case 0:
				hidePrompt();
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.text_service_error),
						Toast.LENGTH_SHORT).show();
				break;
			case 291:
				new AlertDialog(MemberInfoActivity.this).builder()
						.setMsg("您还没有绑定任何车辆")
						.setNegativeButton("确定", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								finish();
							}
						}).show();
				break;
			case 33:
				hidePrompt();
				new AlertDialog(MemberInfoActivity.this).builder()
						.setMsg("您还没有在任何停车场办理会员哦")
						.setNegativeButton("确定", new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								finish();
							}
						}).show();
				break;
			}
		}

		private MemberInfoAdapter adapter;
	};

	@Override
	public void setICEContentView(Activity activity) {
		// The title helper is created before super runs, and initialization later calls its
		// setInitialization.
		baseUi = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_member_info);
		super.setICEContentView(activity);
	}
}
