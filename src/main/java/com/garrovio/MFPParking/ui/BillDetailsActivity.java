/*
 * Shows one bill's details from a TraceEX passed in the intent under "trace". onCreate fills the
 * header (amount, label, icon) from that trace. It then appends rows at once when trade_obj_type
 * is "1". When it is "2", it shows the loading prompt and requests order info; the reply arrives
 * on mHandler, which adds rows from the first BillDetails. Every row goes through addItem, which
 * appends a label/value pair and a divider to ll_mother in call order.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEDate;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.BillDetails;
import com.garrovio.MFPParking.model.TraceEX;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;

/**
 * 账单详情
 */
public class BillDetailsActivity extends BaseActivity{
	
	private BaseTitle baseTitle;
	
	private TextView tv_billType ;
	private TextView tv_billPrice;
	private ImageView iv_billTypeIcon;
	
	private TableLayout ll_mother;
	
	private LayoutInflater inflater;
	
	private TraceEX trace;
	private BillDetails billDetails;
	
	@Override
	public void setICEContentView(Activity activity) {
		// Creates the title bar and picks the layout before the parent sets up the content;
		// initViews assumes baseTitle is already set.
		baseTitle = new BaseTitle(this, true);
		this.setLayoutId(R.layout.activity_bill_details);
		super.setICEContentView(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initViews();
		initData();
		initListeners();
	}
	
	private void initViews(){
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("账单详情");
		
		tv_billType = (TextView) findViewById(R.id.tv_billType);
		tv_billPrice = (TextView) findViewById(R.id.tv_billPrice);
		iv_billTypeIcon = (ImageView) findViewById(R.id.iv_billTypeIcon);
		
		ll_mother = (TableLayout) findViewById(R.id.ll_mother);
	}
	
	private void initData(){
		
		inflater = LayoutInflater.from(this);
		
		// fillName and the switch below both dereference trace, so the extra must be present.
		trace = (TraceEX) getIntent().getSerializableExtra("trace");
		
		//判断收支以及账单名称
		fillName();
		
		//判断账单类型
		switch (trace.getTrade_obj_type()) 
		{
		case "1":
			//余额充值类型的账单
			fillDetailsForType1();
			break;
		case "2":
			String cust_id = trace.getCust_id();
			String order_no = trace.getTrade_obj_id();
			
			//余额支付类型的账单
			showPrompt("加载中...");
			// The reply is handled later in mHandler, which hides the prompt and adds the rows.
			UserAssetsFunction.queryOrderListInfoByCust(cust_id, order_no, mHandler);	
			
			break;
		default:
			// Any other type leaves only the header filled in.
			Toast.makeText(this, "服务器返回数据错误，无法请求详情", Toast.LENGTH_SHORT).show();
			return;
		}
	}
	
	private void initListeners(){
		
	}
	
	private Handler mHandler = new Handler() {
		@SuppressWarnings({ "unused", "unchecked" })
		@Override
		public void handleMessage(Message msg) {
			// Codes 1 and 2 are both reported as a timeout; 1316 and 1317 carry an
			// ArrayList<BillDetails> in msg.obj and are handled identically.
			switch (msg.what) {
	
			case 1:        			
				hidePrompt();
				Toast.makeText(BillDetailsActivity.this,"连接超时",Toast.LENGTH_SHORT).show();				   
			    break;
			case 1316:				
				hidePrompt();	
				
				ArrayList<BillDetails> temp = (ArrayList<BillDetails>) msg.obj;
				
				// Only the first entry is used; an empty list hides the prompt and adds no rows.
				if(temp.size()>=1){
					billDetails = temp.get(0);
					setDetailsForType2();
				}
				break;
			case 1317:
				hidePrompt();	
				
				ArrayList<BillDetails> temp2 = (ArrayList<BillDetails>) msg.obj;
				
				if(temp2.size()>=1){
					billDetails = temp2.get(0);
					setDetailsForType2();
				}
				break;	
			case 2:
				hidePrompt();
				Toast.makeText(BillDetailsActivity.this,"连接超时",Toast.LENGTH_SHORT).show();				   
			    break;
			default:
			    break;
			   }	
			super.handleMessage(msg);
		}
	};
	
	private void fillName() {
		
		//判断收支类型，填写相应的图标，以及账单名称
		if (Double.parseDouble(trace.getTrade_amt()) > 0) {
			tv_billPrice.setTextColor(Color.parseColor("#e53736"));
			tv_billPrice.setText("+" + trace.getTrade_amt());
		} else {
			tv_billPrice.setTextColor(Color.parseColor("#50ab32"));
			tv_billPrice.setText(trace.getTrade_amt());
		}
		
		//判断具体是哪一种账单
		String digital_code = trace.getDigital_code();
		
		// Several codes share one label and icon; codes not listed leave both as the layout
		// defines them.
		switch (digital_code) {
			case "02050517":
				// 预约停车
				tv_billType.setText("预约停车");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_yuyue);				
				
				break;
			case "02050560":
				// 预约停车
				tv_billType.setText("预约停车");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_yuyue);				
				
				break;
			case "02050570":
				// 预约停车退款
				tv_billType.setText("预约停车退款");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_yuyue);				

				break;
			case "02050615":
			case "02050616":
				// 错峰包月
				tv_billType.setText("错峰包月");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_cuofeng);				

				break;
			case "02050515":
			case "02050519":
				// 停车缴费
				tv_billType.setText("停车缴费");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_p);				

				break;
			case "01020101":
			case "02050516":
			case "02050518":
				// 余额充值
				tv_billType.setText("余额充值");
				iv_billTypeIcon.setImageResource(R.drawable.sh_balance_chongzhi);				

				break;
			default:
				break;
		}
	}
	
	/**
	 * trade_obj_type=1的账单类型，填充相应的列表项
	 */
	private void fillDetailsForType1() {
		
		//固定内容-1：余额
		addItem("余    额", trace.getEnd_bal()+"元");
		//固定内容-2：交易时间
		addItem("交易时间", new ICEDate(trace.getTrans_datetime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm") );
		
	    //交易方式
		switch (trace.getTradetype()) {
			case "1":
				addItem("支付方式", "支付宝支付");				
				break;
			case "2":
				addItem("支付方式", "微信支付");				
				break;
			case "3":
				addItem("支付方式", "银联支付");				
				break;
			case "4":
				addItem("支付方式", "网上银行支付");				
				break;
			case "5":
				addItem("支付方式", "内部转账");				
				break;
				default:
					addItem("支付方式", "其它");
					break;
		}
	}
	
	private void setDetailsForType2(){
		//判断具体是哪一种账单
		String digital_code = trace.getDigital_code();
			
		// Rows stack in call order, so the type-specific rows from this switch appear above the
		// shared rows after it; "01020101" and unlisted codes add only the shared rows.
		switch (digital_code) {
			case "01020101":
				//余额充值
				break;
			case "02050515":
			case "02050516":
			case "02050518":
			case "02050519":
				// These codes read the lot name and times from trace rather than billDetails; with
				// no name on the trace, a generic content row takes the place of the lot row.
				if(TextUtils.isEmpty(trace.getCust_name())){
					addItem("交易内容", "停车支付");
				}else{
					addItem("停车场", trace.getCust_name());
				}
				addItem("车牌号", billDetails.getUsingobj());// 车辆号牌
				addItem("入场时间", Tool.getTradeDate(trace.getSendtime()));//进入时间（日期）
				addItem("停车时长", Tool.getDueDate(trace.getSendtime(), trace.getRecvtime()));
				break;

			case "02050517":
				// 预约停车
				addItem("停车场", billDetails.getCust_name());
				addItem("预约车位", billDetails.getCommprovider());//预约号位
				addItem("预约时长", Tool.getDueDate(billDetails.getSendtime(),billDetails.getRecvtime()));
				
				break;
			case "02050560":
				addItem("停车场", billDetails.getCust_name());
				addItem("车牌号", billDetails.getUsingobj());// 车辆号牌
				
				break;
			case "02050570":
				// 预约停车退款
				addItem("停车场", billDetails.getCust_name());
				addItem("车牌号", billDetails.getUsingobj());
				
				break;
			case "02050615":
				// 错峰包月
				addItem("停车场", billDetails.getCust_name());
				addItem("车牌号", billDetails.getUsingobj());// 车辆号牌
				addItem("会员卡名称", billDetails.getCommname());
				
				break;
			case "02050616":
				// 错峰包月
				addItem("停车场", billDetails.getCust_name());
				addItem("车牌号", billDetails.getUsingobj());// 车辆号牌
				addItem("会员卡名称", billDetails.getCommname());
				
				break;
			default:
				break;
		}
		
		//余额
		addItem("余    额", trace.getEnd_bal()+"元");
		//交易订单
		addItem("交易订单", billDetails.getOrder_number());
		//交易时间
		addItem("交易时间", new ICEDate(trace.getTrans_datetime(), "yyyyMMddHHmmss").getDateToFormat("yyyy-MM-dd HH:mm") );
	}
	
	/**
	 * 填充列表项的内容
	 */
	private void addItem(String name, String value) {
		// attachToRoot is false so the item gets layout params suited to ll_mother but is only
		// added by the explicit addView below.
		View v = inflater.inflate(R.layout.bill_details_item, ll_mother, false);
		TextView itemName = (TextView) v.findViewById(R.id.tv_itemName);
		TextView itemValue = (TextView) v.findViewById(R.id.tv_itemValue);
		itemName.setText(name);
		itemValue.setText(value);
		ll_mother.addView(v);
		// Each item is followed by a full-width divider one pixel high and inset 10 dp on the
		// left, so every call adds two children.
		TableLayout.LayoutParams lp = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1);
		lp.leftMargin = ICESystem.onLengthDpToPx(this, 10f);
		View divider = new View(this);
		divider.setBackgroundColor(Color.parseColor("#cccccc"));
		ll_mother.addView(divider,lp);
	}
}
