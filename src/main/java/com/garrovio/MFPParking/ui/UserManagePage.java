/*
 * Builds and drives the slide-out user-center drawer: it configures a MenuDrawer with the page
 * layout, binds its views, and switches between a logged-in block and a guest block depending on
 * whether MyApplication.user is set. Taps on the menu entries open other activities, and most
 * entries send guests to LoginActivity instead. The avatar comes from the user's base64 photo
 * string, from local storage, or from a remote image request, and those results come back through
 * mHandler. setInitialization must be called before show, close or moneyResume, because it creates
 * the drawer and looks up every view they use.
 */
package com.garrovio.MFPParking.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.LoginSPFunction;
import com.garrovio.MFPParking.function.ParkFunctionEx;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.libs.push.JPushListener;
import com.garrovio.MFPParking.model.SlidingPictureModel;
import com.garrovio.MFPParking.tool.BitmapHelper;
import com.garrovio.MFPParking.tool.CommUtils;
import com.garrovio.MFPParking.tool.SdCardUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.park.ParkCollectActivity;
import com.garrovio.MFPParking.ui.park.ParkCuofengActivity;
import com.garrovio.MFPParking.ui.park.sh.ShMyBalanceActivity;
import com.garrovio.MFPParking.ui.park.sh.ShMyBillListActivity;
import com.garrovio.MFPParking.ui.park.sh.ShMyBookParkActivity;
import com.garrovio.MFPParking.ui.user.LoginActivity;
import com.garrovio.MFPParking.ui.user.MessageActivity;
import com.garrovio.MFPParking.ui.user.UserInfoActivity;
import com.garrovio.MFPParking.widget.MenuDrawer;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 个人资料页
 *
 */

public class UserManagePage implements View.OnClickListener,JPushListener {
    /**
     * Host activity. It is used to look up views, start activities, show toasts and hide the
     * prompt.
     */
    private BaseActivity activity;
    private LinearLayout user_login_none; //未登录布局
    private ImageView ivClose, imgUserAvatar;
    private TextView txtKefu, txtSet, txtMessage, txtCollect, txtReservation,
            txtCarManage, txtBill, txtWallet, txtUserPhone,txtCuofeng,mNicknameTV;
    private MenuDrawer menu;
    private RelativeLayout rlUserInfo;
    private Button mContactBtn; //联系客服
    private UserFunction userFunction;
    private LinearLayout mUserLoginLL; //已登陆
	 /**
	  * Only stores the activity; no views exist until setInitialization runs.
	  */
	 public UserManagePage(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The drawer is configured with the page layout before the views are looked up and given
     * listeners.
     */
    public void setInitialization() {
        setPageView();
        setFindView();

        setListener();
        // Registers this page as the push listener, but every push callback below is empty.
        JPushFunction.getInstance().setJPushListener(this);
        userFunction = new UserFunction();

        if(MyApplication.user != null){
            // An empty photo string means the avatar is loaded from local storage by member id,
            // with the result delivered to mHandler; otherwise the string is decoded from base64
            // and shown with rounded corners.
            if("".equals(MyApplication.user.getPhotoUrl())){
                SdCardUtil.loadLocalPhoto(MyApplication.user.getMemberId(), mHandler, true);
            } else {
                //解析赋值
                imgUserAvatar.setImageBitmap(SdCardUtil.toRoundCorner(Tool.base64ToBitmap(MyApplication.user.getPhotoUrl())));
            }
            txtUserPhone.setText(formatPhone(MyApplication.user.getPhone()));
        }
    }

    /**
     * 格式化电话号码
     * @param phone
     * @return
     */
    private String formatPhone(String phone) {
        // Only an 11-character number is masked; null, empty or other lengths yield an empty
        // string, e.g. "12345678901" becomes "123****8901".
        String result = "";
        if(!TextUtils.isEmpty(phone) && phone.length() == 11) {
            result = phone.substring(0, 3) + "****" + phone.substring(7, 11);
        }
        return result;
    }

    private void setFindView() {
        mUserLoginLL = (LinearLayout)activity.findViewById(R.id.user_login_ll);
        mNicknameTV = (TextView) activity.findViewById(R.id.txtUserVip);
        rlUserInfo = (RelativeLayout) activity.findViewById(R.id.rlUserInfo);
        imgUserAvatar = (ImageView) activity.findViewById(R.id.imgUserAvatar);
        user_login_none = (LinearLayout) activity.findViewById(R.id.user_login_none);
        txtUserPhone = (TextView) activity.findViewById(R.id.txtUserPhone);
        txtWallet = (TextView) activity.findViewById(R.id.txtWallet);
        txtBill = (TextView) activity.findViewById(R.id.txtBill);
        txtCarManage = (TextView) activity.findViewById(R.id.txtCarManage);
        txtCollect = (TextView) activity.findViewById(R.id.txtCollect);
        txtReservation = (TextView) activity.findViewById(R.id.txtReservation);
        txtMessage = (TextView) activity.findViewById(R.id.txtMessage);
        txtSet = (TextView) activity.findViewById(R.id.txtSet);
        txtKefu = (TextView) activity.findViewById(R.id.txtKefu);
        ivClose = (ImageView) activity.findViewById(R.id.ivClose);
        txtCuofeng = (TextView) activity.findViewById(R.id.txtCuofeng);

        // Exactly one of the two blocks is visible: the guest block when no user is set, the
        // logged-in block otherwise.
        if(MyApplication.user == null) {//未登陆
            mUserLoginLL.setVisibility(View.GONE);
            user_login_none.setVisibility(View.VISIBLE);
        } else {
            mUserLoginLL.setVisibility(View.VISIBLE);
            user_login_none.setVisibility(View.GONE);
        }
    }

    /**
     * Every clickable entry shares this listener; onClick tells them apart by view id.
     */
    private void setListener() {
        rlUserInfo.setOnClickListener(this);
        txtWallet.setOnClickListener(this);
        txtBill.setOnClickListener(this);
        txtCarManage.setOnClickListener(this);
        txtCollect.setOnClickListener(this);
        txtReservation.setOnClickListener(this);
        txtMessage.setOnClickListener(this);
        txtSet.setOnClickListener(this);
        txtKefu.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        txtCuofeng.setOnClickListener(this);
    }

    private void setPageView() {
        menu = new MenuDrawer(activity);
        menu.setConfiguration(R.layout.activity_user_manage);
    }

    /**
     * Refreshes the avatar before toggling the drawer, so it reflects any photo change made while
     * the drawer was hidden.
     */
    public void show() {
        updatePhoto();
        menu.toggle();
    }

    public void close() {
        menu.close();
    }

    /**
     * Routes a tap to its target activity, gating most targets on MyApplication.user.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlUserInfo:  //进入个人中心
                // With login tag 3, a user who is not set goes to LoginActivity; otherwise the
                // user-info page opens.
                if(LoginSPFunction.getInstance().getLoginTag() == 3){ //微信登陆
                    if (MyApplication.user == null) { //未注册
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                    } else {
                        activity.startActivity(new Intent(activity, UserInfoActivity.class));
                    }
                } else {
                    go2Activity(UserInfoActivity.class);
                }
                break;
            case R.id.txtWallet: //钱包
                if (MyApplication.user == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, ShMyBalanceActivity.class));
                }
                break;
            case R.id.txtBill: //账单
                if (MyApplication.user == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, ShMyBillListActivity.class));
                }
                break;
            case R.id.txtCarManage: //车辆管理
                go2Activity(UserCarManageActivity.class);
                break;
            case R.id.txtCollect: //车位收藏
                if(MyApplication.user!=null) {
                    activity.startActivity(new Intent(activity, ParkCollectActivity.class));
                }
                else{
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.txtReservation:  //车位预订
                if(MyApplication.user!=null) {
                    activity.startActivity(new Intent(activity, ShMyBookParkActivity.class));
                } else{
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.txtCuofeng:	//查看错峰
                if(MyApplication.user!=null) {
                    activity.startActivity(new Intent(activity, ParkCuofengActivity.class));
                } else{
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.txtMessage:  //消息中心
                go2Activity(MessageActivity.class);
                break;
            // Settings is the only entry here that opens without a login check.
            case R.id.txtSet:
                activity.startActivity(new Intent(activity, MySettingActivity.class));
                break;
            case R.id.txtKefu:

                if (MyApplication.user == null) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                } else {
                    activity.startActivity(new Intent(activity, FeedbackActivity.class));
                }
                break;
            default:
                break;
        }
        // The drawer closes after every tap, including ivClose and any unmatched id.
        menu.close();
    }

    /**
     * 分辨是否登录跳转
     *
     * @param act
     */
    private void go2Activity(Class act) {
        if (MyApplication.user == null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            activity.startActivity(new Intent(activity, act));
        }
    }

    /**
     * 根据登录状态刷新头像、昵称和电话
     *
     */
    public void moneyResume() {
        if(LoginSPFunction.getInstance().getLoginTag() == 3){
            mUserLoginLL.setVisibility(View.GONE);
            user_login_none.setVisibility(View.VISIBLE);
            ParkFunctionEx fun = new ParkFunctionEx();
            List<String> list = new ArrayList<String>();
            list.add(LoginSPFunction.getInstance().getWXHeadImgUrl());
            // The fetched image arrives later through mHandler and replaces the placeholder set on
            // the next line.
            fun.getParkPhoto(list, mHandler);
            imgUserAvatar.setImageResource(R.drawable.user_center_avatar);
        } else {
            if (MyApplication.user != null) {
                mUserLoginLL.setVisibility(View.VISIBLE);
                user_login_none.setVisibility(View.GONE);

                // Refreshes the avatar before the text fields so the whole header matches the
                // current user.
                updatePhoto();
                if (MyApplication.user != null) {
                    mUserLoginLL.setVisibility(View.VISIBLE);
                    user_login_none.setVisibility(View.GONE);

                    mNicknameTV.setText(MyApplication.user.getMemberNick());
                    txtUserPhone.setText(formatPhone(MyApplication.user.getPhone()));
                } else {
                    mUserLoginLL.setVisibility(View.GONE);
                    user_login_none.setVisibility(View.VISIBLE);
                    MyApplication.is_login = true;
                }
            } else {
                imgUserAvatar.setImageResource(R.drawable.user_center_avatar);
                mUserLoginLL.setVisibility(View.GONE);
                user_login_none.setVisibility(View.VISIBLE);
            }
        }

    }
    /**
     * An empty photo string triggers a local-storage load. Under login tag 2 it also triggers a
     * remote head-image request. A non-empty string is decoded from base64, and the view is left
     * unchanged when decoding returns null.
     */
    private void updatePhoto(){
        if(MyApplication.user != null) {
            if("".equals(MyApplication.user.getPhotoUrl())){

                SdCardUtil.loadLocalPhoto(MyApplication.user.getMemberId(), mHandler, true);
                if(LoginSPFunction.getInstance().getLoginTag() == 2){ //微信登陆
                    //更改用户头像
                    ParkFunctionEx fun = new ParkFunctionEx();
                    List<String> list = new ArrayList<String>();
                    list.add(LoginSPFunction.getInstance().getWXHeadImgUrl());
                    fun.getParkPhoto(list, mHandler);
                }
            } else {
                //解析赋值
                Bitmap bmp = Tool.base64ToBitmap(MyApplication.user.getPhotoUrl());
                if(bmp !=null) {
                    imgUserAvatar.setImageBitmap(SdCardUtil.toRoundCorner(bmp));
                }
            }
        }
    }
    /**
     * Receives results for this page. 0 and 2 report service errors and timeouts, 1 shows a String
     * message, and 1003 reports a saved profile. 6 carries a picture list and 40 carries a Bitmap
     * for the avatar.
     */
    private Handler mHandler = new Handler() {

        @SuppressWarnings("unchecked")
        public void handleMessage(Message mMessage) {
            switch (mMessage.what) {
                case 0:// 网络不给力
                    Toast.makeText(activity, MyApplication.
                                    getContext().getResources().
                                    getString(R.string.text_service_error),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    String m = (String) mMessage.obj;
					Toast.makeText(activity, m, Toast.LENGTH_SHORT).show();
                    break;
                case 1003:
                    CommUtils.showToast("data commit success");
                    break;
                case 2:
                    activity.hidePrompt();
                    CommUtils.showToast(activity,R.string.connect_time_out);
                    break;

                case 6: //获取图片
                    try {
                        // Takes the first picture and passes it through
                        // BitmapHelper.compressBitmap before rounding it. Any exception, such as
                        // an empty list or a wrong object type, is caught and leaves the avatar
                        // unchanged.
                        List<SlidingPictureModel> list = (List<SlidingPictureModel>) mMessage.obj;
                        //获取图片
                        Bitmap mBitmap = BitmapHelper.compressBitmap(list.get(0).getPictureBitmap(), 60, 60);
                        imgUserAvatar.setImageBitmap(SdCardUtil.toRoundCorner(mBitmap));
                        // Under login tag 2, the image is stored as the user's base64 photo
                        // together with the stored gender and nickname. It is then sent through
                        // modifyPersonalInfo, whose reply also returns to this handler. Later
                        // updatePhoto calls decode this string instead of fetching again.
                        if(LoginSPFunction.getInstance().getLoginTag() == 2){ //微信登陆
                            MyApplication.user.setPhotoUrl(Tool.bitmapToBase64(mBitmap));
                            MyApplication.user.setMemberGender(LoginSPFunction.getInstance().getWXSex());
                            MyApplication.user.setMemberNick(LoginSPFunction.getInstance().getWXNickName());
                            UserBaseFunction.modifyPersonalInfo(MyApplication.user,mHandler);
                        }
                    }catch (Exception ex){

                    }
                    break;

                case 40:
                    System.out.println("get avarta");
                    Object obj = mMessage.obj;
                    // Only a Bitmap payload is used; null or other objects are ignored. Unlike
                    // case 6, the bitmap is shown as received, without compression or rounding.
                    if(obj != null && obj instanceof Bitmap){
                        final Bitmap mBitmap = (Bitmap) obj;
                        imgUserAvatar.setImageBitmap(mBitmap);
                        // Same tag-2 profile sync as case 6, using the bitmap from this message.
                        if(LoginSPFunction.getInstance().getLoginTag() == 2){ //微信登陆
                            MyApplication.user.setPhotoUrl(Tool.bitmapToBase64(mBitmap));
                            MyApplication.user.setMemberGender(LoginSPFunction.getInstance().getWXSex());
                            MyApplication.user.setMemberNick(LoginSPFunction.getInstance().getWXNickName());
                            UserBaseFunction.modifyPersonalInfo(MyApplication.user, mHandler);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The push listener callbacks are left empty, so registering for them has no visible effect on
     * this page.
     */
    @Override
    public void ReceiveRegistrationID(String registrationID) {

    }

    @Override
    public void ReceiveCustomMessage(String customMessage) {

    }

    @Override
    public void ReceiveNotification(int notificationId) {

    }

    @Override
    public void OpenNotification() {

    }

    @Override
    public void ReceiveRichMedia(String richMedia) {

    }

    @Override
    public void ConnectionChange(boolean connected) {
    }
}
