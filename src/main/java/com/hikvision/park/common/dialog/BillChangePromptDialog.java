/*
 * Shows the new parking duration and fee after a bill change and asks the user to confirm or go
 * back. The values come from the "park_total_time" and "park_fee" arguments. A 30-second
 * countdown, started in onCreate, updates a seconds label and closes the dialog on expiry without
 * calling the listener. onDismiss cancels the timer so it cannot fire after the dialog is gone.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;

/**
 * 账单变化 提示对话框。
 */
public class BillChangePromptDialog extends BaseDialogFragment {

    private String parkTotalTime;
    /**
     * Amount in fen, converted for display with AmountUtils.fen2yuan.
     */
    private int parkFee;

    private PromptCountDownTimer countDownTimer;
    private TextView countDownTv;

    private BillChangeListener listener;

    public BillChangePromptDialog() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    public void setListener(BillChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required here; a missing bundle causes a NullPointerException.
        parkTotalTime = bundle.getString("park_total_time");
        parkFee = bundle.getInt("park_fee");
        // 30000 ms in total with a tick every 1000 ms. The timer starts before the view exists,
        // which onTick has to allow for.
        countDownTimer = new PromptCountDownTimer(30000, 1000);
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bill_change_prompt, container, false);
        TextView durationTv = view.findViewById(R.id.duration_tv);
        durationTv.setText(parkTotalTime);
        TextView feeTv = view.findViewById(R.id.fee_tv);
        feeTv.setText(getString(R.string.rmb_sign) + AmountUtils.fen2yuan(parkFee));
        countDownTv = view.findViewById(R.id.count_down_tv);
        Button returnBtn = view.findViewById(R.id.close_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back reports false and confirming reports true. A timeout reports nothing.
                if (listener != null) {
                    listener.onBillChangeChoice(false);
                }
                dismiss();
            }
        });
        Button confirmBtn = view.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBillChangeChoice(true);
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels the pending countdown for every kind of dismissal, including the timer's own
        // onFinish.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class PromptCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public PromptCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks may arrive when the fragment is not attached, where getString would fail.
            // Integer division truncates, so 29980 ms shows 29.
            if (isAdded()) {
                countDownTv.setText(getString(R.string.second_count_down_format, millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            // Allows state loss because the timer can expire after the host has saved its instance
            // state.
            dismissAllowingStateLoss();
        }
    }

    public interface BillChangeListener {
        void onBillChangeChoice(boolean confirmed);
    }
}
