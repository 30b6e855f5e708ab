package com.hikvision.park.loginregister.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.constant.AccountType;
import com.hikvision.park.loginregister.CodeCountDownTimer;
import com.hikvision.park.textformat.CardNumberFormatWatcher;

/**
 * 注册页：手机号、短信验证码和密码；注册成功后即登录。
 */
public class RegisterActivity extends BaseMvpActivity<RegisterPresenter> implements RegisterView {

    private EditText phoneEditText, passwordEditText, codeEditText;
    private Button getCodeButton, registerButton;
    private CodeCountDownTimer countDownTimer;

    @Override
    protected void initView() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        setToolbarTitle(getString(R.string.register));
        phoneEditText = findViewById(R.id.phone_et);
        passwordEditText = findViewById(R.id.password_et);
        codeEditText = findViewById(R.id.verification_code_et);
        getCodeButton = findViewById(R.id.verification_get_btn);
        registerButton = findViewById(R.id.register_btn);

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
        phoneEditText.addTextChangedListener(new CardNumberFormatWatcher(phoneEditText));
        phoneEditText.addTextChangedListener(formWatcher);
        passwordEditText.addTextChangedListener(formWatcher);
        codeEditText.addTextChangedListener(formWatcher);
        getCodeButton.setOnClickListener(v -> presenter.sendVerificationCode(getPhone(), AccountType.REGISTER));
        registerButton.setOnClickListener(v -> presenter.register(getPhone(),
                codeEditText.getText().toString(), passwordEditText.getText().toString()));
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText.setText(phone);
        }
        updateButtons();
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected boolean loadData() {
        return false;
    }

    private String getPhone() {
        return phoneEditText.getText().toString().replace(" ", "");
    }

    private void updateButtons() {
        boolean phoneValid = InspectionUtils.isPhoneNum(getPhone());
        if (countDownTimer == null) {
            getCodeButton.setEnabled(phoneValid);
        }
        registerButton.setEnabled(phoneValid && passwordEditText.length() >= 8 && codeEditText.length() == 6);
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void onCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override
    public void startCountDown() {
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

    @Override
    public void onLoginSuccess(boolean isFirstLogin) {
        ToastUtils.showShortToast(this, getString(R.string.register_success), true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
