package com.hikvision.park.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.loginregister.login.LoginPresenter;
import com.hikvision.park.loginregister.login.LoginView;
import com.hikvision.park.textformat.CardNumberFormatWatcher;
import com.hikvision.park.user.vehicle.binding.PlateBindingActivity;

/**
 * A form with a phone number and an SMS code, as login and register have: the phone is shown in
 * groups, the get-code button counts down 60 seconds once a code is sent, and the form's buttons
 * follow what is typed.
 */
public abstract class PhoneCodeActivity<P extends LoginPresenter<? extends LoginView>>
        extends BaseMvpActivity<P> implements LoginView {

    protected EditText phoneEditText, codeEditText;
    protected Button getCodeButton;
    /**
     * Non-null only while a countdown runs. During that time updateButtons leaves the get-code
     * button alone.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * The form's own buttons, enabled by what is typed.
     */
    protected abstract void updateFormButtons(boolean phoneValid);

    @Override
    protected void initView() {
    }

    /**
     * Finds the phone, code and get-code views and watches them and the other fields given.
     */
    protected void initPhoneCodeForm(int accountType, EditText... otherFields) {
        phoneEditText = findViewById(R.id.phone_et);
        codeEditText = findViewById(R.id.verification_code_et);
        getCodeButton = findViewById(R.id.verification_get_btn);
        TextWatcher formWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateButtons();
            }
        };
        // This watcher inserts spaces into the phone number; getPhone strips them before any check
        // or request.
        phoneEditText.addTextChangedListener(new CardNumberFormatWatcher(phoneEditText));
        phoneEditText.addTextChangedListener(formWatcher);
        codeEditText.addTextChangedListener(formWatcher);
        for (EditText field : otherFields) {
            field.addTextChangedListener(formWatcher);
        }
        // The account type tells the server what the code is for, for example LOGIN on the login
        // screen.
        getCodeButton.setOnClickListener(v -> presenter.sendVerificationCode(getPhone(), accountType));
    }

    /**
     * The format watcher puts spaces into the phone number; they are not part of it.
     */
    protected String getPhone() {
        return phoneEditText.getText().toString().replace(" ", "");
    }

    protected void updateButtons() {
        boolean phoneValid = InspectionUtils.isPhoneNum(getPhone());
        // While counting down, the button stays disabled whatever is typed.
        if (countDownTimer == null) {
            getCodeButton.setEnabled(phoneValid);
        }
        updateFormButtons(phoneValid);
    }

    @Override
    public void onCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void startCountDown() {
        // A running timer is cancelled first, so two timers never write to the same button.
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = new CodeCountDownTimer(getCodeButton) {
            @Override
            public void onFinish() {
                super.onFinish();
                countDownTimer = null;
                updateButtons();
            }
        };
        countDownTimer.start();
    }

    /**
     * A driver's first login goes on to bind a plate, where skip is the way out.
     */
    protected void bindPlateIfFirstLogin(boolean isFirstLogin) {
        if (isFirstLogin) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_first_login", true);
            // The flag travels inside a Bundle stored under the extra "bundle".
            startActivity(new Intent(this, PlateBindingActivity.class).putExtra("bundle", bundle));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that no tick touches the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
