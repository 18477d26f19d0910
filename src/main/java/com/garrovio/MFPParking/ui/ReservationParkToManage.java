/*
 * Runs a header that opens and closes a SelectLocation panel and passes the picked location to an
 * optional listener. setInitialization must run after the activity's views exist, because it looks
 * them up and wires their clicks. The field sel tracks whether the panel is open (1) or closed
 * (0), and the arrow icon on txtType is swapped to match. Picking a location closes the panel,
 * shows the name and forwards tag, longitude and latitude.
 */
package com.garrovio.MFPParking.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixralor.app.R;

public class ReservationParkToManage
{
	// 基本控件
	private RelativeLayout rltType;
	private RelativeLayout rltMyReservation;
	private TextView txtType;

	private BaseActivity activity;
	/**
	 * 0 means the panel is hidden and 1 means it is shown; each header click flips it.
	 */
	private int sel;
	/**
	 * 位置选择对象
	 */
	private SelectLocation selectLocation;

	public ReservationParkToManage(BaseActivity activity)
	{
		this.activity = activity;
		this.selectLocation = new SelectLocation(activity);
	}

	/**
	 * 执行初始化功能
	 */
	public void setInitialization()
	{
		// 向系统申请各控件
		setFindView();

		// 设置监听动作
		setListener();
		// Starts closed, matching the initial icon state that the header click expects.
		sel = 0;
		

	}

	/**
	 * 初始化各控件
	 */
	private void setFindView()
	{
		rltType = (RelativeLayout) activity.findViewById(R.id.rltType);
		rltMyReservation=(RelativeLayout) activity.findViewById(R.id.rltMyReservation);
		txtType = (TextView) activity.findViewById(R.id.txtType);

		this.selectLocation.setInitialization();
	}

	/**
	 * 设置监听动作
	 */
	private void setListener()
	{
		rltType.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (sel == 0)
				{

					selectLocation.show();
					txtType.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							activity.getResources().getDrawable(
									R.drawable.icon_manage_h), null);
					sel = 1;
				} else if (sel == 1)
				{
					selectLocation.hide();
					txtType.setCompoundDrawablesWithIntrinsicBounds(
							null,
							null,
							activity.getResources().getDrawable(
									R.drawable.icon_manage_nor), null);
					sel = 0;
				}
			}
		});
		
		rltMyReservation.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{	
			}
		});

		/**
		 * 选择区县、位置
		 */
		selectLocation
				.setLocationTListener(new SelectLocation.LocationTListener()
				{
					@Override
					public void onSelectLocation(String tag, double lon,
							double lat, String name)
					{
						// A pick closes the panel as well, so sel and the icon are reset here to
						// keep the next header click opening it.
						selectLocation.hide();
						txtType.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								activity.getResources().getDrawable(
										R.drawable.icon_manage_nor), null);
						sel = 0;
						txtType.setText(name);
						// No listener is required; without one the pick only updates the label.
						if(mManageTListener!=null){
							mManageTListener.onLocation(tag, lon, lat);
						}
					}
				});

	}

	
	public ManageTListener mManageTListener=null;
	
	public void setManageTListener(ManageTListener manageTListener){
		mManageTListener=manageTListener;
	}
	
	public interface ManageTListener{
		void onLocation(String tag, double lon,
				double lat);
	}

	

}
