/*
 * A roadside parking payment screen. The user types a parking space number of up to four digits on
 * an on-screen keypad, takes a parking time from a NumPicker or from String events on the
 * EventBus, toggles auto-pay, and then picks a car from a PickDialog to open a time screen with
 * those values. The pay button is enabled only while the number has exactly four digits. A Handler
 * takes replies from UserFunction calls by their what codes and updates amounts, shows the user's
 * cars, or moves on to RoadsideTimeActivity. The light button switches the camera torch, and mark
 * records whether a Camera is open and still needs releasing.
 */
package com.garrovio.MFPParking.ui;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralor.app.R;
import com.ice.debug.ICELog;
import com.garrovio.MFPParking.MyApplication;
import com.garrovio.MFPParking.function.UserFunction;
import com.garrovio.MFPParking.model.CarModel;
import com.garrovio.MFPParking.model.RoadsideModel;
import com.garrovio.MFPParking.widget.ActionSheetDialog;
import com.garrovio.MFPParking.widget.BaseTitle;
import com.garrovio.MFPParking.widget.CarnoEditDialog;
import com.garrovio.MFPParking.widget.NumPicker;
import com.garrovio.MFPParking.widget.PickDialog;
import com.garrovio.MFPParking.widget.PickDialogListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * initialization dereferences titleUi, which is only assigned in setICEContentView, so that method
 * must already have run when onCreate reaches initialization.
 */
public class LocalDataRoadsidePayActivity extends BaseActivity {
    private BaseTitle titleUi;
    private ImageView imgLight;
    private ImageView imgDelete;
    private ImageView imgIsAutoPay;
    private Button btnStartToPay;

    private TextView tvNum0;
    private TextView tvNum1;
    private TextView tvNum2;
    private TextView tvNum3;
    private TextView tvNum4;
    private TextView tvNum5;
    private TextView tvNum6;
    private TextView tvNum7;
    private TextView tvNum8;
    private TextView tvNum9;

    private TextView tvMoneyNeed;// 需要支付金额
    private TextView tvMoneyLeft;// 当前账户余额
    private TextView tvParkTime;// 停车时间

    private Camera camera = null;
    private Camera.Parameters parameters = null;
    /**
     * True while this screen holds no open Camera; false after the torch was switched on, meaning
     * camera must still be released by the light button or by onDestroy.
     */
    private boolean mark = true;
    private UserFunction userFunction;
    /**
     * Read only in case 55 to decide whether to submit the payment there; cases 0 and 1 clear it,
     * and so does a completed submission.
     */
    private boolean flag = false;
    /**
     * Amount in yuan as a decimal string. Case 55 fills it from a value in fen divided by 100; the
     * pay button's car handler sets it to "10".
     */
    private String selMoney;// 选中的支付钱
    /**
     * Passed to payRoadsideMoney in case 55 and reset to "" right after.
     */
    private String finalCarNo = "";
    /**
     * Holds "1" or "0". It starts as "1" in initialization and is flipped by imgIsAutoPay.
     */
    private String selAuto;// 是否自动支付
    /**
     * Multiplied by 60 and sent as a string to payRoadsideMoney, so 2 becomes "120".
     */
    private int selTime;// 选中的停车时间

    /**
     * Car numbers shown in the PickDialog. It is cleared and rebuilt before each dialog, and the
     * clicked position indexes into it.
     */
    private ArrayList<String> list = new ArrayList<String>();// 车牌号列表
    private PickDialog pickDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialization();
    }

    @Override
    public void onResume() {
        super.onResume();
        hidePrompt();
    }

    @Override
    public void setICEContentView(Activity activity) {
        titleUi = new BaseTitle(this, true);
        setLayoutId(R.layout.activity_localdata_roadside_pay);
        super.setICEContentView(activity);
    }

    private void initialization() {
        // findViews must run before the listeners and texts below, because all of them dereference
        // the view fields it assigns.
        titleUi.setInitialization();
        findViews();
        setOnClickListener();
        titleUi.getTxtTitle().setText("路边停车");
        // The balance label starts with a literal amount; case 59 overwrites it with the text from
        // its message.
        tvMoneyLeft.setText("100.00" + " 元");
        userFunction = new UserFunction();
        // The pay button starts gray and unclickable and stays so until a digit handler brings the
        // space number to four characters.
        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
        btnStartToPay.setClickable(false);
        // Subscribes onEventMainThread to String events; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        selAuto = "1";
        // The initial park time comes from the picker's own value, later replaced by EventBus
        // events. It is later parsed with Float.parseFloat, so it must stay numeric.
        tvParkTime.setText(numPicker.getNumString());
    }

    private void findViews() {
        tvParkTime = (TextView) findViewById(R.id.tvParkTime);
        tvParkPlaceNumber = (TextView) findViewById(R.id.tvParkPlaceNumber);
        numPicker = (NumPicker) findViewById(R.id.numPicker);
        imgLight = (ImageView) findViewById(R.id.imgLight);
        imgDelete = (ImageView) findViewById(R.id.imgDelete);
        tvNum0 = (TextView) findViewById(R.id.tvNum0);
        tvNum1 = (TextView) findViewById(R.id.tvNum1);
        tvNum2 = (TextView) findViewById(R.id.tvNum2);
        tvNum3 = (TextView) findViewById(R.id.tvNum3);
        tvNum4 = (TextView) findViewById(R.id.tvNum4);
        tvNum5 = (TextView) findViewById(R.id.tvNum5);
        tvNum6 = (TextView) findViewById(R.id.tvNum6);
        tvNum7 = (TextView) findViewById(R.id.tvNum7);
        tvNum8 = (TextView) findViewById(R.id.tvNum8);
        tvNum9 = (TextView) findViewById(R.id.tvNum9);
        imgIsAutoPay = (ImageView) findViewById(R.id.imgIsAutoPay);
        btnStartToPay = (Button) findViewById(R.id.btnStartToPay);
        // tvMoneyNeed and tvMoneyLeft are bound to the layout ids tvMoneyWeNeed and tvMoneyWeHave.
        tvMoneyNeed = (TextView) findViewById(R.id.tvMoneyWeNeed);
        tvMoneyLeft = (TextView) findViewById(R.id.tvMoneyWeHave);
    }

    private void setOnClickListener() {
        imgLight.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Each click flips mark. Opening sets torch mode on the fresh parameters; the off
                // branch reuses those same parameters. Camera.open() throws a RuntimeException
                // when the camera cannot be opened, and in that case mark stays true.
                if (mark) {
                    // 开启闪光灯
                    camera = Camera.open();
                    parameters = camera.getParameters();
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);// 开启
                    camera.setParameters(parameters);
                    mark = false;
                } else {
                    // 关闭闪光灯
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    // Releasing frees the device camera for other apps. camera still refers to the
                    // released object, but onDestroy only releases while mark is false, so it will
                    // not release it twice.
                    camera.release();
                    mark = true;
                }
            }
        });
        imgDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // On an empty number nothing happens. Otherwise the last character is dropped, for
                // example "1234" becomes "123", and since the result is under four digits the
                // button is disabled and the amount cleared.
                if (tvParkPlaceNumber.getText().length() > 0) {
                    btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                    btnStartToPay.setClickable(false);
                    tvMoneyNeed.setText("  元");
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText().toString().substring(0, tvParkPlaceNumber.getText().length() - 1));
                }
            }
        });
        imgIsAutoPay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // When selAuto becomes "0" the img_payment_xz_true image shows; when it becomes
                // "1" the _false image shows.
                if ("1".equals(selAuto)) {
                    selAuto = "0";
                    imgIsAutoPay.setImageResource(R.drawable.img_payment_xz_true);
                } else {
                    selAuto = "1";
                    imgIsAutoPay.setImageResource(R.drawable.img_payment_xz_false);
                }
            }
        });
        btnStartToPay.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {

            	// The list is cleared first so repeated clicks do not stack duplicate car numbers.
            	list.clear();
                for (int i = 1; i < 6; i++) {
                    // i runs from 1 to 5, so the entries are 鄂A10000 up to 鄂A50000; for example, i
                    // = 3 gives 鄂A30000.
                    list.add("鄂A"+i*10000);

                   
                    // A new PickDialog is built on every pass of the loop, so the one from the
                    // final pass, i = 5, is the one shown below.
                    pickDialog = new PickDialog(LocalDataRoadsidePayActivity.this, "请选择当前使用车辆",
                            new PickDialogListener() {
                                @Override
                                public void onRightBtnClick() {

                                }

                                @Override
                                public void onListItemLongClick(int position, String string) {

                                }

                                @Override
                                public void onListItemClick(int position, String string) {

                                	// With selMoney fixed at "10", the test 100 > 10.0 holds, so
                                	// the launch branch runs and the toast branch is not reached.
                                	selMoney="10";
                                    if (100> Float.parseFloat(selMoney)) {
                                        Intent intent = new Intent(LocalDataRoadsidePayActivity.this, LocalDataRoadsideTimeActivity.class);
                                        // Float.parseFloat throws NumberFormatException if the
                                        // park time text is not numeric, for example after an
                                        // EventBus String that is not a number.
                                        intent.putExtra("time_sum", Float.parseFloat(tvParkTime.getText().toString()));
                                        intent.putExtra("auto", selAuto);
                                        intent.putExtra("no", tvParkPlaceNumber.getText().toString());
                                        intent.putExtra("carno", list.get(position));
                                        intent.putExtra("money_pay", selMoney);
                                        startActivity(intent);
                                        // finish removes this screen, so Back from the time screen
                                        // does not return here.
                                        finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "余额不足，请冲值", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onLeftBtnClick() {
    
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }
                // The dialog is shown first and then given its list data, as the handler's case 8
                // also does.
                pickDialog.show();
                pickDialog.initListViewData(list);
            }
        });
        tvNum0.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                // Digits are appended only while fewer than four are present, so a fifth tap does
                // nothing. The amount is cleared on each tap and set again only on the tap that
                // completes four digits; for example, "123" plus "0" gives "1230", which shows
                // 10.0元 and enables the button.
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "0");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        // Same rule as digit 0: the ten digit handlers differ only in the character appended, and
        // the handler for 8 also clears clickability before appending.
        tvNum1.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "1");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {

                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }

                }
            }
        });
        tvNum2.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "2");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {

                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);

                    }
                }
            }
        });
        tvNum3.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "3");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum4.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "4");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum5.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "5");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum6.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "6");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum7.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "7");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum8.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                	btnStartToPay.setClickable(false);
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "8");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
        tvNum9.setOnClickListener(new View.OnClickListener(){
            public void onClick(View arg0) {
                if (tvParkPlaceNumber.getText().length() < 4) {
                    tvParkPlaceNumber.setText(tvParkPlaceNumber.getText() + "9");
                    tvMoneyNeed.setText("  元");
                    if (tvParkPlaceNumber.getText().length() == 4) {
                        btnStartToPay.setBackgroundResource(R.drawable.shape_button_gray);
                        tvMoneyNeed.setText("10.0" + "元");
                        btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                        btnStartToPay.setClickable(true);
                    }
                }
            }
        });
    }

    /**
     * 选择停车时间
     *
     * @param selectTime
     */
    public void onEventMainThread(String selectTime) {
        // EventBus calls this on the main thread for every String posted to the default bus while
        // this activity is registered, so any such String becomes the park time text that is later
        // parsed as a float.
        tvParkTime.setText(selectTime);
        tvParkPlaceNumber.getText().length();
        ICELog.e("", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + selectTime);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the register call in initialization, so the bus no longer
        // delivers Strings to a destroyed activity.
        EventBus.getDefault().unregister(this);
        // If the torch was left on, the camera is released here so it is not held after the screen
        // closes, and mark goes back to its closed state.
        if (!mark && camera != null) {
            camera.release();
            camera = null;
            mark = true;
        }
        super.onDestroy();
    }

    /**
     * Compares the member balance directly with money and shows one of two toasts; nothing else
     * changes.
     */
    private void showBuy(float money) {
        // 判断余额是否够
        if (MyApplication.user.getMemberBalance() >= money) {
            Toast.makeText(getApplicationContext(), "余额够！！！！！！！！！！！！1", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "余额不足@@@@@@@@@@@@@@@", Toast.LENGTH_SHORT).show();

        }
    }

    private ActionSheetDialog actionSheetDialog;
    private LinearLayout llCarnoChoice;
    private ImageView imgPayCarManage;
    private EditText edtNo;
    private EditText edtCarno;
    private Button btnBuyCancel;
    private Button btnBuyOk;
    private Button btnPay;
    private Button btnOpen;
    private RelativeLayout rltRoadsidePrompt;
    private ImageView imgPromptIcon;
    /**
     * Holds the typed digits; its length alone decides whether the pay button is enabled.
     */
    private TextView tvParkPlaceNumber;/**车位号码*/
    private TextView tvCarProvince;
    private NumPicker numPicker;
    private TextView txtPayInfo;
    private TextView txtPayTishi;
    private ScrollView scrollView;
    /** 车牌号或车位号弹出输入框 */
    private CarnoEditDialog carnoDialog;

    /**
     * Replaced with the user's car list in case 8.
     */
    private List<CarModel> cars = new ArrayList<CarModel>();

    /**
     * The what codes come from replies to UserFunction calls, which all receive this Handler. A
     * Handler built without a Looper is bound to the creating thread's looper, here the main
     * thread, so these cases can touch views. Codes not listed are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Cases 0 and 1 clear flag, so a later case 55 does not submit a payment.
                case 0: // 网络连接异常
                    hidePrompt();
                    flag = false;
                    Toast.makeText(LocalDataRoadsidePayActivity.this,
                            MyApplication.getContext().getResources().getString(R.string.text_service_error),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 错误信息
                    hidePrompt();
                    flag = false;
                    String error = (String) msg.obj;
                    Toast.makeText(LocalDataRoadsidePayActivity.this, error, Toast.LENGTH_SHORT).show();
                    break;
                case 8:// 选择车辆
                    hidePrompt();
                    // If getCars returns null, only a toast shows. A non-null empty list still
                    // opens the dialog, with no entries.
                    if (MyApplication.user.getCars() != null) {
                        cars = MyApplication.user.getCars();
                        list.clear();
                        for (int i = 0; i < cars.size(); i++) {
                            list.add(cars.get(i).getCarno());
                        }
                            pickDialog = new PickDialog(LocalDataRoadsidePayActivity.this, "请选择当前使用车辆",
                                    new PickDialogListener() {
                                        @Override
                                        public void onRightBtnClick() {

                                        }

                                        @Override
                                        public void onListItemLongClick(int position, String string) {

                                        }

                                        @Override
                                        public void onListItemClick(int position, String string) {

                                            // The balance is divided by 100 to compare it with
                                            // selMoney in yuan; for example, a balance of 1500
                                            // gives 15.0 > 10.0, so the screen moves on. The test
                                            // is strict, so a balance exactly equal to the amount
                                            // shows the toast. selMoney must be set before this
                                            // point, because parseFloat on null throws.
                                            if (MyApplication.user.getMemberBalance() / 100.0f > Float.parseFloat(selMoney)) {
                                                // This branch launches RoadsideTimeActivity, while
                                                // the pay button's dialog launches
                                                // LocalDataRoadsideTimeActivity with the same
                                                // extras.
                                                Intent intent = new Intent(LocalDataRoadsidePayActivity.this, RoadsideTimeActivity.class);
                                                intent.putExtra("time_sum", Float.parseFloat(tvParkTime.getText().toString()));
                                                intent.putExtra("auto", selAuto);
                                                intent.putExtra("no", tvParkPlaceNumber.getText().toString());
                                                intent.putExtra("carno", list.get(position));
                                                intent.putExtra("money_pay", selMoney);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "余额不足，请冲值", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onLeftBtnClick() {

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            pickDialog.show();
                            pickDialog.initListViewData(list);
                    } else {
                        Toast.makeText(getApplicationContext(), "当前车辆列表为空！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 55:
                    hidePrompt();
                    /**选中的支付金额*/
                    selMoney = (String) msg.obj;

                    /**转换成元*/
                    selMoney = String.valueOf(Float.parseFloat(selMoney) / 100);
                    // A valid amount enables the button regardless of how many digits the space
                    // number has.
                    btnStartToPay.setBackgroundResource(R.drawable.btn_lv_main);
                    btnStartToPay.setClickable(true);
                    tvMoneyNeed.setText(String.valueOf(selMoney) + "元");
                    if (flag) {
                        // The time is sent as selTime * 60. Afterwards flag and finalCarNo are
                        // reset, so a repeated 55 message does not submit a second time.
                        userFunction.payRoadsideMoney(MyApplication.user.getMemberId(), MyApplication.user.getToken(),
                                finalCarNo, selMoney, MyApplication.user.getPhone(), tvParkPlaceNumber.getText().toString(),
                                selTime * 60 + "", selAuto, mHandler);
                        flag = false;
                        finalCarNo = "";
                    }
                    break;
                case 56:
                    // Requests the balance with the same handler, then shows this message's text
                    // in the amount-needed label.
                    userFunction.getBalanceExtra(MyApplication.user.getMemberId(), MyApplication.user.getToken(), mHandler);
                    tvMoneyNeed.setText((String) msg.obj);
                    break;
                case 57:
                    hidePrompt();
                    /**路边停车信息*/
                    RoadsideModel rm = (RoadsideModel) msg.obj;
                    Intent intent = new Intent(LocalDataRoadsidePayActivity.this, RoadsideTimeActivity.class);
                    intent.putExtra("time_sy", rm.getTime());
                    intent.putExtra("time_sum", rm.getSumTime());// 总时间
                    intent.putExtra("auto", rm.getAuto());
                    intent.putExtra("no", rm.getNo()); // 车位号
                    intent.putExtra("carno", rm.getCarno()); // 车牌号
                    // The amount and the balance are divided by 100.0f and suffixed with 元; for
                    // example, getMoney() of 350 gives "3.5元".
                    intent.putExtra("money_pay", rm.getMoney() / 100.0f + "元"); // 金额
                    intent.putExtra("money_user", MyApplication.user.getMemberBalance() / 100.0f + "元"); // 用户余额
                    startActivity(intent);
                    // finish closes this screen once the current roadside parking record has been
                    // handed on.
                    finish();
                    break;
                case 59:
                    // Starts the roadside info request, whose reply can come back as case 57. This
                    // message's own text replaces the balance label.
                    userFunction.getRoadsideInfo(MyApplication.user.getMemberId(), MyApplication.user.getToken(),
                            MyApplication.user.getPhone(), mHandler);
                    tvMoneyLeft.setText((String) msg.obj);
                    break;
            }
        }
    };
}
