/*
 * Previews an order cancellation: it shows the refundable deposit and a refund explanation, and
 * asks the user to confirm within 30 seconds. onCreate reads the deposit and explanation from the
 * arguments and starts a countdown timer. The timer updates a seconds label each tick and closes
 * the dialog when it runs out, without notifying the listener. Either button reports its choice
 * and dismisses. onDismiss cancels the timer so it cannot fire after the dialog is gone.
 */
package com.hikvision.park.common.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.common.util.SpanStringUtils;

public class OrderCancelPreviewDialog extends BaseDialogFragment {

    /**
     * Without arguments this stays 0, and explain stays null.
     */
    private int refundableDeposit;
    private String explain;
    private TextView countDownText;
    private CancelCountDownTimer countDownTimer;

    private CancelConfirmListener listener;

    public OrderCancelPreviewDialog() {
        setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullWindowDialog);
    }

    /**
     * Inserts the explanation, or an empty string when there is none, into the format resource. It
     * then asks SpanStringUtils for a bold span over positions 0 to 5 of the result.
     */
    private SpannableString buildRefundDescription() {
        String descRes = getString(R.string.refund_description_format,
                TextUtils.isEmpty(explain) ? "" : explain);
        return SpanStringUtils.getBoldSpanStr(descRes, 0, 5);
    }

    public void setCancelListener(CancelConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            refundableDeposit = args.getInt("refundable_deposit");
            explain = args.getString("explain");
        }
        // Runs for 30 seconds with a tick every second; the timer starts here, before the view
        // exists.
        countDownTimer = new CancelCountDownTimer(30 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_order_cancel_preview, container, false);
        TextView confirmToCancelTv = (TextView) rootView.findViewById(R.id.confirm_to_cancel_tv);
        confirmToCancelTv.setText(getString(R.string.confirm_to_cancel_order_format,
                AmountUtils.fen2yuan(Long.valueOf(refundableDeposit))));

        TextView refundDescriptionTv = (TextView) rootView.findViewById(
                R.id.refund_description_tv);
        refundDescriptionTv.setText(buildRefundDescription());

        countDownText = (TextView) rootView.findViewById(R.id.count_down_tv);
        Button negativeBtn = (Button) rootView.findViewById(R.id.negative_btn);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelResult(false);
                }
                dismiss();
            }
        });

        Button positiveBtn = (Button) rootView.findViewById(R.id.positive_btn);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelResult(true);
                }
                dismiss();
            }
        });

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dismissDialog) {
        super.onDismiss(dismissDialog);
        // Stops the countdown on every dismissal, whether from a button or from the timeout.
        countDownTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public interface CancelConfirmListener {

        void onCancelResult(boolean result);
    }

    /**
     * Inner class so its callbacks can reach the dialog's label and dismiss methods.
     */
    class CancelCountDownTimer extends CountDownTimer {

        public CancelCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Timing out closes the dialog without calling onCancelResult, so the listener hears
            // nothing in that case.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Skips updates while the fragment is not attached, since getString needs a host. The
            // seconds are truncated, for example 29,400 ms shows as 29.
            if (isAdded()) {
                countDownText.setText(
                        getString(R.string.second_count_down_format, millisUntilFinished / 1000));
            }
        }
    }
}
