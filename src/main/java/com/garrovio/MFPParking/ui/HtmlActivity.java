/*
 * Shows a web page in a WebView, with the title and address taken from the tag_title and tag_url
 * extras. An address starting with ":" is completed with the server address from HttpToolEx, so it
 * names a port and path on that host. Without a network the no-network layout is shown instead.
 * Otherwise a loading prompt stays up until the page reports full progress.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixralor.app.R;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.tool.HttpToolEx;
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 网页显示:标题为tag_title,地址为tag_url(以":"开头的地址为服务器上的页面,如":80/yunpark/cetc.html")
 */
public class HtmlActivity extends BaseActivity {
	private BaseTitle baseTitle;

	private WebView wvHtml;
	private RelativeLayout rltNoNet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialization() {
		// baseTitle is assigned only in setICEContentView, so that must have run before this
		// point.
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText(getIntent().getStringExtra("tag_title"));

		wvHtml = (WebView) findViewById(R.id.wv_html);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);

		String url = getIntent().getStringExtra("tag_url");
		if (url != null && url.startsWith(":")) {
			// For ":80/yunpark/cetc.html", the result is the http scheme, then the server address,
			// then ":80" and the path.
			url = "http://" + HttpToolEx.getServerIp() + url;
		}

		WebSettings wSet = wvHtml.getSettings();
		wSet.setDefaultTextEncodingName("utf-8");
		// JavaScript is enabled for every page loaded here, including a full address passed in the
		// extra.
		wSet.setJavaScriptEnabled(true);
		if (ICESystem.getNetworkState() == -1) {
			// 无网络
			rltNoNet.setVisibility(View.VISIBLE);
		} else if (url != null) {
			showPrompt("加载中...");
			wvHtml.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// hidePrompt runs only at 100, so a page that never finishes keeps the prompt.
					if (newProgress == 100) {
						hidePrompt();
					}
				}
			});
			wvHtml.loadUrl(url);
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);

		setLayoutId(R.layout.activity_html);
		// Registers please_no_net alongside the main layout; initialization looks up rltNoNet by
		// id and shows it when offline.
		this.getLayoutPopupIds().add(R.layout.please_no_net);

		super.setICEContentView(activity);
	}
}
