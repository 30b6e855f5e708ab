/*
 * Lets the user enter a new phone number, request a verification code and submit both, with
 * PhoneNumChangePresenter doing validation and network calls and answering through
 * PhoneNumChangeView. Text watchers enable the get-code button only for a valid number, and the
 * submit button only for a valid number plus a non-empty code. After a code is sent, a 60-second
 * VerificationCountDownTimer keeps the get-code button disabled and shows the seconds left. A
 * successful change pops the back stack and finishes the host activity.
 */
package com.hikvision.park.setting.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.util.AppPrefs;

/**
 * Function: Phone number change fragment.
 */
public class PhoneNumChangeFragment extends BaseMvpFragment<PhoneNumChangePresenter>
        implements PhoneNumChangeView {

    private AdvancedEditText phoneNumEt;
    private AdvancedEditText verificationCodeEt;
    private Button verificationGetBtn;
    private Button submitBtn;

    /**
     * Null until the first successful code send; replaced on each later send and cancelled in
     * onDetach.
     */
    private VerificationCountDownTimer countDownTimer;

    @Override
    public PhoneNumChangePresenter createPresenter() {
        return new PhoneNumChangePresenter();
    }

    @Override
    public void showPhoneNumIncorrect() {
        ToastUtils.showShortToast(getActivity(), R.string.input_correct_phone_num, false);
    }

    @Override
    public void showCodeSentSuccess() {
        ToastUtils
                .showShortToast(getActivity(), R.string.verification_code_send_success, true);
    }

    @Override
    public void showChangeSuccess() {
        ToastUtils.showShortToast(getActivity(), R.string.phone_num_change_success, true);
        // The host activity is finished after the pop, so a successful change ends by closing that
        // activity.
        hostActivity.getSupportFragmentManager().popBackStackImmediate();
        hostActivity.finish();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void startCountDown() {
        // Disables the button and shows 60 seconds at once, before the timer's first tick arrives.
        updateGetCodeButton(false,
                getString(R.string.retry_in_some_time, 60));
        // Cancelling a running timer first keeps two timers from writing to the same button when a
        // code is sent again.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // 60 seconds, ticking once per second
        countDownTimer = new VerificationCountDownTimer(60000L, 1000L);
        countDownTimer.start();
    }

    class VerificationCountDownTimer extends CountDownTimer {

        /**
         * Becomes true only at the first onTick and false in onFinish; refreshGetCodeState reads
         * it so typing does not re-enable the button mid-countdown.
         */
        private boolean counting = false;

        public VerificationCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public boolean isCounting() {
            return counting;
        }

        @Override
        public void onFinish() {
            counting = false;
            // At the end the button is enabled only if the field holds a valid number at that
            // moment, so edits made during the countdown are respected.
            updateGetCodeButton(
                    InspectionUtils.isPhoneNum(phoneNumEt.getText().toString()),
                    getString(R.string.get_verification_code));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counting = true;
            verificationGetBtn.setEnabled(false);
            // Integer division drops the fraction, so 59,400 ms left shows 59; the text color
            // stays the gray set by startCountDown.
            verificationGetBtn.setText(String.format(getString(R.string.retry_in_some_time),
                    millisUntilFinished / 1000));
        }
    }

    /**
     * Keeps enabled state, label and color in step: accent color when enabled, gray_dis when
     * disabled.
     */
    private void updateGetCodeButton(boolean enable, String content) {
        verificationGetBtn.setEnabled(enable);
        verificationGetBtn.setText(content);
        verificationGetBtn
                .setTextColor(getResources()
                        .getColor(enable ? R.color.colorAccent : R.color.gray_dis));
    }

    /**
     * Submit is enabled only when the code field is non-empty and the phone field holds a valid
     * number; the code's format is not checked.
     */
    private void updateSubmitButton() {
        boolean btnEnable = false;
        if (!TextUtils.isEmpty(verificationCodeEt.getText().toString())
                && InspectionUtils.isPhoneNum(phoneNumEt.getText().toString())) {
            btnEnable = true;
        }
        submitBtn.setEnabled(btnEnable);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_change_phone_num, container, false);
        TextView currPhoneNumTv = root.findViewById(R.id.curr_phone_num_tv);
        // Shows the number stored in AppPrefs, which the presenter overwrites after a successful
        // change.
        currPhoneNumTv.setText(String.format(getString(R.string.curr_phone_num),
                AppPrefs.getPhoneNum(hostActivity)));
        phoneNumEt = root.findViewById(R.id.phone_num_et);
        phoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshGetCodeState();
                updateSubmitButton();
            }
        });

        verificationCodeEt = root.findViewById(R.id.verification_code_et);
        verificationCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
        verificationGetBtn = root.findViewById(R.id.verification_get_btn);
        verificationGetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter checks the number again and starts the countdown only after the
                // server accepts the send.
                presenter.sendVerificationCode(phoneNumEt.getText().toString());
            }
        });

        submitBtn = root.findViewById(R.id.submit_modification_btn);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.changePhoneNum(phoneNumEt.getText().toString(),
                        verificationCodeEt.getText().toString());
            }
        });
        return root;
    }

    /**
     * Returns early while a countdown runs so its label is not replaced; otherwise enables the
     * button only for a valid number.
     */
    private void refreshGetCodeState() {
        if (null != countDownTimer && countDownTimer.isCounting()) {
            return;
        }
        updateGetCodeButton(
                InspectionUtils.isPhoneNum(phoneNumEt.getText().toString()),
                getString(R.string.get_verification_code));
    }

    @Override
    public void onDetach() {
        // Stops pending ticks so timer callbacks do not touch this fragment's views after it is
        // detached.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        super.onDetach();
    }

    @Override
    public void onResume() {
        setToolbarTitle(getString(R.string.change_phone_num));
        super.onResume();
    }
}
