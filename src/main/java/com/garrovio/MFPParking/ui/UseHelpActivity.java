/*
 * Shows the usage-help web page in a WebView under a title bar. If the network state is -1, it
 * shows the no-network panel and loads nothing. Otherwise it loads the page and, at full progress,
 * hides the prompt and uses the page title as the screen title.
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
import com.garrovio.MFPParking.widget.BaseTitle;

/**
 * 帮助文档
 *
 */
public class UseHelpActivity extends BaseActivity {
	/**
	 * Created in setICEContentView, which must run before initialization dereferences it.
	 */
	private BaseTitle baseTitle;

	private WebView wv_help; // 显示使用帮助文档
	private RelativeLayout rltNoNet;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initialization();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initialization() {
		baseTitle.setInitialization();
		baseTitle.getTxtTitle().setText("使用帮助");

		wv_help = (WebView)findViewById(R.id.wv_help);
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);

		showPrompt("加载中...");

		WebSettings wSet = wv_help.getSettings(); // 获取web设置对象
		wSet.setDefaultTextEncodingName("utf-8");
		wSet.setJavaScriptEnabled(true);
		if (ICESystem.getNetworkState() == -1) {
			// 无网络
			rltNoNet.setVisibility(View.VISIBLE);
			hidePrompt();
		} else {
			wv_help.loadUrl("http://parking-help.example/help.html");
			wv_help
			.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The prompt is only hidden at 100%, so earlier progress updates keep it
					// visible.
					if (newProgress == 100) {
						hidePrompt();
						String title = view.getTitle();
						// An empty or null page title keeps the fixed title set above.
						if (title != null && !title.equals("")) {
							baseTitle.getTxtTitle().setText(title);
						}						
					}
				}
			});
		}
	}

	@Override
	public void setICEContentView(Activity activity) {
		baseTitle = new BaseTitle(this, true);

		setLayoutId(R.layout.activity_usehelp);
		this.getLayoutPopupIds().add(R.layout.please_no_net);

		super.setICEContentView(activity);
	}
}
