/*
 * Logs a user in by SMS code inside a dialog, on top of a GetRedPacketActivity that shows and
 * hides a loading prompt. Pressing the verify button checks the phone number, starts a 60-second
 * countdown on that button and requests a code. The VerifyCodeModel that comes back, or a code
 * that SmsUtil reads and fills in, makes the get button usable. That button sends the phone, the
 * code and the stored token for checking. A returned password triggers the login itself, and a
 * logged-in user is saved, reported to the LoginListener and the dialog closes. Network results
 * and countdown ticks all come back as messages to the one mHandler, which is the only place these
 * steps move forward.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.util.ICEPreferences;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserBaseFunction;
import com.garrovio.MFPParking.libs.push.JPushFunction;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.model.VerifyCodeModel;
import com.garrovio.MFPParking.tool.SmsUtil;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.ui.GetRedPacketActivity;
import com.garrovio.MFPParking.ui.HtmlActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description 领取红包的验证登录
 */
public class RedpacketVerifyDialog extends Dialog implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView mLoginIV, mVerifyIV, mRecomIV;
    private EditText mPhoneET, mVerifyCodeET, mRecommCodeET;
    private Button mGetBtn;
    private TextView mRightPreTV;
    private Button mRightBtn;
    private Button mVerifyBtn;
    private Context ctx;
    private LoginListener listener;
    /**
     * Set only by message 37; until then loginToCertify sends no check request.
     */
    private VerifyCodeModel captchas;
    /**
     * Filled from message 1001 and then used for the login call and for the saved preferences.
     */
    private String password = "";
    private Timer timer;
    private TimerTask timerTask;
    private SmsUtil smsUtil;

    public RedpacketVerifyDialog(Context context) {
        super(context, R.style.Dialog);
        this.ctx = context;
    }

    public RedpacketVerifyDialog(Context context, int theme) {
        super(context, theme);
        this.ctx = context;
    }

    public RedpacketVerifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ctx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    /**
     * Stops SmsUtil so it no longer fills the code field once the dialog is closed with Back.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        smsUtil.stop();
    }

    private void initViews() {
        final View parentView = LayoutInflater.from(ctx).inflate(R.layout.layout_red_packet_verify_dialog, null);
        setContentView(parentView);
        // 点击外部可以取消
        setCanceledOnTouchOutside(true);

        mLoginIV = (ImageView) parentView.findViewById(R.id.phone_iv);
        mVerifyIV = (ImageView) parentView.findViewById(R.id.code_iv);
        mRecomIV = (ImageView) parentView.findViewById(R.id.recommend_iv);

        mPhoneET = (EditText) parentView.findViewById(R.id.input_phone_num_et);
        mRecommCodeET = (EditText) parentView.findViewById(R.id.input_recommend_code_et);
        mVerifyCodeET = (EditText) parentView.findViewById(R.id.input_code_et);
        mGetBtn = (Button) parentView.findViewById(R.id.get_red_packet_btn);
        mVerifyBtn = (Button) parentView.findViewById(R.id.verify_btn);

        mRightPreTV = (TextView) parentView.findViewById(R.id.right_pre_tv);
        mRightBtn = (Button) parentView.findViewById(R.id.right_btn);

        // Runs before any text is entered, so the get button starts disabled.
        setLoginBg();

        smsUtil = new SmsUtil(ctx);
        // Code read from an incoming SMS goes straight into the code field, which fires
        // certify_watch and can enable the get button.
        smsUtil.setListener(new SmsUtil.ReadListener() {
            @Override
            public void getCaptcha(String captcha) {
                mVerifyCodeET.setText(captcha);
            }
        });
    }

    private void initListener() {
        mVerifyBtn.setOnClickListener(this);
        mGetBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mPhoneET.addTextChangedListener(phone_watch);
        mVerifyCodeET.addTextChangedListener(certify_watch);
        mPhoneET.setOnFocusChangeListener(this);
        mVerifyCodeET.setOnFocusChangeListener(this);
        mRecommCodeET.setOnFocusChangeListener(this);
    }

    public LoginListener getListener() {
        return listener;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the agreement prefix from the get button's own label, then enables that button only
     * when check passes; it runs on every phone or code edit.
     */
    private void setLoginBg() {
        mRightPreTV.setText("点击" + mGetBtn.getText().toString() + "，即表示您同意");
        mGetBtn.setEnabled(check());
    }

    private TextWatcher phone_watch = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBg();
        }
    };

    private TextWatcher certify_watch = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            setLoginBg();
        }
    };

    /**
     * Checks that the phone is non-empty, passes Tool.isMobileNO and has exactly 11 characters,
     * and that the code has exactly 6; a 5-character code keeps the button disabled.
     */
    private boolean check() {
        return mPhoneET.getText() != null && !"".equals(mPhoneET.getText().toString())
                && Tool.isMobileNO(mPhoneET.getText().toString()) && mPhoneET.getText().toString().length() == 11
                && mVerifyCodeET.getText() != null && !"".equals(mVerifyCodeET.getText().toString())
                && mVerifyCodeET.getText().toString().length() == 6;
    }

    /**
     * Runs the same phone tests as check in the order empty, format, length, and toasts only the
     * first one that fails; the code field is not examined.
     */
    private boolean checkcertify() {
        boolean flag = false;
        if (mPhoneET.getText() == null || "".equals(mPhoneET.getText().toString())) {
            Toast.makeText(ctx, ctx.getString(R.string.login_check_phoneempty), Toast.LENGTH_LONG).show();
        } else if (!Tool.isMobileNO(mPhoneET.getText().toString())) {
            Toast.makeText(ctx, ctx.getString(R.string.login_check_phonefomat), Toast.LENGTH_LONG).show();
        } else if (mPhoneET.getText().toString().length() != 11) {
            Toast.makeText(ctx, ctx.getString(R.string.login_check_phoneerror), Toast.LENGTH_LONG).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Sends the trimmed phone, the password from message 1001 and the JPush registration ID; the
     * result is delivered to mHandler.
     */
    private void onLogin() {
        UserBaseFunction.login(mPhoneET.getText().toString().trim(), password, JPushFunction.getInstance()
                .getRegistrationID(), mHandler);
    }

    /**
     * Needs timer and timerTask from an earlier startCount, otherwise the cancel calls throw
     * NullPointerException.
     */
    public void stopCount() {
        timer.cancel();
        timerTask.cancel();
        mVerifyBtn.setEnabled(true);
        mVerifyBtn.setText(R.string.certify);
    }

    /**
     * 获取验证码按钮倒计时
     *
     * @param button
     * @param second
     */
    public void startCount(final Button button, int second) {
        button.setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            int count = second;

            @Override
            public void run() {
                if (count > 0) {
                    mHandler.obtainMessage(10000, count).sendToTarget();
                } else {
                    timer.cancel();
                    mHandler.sendEmptyMessage(10001);
                }
                count--;
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Bound to the looper of the thread that constructs the dialog, so timer ticks from the
     * background thread are turned into view changes on that thread; each case is keyed by
     * msg.what.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // Hides the prompt and toasts the string carried in obj.
            case 1:
                ((GetRedPacketActivity) ctx).hidePrompt();
                String message = (String) msg.obj;
                Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                ((GetRedPacketActivity) ctx).hidePrompt();
                Toast.makeText(ctx,
                        MyApplication.getContext().getResources().getString(R.string.text_service_error),
                        Toast.LENGTH_SHORT).show();
                break;
            // Keeps the returned code token for loginToCertify and confirms to the user that the
            // code was sent.
            case 37:
                ((GetRedPacketActivity) ctx).hidePrompt();
                captchas = (VerifyCodeModel) msg.obj;
                Toast.makeText(ctx, ctx.getResources().getString(R.string.certify_info), Toast.LENGTH_SHORT).show();
                break;
            // A password in obj moves the flow on to the actual login.
            case 1001:
                password = (String) msg.obj;
                onLogin();
                break;
            case 1002:// 登录返回
                ((GetRedPacketActivity) ctx).hidePrompt();
                MyApplication.user = (UserModel) msg.obj;
                // On a null user the prompt is hidden but the dialog stays open and nothing is
                // saved.
                if (MyApplication.user != null) {
                    Tool.getMessageNumber();
                    ICEPreferences preferences = new ICEPreferences();
                    // Saves the phone text as typed, not trimmed, together with the password under
                    // the two login keys.
                    preferences.setData("tag_login_name", mPhoneET.getText().toString());
                    preferences.setData("tag_login_password", password);
                    preferences.saveData();
                    if (listener != null) {
                        listener.afterLogin();
                    }
                    dismiss();
                }
                break;
            case 10000:
                // obj is the remaining second count as an Integer, so the button shows, for
                // example, 60, then 59.
                String time = msg.obj.toString();

                if (time != null && !"".equals(time)) {
                    mVerifyBtn.setText(time);
                    mVerifyBtn.setEnabled(false);
                } else {
                    mVerifyBtn.setEnabled(true);
                    mVerifyBtn.setText(ctx.getResources().getString(R.string.login_send));
                }
                break;
            case 10001:
                mVerifyBtn.setEnabled(true);
                mVerifyBtn.setText(R.string.login_resend);
                break;
            case 10002:
                mVerifyBtn.setText((String) msg.obj);
                break;
            // Any unlisted code cancels a running countdown and restores the verify button; the
            // null check keeps stopCount from failing when no countdown was started.
            default:
                if (timer != null) {
                    stopCount();
                }
                break;
            }
        }
    };

    /**
     * 获取验证码
     */
    private void toGetCertify() {
        // The countdown starts before the request is sent, so the button is locked even if the
        // request then fails.
        if (checkcertify()) {
            startCount(mVerifyBtn, 60);
            UserBaseFunction.requestVerifyCode(mPhoneET.getText().toString().trim(), "1", mHandler);
        }
    }

    /**
     * 验证并登录
     */
    private void loginToCertify() {
        // The prompt is shown only when check passes, and the request goes out only when captchas
        // already holds a token from message 37.
        if (check()) {
            ((GetRedPacketActivity) ctx).showPrompt(ctx.getResources().getString(R.string.common_loading));
            if (captchas != null) {
                UserBaseFunction.checkVerifyCodeAndRegister(mPhoneET.getText().toString().trim(),
                        captchas.getDatavalid(), captchas.getChecktoken(), mVerifyCodeET.getText().toString().trim(),
                        null, mHandler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right_btn:
            // Opens HtmlActivity with the legal and privacy page title and URL path, flagged as
            // coming from login.
            Intent intent = new Intent(ctx, HtmlActivity.class);
            intent.putExtra("from_login", true);
            intent.putExtra("tag_title", "法律声明及隐私政策");
            intent.putExtra("tag_url", ":80/yunpark/cetc.html");
            ctx.startActivity(intent);
            break;
        case R.id.verify_btn:
            toGetCertify();
            break;
        case R.id.get_red_packet_btn:
            loginToCertify();
            break;
        default:
            break;
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.input_phone_num_et:
            mLoginIV.setSelected(hasFocus);
            break;
        case R.id.input_code_et:
            mVerifyIV.setSelected(hasFocus);
            break;
        case R.id.input_recommend_code_et:
            mRecomIV.setSelected(hasFocus);
            break;
        default:
            break;
        }
    }

    /**
     * Called once, after a successful login, just before the dialog dismisses itself.
     */
    public interface LoginListener {
        public void afterLogin();
    }
}
