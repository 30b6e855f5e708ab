package com.hikvision.park.loginregister.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.constant.AccountType;
import com.hikvision.park.loginregister.CodeCountDownTimer;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.textformat.CardNumberFormatWatcher;

/**
 * 登录页：手机号加密码，或手机号加短信验证码；可转到找回密码和注册。
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter<LoginView>> implements LoginView {

    private EditText phoneEditText, passwordEditText, codeEditText;
    private Button getCodeButton, loginButton;
    private TextView passwordTab, codeTab;
    private CodeCountDownTimer countDownTimer;
    /**
     * true: 密码登录，false: 验证码登录
     */
    private boolean passwordMode = true;

    @Override
    protected void initView() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setToolbarTitle(getString(R.string.login));
        phoneEditText = findViewById(R.id.phone_et);
        passwordEditText = findViewById(R.id.password_et);
        codeEditText = findViewById(R.id.verification_code_et);
        getCodeButton = findViewById(R.id.verification_get_btn);
        loginButton = findViewById(R.id.login_btn);
        passwordTab = findViewById(R.id.password_login_tab);
        codeTab = findViewById(R.id.code_login_tab);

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

        passwordTab.setOnClickListener(v -> switchMode(true));
        codeTab.setOnClickListener(v -> switchMode(false));
        getCodeButton.setOnClickListener(v -> presenter.sendVerificationCode(getPhone(), AccountType.LOGIN));
        loginButton.setOnClickListener(v -> {
            if (passwordMode) {
                presenter.loginWithPassword(getPhone(), passwordEditText.getText().toString());
            } else {
                presenter.loginWithCode(getPhone(), codeEditText.getText().toString());
            }
        });
        findViewById(R.id.register_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("phone", getPhone());
            startActivityForResult(intent, 1);
        });
        switchMode(true);
    }

    @Override
    public LoginPresenter<LoginView> createPresenter() {
        return new LoginPresenter<>();
    }

    @Override
    protected boolean loadData() {
        return false;
    }

    private void switchMode(boolean password) {
        passwordMode = password;
        passwordTab.setSelected(password);
        codeTab.setSelected(!password);
        findViewById(R.id.password_layout).setVisibility(password ? View.VISIBLE : View.GONE);
        findViewById(R.id.code_layout).setVisibility(password ? View.GONE : View.VISIBLE);
        updateButtons();
    }

    /**
     * The format watcher puts spaces into the phone number; they are not part of it.
     */
    private String getPhone() {
        return phoneEditText.getText().toString().replace(" ", "");
    }

    private void updateButtons() {
        boolean phoneValid = InspectionUtils.isPhoneNum(getPhone());
        if (countDownTimer == null) {
            getCodeButton.setEnabled(phoneValid);
        }
        loginButton.setEnabled(phoneValid && (passwordMode
                ? passwordEditText.length() > 0 : codeEditText.length() == 6));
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
        ToastUtils.showShortToast(this, getString(R.string.login_success), true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Registering or retrieving the password logs the driver in, and so ends this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
