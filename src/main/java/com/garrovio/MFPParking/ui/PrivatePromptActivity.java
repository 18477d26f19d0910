/*
 * Screen with two toggle buttons under a titled header. setICEContentView creates the title and
 * sets the layout; onCreate then looks up the toggles and registers this activity as their change
 * listener, so every toggle change arrives at onCheckedChanged, which switches on the button's id.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.ixralor.app.R;
import com.garrovio.MFPParking.widget.BaseTitle;

public class PrivatePromptActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {

	
	private BaseTitle baseTitle;
	
	/**安心守护*/
	private ToggleButton mSecurityProtectTB;
	
	/**通行/停车记录*/
	private ToggleButton mCommParkTB;
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		initView();
		
		initListener();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	private void initView(){
		// baseTitle is only created in setICEContentView, so this relies on that having run before
		// onCreate.
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText( R.string.private_prompt );
		mSecurityProtectTB = ( ToggleButton ) findViewById( R.id.open_protect_tb );
		mCommParkTB = ( ToggleButton ) findViewById( R.id.comm_park_tb );
	}
	
	private void initListener(){
		mSecurityProtectTB.setOnCheckedChangeListener( this );
		mCommParkTB.setOnCheckedChangeListener( this );
	}
	
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		switch ( buttonView.getId() )
		{
		
		}
	}

	@Override
	public void setICEContentView( Activity arg0 )
	{
		baseTitle = new BaseTitle( this,true );
		setLayoutId( R.layout.activity_security_private_prompt );
		super.setICEContentView( arg0 );
	}
}
