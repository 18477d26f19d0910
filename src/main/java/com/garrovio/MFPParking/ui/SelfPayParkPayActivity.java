/*
 * Shows a parking fee passed in by the launching intent and lets the user pay it through WeChat or
 * Alipay. The car number, lot, start time and amount come from the intent extras; a bottom dialog
 * picks the method, and the pay button asks UserFunction for a prepay order in cents. The reply
 * arrives on mHandler, which hands it to PaymentUi. WeChat results come back as a broadcast that
 * is registered once and removed in onDestroy. Alipay results come back through
 * mPaymentInfoListener, which opens the result screen on success.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.ICEApplication;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.PayAliModel;
import com.garrovio.MFPParking.model.PayWxModel;
import com.garrovio.MFPParking.tool.Tool;
import com.garrovio.MFPParking.widget.AlertDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 停车缴纳界面
 *
 */
@SuppressWarnings("deprecation")
public class SelfPayParkPayActivity extends BaseActivity implements IWXAPIEventHandler {
    private BaseTitle title;
    private TextView tvCarno, tvParkName, tvParkBegin, tvParkAmt, tvParkPayMethod;
    /**
     * Filled once from the intent extras in getData; parkEnd is never displayed and is only
     * forwarded to the result screen.
     */
    private String carNo, parkName, parkBegin, parkAmt, parkEnd;
    private RelativeLayout rlPayMethod;
    private Button btnPay, btnCancel, btnAliPay, btnWeixinPay, btnMyBalance;
    private UserFunction userFunction;
    private PaymentUi paymentUi;
    /**
     * Holds the most recent pay-method dialog so its button handlers can dismiss it; it is
     * replaced on every showPayMethodDialog call.
     */
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViews uses title and paymentUi, which setICEContentView creates, so this has to run
        // after super.onCreate.
        initialization();
    }

    @Override
    public void setICEContentView(Activity activity) {
        title = new BaseTitle(this, true);
        // Both helpers are built here so they exist before findViews calls their setInitialization
        // methods.
        paymentUi = new PaymentUi(this);
        setLayoutId(R.layout.activity_selfpay_parkpay);
        super.setICEContentView(activity);
    }

    /**
     * 初始化
     */
    private void initialization() {
        findViews();
        userFunction = new UserFunction();
        setOnListener();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The launching intent must carry extras, or getExtras() returns null and this throws; a
        // missing key only yields null, which the TextViews show as empty text.
        carNo = getIntent().getExtras().getString("carno");
        parkName = getIntent().getExtras().getString("parkname");
        parkBegin = getIntent().getExtras().getString("parkbegin");
        parkAmt = getIntent().getExtras().getString("parkamt");
        parkEnd = getIntent().getExtras().getString("parkend");
        tvCarno.setText(carNo);
        tvParkName.setText(parkName);
        tvParkBegin.setText(parkBegin);
        tvParkAmt.setText(parkAmt);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a "加载中..." prompt still showing from before the user switched to the payment app.
        hidePrompt();
        if (broadcastRec == null) {// 只注册一次,微信界面在前时(本界面暂停)也要收到结果,销毁时注销
            IntentFilter intentFilter = new IntentFilter();  
            intentFilter.addAction("com.garrovio.mfpparking.wxpay");  
            Tool.registerAppReceiver(this, broadcastRec = new MyBroadcastReciver(), intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        if (broadcastRec != null) {
            // Unregistering before super.onDestroy keeps the receiver from outliving the screen
            // and touching a destroyed activity.
            unregisterReceiver(broadcastRec);
        }
        super.onDestroy();
    }

    /**
     * find all views
     */
    private void findViews() {
        title.setInitialization();
        title.getTxtTitle().setText("停车场缴费");
        paymentUi.setInitialization();
        rlPayMethod = (RelativeLayout) findViewById(R.id.rlPayMethod);
        tvCarno = (TextView) findViewById(R.id.tvCarno);
        tvParkName = (TextView) findViewById(R.id.tvParkingName);
        tvParkBegin = (TextView) findViewById(R.id.tvParkBegin);
        tvParkAmt = (TextView) findViewById(R.id.tvParkAmt);
        btnPay = (Button) findViewById(R.id.btnPay);
        // The text of tvParkPayMethod doubles as the selected-method state: the dialog buttons
        // write exact strings and btnPay compares against the same strings, so a label has to
        // change in both places together.
        tvParkPayMethod = (TextView) findViewById(R.id.tvParkPayMethod);
    }

    /**
     * 设置监听事件
     */
    private void setOnListener() {
        rlPayMethod.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showPayMethodDialog();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only a blank amount is rejected here; text that is not a number reaches
                // Float.parseFloat in onPayWx or onPayAli and throws NumberFormatException there.
                String amount = tvParkAmt.getText().toString().trim();
                if (!"".equals(amount)) {
                    if ("请选择支付方式".equals(tvParkPayMethod.getText())) {
                        Toast.makeText(getApplicationContext(), "你还没有选择支付方式", Toast.LENGTH_SHORT).show();
                    } else {
                        ICEApplication.closeKeyboard(tvParkAmt);
                        // The two checks are independent, but the label can match at most one, so
                        // a single payment request is sent. Each one goes through the listener
                        // PaymentUi currently holds.
                        if ("微信支付".equals(tvParkPayMethod.getText()))
                        {
                            paymentUi.show();
                            paymentUi.mPaymentInfoListener.onPayWx();
                        }
                        if ("支付宝支付".equals(tvParkPayMethod.getText()))
                        {
                            paymentUi.show();
                            paymentUi.mPaymentInfoListener.onPayAli();
                        }
                        	
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "应缴停车费金额不对!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        // 设置充值界面回调
        paymentUi.setPaymentInfoListener(payListener = new PaymentUi.PaymentInfoListener() {


            @Override
            public void onPayWx() {
                // 微信支付，提供微信支付的具体方法
                float money = Float.parseFloat(tvParkAmt.getText().toString());
                showPrompt("加载中...");
                // Converts yuan to cents as a string, for example "12.5" gives 12.5*100 = 1250.0,
                // which becomes "1250". The rounding absorbs float products that land just under a
                // whole number.
                userFunction.getPayWx(Math.round(money*100)+"", "自助缴费", mHandler);
            }

            @Override
            public void onPayAli() {
                // 支付宝支付
                float money = Float.parseFloat(tvParkAmt.getText().toString());
                showPrompt("加载中...");
                Toast.makeText(getApplicationContext(), money+"", Toast.LENGTH_SHORT).show();
                // The amount is converted to cents the same way as for WeChat; the reply comes
                // back to mHandler as message 27, or as 1 or 0 on error.
                userFunction.getPayAli(Math.round(money*100)+"", mHandler);
            }

            @Override
            public void onPayAliJf() {

            }

            @Override
            public void onPayWxJf() {

            }

            @Override
            public void onAliReturn(boolean isSign, String memo) {
                // 提供支付宝同步的返回结果
                hidePrompt();
                // Alipay results reach this listener only until message 27 installs
                // mPaymentInfoListener; after that, results are handled there.
                if (isSign) {
                } else {
                    // 交易失败
                    Toast.makeText(SelfPayParkPayActivity.this, memo, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWxError() {
                // 没有安装微信提示
                hidePrompt();
                Toast.makeText(SelfPayParkPayActivity.this, "未安装微信无法使用微信支付", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * 显示支付方式选择窗
     */
    protected void showPayMethodDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_paymethod_choose, null);
        // A new dialog is built on each call and kept in the field, so the click handlers below
        // dismiss the one currently shown.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnAliPay = (Button) view.findViewById(R.id.bt_dialogZfbPay);
        btnAliPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This exact string is what btnPay checks to choose the Alipay path.
                tvParkPayMethod.setText("支付宝支付");
                dialog.dismiss();
            }
        });
        btnWeixinPay = (Button) view.findViewById(R.id.bt_dialogWxPay);
        btnWeixinPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tvParkPayMethod.setText("微信支付");
                dialog.dismiss();
            }
        });
        btnMyBalance = (Button) view.findViewById(R.id.bt_dialogMyBalance);
        // The balance option is hidden, so only Alipay and WeChat can be picked.
        btnMyBalance.setVisibility(View.GONE);
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // Offsetting the window by the full screen height pushes it to the bottom edge, where the
        // slide animation set above shows it as a bottom sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置窗口宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show(); // 显示对话框
    }

    private MyBroadcastReciver broadcastRec;

    /**
     * 微信广播接受
     * 
     *
     */
    private class MyBroadcastReciver extends BroadcastReceiver {  

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.garrovio.mfpparking.wxpay")) {  
                // The defaults send a broadcast that lacks extras to the failure branch: ErrCode 1
                // with getType 1000 matches no case, so the dialog shows only its title and
                // buttons.
                int ErrCode = intent.getIntExtra("ErrCode",1);
                int getType = intent.getIntExtra("getType",1000);
                // Success needs both values, so ErrCode 0 with getType 3 still falls into the else
                // branch and its default case.
                if (ErrCode==0&&getType==5) {
                    // 充值成功
                    new AlertDialog(SelfPayParkPayActivity.this)
                    .builder()
                    .setTitle("缴费成功")
                    .setMsg("您已缴费成功，是否继续缴费？")
                    .setPositiveButton("继续缴费",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        	
                        }
                    })
                    .setNegativeButton("返回钱包", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes this screen; the empty "继续缴费" handler above runs no action of
                            // its own.
                            finish();
                        }
                    }).show();
                }else {
                    AlertDialog dialog = new AlertDialog(SelfPayParkPayActivity.this);
                    dialog.builder().setTitle("缴费");
                    // Only case -2 adds its own buttons and shows the dialog. The other cases only
                    // set the message and rely on the block below to finish the dialog.
                    switch (ErrCode) {
                        case -1:
                            dialog.setMsg("缴费失败，是否继续缴费？");
                            break;
                        case -2:
                            dialog.setMsg("您已取消缴费，不要这么残忍的离开好吗？");
                            // For a cancel, the positive and negative roles are swapped compared
                            // with the other cases: positive leaves the screen and negative stays.
                            dialog.setPositiveButton("残忍离开",new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .setNegativeButton("继续缴费", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    
                                }
                            }).show();
                            break;
                        case -3:
                            dialog.setMsg("请求发送失败，是否继续缴费？");
                            break;
                        case -4:
                            dialog.setMsg("微信认证被否决，是否继续缴费？");
                            break;
                        case -5:
                            dialog.setMsg("缴费过程发生错误，是否继续缴费？");
                            break;

                        default:
                            break;
                    }
                // Skips -2 because that case already showed its dialog; without this check the
                // cancel dialog would get extra buttons and be shown twice.
                if (ErrCode!=-2) {
                    dialog.setPositiveButton("继续缴费",new View.OnClickListener() {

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

    /**
     * WeChat results reach this screen through the broadcast above, so both callbacks only clear
     * the loading prompt.
     */
    @Override
    public void onReq(BaseReq req) {
        hidePrompt();
        
    }

    @Override
    public void onResp(BaseResp resp) {
        hidePrompt();
    }

    /**
     * Created while the activity is being constructed, this Handler is bound to the main thread's
     * looper, so the toasts and PaymentUi calls below run on the UI thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                hidePrompt();
                // Message 1 must carry a non-null obj, because toString() is called on it.
                String error = msg.obj.toString();
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
                break;
            case 0:
                hidePrompt();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.text_service_error), Toast.LENGTH_SHORT).show();
                break;
            case 27:
                // 支付宝prepay 处理
                PayAliModel payAliModel = (PayAliModel) msg.obj;
                // Swaps PaymentUi's listener before starting Alipay, so the payment result reaches
                // mPaymentInfoListener.onAliReturn. The order info is built from the amount as it
                // is shown now.
                paymentUi.setPaymentInfoListener(mPaymentInfoListener);
                paymentUi.payAli(payAliModel.getOrderInfo(tvParkAmt.getText().toString()));
                break;
            case 28:
                // 微信prepay
                PayWxModel payWxModel = (PayWxModel) msg.obj;
                // The prompt stays up while WeChat opens; onResume, onReq or onResp clear it when
                // control returns.
                paymentUi.payWx(payWxModel, SelfPayParkPayActivity.this);
                break;
            case 1003:
                // 支付宝查询结果
                hidePrompt();
                // The query result is only used to stop the loading prompt.
                break;

            default:
                break;
            }
        }

    };
    
    /** 本界面的支付调用;支付宝下单后换成mPaymentInfoListener,再次支付仍由它发起 */
    private PaymentUi.PaymentInfoListener payListener;

    /**
     * Installed by message 27. The pay calls are forwarded to payListener, so a retry after an
     * Alipay order runs the same request code. payListener is set in onCreate, before any payment
     * can start.
     */
    protected PaymentUi.PaymentInfoListener mPaymentInfoListener = new PaymentUi.PaymentInfoListener() {
        

        @Override
        public void onAliReturn(boolean isSign, String memo) {
            if (isSign) {
                ICELog.e("", "sucess!!!!!!!!!!!!!!!!!!!");
                // On success it opens the result screen with the stored parking extras and the
                // chosen method label. This screen stays on the back stack.
                Intent i = new Intent(SelfPayParkPayActivity.this, SelfPayParkPayResultActivity.class);
                Bundle b = new Bundle();
                b.putString("carno", carNo);
                b.putString("parkname", parkName);
                b.putString("parkbegin", parkBegin);
                b.putString("parkend", parkEnd);
                b.putString("paymethod", tvParkPayMethod.getText().toString());
                i.putExtras(b);
                startActivity(i);
            } else {
                ICELog.e("", "fail@@@@@@@@@@@@@@@22");
                // On failure the prompt is cleared here, because on this path no other code hides
                // it until the next onResume.
                hidePrompt();
                Toast.makeText(getApplicationContext(), "交易未完成", Toast.LENGTH_SHORT).show();
            }
        }
        
        @Override
        public void onPayWxJf() {
            
        }
        
        @Override
        public void onPayWx() {
            payListener.onPayWx();
        }
        
        @Override
        public void onPayAliJf() {
            
        }
        
        @Override
        public void onPayAli() {
            payListener.onPayAli();
        }
        
        @Override
        public void onWxError() {
            // The WeChat-not-installed handling is also delegated, so the same toast appears
            // whichever listener is active.
            payListener.onWxError();
        }
    };
}
