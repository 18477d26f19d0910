/*
 * Shows listings for the time window that NeedParkActivity hands over as HHmm integers, and opens
 * the detail screen for a tapped row. The window is read once at creation. The rows are reloaded
 * from the database on every onResume, so a listing booked on the detail screen is read again on
 * return.
 */
package com.garrovio.MFPParking.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.db.DatabaseImpl;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.share.adapter.MyAppointAdapter;
import com.garrovio.MFPParking.ui.share.model.AppointModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class NearAppointActivity extends BaseActivity{

	private BaseTitle baseTitle;
	
	private ListView lvAppoint;

	private List<AppointModel> appoints = new ArrayList<>();
	
	private MyAppointAdapter myAppointAdapter;
	
	private int startTime;
	
	private int endTime;
	
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_near_appoint);
		super.setICEContentView(activity);
		
		DatabaseImpl.getInstance(this).open();
		
		initViews();
		initDatas();
		initListeners();
	}
	
	@Override
	protected void onDestroy() {
		DatabaseImpl.getInstance(this).close();
		
		super.onDestroy();
	}
	
	private void initViews(){
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("车位分享");
		
		lvAppoint = (ListView) findViewById(R.id.lvAppoint);
		
	}
	
	private void initDatas(){
		myAppointAdapter = new MyAppointAdapter(this, appoints);
		lvAppoint.setAdapter(myAppointAdapter);
		
		Intent intent = getIntent();
		startTime = intent.getIntExtra("startTime", 0);
		// A missing extra becomes 0, which is midnight in HHmm form.
		endTime = intent.getIntExtra("endTime", 0);
	}
	
	@Override
    public void onResume() {
    	super.onResume();
    	
    	// Clearing first keeps rows from piling up across resumes; this relies on initDatas having
    	// already set myAppointAdapter.
    	appoints.clear();
    	// Passes state "0", the value the detail screen shows as free, together with the two HHmm
    	// bounds.
    	appoints.addAll(DatabaseImpl.getInstance(this).queryAppointmentByTime("0", startTime, endTime));
    	myAppointAdapter.isNear(true);
    	myAppointAdapter.notifyDataSetChanged();
    	
    }
	
	private void initListeners(){
		lvAppoint.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same hand-off as in MyAppointActivity: the static field is set before the detail
				// screen starts.
				AppointDetailActivity.appoint = (AppointModel) myAppointAdapter.getItem(position);
				Intent intent = new Intent(NearAppointActivity.this, AppointDetailActivity.class);
				startActivity(intent);
			}
		});
	}
}
