/*
 * Lets the user pick how to pay a cost: account balance, Alipay or WeChat Pay. onCreate reads the
 * arguments, requires a cost and picks a default method when none is given. onCreateView then
 * shows only the enabled rows, tags each clickable row with its method code and collects the
 * visible checkboxes. onClick behaves in one of two ways. Without a confirm button, tapping a row
 * reports that method to the listener and closes the dialog. With a confirm button, tapping only
 * moves the checkmark, and the confirm button reports the current choice.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择支付方式.
 */
public class ChoosePayMethodDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Currently selected method code. It stays null when no code was passed and no method
     * qualified as a default.
     */
    private Integer payMethod;
    /**
     * Balance is optional; null means no balance was passed, and isBalanceEnough then treats it as
     * sufficient.
     */
    private Integer balance;
    private Integer cost;
    /**
     * Enable flags decide which rows are shown and whether checkboxes appear; a checkbox is only
     * shown when at least two methods are enabled.
     */
    private boolean balancePayEnabled;
    private boolean alipayEnabled;
    private boolean wxpayEnabled;
    /**
     * Switches between immediate selection on tap and selection followed by the confirm button.
     */
    private boolean showConfirmButton;

    private TranslateAnimation slideAnimation;
    private PayMethodListener listener;

    /**
     * Holds only the checkboxes made visible in onCreateView, each tagged with its method code, so
     * refreshCheckBoxes can sync them with payMethod.
     */
    private List<CheckBox> payMethodBoxes = new ArrayList<>();

    public ChoosePayMethodDialog() {
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    /**
     * Slides the payment panel up from one full own height below its place to its resting position
     * over 500 ms.
     */
    private void initSlideAnimation() {
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        slideAnimation.setDuration(500);
    }

    /**
     * A missing balance counts as enough. For example, with balance 500 and cost 800 this returns
     * false, and balance is disabled as a choice.
     */
    private boolean isBalanceEnough() {
        return balance == null || balance >= cost;
    }

    public void setPayMethodListener(PayMethodListener listener) {
        this.listener = listener;
    }

    /**
     * Checks exactly the box whose tag equals payMethod and unchecks the rest, giving radio-button
     * behaviour.
     */
    private void refreshCheckBoxes() {
        for (CheckBox box : payMethodBoxes) {
            box.setChecked(payMethod == ((Integer) box.getTag()).intValue());
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.balance_payment_rl:
            case R.id.alipay_payment_rl:
            case R.id.wxpay_payment_rl:
                // The tag is the method code set on the row in onCreateView: 6, 2 or 3.
                int paymentTag = (Integer) view.getTag();
                // Re-tapping the method already selected does nothing, so the listener is not
                // called and the dialog stays open.
                if (payMethod == paymentTag) {
                    return;
                }
                payMethod = paymentTag;
                // In confirm mode a tap only updates the checkmarks; reporting waits for the
                // confirm button.
                if (showConfirmButton) {
                    refreshCheckBoxes();
                    return;
                }
                if (listener != null) {
                    listener.onPayMethodSelected(paymentTag);
                }
                dismiss();
                break;
            case R.id.confirm_btn:
                // payMethod can still be null here if no default was found and nothing was tapped;
                // then the dialog just closes.
                if (listener != null && payMethod != null) {
                    listener.onPayMethodSelected(payMethod);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are mandatory; the dialog cannot be shown without a bundle carrying at least
        // the cost.
        if (args == null) {
            throw new RuntimeException("Bundle is null");
        }
        cost = (Integer) args.get("cost");
        if (cost == null) {
            throw new IllegalArgumentException("Cost is empty");
        }
        // balance and pay_method are read with get and cast, so when they are absent they stay
        // null instead of becoming 0.
        balance = (Integer) args.get("balance");
        balancePayEnabled = args.getBoolean("balance_pay_enable");
        alipayEnabled = args.getBoolean("alipay_enable");
        wxpayEnabled = args.getBoolean("wxpay_enable");
        payMethod = (Integer) args.get("pay_method");
        // Pay method codes: 6 balance, 2 Alipay, 3 WeChat Pay
        if (payMethod == null || payMethod == -1) {
            // Balance is preferred only when it is enabled and covers the cost. For example, cost
            // 800 with balance 500 falls through to Alipay if it is enabled, otherwise to WeChat
            // Pay.
            if (balancePayEnabled && isBalanceEnough()) {
                payMethod = 6;
            } else if (alipayEnabled) {
                payMethod = 2;
            } else if (wxpayEnabled) {
                payMethod = 3;
            }
        }
        showConfirmButton = args.getBoolean("show_confirm_btn");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_fragment_choose_pay_method, container,
                false);

        // Clears boxes from an earlier view so a recreated view does not keep stale checkboxes in
        // the list.
        payMethodBoxes.clear();

        RelativeLayout balancePaymentRl = (RelativeLayout) rootView.findViewById(
                R.id.balance_payment_rl);
        if (!balancePayEnabled) {
            balancePaymentRl.setVisibility(View.GONE);
        } else {
            balancePaymentRl.setVisibility(View.VISIBLE);
            TextView balancePaymentTv = (TextView) rootView.findViewById(R.id.balance_payment_tv);
            TextView balanceNotEnoughTv = (TextView) rootView.findViewById(
                    R.id.balance_not_enough_tv);
            // The amount text is only filled in when a balance was passed; otherwise the layout's
            // default text stays.
            if (balance != null) {
                balancePaymentTv.setText(getString(R.string.pay_method_balance_number,
                        AmountUtils.fen2yuan(Long.valueOf(balance))));
            }
            CheckBox balanceChk = (CheckBox) rootView.findViewById(R.id.balance_chk);
            // An insufficient balance leaves the row shown but greyed out, with no click listener
            // or tag, and its checkbox is kept out of payMethodBoxes.
            if (isBalanceEnough()) {
                balancePaymentRl.setClickable(true);
                balancePaymentRl.setOnClickListener(this);
                balancePaymentRl.setTag(6);
                // When balance is the only method, no checkbox is shown because there is nothing
                // to choose between.
                if (!alipayEnabled && !wxpayEnabled) {
                    balanceChk.setVisibility(View.GONE);
                } else {
                    balanceChk.setChecked(payMethod == 6);
                    balanceChk.setTag(6);
                    balanceChk.setVisibility(View.VISIBLE);
                    payMethodBoxes.add(balanceChk);
                }

                balancePaymentTv.setTextColor(getResources().getColor(R.color.txt_black_color));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_balance_normal, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.GONE);
            } else {
                balancePaymentRl.setClickable(false);
                balanceChk.setVisibility(View.GONE);
                balancePaymentTv.setTextColor(getResources().getColor(R.color.gray_dis));
                balancePaymentTv.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_balance_unusable, 0, 0, 0);
                balanceNotEnoughTv.setVisibility(View.VISIBLE);
            }
        }

        RelativeLayout alipayPaymentRl = (RelativeLayout) rootView.findViewById(
                R.id.alipay_payment_rl);
        if (!alipayEnabled) {
            alipayPaymentRl.setVisibility(View.GONE);
        } else {
            alipayPaymentRl.setVisibility(View.VISIBLE);
            alipayPaymentRl.setOnClickListener(this);
            alipayPaymentRl.setTag(2);

            CheckBox alipayChk = (CheckBox) rootView.findViewById(R.id.alipay_chk);
            // As with balance, Alipay shows no checkbox when it is the only enabled method.
            if (!balancePayEnabled && !wxpayEnabled) {
                alipayChk.setVisibility(View.GONE);
            } else {
                alipayChk.setTag(2);
                alipayChk.setChecked(payMethod == 2);
                payMethodBoxes.add(alipayChk);
            }
        }

        RelativeLayout wxpayPaymentRl = (RelativeLayout) rootView.findViewById(
                R.id.wxpay_payment_rl);
        if (!wxpayEnabled) {
            wxpayPaymentRl.setVisibility(View.GONE);
        } else {
            wxpayPaymentRl.setVisibility(View.VISIBLE);
            wxpayPaymentRl.setOnClickListener(this);
            wxpayPaymentRl.setTag(3);

            CheckBox wxpayChk = (CheckBox) rootView.findViewById(R.id.wxpay_chk);
            // WeChat Pay likewise hides its checkbox when it is the only enabled method.
            if (!balancePayEnabled && !alipayEnabled) {
                wxpayChk.setVisibility(View.GONE);
            } else {
                wxpayChk.setTag(3);
                wxpayChk.setChecked(payMethod == 3);
                payMethodBoxes.add(wxpayChk);
            }
        }

        TextView cancelTvBtn = (TextView) rootView.findViewById(R.id.cancel_tv_btn);
        // Cancel closes the dialog without calling the listener.
        cancelTvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button confirmBtn = (Button) rootView.findViewById(R.id.confirm_btn);
        // The confirm button only gets this click handler in confirm mode, matching the branch in
        // onClick.
        confirmBtn.setVisibility(showConfirmButton ? View.VISIBLE : View.GONE);
        if (showConfirmButton) {
            confirmBtn.setOnClickListener(this);
        }

        initSlideAnimation();
        LinearLayout paymentLayout = (LinearLayout) rootView.findViewById(R.id.payment_layout);
        // The animation starts before the panel is made visible, so it appears already sliding in
        // from below.
        paymentLayout.startAnimation(slideAnimation);
        paymentLayout.setVisibility(View.VISIBLE);

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dismissDialog) {
        super.onDismiss(dismissDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface PayMethodListener {

        void onPayMethodSelected(int payMethod);
    }
}
