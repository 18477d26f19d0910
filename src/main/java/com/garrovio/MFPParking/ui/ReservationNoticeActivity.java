/*
 * Shows a help notice page in a WebView under a title bar. Without a network connection it shows
 * the no-network layout, registered as a popup layout in setICEContentView, and loads nothing.
 * Otherwise it loads the page and hides the loading prompt once progress reaches 100.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixralor.app.R;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.widget.BaseTitle;

public class ReservationNoticeActivity extends BaseActivity{

	private BaseTitle baseTitle;	
	private WebView wv_notice;
	private RelativeLayout rltNoNet;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
	}
	@Override
	public void setICEContentView(Activity activity) {
		baseTitle=new BaseTitle(this, true);
		setLayoutId(R.layout.activity_reservation_notice);
		getLayoutPopupIds().add(R.layout.please_no_net);	
		super.setICEContentView(activity);
	}
	private void initView(){
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("须知");
    	wv_notice=(WebView)findViewById(R.id.wv_notice);
    	rltNoNet=(RelativeLayout)findViewById(R.id.rltNoNet);
	}

	/**
	 *	初始化数据
	 */
	private void initData() {		
		// The prompt shown here is dismissed on both paths: at once when offline, or by the
		// WebChromeClient when loading completes.
		showPrompt("加载中...");
		WebSettings wSet = wv_notice.getSettings();
		wSet.setDefaultTextEncodingName("utf-8");// 设置编码
		wSet.setJavaScriptEnabled(true);
		// -1: no network connection
		if (ICESystem.getNetworkState() == -1) {			
			rltNoNet.setVisibility(View.VISIBLE);
			hidePrompt();
		} else {
			wv_notice.loadUrl("http://help.example/help.html");
			wv_notice.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// onProgressChanged can fire many times during one load; only the value 100
					// hides the prompt.
					if (newProgress == 100) {
						hidePrompt();
						String title = view.getTitle();
						if(title != null) {
							if (!title.equals("")) {
							}
						}
					}
				}
			});
		}
	}
}
