/*
 * Shows a red-packet result dialog whose layout depends on a cost value, and routes the user
 * either to recharging or back out of the red-packet screen. The cost given to the constructor, or
 * 0 when none is given, is applied by setCostSum once the views are inflated in onCreate. The
 * dialog casts its context to GetRedPacketActivity when a button is pressed, so it must be created
 * with that activity. Every button finishes that activity and then dismisses the dialog.
 */
package com.garrovio.MFPParking.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixralor.app.R;
import com.garrovio.MFPParking.ui.AccountRechargeActivity;
import com.garrovio.MFPParking.ui.GetRedPacketActivity;

/**
 * @Description 领取红包的dialog
 */
public class RedPacketDialog2 extends Dialog implements View.OnClickListener {

    private Context ctx;
    /**
     * Stays 0 unless the cost constructor is used, so the other constructors show the zero-cost
     * layout.
     */
    private float cost;
    private Button mRemindLaterBtn, mGoRechargeBtn;
    private LinearLayout mBalanceLessLL, mAddWalletLL, mRedpacketLL;
    private TextView mTnarWorldTV;
    private TextView mNeedRechargeTV;
    private Intent intent;
    private ImageButton mHideDialogIB;

    public RedPacketDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.ctx = context;
    }

    public RedPacketDialog2(Context context, int theme) {
        super(context, theme);
        this.ctx = context;
    }

    public RedPacketDialog2(Context context) {
        super(context, R.style.RedPacketDialog);
        this.ctx = context;
    }

    public RedPacketDialog2(Context context, float cost) {
        super(context, R.style.RedPacketDialog);
        this.ctx = context;
        this.cost = cost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initListener();
    }

    /**
     * The views are bound only here, during onCreate, so setCostSum and setNeedFee must not be
     * called before the dialog is shown.
     */
    private void initViews() {
        final View parentView = LayoutInflater.from(ctx).inflate(R.layout.layout_red_packet_succ_dialog2, null);
        setContentView(parentView);
        // 点击外部不可取消
        setCanceledOnTouchOutside(false);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        mRedpacketLL = (LinearLayout) parentView.findViewById(R.id.redpacket_ll);
        mHideDialogIB = (ImageButton) parentView.findViewById(R.id.hide_dialog_ib);

        mBalanceLessLL = (LinearLayout) parentView.findViewById(R.id.balance_less_ll);
        mNeedRechargeTV = (TextView) parentView.findViewById(R.id.need_recharge_tv);
        mGoRechargeBtn = (Button) parentView.findViewById(R.id.go_recharge_btn);
        mRemindLaterBtn = (Button) parentView.findViewById(R.id.remind_later_btn);
        mAddWalletLL = (LinearLayout) parentView.findViewById(R.id.add_wallet_ll);
        mTnarWorldTV = (TextView) parentView.findViewById(R.id.tnar_a_world_tv);

        // Applies the cost passed to the constructor now that the panels exist.
        setCostSum(cost);
    }

    private void initListener() {
        mHideDialogIB.setOnClickListener(this);
        mGoRechargeBtn.setOnClickListener(this);
        mRemindLaterBtn.setOnClickListener(this);
    }

    /**
     * Chooses the background and which of the three panels is visible from the cost; a later call
     * simply redraws the same views with a new cost.
     */
    public void setCostSum(float cost) {
        // -1 is the only value that selects the second background; otherwise it is laid out like
        // the zero case.
        if (cost == -1) {
            mRedpacketLL.setBackgroundResource(R.drawable.dialog_get_redpacket_bg2);
            mBalanceLessLL.setVisibility(View.GONE);
            mAddWalletLL.setVisibility(View.GONE);
            mTnarWorldTV.setVisibility(View.VISIBLE);
        } else if (cost == 0) {
            mRedpacketLL.setBackgroundResource(R.drawable.dialog_get_redpacket_bg);
            mBalanceLessLL.setVisibility(View.GONE);
            mAddWalletLL.setVisibility(View.GONE);
            mTnarWorldTV.setVisibility(View.VISIBLE);
        } else if (cost <= 20f) {
            mRedpacketLL.setBackgroundResource(R.drawable.dialog_get_redpacket_bg);
            mBalanceLessLL.setVisibility(View.GONE);
            mAddWalletLL.setVisibility(View.VISIBLE);
            mTnarWorldTV.setVisibility(View.GONE);
            mNeedRechargeTV.setText(ctx.getResources().getString(R.string.redpacket_tip1) + (20f - cost)
                    + ctx.getResources().getString(R.string.yuan));
        } else {
            mRedpacketLL.setBackgroundResource(R.drawable.dialog_get_redpacket_bg);
            mBalanceLessLL.setVisibility(View.VISIBLE);
            mAddWalletLL.setVisibility(View.GONE);
            mTnarWorldTV.setVisibility(View.GONE);
        }
    }

    /**
     * Each case casts ctx to GetRedPacketActivity, so any other context type throws
     * ClassCastException here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.hide_dialog_ib:
            ((GetRedPacketActivity) ctx).finish();
            dismiss();
            break;
        case R.id.go_recharge_btn:// 去充值
            // The recharge screen is started before the host activity finishes, so it opens from
            // that activity's context.
            intent = new Intent(ctx, AccountRechargeActivity.class);
            ctx.startActivity(intent);
            ((GetRedPacketActivity) ctx).finish();
            dismiss();
            break;
        case R.id.remind_later_btn:// 稍后提醒
            ((GetRedPacketActivity) ctx).finish();
            dismiss();
            break;

        default:
            break;
        }

    }

    /**
     * @Description 充值金额
     */
    public void setNeedFee(int fee) {
        // Overwrites the text that setCostSum may have set with a whole-number amount, for example
        // fee 5 shows the tip text, then 5, then the yuan text.
        mNeedRechargeTV.setText(ctx.getResources().getString(R.string.redpacket_tip1) + fee
                + ctx.getResources().getString(R.string.yuan));
    }

}
