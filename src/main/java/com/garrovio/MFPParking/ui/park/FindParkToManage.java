/*
 * Shows three drop-down filter pages (electronic payment, reservation and monthly rental) under
 * three header bars of the hosting activity, each page holding a single-choice list.
 * setInitialization must be called once, after the activity's layout exists: setFindView looks up
 * the views and registers the pages with the MultiDrawerLayout, setListener wires the lists, then
 * each list gets an adapter over three choices. Tapping a row closes the drawer, relabels its
 * header, stores the choice's id in payments, appointment or content, and reports all three
 * current ids to the ManageTListener. The header's text color and arrow icon follow each page's
 * open or closed state.
 */
package com.garrovio.MFPParking.ui.park;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.adapter.RadioAdapter;
import com.garrovio.MFPParking.model.RadioModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.MultiDrawerLayout;

import java.util.ArrayList;

/**
 * 
 * @ClassName: FindParkToManage
 * @Description: 找车位界面的筛选管理组件
 * 
 */
public class FindParkToManage {

	private LinearLayout lltRadio;// 选中状态的radio容器
	private ListView lstRadio;// 选中状态的radio
	/**
	 * Hosts the three filter pages keyed by their header ids; every list click calls hide on it.
	 */
	private MultiDrawerLayout mdlContent;
	private RelativeLayout rltSubscribeMode, rltLocation, rltContent;

	private TextView txtSubscribe, txtLocation, txtContent;

	/**
	 * Each list gets its own RadioAdapter over three choices whose ids 0, 1 and 2 become the
	 * stored filter values.
	 */
	private ListView lvpayments,lvBespeak,lvAccounting;
	
	private BaseActivity activity;
	
	private RadioAdapter radioAdapter;
	/** 当前选中位置项 */
	private int sel;
	/** 支付方式 **/
	private int payments=0;
	/** 可预约 **/
	private int appointment=0;
	/** 包月 **/
	private int content=0;

	/**
	 * Only keeps the activity; no view is touched until setInitialization runs.
	 */
	public FindParkToManage(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * setFindView must run before setListener, because setListener dereferences the list fields
	 * that setFindView assigns.
	 */
	public void setInitialization() {
		setFindView();
		setListener();

		// 可电子支付
		ArrayList<RadioModel> romPaymentsModes = new ArrayList<RadioModel>();
		// The boolean marks the initially checked row; the checked "全部" choice has id 0, matching
		// the field defaults, so a callback before any change in a category reports 0 for it.
		RadioModel rmPaymentsModesAll = new RadioModel(true, 0,"全部");
		RadioModel rmPaymentsModesT = new RadioModel(false, 1,"可电子支付");
		RadioModel rmPaymentsModesF = new RadioModel(false, 2, "不可电子支付");
		romPaymentsModes.add(rmPaymentsModesAll);
		romPaymentsModes.add(rmPaymentsModesT);
		romPaymentsModes.add(rmPaymentsModesF);
		
		// 可预约
		ArrayList<RadioModel> romShowModes = new ArrayList<RadioModel>();
		RadioModel rmShowModesAll = new RadioModel(true, 0,"全部");
		RadioModel rmShowModesT = new RadioModel(false, 1,"可预约");
		RadioModel rmShowModesF = new RadioModel(false, 2, "不可预约");
		romShowModes.add(rmShowModesAll);
		romShowModes.add(rmShowModesT);
		romShowModes.add(rmShowModesF);
		
		// 可包月
		ArrayList<RadioModel> romContents = new ArrayList<RadioModel>();
		RadioModel rmContentAll = new RadioModel(true, 0,"全部");
		RadioModel rmContentP = new RadioModel(false, 1,"可包月");
		RadioModel rmContentF = new RadioModel(false, 2, "不可包月");
		romContents.add(rmContentAll);
		romContents.add(rmContentP);
		romContents.add(rmContentF);
		
		sel = -1;
		// Listeners fetch the adapter back through AdapterView.getAdapter, so no adapter field is
		// needed for these lists.
		lvpayments.setAdapter(new RadioAdapter(activity, romPaymentsModes));
		lvBespeak.setAdapter(new RadioAdapter(activity, romShowModes));
		lvAccounting.setAdapter(new RadioAdapter(activity, romContents));
	}

	public void hideView() {

	}

	/**
	 * Public and assigned in setFindView, so it is null until setInitialization has run.
	 */
	public ImageView imgSpeech;

	/**
	 * 初始化控件
	 */
	private void setFindView() {
		lltRadio = (LinearLayout) activity.findViewById(R.id.lltRadio);
		lstRadio = (ListView) activity.findViewById(R.id.lstRadio);

		rltSubscribeMode = (RelativeLayout) activity.findViewById(R.id.rltSubscribeMode);
		rltLocation = (RelativeLayout) activity.findViewById(R.id.rltLocation);
		rltContent =  (RelativeLayout) activity.findViewById(R.id.rltContent);
		// txtSubscribe is the label of the rltSubscribeMode header but is found through
		// R.id.txtShowMode.
		txtSubscribe = (TextView) activity.findViewById(R.id.txtShowMode);
		txtLocation = (TextView) activity.findViewById(R.id.txtLocation);
		txtContent = (TextView) activity.findViewById(R.id.txtContent);
		imgSpeech = (ImageView) activity.findViewById(R.id.imgSpeech);

		// 设置组内容
		mdlContent = (MultiDrawerLayout) activity.findViewById(R.id.mdl_content);
		/** 监听模板的显示状态,以改变相应的界面 */
		MultiDrawerLayout.OnMdlShowListener onMdlShowListener = new MultiDrawerLayout.OnMdlShowListener() {

			// Receives the header id of a page and whether it is now showing; the matching label
			// swaps its text color and its right-hand icon, and any other id is ignored.
			@Override
			public void onMdlShow(int label, boolean isShowing) {
				int id;
				if (isShowing) {
					id = R.drawable.icon_manage_h;
				} else {
					id = R.drawable.icon_manage_nor;
				}
				// The first hex color is used while the page is showing, the second while it is
				// hidden.
				int cid = Color.parseColor(isShowing ? "#373737" : "#a4a4a4");
				switch (label) {
				case R.id.rltLocation:
					txtLocation.setTextColor(cid);
					// The drawable goes in the third slot, so it appears to the right of the text
					// at its intrinsic size.
					txtLocation.setCompoundDrawablesWithIntrinsicBounds(null, null,
							activity.getResources().getDrawable(id), null);
					break;
				case R.id.rltSubscribeMode:
					txtSubscribe.setTextColor(cid);
					txtSubscribe.setCompoundDrawablesWithIntrinsicBounds(null, null,
							activity.getResources().getDrawable(id), null);
					break;
				case R.id.rltContent:
					txtContent.setTextColor(cid);
					txtContent.setCompoundDrawablesWithIntrinsicBounds(null, null,
							activity.getResources().getDrawable(id), null);
					break;
				default:
					break;
				}
			}
		};

		// The payments page hangs under rltLocation and the reservation page under
		// rltSubscribeMode; the case labels in onMdlShow and the label updated in each list
		// listener follow this same pairing.
		mdlContent.addContentView(R.id.rltLocation, R.layout.mdl_payments, onMdlShowListener);
		mdlContent.addContentView(R.id.rltSubscribeMode, R.layout.mdl_bespeak, onMdlShowListener);
		mdlContent.addContentView(R.id.rltContent, R.layout.mdl_accounting, onMdlShowListener);
		//可电子支付
		lvpayments = (ListView) activity.findViewById(R.id.lvpayments);
		//可预约
		lvBespeak = (ListView) activity.findViewById(R.id.lvBespeak);
		//可包月
		lvAccounting = (ListView) activity.findViewById(R.id.lvAccounting);
	}

	/**
	 * The three listeners differ only in the header label, the default title and the field they
	 * write.
	 */
	private void setListener() {
		lvpayments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				RadioAdapter radioAdapter = (RadioAdapter) adapter.getAdapter();
				// setSelect moves the check mark and notifyDataSetChanged redraws the rows so it
				// shows.
				radioAdapter.setSelect(position);
				radioAdapter.notifyDataSetChanged();
				RadioModel rd = radioAdapter.getItem(position);
				mdlContent.hide();
				// Position 0, the "全部" choice, restores the category title instead of showing
				// "全部"; e.g. tapping position 2 shows "不可电子支付" and stores id 2.
				txtLocation.setText(position==0?"支付情况":rd.getContent());
				// Stores the model's id rather than the position; they coincide here because the
				// ids 0 to 2 follow list order.
				payments = rd.getId();
				if(mManageTListener != null){
					// Always passes all three current values, so the receiver gets the whole
					// filter set, not just the changed one.
					mManageTListener.onSelect(payments, appointment, content);
				}
			}
		});
		lvBespeak.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				RadioAdapter radioAdapter = (RadioAdapter) adapter.getAdapter();
				radioAdapter.setSelect(position);
				radioAdapter.notifyDataSetChanged();
				RadioModel rd = radioAdapter.getItem(position);
				mdlContent.hide();
				txtSubscribe.setText(position==0?"预约方式":rd.getContent());
				appointment = rd.getId();
				if(mManageTListener != null){
					mManageTListener.onSelect(payments, appointment, content);
				}
			}
		});
		lvAccounting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				RadioAdapter radioAdapter = (RadioAdapter) adapter.getAdapter();
				radioAdapter.setSelect(position);
				radioAdapter.notifyDataSetChanged();
				RadioModel rd = radioAdapter.getItem(position);
				mdlContent.hide();
				txtContent.setText(position==0?"包月情况":rd.getContent());
				content = rd.getId();
				if(mManageTListener != null){
					mManageTListener.onSelect(payments, appointment, content);
				}
			}
		});
		
		imgSpeech.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
	}
	
	public interface ManageTListener{
		public void onSelect(int payments,int appointment,int content);
	}
	
	/**
	 * Public, and also settable through setManageTListener; while null, selections only update the
	 * fields.
	 */
	public ManageTListener mManageTListener=null;
	
	/**
	 * Returns the last chosen id; 0 means the "全部" choice or nothing chosen yet.
	 */
	public int getPayments() {
		return payments;
	}

	public int getAppointment() {
		return appointment;
	}

	public int getContent() {
		return content;
	}

	public void setManageTListener(ManageTListener mManageTListener) {
		this.mManageTListener = mManageTListener;
	}
}
