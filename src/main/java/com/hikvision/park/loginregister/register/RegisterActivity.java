/*
 * Collects a phone number, an SMS code and a password, and hands them to the presenter, which
 * registers the account and then logs in. The phone field and code sending come from the shared
 * phone-code base class, which calls updateFormButtons as the fields change. On login success the
 * page shows a toast and may start plate binding for a first login. It then finishes with
 * RESULT_OK.
 */
package com.hikvision.park.loginregister.register;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.constant.AccountType;
import com.hikvision.park.loginregister.PhoneCodeActivity;

/**
 * 注册页：手机号、短信验证码和密码；注册成功后即登录。
 */
public class RegisterActivity extends PhoneCodeActivity<RegisterPresenter> implements RegisterView {

    private EditText passwordEditText;
    private Button registerButton;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        setToolbarTitle(getString(R.string.register));
        passwordEditText = findViewById(R.id.password_et);
        registerButton = findViewById(R.id.register_btn);
        // The password field is handed to the shared form together with the account type for
        // registration.
        initPhoneCodeForm(AccountType.REGISTER, passwordEditText);
        registerButton.setOnClickListener(v -> presenter.register(getPhone(),
                codeEditText.getText().toString(), passwordEditText.getText().toString()));
        // A phone number passed by the caller under "phone" is prefilled; a missing or empty extra
        // leaves the field as it is.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEditText.setText(phone);
        }
        // Runs once at start so the register button begins in the right state, including when a
        // phone number was prefilled.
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

    @Override
    protected void updateFormButtons(boolean phoneValid) {
        // The button is enabled only for a valid phone, a password of at least 8 characters and a
        // code of exactly 6 characters. The password pattern is checked again in the presenter.
        registerButton.setEnabled(phoneValid && passwordEditText.length() >= 8 && codeEditText.length() == 6);
    }

    @Override
    public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override
    public void onLoginSuccess(boolean isFirstLogin) {
        ToastUtils.showShortToast(this, getString(R.string.register_success), true);
        bindPlateIfFirstLogin(isFirstLogin);
        // RESULT_OK tells the caller that registration and the following login both succeeded.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
