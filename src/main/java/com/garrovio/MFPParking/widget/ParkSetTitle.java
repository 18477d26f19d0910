/*
 * Sets up a title bar whose return button finishes the activity and whose function button starts
 * hidden. setInitialization must run after the title layout is attached; with bReturn false it
 * also hides the return button.
 */
package com.garrovio.MFPParking.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.ixralor.app.R;
import com.ice.app.ICEActivity;

public class ParkSetTitle {
	private ICEActivity activity;
    private boolean bReturn;
	private Button btnFunction;
	private ImageButton mReturnIB;

	public ParkSetTitle(ICEActivity activity, boolean bReturn) {
		this.activity = activity;
		activity.setLayoutTitleId(R.layout.title_park_set);
        this.bReturn=bReturn;
	}

	public void setInitialization(){
		setFindView();
		setListener();
        if(!bReturn){
            mReturnIB.setVisibility(View.GONE);
        }
        btnFunction.setVisibility(View.GONE);
	}
	
	private void setFindView() {
		mReturnIB = (ImageButton) activity.findViewById(R.id.btnReturn);
		btnFunction = (Button) activity.findViewById(R.id.btnFunction);
	}

	private void setListener() {
		mReturnIB.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                activity.finish();
            }
        });
	}

	/**
	 * Fetching the function button makes it visible, so call this only when the button should
	 * appear.
	 */
	public Button getBtnFunction() {
		if(btnFunction.getVisibility()== View.GONE){
			btnFunction.setVisibility(View.VISIBLE);
		}
		return btnFunction;
	}

	public ImageButton getImgReturn() {
		return mReturnIB;
	}

}
