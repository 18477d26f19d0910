/*
 * Shows a list of storefronts fetched for the id passed in the launching intent, and opens
 * HtmlActivity with a row's URL when that row is tapped. setICEContentView creates the title bar
 * and registers the layouts, and initialization later relies on that title object already
 * existing. initialization wires the views, starts the query and shows a loading prompt. The reply
 * arrives as a message on mHandler, which fills the stores field and the adapter, shows the
 * no-network panel, or shows an error toast. The click listener reads stores, so rows can only be
 * opened after a successful reply.
 */
package com.garrovio.MFPParking.ui;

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
import com.garrovio.MFPParking.adapter.StorefrontAdapter;
import com.garrovio.MFPParking.function.PromotionFunction;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.StorefrontModel;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.List;

public class StorefrontListActivity extends BaseActivity {
	public static final String TAG_ID = "tag_id";

	private BaseTitle titleUi;
	
	private ListView lstStorefront;
	private UserFunction userFunction;
	private StorefrontAdapter storefrontAdapter;
	private RelativeLayout rltNoNet;

	/**
	 * Set only by the success branch of mHandler and read by the click listener by row position.
	 */
	private List<StorefrontModel> stores;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		titleUi = new BaseTitle(this, true);

		setLayoutId(R.layout.activity_storefront_list);
		// The no-network panel is registered here so that rltNoNet can be found in findViews.
		this.getLayoutPopupIds().add(R.layout.please_no_net);

		super.setICEContentView(activity);
	}

	private void initialization() {
		findViews();
		setOnListener();

		titleUi.getTxtTitle().setText("店面列表");

		userFunction = new UserFunction();

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// With no extras no request is sent and no prompt is shown, so the list stays empty.
		if (bundle != null) {
			showPrompt("加载中...");
			PromotionFunction fun = new PromotionFunction();
			fun.parkStoreQuery(bundle.getString(TAG_ID), 0, 10, mHandler);
		}
	}

	private void findViews() {
		titleUi.setInitialization();

		lstStorefront = (ListView) findViewById(R.id.lstStorefront);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
	}

	private void setOnListener() {
		lstStorefront.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent itIntent = new Intent(StorefrontListActivity.this,
						HtmlActivity.class);
				itIntent.putExtra("tag_title", "详情");
				// Row positions match list indices because the adapter is built from this same
				// list.
				itIntent.putExtra("tag_url", stores.get(position).getPsUrl());
				startActivity(itIntent);
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Code 47 carries the result list; a null list leaves the view empty but still
			// dismisses the prompt.
			case 47:
				stores = (List<StorefrontModel>) msg.obj;
				if (stores != null) {
					storefrontAdapter = new StorefrontAdapter(StorefrontListActivity.this, stores);
					lstStorefront.setAdapter(storefrontAdapter);
				}
				hidePrompt();
				break;
			// Codes 0 and 2 both show the no-network panel instead of a message.
			case 0:
			case 2:
				rltNoNet.setVisibility(View.VISIBLE);
				hidePrompt();
				break;
			case 1:
				hidePrompt();

				String error = (String) msg.obj;
				Toast.makeText(StorefrontListActivity.this, error, Toast.LENGTH_SHORT).show();
				
				break;
			// Any other code leaves the loading prompt on screen.
			default:
				break;
			}
		}
	};
}
