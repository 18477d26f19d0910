/*
 * Shows and edits the signed-in user's profile: avatar, nickname, gender and a masked phone
 * number. initData starts the loads, and their results come back as messages to mHandler, which
 * fills the views and bitmapPhoto. Picking an avatar runs gallery or camera, then
 * onActivityResult, then cropRawPhoto, then a delayed handler message that opens the crop screen;
 * the crop result becomes the new bitmapPhoto. The confirm button checks the fields, writes them
 * into the shared MyApplication.user and submits it, and message 24 closes the screen. When the
 * login tag is 3, the stored values for that login are shown and the nickname and gender rows are
 * locked.
 */
package com.garrovio.MFPParking.ui.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICESystem;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.tool.BitmapHelper;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.BaseActivity;
import com.garrovio.MFPParking.ui.ModifyNicknameActivity;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.BaseTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户模块--个人信息
 * 
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Created in setICEContentView; findViews dereferences it, so that method must have run before
	 * initialization.
	 */
	private BaseTitle title;

	private RelativeLayout mAvatarRL; // 头像
	private RelativeLayout mNickNameRL; // 昵称
	private RelativeLayout mSexRL; // 性别
	private ImageView mAvatarIV; // 用户头像
	private TextView mNickNameTV; // 用户昵称
	private TextView mSexTV; // 用户性别
	private TextView mPhoneTV;
	private Button btnConfirm;
	private RelativeLayout mPhoneRL;

	/**
	 * Output location handed to the camera; kept so the camera result can fall back to it when the
	 * returned Intent carries no URI.
	 */
	private Uri imageUri;
	/**
	 * Request codes for startActivityForResult, except CODE_DELAY_ACTION, which is only a handler
	 * message; all must differ from each other and from the handler's literal codes 0, 1, 2, 6,
	 * 24, 40 and 1003.
	 */
	private static final int CODE_GALLERY_REQUEST = 0xa0;
	private static final int CODE_CAMERA_REQUEST = 0xa1;
	private static final int CODE_CROP_REQUEST = 0xa2;
	private static final int CODE_DELAY_ACTION = 0xa3;
	/**
	 * Besides being a request code, CODE_MODIFY_NICKNAME is also sent to ModifyNicknameActivity as
	 * its "flag" extra.
	 */
	public static final int CODE_MODIFY_NICKNAME = 0xa4;
	public static final int CODE_INPUT_INDENTIFY = 0xa5;
	public static final int CODE_INPUT_PHONE = 0xa6;

	private ActionSheetDialog mChoosePicDialog;
	private ActionSheetDialog mChooseSexDialog;
	
	private RelativeLayout rltNoNet; // 无网络提示

	/**
	 * Current avatar bitmap, set by the crop result, handler case 40 or case 1003; updateUser
	 * refuses to submit while it is null.
	 */
	private Bitmap bitmapPhoto;
	/**
	 * Built by cropRawPhoto and read later when CODE_DELAY_ACTION arrives, so it must be assigned
	 * before that message is sent.
	 */
	private Intent cropIntent;
	/**
	 * Captured once when the activity object is created; other methods read MyApplication.user
	 * directly instead.
	 */
	UserModel user = MyApplication.user;
	
	boolean has_chahce = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialization();
	}

	@Override
	public void setICEContentView(Activity activity) {
		title = new BaseTitle(this, true);
		setLayoutId(R.layout.activity_userinfo);// 设置布局文件
		getLayoutPopupIds().add(R.layout.please_no_net);// 设置无网络提示布局(可选)
		super.setICEContentView(activity);
	}

	@Override
	protected void onDestroy() {
		// Clears the cached photos, including the "temp_" avatar that the crop result saves.
		SdCardUtil.clearChache();
		super.onDestroy();
	}

	// 初始化
	private void initialization() {
		// Views must be found before listeners are attached and before initData writes into them.
		findViews();
		setOnListener();
		initData();
	}

	private void findViews() {
		title.setInitialization();
		title.getTxtTitle().setText(R.string.user_info);
		// 初始化控件
		mAvatarRL = (RelativeLayout) findViewById(R.id.rlAvatar);
		mNickNameRL = (RelativeLayout) findViewById(R.id.rlNickName);
		mSexRL = (RelativeLayout) findViewById(R.id.rlSex);

		mAvatarIV = (ImageView) findViewById(R.id.imgUserAvatar);
		mNickNameTV = (TextView) findViewById(R.id.tvNickName);
		mSexTV = (TextView) findViewById(R.id.tvSex);

		mPhoneTV = (TextView) findViewById(R.id.phone_tv);
		mPhoneRL = (RelativeLayout) findViewById(R.id.rlPhone);
		
		rltNoNet = (RelativeLayout) findViewById(R.id.rltNoNet);
		
		btnConfirm = (Button) findViewById(R.id.btnConfirm);
		
		// 微信登录时不显示手机号
		if(LoginSPFunction.getInstance().getLoginTag() == 3){
			mPhoneRL.setVisibility(View.GONE);
		}
	}

	private void setOnListener() {
		mAvatarRL.setOnClickListener(this);
		mNickNameRL.setOnClickListener(this);
		mSexRL.setOnClickListener(this);
		
		btnConfirm.setOnClickListener(this);		
	}

	private void initData() {
        // A network state of -1 shows the no-network layout and starts no load, so no loading
        // prompt is left open.
        if(ICESystem.getNetworkState() == -1) {
            rltNoNet.setVisibility(View.VISIBLE);
        } else {
		  // Closed by hidePrompt in the handler's result and error cases.
		  showPrompt("正在加载...");

		  if(LoginSPFunction.getInstance().getLoginTag() == 3){
			mNickNameTV.setText(LoginSPFunction.getInstance().getWXNickName());
			mNickNameRL.setClickable(false);
			mSexRL.setClickable(false);
			//性别
			String sex = LoginSPFunction.getInstance().getWXSex();
			
			//头像
			ParkFunctionEx fun = new ParkFunctionEx();
			List<String> list = new ArrayList<String>();
			list.add(LoginSPFunction.getInstance().getWXHeadImgUrl());
			// The avatar comes back through message 6, which shows the first picture but does not
			// store it in bitmapPhoto.
			fun.getParkPhoto(list, mHandler);
			// Stored sex "1" shows 男; any other value shows 女.
			mSexTV.setText(sex.equals("1") ? "男" : "女");
		}
		else {
			//图像
			SdCardUtil.loadLocalPhoto(MyApplication.user.getMemberId(), mHandler, true);
			UserBaseFunction.queryPersonalInfo(MyApplication.user.getMemberId(), mHandler);
		}
	 }
	}

	//保存用户信息
	public void updateUser(View v){
		
		// Checks run in order and stop at the first failure: network, avatar, nickname, then
		// gender.
		if(ICESystem.getNetworkState() == -1) {
			CommUtils.showToast(R.string.net_error);
			return;
		}else if(bitmapPhoto == null){
			CommUtils.showToast("请上传头像");
			return;
		}else if(TextUtils.isEmpty(mNickNameTV.getText().toString().trim())){
			CommUtils.showToast("请输入昵称");
			return;
		}else if(TextUtils.isEmpty(mSexTV.getText().toString().trim())){
			CommUtils.showToast("请选择性别");
			return;
		}
		// 男 maps to "1" and anything else to "0", the reverse of the mapping used when the profile
		// is displayed.
		String sex = "0";
		if("男".equals(mSexTV.getText().toString())){
			sex = "1";
		}
		
		showPrompt("数据提交中...");
		
		// The avatar is sent as a Base64 string in the photo URL field; the shared user object is
		// changed before the request, so it keeps the edits even if the server call fails.
		String photokey = Tool.bitmapToBase64(bitmapPhoto);
		MyApplication.user.setPhotoUrl(photokey);
		MyApplication.user.setMemberNick(mNickNameTV.getText().toString());
		MyApplication.user.setMemberGender(sex);

		UserBaseFunction.modifyPersonalInfo(MyApplication.user, mHandler);
	}

	// 修改头像(从相册选择，或使用摄像头拍照获取)
	public void pickPhoto(View v) {

		// Offers two sources, gallery or camera; both end in onActivityResult, which leads on to
		// cropping.
		mChoosePicDialog = new ActionSheetDialog(this).builder()
				.setTitle(getResources().getString(R.string.avatar_source))
				.setCancelable(false).setCanceledOnTouchOutside(true)
				.addSheetItem(getResources().getString(R.string.had_photo),
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										choseHeadImageFromGallery();
									}
								})
						.addSheetItem(
								getResources().getString(R.string.take_a_photo),
								ActionSheetDialog.SheetItemColor.Blue,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										choseHeadImageFromCamera();
									}
								});
		mChoosePicDialog.show();
	}
	
	/*
	 * 从相册获取图片
	 */
	protected void choseHeadImageFromGallery() {
		Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
		// 设置文件类型
		intentFromGallery.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
	}

	/*
	 * 从相机获取图片
	 */
	private void choseHeadImageFromCamera() {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes its full image to this URI, which the CODE_CAMERA_REQUEST branch may
		// crop.
		imageUri = SdCardUtil.getHeadImageUri(user.getMemberId());
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
	}

	/*
	 * 裁剪图片
	 */
	public void cropRawPhoto(Uri uri) {
		// Requests a square 1:1 crop scaled to 200×200; "return-data" true makes the crop screen
		// return the bitmap in the "data" extra, which CODE_CROP_REQUEST reads.
		cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");

		// 设置裁剪
		cropIntent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		cropIntent.putExtra("outputX", 200);
		cropIntent.putExtra("outputY", 200);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("return-data", true);
		cropIntent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		// The crop screen is not started here but by the handler 100 ms later, using the
		// cropIntent field set above.
		mHandler.sendEmptyMessageDelayed(CODE_DELAY_ACTION, 100);
	}

	// 上传用户本地信息
	protected void uploadLocalInfo(HashMap<String, String> attr) {
		// Only keys present with non-null values overwrite the shared user; missing keys leave the
		// existing fields unchanged.
		String memberName = attr.get("memberName");
		String memberNick = attr.get("memberNick");
		String memberGender = attr.get("memberGender");
		String memberPid = attr.get("memberPid");

		if (memberName != null) {
			MyApplication.user.setMemberName(memberName);
		}
		if (memberNick != null) {
			MyApplication.user.setMemberNick(memberNick);
		}
		if (memberGender != null) {
			MyApplication.user.setMemberGender(memberGender);
		}
		if (memberPid != null) {
			MyApplication.user.setMemberPid(memberPid);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results return before any branch, and super.onActivityResult is not
		// reached for them.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CODE_GALLERY_REQUEST: // 选取相册图片
			if (data != null)
				cropRawPhoto(data.getData());
			break;
		case CODE_CAMERA_REQUEST: // 拍照图片
			if (SdCardUtil.hasSdcard()) {
				// A URI returned by the camera takes precedence; otherwise the file written to
				// imageUri is cropped.
				if (data != null && data.getData() != null) {
					cropRawPhoto(data.getData());
					break;
				}
				cropRawPhoto(imageUri);
			} else {
				Toast.makeText(getApplication(), "您的设备不存在sd卡", Toast.LENGTH_LONG)
						.show();
			}
			break;

		case CODE_CROP_REQUEST: // 裁剪图片
			if (data != null) {
				has_chahce = true;
				Bitmap tmpBmp = data.getParcelableExtra("data");
				if (tmpBmp != null) {
					// The compressed bitmap becomes the upload source, a rounded copy is
					// displayed, and the bitmap is cached under "temp_" plus the member id.
					bitmapPhoto = BitmapHelper.compressBitmap(tmpBmp, 60, 60);
					mAvatarIV.setImageBitmap(SdCardUtil.toRoundCorner(bitmapPhoto));
					//头像缓存
					SdCardUtil.saveCachePhoto(bitmapPhoto, "temp_" + MyApplication.user.getMemberId());
				} else {
					CommUtils.showToast("头像编辑失败");
				}
			}
			break;
		case CODE_MODIFY_NICKNAME: // 修改昵称
			if (data != null) {
				String nickname = data.getStringExtra("nickname");
				if (nickname != null && nickname.length() > 0)
					mNickNameTV.setText(nickname);
			}
			break;
		case CODE_INPUT_INDENTIFY: // 输入身份证号码
			if (data != null) {
				String identify = data.getStringExtra("nickname");
				if (identify != null && identify.length() > 0) {
				}
			}
			break;
		// The phone result is read from the "nickname" extra, the same key the nickname result
		// uses.
		case CODE_INPUT_PHONE: // 输入电话号码
			if (data != null) {
				String phone = data.getStringExtra("nickname");
				if (phone != null && phone.length() > 0)
					mPhoneTV.setText(phone);
			}
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressLint("HandlerLeak") 
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Object data=null;
			switch (msg.what) {
			case CODE_DELAY_ACTION :
				startActivityForResult(cropIntent, CODE_CROP_REQUEST);
				break;
			// Codes 0, 1 and 2 close the prompt and toast an error; code 1 takes its text from
			// msg.obj, so it needs a non-null object.
			case 0: // 请求服务器错误
				hidePrompt();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
				break;
			case 1: // 请求服务器返回错误
				hidePrompt();
				String errorMsg = msg.obj.toString();
				Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
				break;
			case 2: // 请求超时
				hidePrompt();
				CommUtils.showToast(UserInfoActivity.this, R.string.connect_time_out);
				break;
			case 1003: //个人中心 请求结果处理
				hidePrompt();
				
				if(LoginSPFunction.getInstance().getLoginTag() == 3){
					mNickNameRL.setClickable(false);
					mSexRL.setClickable(false);
				}else{
					mNickNameRL.setClickable(true);
					mSexRL.setClickable(true);
				}
				
				// The masked form is shown; a number that is not 11 characters long shows as empty
				// text.
				mPhoneTV.setText(formatPhone(MyApplication.user.getPhone())); // 车主手机号
				
				// 保存头像
				bitmapPhoto = Tool.base64ToBitmap(MyApplication.user.getPhotoUrl());
				if(bitmapPhoto != null)
					mAvatarIV.setImageBitmap(SdCardUtil.toRoundCorner(bitmapPhoto));
				
				mSexTV.setText((MyApplication.user.getMemberGender().equals("1") ? "男" : "女"));
				mNickNameTV.setText(MyApplication.user.getMemberNick());

				break;
			case 40:  // 图像显示
				 data = msg.obj;
				 // The instanceof test also rejects null; this bitmap is shown without the rounded
				 // corners used by the other paths.
				 if(data!=null && data instanceof Bitmap){
					 bitmapPhoto = (Bitmap) data;
					 mAvatarIV.setImageBitmap(bitmapPhoto);
				 }
				break;
			case 6: // 请求停车场照片结果处理
				hidePrompt();
				// Unchecked cast; the sender must put a List of SlidingPictureModel in msg.obj,
				// and only the first entry is shown.
				List<SlidingPictureModel> list = (List<SlidingPictureModel>) msg.obj;
				if(list != null && list.size() > 0){
					Bitmap bitmap = list.get(0).getPictureBitmap();
					if(bitmap != null){
						mAvatarIV.setImageBitmap(bitmap);
					}
				}
				break;
			// Success of the save: the cache is updated before the activity closes.
			case 24: // 共用 的 更新上传
				hidePrompt();
				Toast.makeText(getApplicationContext(), "信息已成功更新!", Toast.LENGTH_SHORT).show();
				SdCardUtil.updateChache();
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlAvatar:
			pickPhoto(v);
			break;
		case R.id.rlNickName: // 昵称
			Intent modify_nickname = new Intent(this, ModifyNicknameActivity.class);
			modify_nickname.putExtra("flag", CODE_MODIFY_NICKNAME);
			startActivityForResult(modify_nickname, CODE_MODIFY_NICKNAME);
			break;
		case R.id.rlSex: // 性别
			mChooseSexDialog = new ActionSheetDialog(this).builder()
					.setTitle("请选择性别")
					.setCancelable(false)
					.setCanceledOnTouchOutside(true)
					.addSheetItem("男", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									mSexTV.setText("男");
								}
							})
					.addSheetItem("女", ActionSheetDialog.SheetItemColor.Blue,
							new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									mSexTV.setText("女");
								}
							});
			mChooseSexDialog.show();
			break;
		case R.id.btnConfirm:
			// Checked here with its own message, so within this click path the same network check
			// inside updateUser is not reached.
			if(ICESystem.getNetworkState() == -1) {
				CommUtils.showToast(this, R.string.net_error2);
				return;
			}
			updateUser(v);
			break;
		case 0:// 显示无网络情况布局
			rltNoNet.setVisibility(View.VISIBLE);
			hidePrompt();
			break;
		case 2:// 显示无网络情况布局
			rltNoNet.setVisibility(View.VISIBLE);
			hidePrompt();
			break;
		}
	}
	
	
	
	//手机号用*屏蔽
	private String formatPhone(String phone){
		// Keeps the first 3 and last 4 digits of an 11-character number, so "12345678901" becomes
		// "123****8901"; empty, null or any other length gives "".
		String temp = "";
		if(!TextUtils.isEmpty(phone)){
			if(phone.length() == 11){
				temp = phone.substring(0, 3) + "****" + phone.substring(7, 11);
			}
		}
		return temp;
	}
}
