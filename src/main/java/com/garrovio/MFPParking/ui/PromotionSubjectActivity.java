/*
 * Lists parking topics fetched from the server and opens a different screen for each topic type.
 * setICEContentView sets the main layout and adds the no-network popup. onCreate then binds the
 * views, shows a loading prompt and requests the topic list through PromotionFunction. The reply
 * comes to mHandler, where code 45 fills the list, 0 and 2 show the no-network view and 1 shows an
 * error text. Each reply hides the prompt. Item taps read the same promotions list by row
 * position.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.PromotionAdapter;
import com.garrovio.MFPParking.function.PromotionFunction;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.PromotionSubject;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.ui.parkset.ParkSetActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class PromotionSubjectActivity extends BaseActivity
{

	private BaseTitle titleUi;

	private List<PromotionSubject> promotions;

	private PromotionAdapter promotionAdapter;

	private ListView promotionList;

	private UserFunction userFunciton;

	private RelativeLayout rltNoNet;

	/**
	 * Captured once when the activity object is created, so a later change to MyApplication.user
	 * is not seen here.
	 */
	UserModel user = MyApplication.user;

	@SuppressLint( "HandlerLeak" )
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch ( msg.what )
			{
				case 0:
					// Codes 0 and 2 are handled alike: the no-network view is shown and the
					// loading prompt is removed.
					rltNoNet.setVisibility( View.VISIBLE );
					hidePrompt();
					break;
				case 1:
					hidePrompt();
					String error = (String) msg.obj;
					Toast.makeText( PromotionSubjectActivity.this, error, Toast.LENGTH_SHORT ).show();
					break;
				case 2:
					rltNoNet.setVisibility( View.VISIBLE );
					hidePrompt();
					break;
				case 45:
					hidePrompt();
					// The adapter is only replaced when the list is not null; the click handler
					// indexes promotions by row, so it must stay the list the adapter shows.
					promotions = (ArrayList<PromotionSubject>) msg.obj;
					if ( promotions != null )
					{
						promotionAdapter = new PromotionAdapter( PromotionSubjectActivity.this, promotions );
						promotionList.setAdapter( promotionAdapter );
					}
					break;
				default:
					break;

			}
		}
	};

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		initialization();
	}

	@Override
	public void setICEContentView( Activity arg0 )
	{
		titleUi = new BaseTitle( this, true );
		setLayoutId( R.layout.activity_promotion );
		// Registers the no-network layout so findViews can find rltNoNet.
		getLayoutPopupIds().add( R.layout.please_no_net );
		super.setICEContentView( arg0 );
	}

	private void initialization()
	{

		findViews();
		setOnListener();

		// The loading prompt shown below stays up until mHandler gets a reply from the query.
		titleUi.getTxtTitle().setText( "停车专题" );
		userFunciton = new UserFunction();
		showPrompt( "加载中..." );
		
		PromotionFunction fun = new PromotionFunction();
		fun.parkTopicInfoQuery( "1", 0, 20, mHandler );

	}

	private void findViews()
	{
		// titleUi is only created in setICEContentView, so this relies on that having run first.
		titleUi.setInitialization();
		promotionList = (ListView) findViewById( R.id.promotion_list );
		
		rltNoNet=(RelativeLayout)findViewById(R.id.rltNoNet);
	}

	private void setOnListener()
	{
		promotionList.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 )
			{
				// A topic type of "1" opens HtmlActivity with the topic's URL, "2" opens
				// ParkSetActivity with its latitude and longitude, and "3" opens
				// StorefrontListActivity with its id. Any other value does nothing.
				if ( "1".equals( promotions.get( arg2 ).getPtSpecial() ) )
				{
					ICELog.e( "11111111111", "]]" + promotions.get( arg2 ).getPtUrl() );
					Intent itIntent = new Intent( PromotionSubjectActivity.this, HtmlActivity.class );
					itIntent.putExtra( "tag_title", "停车专题" );
					itIntent.putExtra( "tag_url", promotions.get( arg2 ).getPtUrl() );
					startActivity( itIntent );
				}
				else if ( "2".equals( promotions.get( arg2 ).getPtSpecial() ) )
				{
					Intent itIntent = new Intent( PromotionSubjectActivity.this, ParkSetActivity.class );
					itIntent.putExtra( "tag_find_lat", promotions.get( arg2 ).getPtLat() );
					itIntent.putExtra( "tag_find_long", promotions.get( arg2 ).getPtLng() );
					startActivity( itIntent );
				}
				else if ( "3".equals( promotions.get( arg2 ).getPtSpecial() ) )
				{
					Intent itIntent = new Intent( PromotionSubjectActivity.this, StorefrontListActivity.class );
					itIntent.putExtra( "tag_id", promotions.get( arg2 ).getPtId() );
					startActivity( itIntent );
				}
			}

		} );
	}

}
