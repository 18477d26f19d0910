/*
 * Same flow as BaseTitle, but with the find-park title layout and a plain Button for return. The
 * constructor registers the layout, and setInitialization looks up the views, makes return finish
 * the activity and hides the function button. The getters return null before that call.
 */
package com.garrovio.MFPParking.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.app.ICEActivity;

public class FindParkTitle {
	private ICEActivity activity;

	private Button btnReturn;
	private Button btnFunction;
	private TextView txtTitle;
	
	private boolean bReturn;

	public FindParkTitle(ICEActivity activity, boolean bReturn) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_find_park);
		this.bReturn = bReturn;
	}
	
	public void setInitialization() {
		setFindView();
		setListener();
		if (!bReturn) {
			btnReturn.setVisibility(View.GONE);
		}
		btnFunction.setVisibility(View.GONE);
	}
	
	private void setFindView() {
		txtTitle = (TextView) activity.findViewById(R.id.txtTitle);
		btnReturn = (Button) activity.findViewById(R.id.btnReturn);
		btnFunction = (Button) activity.findViewById(R.id.btnFunction);
	}
	
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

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
	 * Getting the function button makes it visible, so pages that never ask for it keep it hidden.
	 */
	public Button getBtnFunction() {
		if (btnFunction.getVisibility() == View.GONE) {
			btnFunction.setVisibility(View.VISIBLE);
		}
		return btnFunction;
	}

	public Button getImgReturn() {
		return btnReturn;
	}

}
