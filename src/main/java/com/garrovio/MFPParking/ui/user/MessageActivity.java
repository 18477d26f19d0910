/*
 * Shows the member's message list, loaded page by page from the server through UserAssetsFunction,
 * whose results come back as messages on mHandler. The handler appends each page to the shared
 * messages list that backs the adapter. Pull-to-refresh asks for the page after the id of the last
 * loaded message. Tapping a row opens MessageInfoActivity with that message's fields as intent
 * extras. The activity registers itself as the push listener, but its push callbacks do nothing.
 */
package com.garrovio.MFPParking.ui.user;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixralor.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.adapter.MessageAdapter;
import com.garrovio.MFPParking.db.DatabaseHelper;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.libs.push.JPushListener;
import com.garrovio.MFPParking.model.MessageModel;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements JPushListener {

	private BaseTitle title;

	private PullToRefreshListView lstMessage;
	private MessageAdapter messageAdapter;
	/**
	 * Shared list backing messageAdapter; the handler adds to it, and the click and refresh
	 * listeners read from it by position or last element.
	 */
	private List<MessageModel> messages;

	private UserAssetsFunction userAssetsFunction;

	private RelativeLayout rrlMessageNone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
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
		setLayoutId(R.layout.activity_message_list);
		// 3.添加悬浮框也的id
		getLayoutPopupIds().add(R.layout.message_none);
		// 4.必须再最后调用
		super.setICEContentView(activity);
	}

	private void initialization() {
		findViews();
		setOnListener();

		title.getTxtTitle().setText("消息");
		userAssetsFunction = new UserAssetsFunction();
		// First request starts from id "0" with page size "20", the same values onRefresh sends
		// while the list is still empty.
		UserAssetsFunction
				.QueryMemberMsg(MyApplication.user.getMemberId(), -1, "0", "20", mHandler);
		// The list and adapter are created right after the request is sent; the reply reaches
		// handleMessage only later through the main-thread Handler.
		messages = new ArrayList<MessageModel>();
		messageAdapter = new MessageAdapter(this, messages);
		lstMessage.setAdapter(messageAdapter);
	}

	private void findViews() {
		title.setInitialization();
		lstMessage = (PullToRefreshListView) findViewById(R.id.lstMessage);
		rrlMessageNone = (RelativeLayout) findViewById(R.id.rrlMessageNone);
	}

	private void setOnListener() {
		// Registering here makes this activity the single listener on the JPushFunction instance.
		JPushFunction.getInstance().setJPushListener(this);
		lstMessage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// the pull-to-refresh header occupies the first position
				int index = arg2 - 1;
				// The extra keys "title", "content", "date" and "type" must match the ones
				// MessageInfoActivity reads; for example, tapping the first message gives arg2 = 1
				// and index 0.
				Intent intent = new Intent(MessageActivity.this, MessageInfoActivity.class);
				intent.putExtra("title", messages.get(index).getTitle());
				intent.putExtra("content", messages.get(index).getContent());
				intent.putExtra("date", messages.get(index).getDate());
				intent.putExtra("type", messages.get(index).getType());
				startActivity(intent);
			}
		});
		lstMessage
				.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// load the next page after the last loaded message
						String lastId = messages.isEmpty() ? "0" : messages
								.get(messages.size() - 1).getId();
						UserAssetsFunction
								.QueryMemberMsg(MyApplication.user.getMemberId(), -1, lastId, "20",
										mHandler);
					}

				});
	}

	/**
	 * Runs on the main thread; every branch ends the pull-to-refresh spinner so the list never
	 * stays stuck refreshing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					hidePrompt();
					lstMessage.onRefreshComplete();
					break;
				case 2:
					// request failed, obj holds the error text
					hidePrompt();
					lstMessage.onRefreshComplete();
					// The error text is shown as a toast, and the list is left as it was.
					String errorAccess = (String) msg.obj;
					Toast.makeText(MessageActivity.this, errorAccess, Toast.LENGTH_SHORT).show();
					break;
				case 5000:
					// a page of messages was received
					List<MessageModel> models = (List<MessageModel>) msg.obj;
					// An empty page returns early, so neither the list nor the empty-state view
					// changes.
					if (models.size() == 0) {
						lstMessage.onRefreshComplete();
						return;
					}
					// Pages are appended, never replaced, so each refresh adds to what is already
					// shown.
					for (MessageModel model : models) {
						messages.add(model);
					}
					messageAdapter.notifyDataSetChanged();
					// Clears the app-wide unread counter once new messages have been displayed.
					MyApplication.messageNumber = 0;
					lstMessage.onRefreshComplete();
					// The empty-state layout is visible only when nothing has been loaded at all.
					if (messages.size() == 0) {
						rrlMessageNone.setVisibility(View.VISIBLE);
					} else {
						rrlMessageNone.setVisibility(View.GONE);
					}
					break;
			}
		}

	};

	private void getMessage() {
		messages.clear();
		DatabaseHelper myOpenHelper = new DatabaseHelper(MyApplication.getContext());
		SQLiteDatabase mysql = myOpenHelper.getWritableDatabase();
		Cursor c = mysql
				.rawQuery("SELECT * FROM Message where message_phone=?"
						+ " or message_phone='-1' order by id desc limit 0,200",
						new String[] { String.valueOf(MyApplication.user.getMemberId()) });
		while (c.moveToNext()) {
			MessageModel message = new MessageModel();
			message.setTitle(c.getString(c.getColumnIndex("message_title")));
			message.setContent(c.getString(c.getColumnIndex("message_content")));
			message.setDate(c.getString(c.getColumnIndex("message_date")));
			message.setType(c.getString(c.getColumnIndex("message_type")));
			messages.add(message);
		}
		ContentValues cv = new ContentValues();
		cv.put("message_read", "1");
		mysql.update("Message", cv, "", null);
		mysql.close();
		myOpenHelper.close();
		MyApplication.messageNumber = 0;
		messageAdapter.notifyDataSetChanged();
		if (messages.size() == 0) {
			rrlMessageNone.setVisibility(View.VISIBLE);
		} else {
			rrlMessageNone.setVisibility(View.GONE);
		}
	}

	@Override
	public void ReceiveCustomMessage(String message) {

	}

	@Override
	public void ReceiveNotification(int notificationId) {
	}
	
	@Override
	public void ReceiveRichMedia(String richMedia) {
	}

	@Override
	public void OpenNotification() {
	}

	@Override
	public void ReceiveRegistrationID(String registrationID) {
	}

	@Override
	public void ConnectionChange(boolean connected) {
	}
}
