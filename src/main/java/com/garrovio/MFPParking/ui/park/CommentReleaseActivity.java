/*
 * Runs the screen where a user reviews a parking lot with free text of up to 100 characters and
 * three star ratings for environment, price and service. Typing and rating both feed one check
 * that enables the submit button once there is text or a rating of at least one star. Submitting
 * passes the member id, the park code from the launching intent, the ratings and the trimmed text
 * to ParkFunctionEx, which answers through mHandler. On a success code the screen returns
 * RESULT_OK and closes; other outcomes show a toast.
 */
package com.garrovio.MFPParking.ui.park;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.widget.BaseTitle;

public class CommentReleaseActivity extends BaseActivity implements
		RatingBar.OnRatingBarChangeListener {

	/**
	 * Intent extra key the caller uses to pass the code of the lot being reviewed; onCreate reads
	 * it into parkCode.
	 */
	public static final String TAG_PARK_CODE = "parkCode";

	private static  final int COMMENT_MAX_LENGTH = 100;

	private EditText etCommentContent;// 评论内容

	private TextView tvCommentPrompt;// 评论提示

	private RatingBar rbScoreEnvironment, rbScorePrice, rbScoreService;// 环境，价格，服务评分

	private TextView tvScoreEnvironment, tvScorePrice, tvScoreService;

	private Button btnCommentRelease;// 发表评论按钮

	private BaseTitle title;

    private String parkCode = "";   //parkCode

    ParkFunctionEx ex = new ParkFunctionEx();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initListeners();
        // Read after the views are set up; if the extra is absent this leaves parkCode null, which
        // addReview passes on unchanged.
        parkCode = getIntent().getStringExtra(TAG_PARK_CODE);
	}
	
	@Override
	public void setICEContentView(Activity activity) {
		// The title has to exist here because initViews calls title.setInitialization and reads
		// its title text view.
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_comment_release);
		super.setICEContentView(activity);

		

	}

	private void initViews() {

		title.setInitialization();
		
		//设置标题
		title.getTxtTitle().setText(getResources().getString(R.string.comment_release_title));
		
		etCommentContent = (EditText) findViewById(R.id.etCommentContent);
		tvCommentPrompt = (TextView) findViewById(R.id.tvCommentPrompt);
		rbScoreEnvironment = (RatingBar) findViewById(R.id.rbScoreEnvironment);
		rbScorePrice = (RatingBar) findViewById(R.id.rbScorePrice);
		rbScoreService = (RatingBar) findViewById(R.id.rbScoreService);
		btnCommentRelease = (Button) findViewById(R.id.btnCommentRelease);

		tvScoreEnvironment = (TextView) findViewById(R.id.tvScoreEnvironment);
		tvScorePrice = (TextView) findViewById(R.id.tvScorePrice);
		tvScoreService = (TextView) findViewById(R.id.tvScoreService);

		// The filter is installed before the prompt text is set, so every later edit is already
		// capped.
		limitCommentMaxLength();
		
		// 设置初始提示内容
		tvCommentPrompt.setText(100 + "/" + 100);

		// 默认情况下，评论按钮不可用
		btnCommentRelease.setEnabled(false);
	}

	private void initListeners() {
		// 星星评分监听实现
		rbScoreEnvironment.setOnRatingBarChangeListener(this);
		rbScorePrice.setOnRatingBarChangeListener(this);
		rbScoreService.setOnRatingBarChangeListener(this);
		
		//发表评论
		btnCommentRelease.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//添加评论
				addReview();
			}
		});
		
	}

	/**
	 * 限制评论的最大长度
	 */
	private void limitCommentMaxLength() {
		// Replaces LengthFilter's truncation with all-or-nothing: with 98 characters present,
		// pasting 5 gives 103 > 100, so the whole paste is dropped instead of its first 2
		// characters being kept.
		InputFilter[] fliters = { new InputFilter.LengthFilter(COMMENT_MAX_LENGTH) {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
                // 评论长度已经到最大值，直接返回空
				return source.length() + dest.length() > COMMENT_MAX_LENGTH ? ""
						: source;
			}
		} };
		etCommentContent.setFilters(fliters);
		
		//监听字数输入情况
		etCommentContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				/** 得到当前输入长度 */
				int nowLength = s.length();

				// Counts down the characters left, e.g. 30 typed shows "70/100"; this count
				// includes spaces.
				tvCommentPrompt.setText((COMMENT_MAX_LENGTH - nowLength) + "/"
						+ COMMENT_MAX_LENGTH);
				

				// Only the enable check ignores surrounding whitespace, so text of only spaces
				// alone keeps the button disabled.
				nowLength = s.toString().trim().length();
				/**
				 * 没有 输入评论字数为零，并且没有做过评分时时，评论按钮不可用；其余情况可用
				 */
				if ((nowLength == 0)
						&& ((int) rbScoreEnvironment.getRating() == 0)
						&& ((int) rbScorePrice.getRating() == 0)
						&& ((int) rbScoreService.getRating() == 0)) {
					btnCommentRelease.setEnabled(false);
				} else {
					btnCommentRelease.setEnabled(true);
				}
			}
		});
	}

	/**
	 * 星星评分监听实现
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		
		// The rating bars are told apart by view id; each one reveals its score label and writes
		// the raw float, e.g. "3.5分".
		switch (ratingBar.getId()) {
		case R.id.rbScoreEnvironment:
			tvScoreEnvironment.setVisibility(View.VISIBLE);
			tvScoreEnvironment.setText(rating + "分");
			break;
		case R.id.rbScorePrice:
			tvScorePrice.setVisibility(View.VISIBLE);
			tvScorePrice.setText(rating + "分");
			break;
		case R.id.rbScoreService:
			tvScoreService.setVisibility(View.VISIBLE);
			tvScoreService.setText(rating + "分");
			break;

		default:
			break;
		}
		
		// Unlike the text watcher, this uses the untrimmed length, so whitespace-only text enables
		// the button after a rating change.
		int nowLength = etCommentContent.length();
		
		/**
		 * 没有 输入评论字数为零，并且没有做过评分操作时，评论按钮不可用；其余情况可用
		 */
		if ((nowLength == 0)
				&& ((int) rbScoreEnvironment.getRating() == 0)
				&& ((int) rbScorePrice.getRating() == 0)
				&& ((int) rbScoreService.getRating() == 0)) {
			btnCommentRelease.setEnabled(false);
		} else {
			btnCommentRelease.setEnabled(true);
		}
	
		
	}

	
	private Handler mHandler = new Handler() {
		// The loading prompt is hidden first for every message. what=0 is a network error, 2 a
		// timeout, 1 carries a ready message string in obj, and 49 is the posting result.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			hidePrompt();
			switch (msg.what) {
			case 0:
				hidePrompt();
				Toast.makeText(CommentReleaseActivity.this, getResources()
						.getString(R.string.net_error), Toast.LENGTH_SHORT)
						.show();
				break;
			case 2:
				hidePrompt();
				Toast.makeText(CommentReleaseActivity.this,
						getResources().getString(R.string.connect_time_out),
						Toast.LENGTH_SHORT).show();
				break;

			case 1: {
				hidePrompt();
                String info = (String) msg.obj;
				Toast.makeText(
						CommentReleaseActivity.this, info
						, Toast.LENGTH_SHORT).show();
				break;
			}

			// 发表评论结果
			case 49:
			{
				hidePrompt();
				Bundle bundle = msg.getData();
				String msgCode = bundle.getString("msg_code");
				//表示返回成功
				if(msgCode.equals("0")) {
					Intent intent = new Intent();
					// Lets the calling screen see that a review was added, for example to reload
					// its list.
					setResult(RESULT_OK, intent);
					// 添加成功后，页面结束
					finish();
				}else {
					Toast.makeText(CommentReleaseActivity.this, bundle.getString("msg_text"), Toast.LENGTH_SHORT).show();
				}

			}
			break;
			}
			return;
		};

	};

    /**
     * 发表评论
     */
    private void addReview() {
        // Nothing happens when no user is logged in, and no message tells the user.
        if(MyApplication.user != null){
            showPrompt("加载中。。。");
            // The ratings are passed in the order environment, service, price, and each is
            // truncated to an int, so 4.5 stars is sent as 4.
            ex.parkCommentAdd(MyApplication.user.getMemberId(),parkCode, (int)rbScoreEnvironment.getRating(), (int)rbScoreService.getRating(), (int)rbScorePrice.getRating(), etCommentContent.getText().toString().trim(), mHandler);
        }
    }

}
