/*
 * Sets up the title bar of an ICEActivity. The constructor registers the title layout.
 * setInitialization then looks up the bar's views, makes the return button finish the activity and
 * hides the function button. The getters return null until setInitialization has run.
 */
package com.garrovio.MFPParking.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.app.ICEActivity;

/**
 * 基本页面的处理
 * 
 */
public class BaseTitle {
	private ICEActivity activity;

	private ImageButton mReturnIB;

	private Button btnFunction;
	private TextView txtTitle;
	
	private boolean bReturn;
	
	/**
	 * When bReturn is false, setInitialization hides the return button.
	 */
	public BaseTitle(ICEActivity activity, boolean bReturn) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_base);
		this.bReturn = bReturn;
	}
	
	//初始化
	public void setInitialization() {
		setFindView();
		setListener();
		if (!bReturn) {
			mReturnIB.setVisibility(View.GONE);;
		}
		btnFunction.setVisibility(View.GONE);
	}
	
	private void setFindView() {
		txtTitle = (TextView) activity.findViewById(R.id.txtTitle);
		mReturnIB = (ImageButton) activity.findViewById(R.id.btnReturn);
		btnFunction = (Button) activity.findViewById(R.id.btnFunction);
	}
	
	private void setListener() {
		mReturnIB.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				activity.finish();			
			}
			
		});
	}
	
	public TextView getTxtTitle() {
		return txtTitle;
	}

	/**
	 * Asking for the function button is what makes it visible, so pages that never call this keep
	 * it hidden.
	 */
	public Button getBtnFunction() {
		if (btnFunction.getVisibility() == View.GONE) {
			btnFunction.setVisibility(View.VISIBLE);
		}
		return btnFunction;
	}
	
	public ImageButton getImgReturn() {
		return mReturnIB;
	}

}
