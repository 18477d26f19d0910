/*
 * Runs the account top-up screen: the user picks or types an amount, chooses Alipay or WeChat Pay,
 * and the pay button starts a chain of asynchronous calls that all report back through mHandler. A
 * press on pay first queries the member's asset details. The handler's asset message then calls
 * recharge, which submits the order with the chosen pay type; an order string goes to
 * PaymentUi.payAli and a PayWxModel to PaymentUi.payWx. The rechargeWay string, set by the two
 * method rows, picks the branch at every step. WeChat results arrive later as a broadcast, and
 * Alipay results arrive through the onAliReturn callback.
 */
package com.garrovio.MFPParking.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.ICEApplication;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserAssetsFunction;
import com.garrovio.MFPParking.model.AssetModel;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.model.UserModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.Date;

/**
 * 账户充值
 * 
 */
public class AccountRechargeActivity extends BaseActivity implements IWXAPIEventHandler {
    private BaseTitle titleUi;
    private Resources resources;

    private LinearLayout layoutRechargeWx;
    private LinearLayout layoutRechargeAlipay;
    private CheckBox ivRechargeWxChecked;
    private CheckBox ivRechargeAlipayChecked;
    private Button btnPay;
    EditText et_amount_input;
    TextView tv_50, tv_100, tv_200, tv_300;

    private ImageView mQuestion;

    private CheckBox chNotice;

    /**
     * Read once when the activity is constructed; its member id and password feed every asset
     * query and recharge request sent from this screen.
     */
    UserModel user = MyApplication.user;

    private UserAssetsFunction userFunction;

    private TextView tvDivider;

    /**
     * Built in setICEContentView, before findViews calls its setInitialization; it carries the
     * listener that the pay button calls and receives the order data in payWx and payAli.
     */
    private PaymentUi paymentUi;

    // 充值方式
    private String rechargeWay = "支付宝支付";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    hidePrompt();
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    hidePrompt();
                    // The failure text travels in msg.obj, so this case expects a non-null object
                    // whose toString is the message to show.
                    String error = msg.obj.toString();
                    Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    hidePrompt();
                    Toast.makeText(AccountRechargeActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // This case does not hide the loading prompt, so it stays visible while
                    // recharge sends the order request with mHandler as its reply target.
                    AssetModel asset = (AssetModel) msg.obj;
                    recharge(asset);
                    break;
                case 4004:
                    hidePrompt();
                    ArrayList<AssetModel> assetList = (ArrayList<AssetModel>) msg.obj;

                    break;
                case 1003:
                    hidePrompt();
                    // Clearing the field also fires the text watcher, and the empty string matches
                    // no preset, so every preset highlight is reset.
                    et_amount_input.setText("");
                    break;
                case 28:
                    PayWxModel payWx = (PayWxModel) msg.obj;
                    // Passes this activity along with the server's WeChat order data so the
                    // payment UI can start the payment from this screen.
                    paymentUi.payWx(payWx, AccountRechargeActivity.this);
                    break;
                case 27:
                    String orderinfo = (String) msg.obj;
                    ICELog.e("11111111111", orderinfo);
                    paymentUi.payAli(orderinfo);
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        hidePrompt();

        if (broadcastRec == null) {// 只注册一次,微信界面在前时(本界面暂停)也要收到结果,销毁时注销
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.garrovio.mfpparking.wxpay");
            broadcastRec = new MyBroadcastReciver();
            Tool.registerAppReceiver(this, broadcastRec, intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver is only non-null after onResume has run, so an activity destroyed before
        // resuming skips the unregister.
        if (broadcastRec != null) {
            unregisterReceiver(broadcastRec);
        }
        super.onDestroy();
    }

    /**
     * findViews must run first because setOnListener and resetTextColorAndDraw dereference the
     * views it looks up; userFunction can come later since it is only used from click handlers.
     */
    private void initialization() {
        this.resources = this.getResources();
        findViews();
        setOnListener();
        resetTextColorAndDraw();

        titleUi.setInitialization();

        this.userFunction = new UserAssetsFunction();

        titleUi.getTxtTitle().setText("账户充值");
    }

    @SuppressLint("NewApi")
    private void findViews() {
        paymentUi.setInitialization();
        et_amount_input = (EditText) findViewById(R.id.et_amount_input);
        tv_50 = (TextView) findViewById(R.id.tv_50);
        tv_100 = (TextView) findViewById(R.id.tv_100);
        tv_200 = (TextView) findViewById(R.id.tv_200);
        tv_300 = (TextView) findViewById(R.id.tv_300);
        btnPay = (Button) findViewById(R.id.btnPay);
        layoutRechargeWx = (LinearLayout) findViewById(R.id.layoutRechargeWx);
        layoutRechargeAlipay = (LinearLayout) findViewById(R.id.layoutRechargeAlipay);
        ivRechargeWxChecked = (CheckBox) findViewById(R.id.ivRechargeWxChecked);
        ivRechargeAlipayChecked = (CheckBox) findViewById(R.id.ivRechargeAlipayChecked);
        chNotice = (CheckBox) findViewById(R.id.chNotice);
        mQuestion = (ImageView) findViewById(R.id.icon_question);
        tvDivider = (TextView) findViewById(R.id.tvDivider);
        tvDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    private void setOnListener() {
        limitEditTextMaxLength(et_amount_input, 7);
        this.layoutRechargeWx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The WeChat row only acts when it is not already selected; toggling both boxes at
                // once keeps them in opposite states as long as they start that way.
                if (!AccountRechargeActivity.this.ivRechargeWxChecked.isChecked()) {
                    AccountRechargeActivity.this.ivRechargeWxChecked.toggle();
                    AccountRechargeActivity.this.ivRechargeAlipayChecked.toggle();
                    rechargeWay = "微信支付";
                }
            }
        });

        this.mQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(AccountRechargeActivity.this, HtmlActivity.class);
                intent.putExtra("from_login", true);
                intent.putExtra("tag_title", "法律声明及隐私政策");
                intent.putExtra("tag_url", ":80/yunpark/cetc.html");
                startActivity(intent);
            }
        });
        this.layoutRechargeAlipay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Mirror of the WeChat row: selecting Alipay flips both boxes and sets the
                // rechargeWay string that the pay button and recharge compare against.
                if (!AccountRechargeActivity.this.ivRechargeAlipayChecked.isChecked()) {
                    AccountRechargeActivity.this.ivRechargeWxChecked.toggle();
                    AccountRechargeActivity.this.ivRechargeAlipayChecked.toggle();
                    rechargeWay = "支付宝支付";
                }
            }
        });

        this.btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empty input shows a prompt instead of paying; otherwise the value is checked
                // against a 50000 ceiling, so "50000" passes while "50000.01" is rejected.
                String amount = et_amount_input.getText().toString().trim();
                if (!"".equals(amount)) {
                    if (Double.parseDouble(amount) > 50000) {
                        Toast.makeText(getApplicationContext(), "输入金额请小于50000元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ICEApplication.closeKeyboard(et_amount_input);
                    if ("微信支付".equals(rechargeWay)) {
                        paymentUi.show();
                        // The listener is called directly right after showing the sheet; it only
                        // starts the asset query, and the pay type actually sent is decided later
                        // in recharge from rechargeWay.
                        paymentUi.mPaymentInfoListener.onPayWx();
                    }

                    if ("支付宝支付".equals(rechargeWay)) {
                        paymentUi.show();
                        paymentUi.mPaymentInfoListener.onPayAli();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();
                }
            }
        });

        paymentUi.setPaymentInfoListener(new PaymentUi.PaymentInfoListener() {

            @Override
            public void onPayWxJf() {}

            @Override
            public void onPayWx() {
                showPrompt("加载中...");
                // Both pay paths send the same asset query; the asset returned in message 3
                // supplies the account and asset codes that recharge needs.
                userFunction.queryAssetsDetails(user.getMemberId(), "", "", "", "0", "10", mHandler);
            }

            @Override
            public void onPayAliJf() {}

            @Override
            public void onPayAli() {
                showPrompt("加载中...");
                userFunction.queryAssetsDetails(user.getMemberId(), "", "", "", "0", "10", mHandler);
            }

            @Override
            public void onWxError() {
                hidePrompt();
                Toast.makeText(AccountRechargeActivity.this, "未安装微信无法使用微信支付", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAliReturn(boolean isSign, String info) {
                // A true isSign closes the screen; otherwise the info text from the payment result
                // is shown and the user stays on the form.
                hidePrompt();
                if (isSign) {
                    finish();
                } else {
                    Toast.makeText(AccountRechargeActivity.this, info, Toast.LENGTH_SHORT).show();
                }
            }

        });

        this.tv_50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting all four backgrounds before highlighting this one keeps at most one
                // preset marked; the later setText fires the watcher, but "50" matches a preset,
                // so the highlight survives.
                resetTextColorAndDraw();
                tv_50.setBackgroundResource(R.drawable.icon_font_duihao);
                et_amount_input.setText("50");
                // Moves the cursor after the preset text so further typing appends instead of
                // landing at the start.
                setSpan();
            }
        });

        this.tv_100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColorAndDraw();
                tv_100.setBackgroundResource(R.drawable.icon_font_duihao);
                et_amount_input.setText("100");
                setSpan();
            }
        });

        this.tv_200.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColorAndDraw();
                tv_200.setBackgroundResource(R.drawable.icon_font_duihao);
                et_amount_input.setText("200");
                setSpan();
            }
        });
        this.tv_300.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextColorAndDraw();
                tv_300.setBackgroundResource(R.drawable.icon_font_duihao);
                et_amount_input.setText("300");
                setSpan();
            }
        });

        // 监听input变更
        this.et_amount_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only values outside 50, 100, 200 and 300 clear the highlights. Typing "500"
                // clears them, while typing "100" by hand keeps the current state and does not
                // mark the 100 tile.
                if (!et_amount_input.getText().toString().trim().equals("50")
                        && !et_amount_input.getText().toString().trim().equals("100")
                        && !et_amount_input.getText().toString().trim().equals("200")
                        && !et_amount_input.getText().toString().trim().equals("300")) {
                    resetTextColorAndDraw();
                }
            }
        });

        this.chNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The pay button follows the notice checkbox, so payment can only start while the
                // notice is ticked.
                if (isChecked) {
                    btnPay.setEnabled(true);
                } else {
                    btnPay.setEnabled(false);
                }
            }
        });

    }

    /**
     * EditText content is normally Spannable, so the check only guards the cast; the selection is
     * collapsed to the end of the text.
     */
    protected void setSpan() {
        CharSequence text = et_amount_input.getText();
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    /**
     * Sends the order for the amount still in the input field, so editing the field between the
     * asset query and this call changes what is charged. Pay type "1" goes with Alipay and "2"
     * with WeChat; the reply returns through mHandler.
     */
    public void recharge(AssetModel asset) {
        // One Date is formatted for both timestamp arguments, so the two fields always carry the
        // same second.
        Date now = new Date();
        if ("支付宝支付".equals(rechargeWay)) {
            userFunction.recharge(user.getMemberId(), asset.getSecurityAccountCode(), asset.getAssetscode(), "1",
                    user.getPassword(), et_amount_input.getText().toString().trim(), Tool.formatToYMDHMS(now), "1",
                    Tool.formatToYMDHMS(now), "停车会员充值", "356209051579537", this.mHandler);
        } else if ("微信支付".equals(rechargeWay)) {

            String payamount = et_amount_input.getText().toString().trim();

            userFunction.recharge(user.getMemberId(), asset.getSecurityAccountCode(), asset.getAssetscode(), "2",
                    user.getPassword(), payamount, Tool.formatToYMDHMS(now), "1", Tool.formatToYMDHMS(now),
                    "停车会员充值", "356209051579537", this.mHandler);

        }
    }

    /**
     * Puts all four preset tiles back to the unselected drawable; it is called on start, before
     * each preset tap, and when typed text matches no preset.
     */
    public void resetTextColorAndDraw() {
        this.tv_50.setBackgroundResource(R.drawable.ysj_recharge_round);
        this.tv_100.setBackgroundResource(R.drawable.ysj_recharge_round);
        this.tv_200.setBackgroundResource(R.drawable.ysj_recharge_round);
        this.tv_300.setBackgroundResource(R.drawable.ysj_recharge_round);
    }

    @Override
    public void setICEContentView(Activity activity) {
        titleUi = new BaseTitle(this, true);
        paymentUi = new PaymentUi(this);
        setLayoutId(R.layout.activity_account_recharge);

        super.setICEContentView(activity);
    }

    @Override
    public void onReq(BaseReq arg0) {
        // Any WeChat SDK callback here just drops the loading prompt; payment outcomes are read
        // from the broadcast instead.
        this.hidePrompt();

    }

    @Override
    public void onResp(BaseResp resp) {
        this.hidePrompt();
        resp.getType();
    }

    /**
     * Replaces the standard length filter with an all-or-nothing rule: an edit is kept whole or
     * dropped whole, never trimmed.
     */
    private void limitEditTextMaxLength(EditText view, final int length) {
        InputFilter[] editFilters = {new InputFilter.LengthFilter(length) {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The replaced range is not subtracted. With "123456" present, typing "7" gives 1
                // + 6 = 7 and is accepted, while another digit gives 8 and is dropped; with seven
                // digits present, even typing over a selection is rejected.
                if (source.length() + dest.length() > length) {
                    return "";
                } else
                    return source;
            }
        }};
        view.setFilters(editFilters);
    }

    // 接收广播消息区分充值是否成功
    private MyBroadcastReciver broadcastRec;

    /**
     * Listens for the WeChat pay result broadcast, registered once in onResume so it still fires
     * while the WeChat screen is in front.
     */
    private class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals("com.garrovio.mfpparking.wxpay")) {
                // Missing extras fall back to ErrCode 1 and getType 1000, which never match the
                // success test and so lead to the dialog path.
                int ErrCode = intent.getIntExtra("ErrCode", 1);
                int getType = intent.getIntExtra("getType", 1000);
                // Success requires both a zero error code and type 5; only then does the screen
                // close with no dialog.
                if (ErrCode == 0 && getType == 5) {
                    finish();
                } else {
                    AlertDialog dialog = new AlertDialog(AccountRechargeActivity.this);
                    dialog.builder().setTitle("充值");
                    // Codes -1, -3, -4 and -5 only set a message here, and their buttons are added
                    // below; any other code, including the default 1, reaches those buttons with
                    // no message set.
                    switch (ErrCode) {
                        case -1: // 错误
                            dialog.setMsg("充值失败，是否继续充值？");

                            break;
                        case -2: // 取消
                            dialog.setMsg("您已取消充值，不要这么残忍的离开好吗？");
                            // Cancel gets its own wording and buttons: "leave" closes the screen
                            // and "continue" just dismisses, so the user can press pay again.
                            dialog.setPositiveButton("残忍离开", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).setNegativeButton("继续充值", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                            break;
                        case -3:
                            dialog.setMsg("请求发送失败，是否继续充值？");
                            break;
                        case -4:
                            dialog.setMsg("微信认证被否决，是否继续充值？");

                            break;
                        case -5:
                            dialog.setMsg("充值过程发生错误，是否继续充值？");
                            break;
                    }
                    // Every code except cancel shares this pair: "continue" leaves the form as it
                    // is and "cancel" closes the activity.
                    if (ErrCode != -2) {
                        dialog.setPositiveButton("继续充值", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).show();
                    }
                }
            }
        }
    }
}
