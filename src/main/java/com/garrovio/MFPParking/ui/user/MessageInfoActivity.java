/*
 * Shows one message in detail, built from the title, content, date and type extras that
 * MessageActivity puts on the intent, with an icon chosen from the type code.
 */
package com.garrovio.MFPParking.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.ice.util.ICEDate;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

public class MessageInfoActivity extends BaseActivity {

	private BaseTitle title;
	private ImageView imgType;
	private TextView txtTitle;
	private TextView txtContent;
	private TextView txtDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void setICEContentView(Activity activity) {
		// 1.设置标题
		title = new BaseTitle(this, true);
		// 2.设置样式文件id
		setLayoutId(R.layout.activity_message_info);
		// 4.必须再最后调用
		super.setICEContentView(activity);
	}

	/**
	 * The title bar text is set only after findViews has initialised the title, which
	 * setICEContentView created.
	 */
	private void initialization() {
		findViews();
		setOnListener();
		title.getTxtTitle().setText("消息详情");
		Intent intent = getIntent();
		txtTitle.setText(intent.getStringExtra("title"));
		txtContent.setText(intent.getStringExtra("content"));
		// The date extra is parsed as a 14-digit yyyyMMddHHmmss string and shown in the shorter
		// yyyy-MM-dd HH:mm form, without seconds.
		ICEDate date = new ICEDate(intent.getStringExtra("date"), "yyyyMMddHHmmss");
		txtDate.setText(date.getDateToFormat("yyyy-MM-dd HH:mm"));
		String type = intent.getStringExtra("type");
		ICELog.e("aaaaaaaaaaaaa", "type===========================" + type);
		// Type codes "1" through "7" each pick one icon; any other value, including a missing
		// extra, keeps the layout's default image, because equals is called on the literal and so
		// a null type is never dereferenced.
		if ("1".equals(type)) {
			imgType.setImageResource((R.drawable.jinchang1));
		} else if ("2".equals(type)) {
			imgType.setImageResource((R.drawable.chuchang));
		} else if ("3".equals(type)) {
			imgType.setImageResource((R.drawable.yuyue));
		} else if ("4".equals(type)) {
			imgType.setImageResource((R.drawable.type_jine));
		} else if ("5".equals(type)) {
			imgType.setImageResource((R.drawable.youhuiquan));
		} else if ("6".equals(type)) {
			imgType.setImageResource((R.drawable.my_red_packet));
		} else if ("7".equals(type)) {
			imgType.setImageResource((R.drawable.yuebuzu));
		}
	}

	private void findViews() {
		// The title must be initialised before the other views are looked up.
		title.setInitialization();
		imgType = (ImageView) findViewById(R.id.imgType);
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtContent = (TextView) findViewById(R.id.txtContent);
		txtDate = (TextView) findViewById(R.id.txtDate);
	}

	private void setOnListener() {
		

	}

}
