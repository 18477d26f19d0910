/*
 * Runs the off-peak monthly pass purchase screen: it adds its own block to the inherited pay
 * layout, offers 1 to 3 months, and on open requests the off-peak fee rule and the user's balance.
 * Entering a full plate number triggers a lookup of that car's current pass. Every reply arrives
 * as a handler message in handleMessageUI, which stores feesRole or memberInfo and calls
 * updateMonthPayUI to redraw the period, free hours and prices. Submitting validates, shows a
 * confirmation popup whose button sends the recharge request, and the recharge reply opens a
 * success or failure popup.
 */
package com.garrovio.MFPParking.ui.park.sh;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.FeesRoleModel;
import com.garrovio.MFPParking.model.MemberInfoModel;
import com.garrovio.MFPParking.model.Mybalance;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 错峰包月界面 如果根据车牌号查到有绑定的错峰免费时段，则表示要续费
 */
public class MonthlyPayActivity extends BasePayActivity {

	/**
	 * The arrow views page the horizontal strip of month options left or right.
	 */
	private View iv_previous, iv_next;
	private HorizontalScrollView hsv_lease;
	private RadioGroup rg_lease;
	private TextView tv_monthly_periods, tv_free_time, tvBalance, tvPrompt,
			tvCuoFengTriceToBaoyue, tvServiceTariffing, tvServicePrice,tvAllCuofengPrice;
	private CheckBox cb_balance_pay_monthly;// 余额选项

	private MemberInfoModel memberInfo;
	private FeesRoleModel feesRole;

	String month_value = "";// 金钱
	String owner_cust_id; // 用户id
	String car_id; // 车牌号
	String feesrole_id; // 金卡卡编号
	String start_date; // 开始时间
	String payment_method; // 支付方式
	String buy_ori; // 购买来源
	String buy_num; // 几个月
	String amount_num; // 支付金钱总数
	/**
	 * String forms of the charge for the chosen months, the service fee on that charge, and their
	 * sum; updateMonthPayUI sets them only while a usable fee rule is loaded, and submit reads
	 * them.
	 */
	private String monthPrice,servicePrice,serviceAllPrice;

	/**
	 * The three price strings in the order month charge, service fee, total; built at submit,
	 * shown in the confirmation popup, then reused by the success popup and passed to the order
	 * details screen.
	 */
	private List<String> prices;

	@Override
	protected void initViews() {
		super.initViews();
		// Inflated without attaching so that the explicit addView below is the single point where
		// the block joins the inherited container.
		View view = LayoutInflater.from(this).inflate(
				R.layout.block_monthly_pay, ll_base_pay_block, false);

		iv_previous = view.findViewById(R.id.iv_previous);
		iv_next = view.findViewById(R.id.iv_next);
		hsv_lease = (HorizontalScrollView) view.findViewById(R.id.hsv_lease);
		rg_lease = (RadioGroup) view.findViewById(R.id.rg_lease);
		tv_monthly_periods = (TextView) view
				.findViewById(R.id.tv_monthly_periods);
		tv_free_time = (TextView) view.findViewById(R.id.tv_free_time);
		tvBalance = (TextView) view.findViewById(R.id.tvBalance);
		tvPrompt = (TextView) view.findViewById(R.id.tvPrompt);
		tvCuoFengTriceToBaoyue = (TextView) view.findViewById(R.id.tvCuoFengTriceToBaoyue);
		tvServiceTariffing = (TextView) view.findViewById(R.id.tvServiceTariffing);
		tvServicePrice = (TextView) view.findViewById(R.id.tvServicePrice);
		tvAllCuofengPrice = (TextView) view.findViewById(R.id.tvAllCuofengPrice);
		cb_balance_pay_monthly = (CheckBox) view
				.findViewById(R.id.cb_balance_pay_monthly);

		ll_base_pay_block.addView(view);
	}

	@Override
	protected void initData() {
		super.initData();
		baseTitle.getTxtTitle().setText("错峰包月");
		tv_park_name.setText(park_name);

		llMoney.setVisibility(View.GONE);
		llBance.setVisibility(View.GONE);
		ll_Yuyue_parkFree.setVisibility(View.GONE);

		LayoutInflater inflater = LayoutInflater.from(this);
		// Each option's tag is its month count as an Integer, which updateMonthPayUI and submit
		// read back with a cast; checking the first button leaves one option always selected.
		for (int i = 1; i <= 3; i++) {
			RadioButton child = (RadioButton) inflater.inflate(
					R.layout.radio_button_lease, rg_lease, false);
			child.setTag(i);
			child.setText(i + "个月");
			rg_lease.addView(child);
			if (i == 1) {
				rg_lease.check(child.getId());
			}
		}

		// 异步请求数据
		String cust_id = mCustId;
		String car_type = null;
		String region_code = null;
		String is_stagger = "1";
		String maxid = "0", maxcount = "1";
		// Both requests reply through mHandler, the fee rule as message 5005 and the balance as
		// 1314; the loading prompt is hidden by 5005 or by an error message, not by the balance
		// reply.
		showPrompt("加载中...");
		ParkFunctionEx.queryFeesRoleInfo(cust_id, car_type, region_code,
				is_stagger, maxid, maxcount, mHandler);
		
		// The member id is concatenated with an empty string so it is passed as a String.
		UserAssetsFunction.queryAssetsCollect(MyApplication.user.getMemberId()+"", "0", "0",mHandler);
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		iv_previous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hsv_lease.pageScroll(View.FOCUS_LEFT);
			}
		});

		iv_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hsv_lease.pageScroll(View.FOCUS_RIGHT);
			}
		});

		// Every change of selected months recomputes the period, free hours and prices.
		rg_lease.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				updateMonthPayUI();
			}
		});
	}

	@Override
	protected void onCarnoPro(int length) {
		if (length < 7) {
			tv_monthly_periods.setText("请填写正确的车牌号");
		} else {
			if (MyApplication.user == null) {
				startActivity(new Intent(this, LoginActivity.class));
				finish();
			} else {
				// 查询该车牌的错峰会员信息
				String owner_cust_id = MyApplication.user.getMemberId();
				String car_id = tvCarnoProv.getText().toString();
				showPrompt("加载中...");
				parkFunction.queryMemberInfo(owner_cust_id, car_id, park_code,
						mHandler);
			}
		}
	}

	@Override
	protected void onSubmitPayment(View v) {
		// 数据有效性验证
		car_id = tvCarnoProv.getText().toString();
		payment_method = "5"; // 余额支付
		buy_ori = "1"; // 购买来源于android客户端
		// Checks run in this order and the first failure shows its toast and stops; passing the
		// memberInfo check means a 5007 reply has already set start_date.
		if (MyApplication.user == null) {
			startActivity(new Intent(this, LoginActivity.class));
		} else if (TextUtils.isEmpty(car_id) || car_id.length() < 7) {
			Toast.makeText(MonthlyPayActivity.this, "请填写正确的车牌号", 0).show();
		} else if (feesRole == null || TextUtils.isEmpty(feesRole.getId())
				|| "-1".equals(feesRole.getId())) {
			Toast.makeText(MonthlyPayActivity.this, "无法获取错峰卡信息", 0).show();
		} else if ("无免费时间".equals(tv_free_time.getText().toString())) {
			Toast.makeText(this, "无法获取免费时间", 0).show();
		} else if (!cb_notice.isChecked()) {
			Toast.makeText(this, "请阅读错峰须知", 0).show();
		} else if (!cb_balance_pay_monthly.isChecked()) {
			Toast.makeText(this, "请选择支付方式", 0).show();
		} else if (stagger_useable_num < 1) {
			Toast.makeText(this, "没有可包月的车位", 0).show();
		} else if (memberInfo == null) {
			Toast.makeText(this, "无法获取错峰会员信息", 0).show();
		} else {
			// 数据处理
			int month = (Integer) rg_lease.findViewById(
					rg_lease.getCheckedRadioButtonId()).getTag();

			// A start or end date of "-1" means the car has no current pass, so the months are
			// bought outright with no cap against an existing term.
			if ("-1".equals(memberInfo.getStart_date())
					|| "-1".equals(memberInfo.getEnd_date())) {
				// 直接购买
				owner_cust_id = MyApplication.user.getMemberId();
				feesrole_id = feesRole.getId();
				// The cast truncates toward zero, so 3 months at 99.5 gives 298.5 and amount_num
				// "298".
				amount_num = String.valueOf((int) (month * feesRole
						.getMonth_value()));
				buy_num = String.valueOf(month);
				prices = new ArrayList<String>();
				prices.add(monthPrice);
				prices.add(servicePrice);
				prices.add(serviceAllPrice);
				
				// Nothing is charged until the popup's confirm button is tapped; its recharge
				// reply returns as message 1321.
				showPopupWindow(2, bt_ok, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPrompt("加载中...");
						parkFunction.rechargeCarMemberInfo(servicePrice,owner_cust_id, car_id,
								feesrole_id, month_value, amount_num,
								payment_method, start_date, buy_ori, buy_num,
								mHandler);
					}

				},null, prices);
			} else {
				// Renewal: the existing term's month count plus the new months may not exceed 3,
				// so with 2 months held only 1 more is accepted and choosing 2 (total 4) is
				// refused.
				int month2 = Tool.getMonth(memberInfo.getStart_date(),
						memberInfo.getEnd_date());
				if (month2 == 3) {
					Toast.makeText(this, "该车牌号已在此停车场购买3个月错峰时间",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (month + month2 > 3) {
					Toast.makeText(this, "本次不能购买" + month + "个月",
							Toast.LENGTH_SHORT).show();
					return;
				}

				owner_cust_id = MyApplication.user.getMemberId();
				feesrole_id = feesRole.getId();
				amount_num = String.valueOf((int) (month * feesRole
						.getMonth_value()));
				buy_num = String.valueOf(month);
				prices = new ArrayList<String>();
				prices.add(monthPrice);
				prices.add(servicePrice);
				prices.add(serviceAllPrice);
				
				showPopupWindow(2, bt_ok, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPrompt("加载中...");
						parkFunction.rechargeCarMemberInfo(servicePrice,owner_cust_id, car_id,
								feesrole_id, month_value, amount_num,
								payment_method, start_date, buy_ori, buy_num,
								mHandler);
					}
				},null, prices);
			}
			
		}
	}

	/**
	 * Rebuilds the purchase period from memberInfo and the chosen months, then the free hours and
	 * prices from feesRole; it runs on every option change and after each 5005 or 5007 reply, so
	 * either object may still be null.
	 */
	private void updateMonthPayUI() {
		int month = (Integer) rg_lease.findViewById(
				rg_lease.getCheckedRadioButtonId()).getTag();

		// 包月时间更新
		StringBuffer monthly_periods = new StringBuffer();
		// No known pass: the period runs from today to today plus the chosen months.
		if (memberInfo == null || "-1".equals(memberInfo.getStart_date())
				|| "-1".equals(memberInfo.getEnd_date())) {
			ICEDate date = new ICEDate();
			monthly_periods.append(date.getDateToFormat("yyyy-MM-dd")).append(
					"至");
			date.toCalendar().add(Calendar.MONTH, month);
			monthly_periods.append(date.getDateToFormat("yyyy-MM-dd"));
		} else {
			// 如果是1 2 3的判断
			if (!"-1".equals(memberInfo.getStart_date())
					&& !"-1".equals(memberInfo.getEnd_date())) {
				int month2 = Tool.getMonth(memberInfo.getStart_date(),
						memberInfo.getEnd_date());
				if (month2 == 3) {
					Toast.makeText(this, "该车牌号已在此停车场购买3个月错峰时间",
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (month + month2 > 3) {
					Toast.makeText(this, "本次不能购买" + month + "个月",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			// Existing pass: the period keeps its stored start and extends its stored end by the
			// chosen months, both parsed as "yyyyMMdd" and shown as "yyyy-MM-dd".
			ICEDate dates = new ICEDate(memberInfo.getStart_date(), "yyyyMMdd");
			ICEDate datee = new ICEDate(memberInfo.getEnd_date(), "yyyyMMdd");
			datee.toCalendar().add(Calendar.MONTH, month);
			monthly_periods.append(dates.getDateToFormat("yyyy-MM-dd"))
					.append("至");
			monthly_periods.append(datee.getDateToFormat("yyyy-MM-dd"));
		}
		tv_monthly_periods.setText(monthly_periods);

		// 免费时间
		if (feesRole != null && !TextUtils.isEmpty(feesRole.getId())
				&& !"-1".equals(feesRole.getId())) {
			try {
				// Zero-padding to six digits restores a leading zero, so "83000" becomes "083000"
				// and "093000" would show as "09:30"; the first four digits give hours and
				// minutes.
				String starttime = String.format("%06d",
						Integer.parseInt(feesRole.getStagger_start_time()));
				String endtime = String.format("%06d",
						Integer.parseInt(feesRole.getStagger_end_time()));
				tv_free_time.setText(starttime.substring(0, 2) + ":"
						+ starttime.substring(2, 4) + "-"
						+ endtime.substring(0, 2) + ":"
						+ endtime.substring(2, 4));
			} catch (Exception e) {
				// Any parse failure, including a null or non-numeric time, ends here, and submit
				// then refuses to proceed.
				tv_free_time.setText("无免费时间");
			}
			tv_regular_price.setVisibility(View.INVISIBLE);
			// Formatting with %.2f requires the month value to be a floating-point type.
			tv_appoint_price.setText(String.format("%.2f",
					month * feesRole.getMonth_value()));
			
			monthPrice = String.valueOf(feesRole.getMonth_value() * month);
			// The fee rate is a percentage: month value 300, rate 5 and 2 months give servicePrice
			// 300*5*2/100.0 = 30.0, monthPrice "600.0" and serviceAllPrice "630.0".
			servicePrice = String.valueOf(feesRole.getMonth_value() * feesRole.getFree_rate() * month/100.0);
			serviceAllPrice = String.valueOf(feesRole.getMonth_value() * month+feesRole.getMonth_value() * feesRole.getFree_rate() * month/100.0);
			tvCuoFengTriceToBaoyue.setText("￥"+monthPrice);
			tvServiceTariffing.setText("￥"+monthPrice+"X"+ feesRole.getFree_rate()+"%=");
			tvServicePrice.setText("￥"+servicePrice);
			tvAllCuofengPrice.setText("￥"+serviceAllPrice);
			
		} else {
			// No usable fee rule: price views show unknown, and the price fields keep whatever
			// values they held before.
			tv_free_time.setText("无错峰时段");
			tv_regular_price.setVisibility(View.INVISIBLE);
			tv_appoint_price.setText("未知");
			tvCuoFengTriceToBaoyue.setText("未知");
			tvServicePrice.setText("未知");
			tvAllCuofengPrice.setText("未知");
			tvServiceTariffing.setText("");
		}
	}

	@Override
	protected void handleMessageUI(Message msg) {
		super.handleMessageUI(msg);
		// Codes 0, 1 and 2 are failures of any request and only hide the prompt and toast; the
		// remaining codes each carry one request's result in msg.obj.
		switch (msg.what) {
		case 0:// 网络错误
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.net_error), 0).show();
			break;
		case 1:// 服务端返回错误信息
			hidePrompt();
			String error = (String) msg.obj;
			Toast.makeText(this, error, 0).show();
			break;
		case 2:// 连接超时
			hidePrompt();
			Toast.makeText(this, getResources().getString(R.string.connect_time_out), 0).show();
			break;
		case 1314:// 查询我的余额
			Mybalance mybalance = (Mybalance) msg.obj;
			// A null result shows a zero balance and leaves the prompt text visible; only a real
			// balance hides it.
			if (mybalance != null) {
				tvBalance.setText(mybalance.getFundbal() + "元");
				tvPrompt.setVisibility(View.INVISIBLE);
			} else {
				tvBalance.setText("0.00元");
			}
			break;
		case 5005:// 错峰费率表查询
			hidePrompt();
			feesRole = (FeesRoleModel) msg.obj;
			updateMonthPayUI();
			break;

		case 5007:// 错峰会员信息查询
			hidePrompt();
			// The UI refresh below reads this object, so it is stored before redrawing.
			memberInfo = (MemberInfoModel) msg.obj;

			// 添加时间控制
			if (memberInfo.getEnd_date().equals("-1")) {
				start_date = Tool.getCurrentDate();
			} else {
				start_date = memberInfo.getEnd_date();
			}

			updateMonthPayUI();
			break;

		case 1321:// 充值会员卡
			hidePrompt();
			String id = (String) msg.obj;
			// A non-empty id marks a successful payment and is the order id handed to the details
			// screen.
			if (!TextUtils.isEmpty(id)) {
				showPopupWindow(2,
						bt_ok, R.drawable.icon_pay_status_yes,
						"您已完成错峰包月支付", prices, null, id, "查看账单",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(
										MonthlyPayActivity.this,
										PayOrderDetailsActivity.class)
										.putExtra("car_cur", 2)
										.putExtra("loaction", mLoaction)
										.putExtra("navilatlng", mNavilatlng)
										.putExtra("id", id)
										.putExtra("park_name", park_name)
										.putExtra("car_id",
												tvCarnoProv.getText()
														.toString())
										.putExtra(
												"monthly_periods",
												tv_monthly_periods.getText()
														.toString())
										.putExtra(
												"free_time",
												tv_free_time.getText()
														.toString())
										.putStringArrayListExtra("prices",
												(ArrayList<String>) prices));
								closePopupWindow(true);
							}
						});
			} else {
				// An empty or null id is treated as a failed payment and shows a failure popup
				// that only closes.
				showPopupWindow(2,
						bt_ok, R.drawable.icon_pay_status_no, "错峰包月费支付失败",
						null, null, null, "确定", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								closePopupWindow();
							}
						});
			}

			break;

		default:
			break;
		}
	}

}
