/*
 * Login screen with two modes that share the phone field: password or SMS code. The tabs set
 * passwordMode, which picks the fields shown, the rule that enables the login button and the
 * presenter call it makes. Register and password retrieval open for a result, and an OK result
 * from either ends this screen with OK. A successful login does the same, after first starting
 * plate binding when this is the driver's first login.
 */
package com.hikvision.park.loginregister.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.constant.AccountType;
import com.hikvision.park.loginregister.PhoneCodeActivity;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;

/**
 * 登录页：手机号加密码，或手机号加短信验证码；可转到找回密码和注册。
 */
public class LoginActivity extends PhoneCodeActivity<LoginPresenter<LoginView>> {

    private EditText passwordEditText;
    private Button loginButton;
    /**
     * Tabs that switch between password and code login; the selected one is marked through
     * setSelected.
     */
    private TextView passwordTab, codeTab;
    /**
     * true: 密码登录，false: 验证码登录
     */
    private boolean passwordMode = true;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        setToolbarTitle(getString(R.string.login));
        passwordEditText = findViewById(R.id.password_et);
        loginButton = findViewById(R.id.login_btn);
        passwordTab = findViewById(R.id.password_login_tab);
        codeTab = findViewById(R.id.code_login_tab);
        // The password field is passed in so that typing in it re-checks the login button, and
        // codes requested here are sent with the login type.
        initPhoneCodeForm(AccountType.LOGIN, passwordEditText);

        passwordTab.setOnClickListener(v -> switchMode(true));
        codeTab.setOnClickListener(v -> switchMode(false));
        // The mode at the time of the tap decides which credential is sent; the phone has its
        // grouping spaces removed first.
        loginButton.setOnClickListener(v -> {
            if (passwordMode) {
                presenter.loginWithPassword(getPhone(), passwordEditText.getText().toString());
            } else {
                presenter.loginWithCode(getPhone(), codeEditText.getText().toString());
            }
        });
        // The phone typed so far, possibly empty or partial, is handed on to prefill the next
        // screen.
        findViewById(R.id.register_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterActivity.class);
            intent.putExtra("phone", getPhone());
            // Request codes 1 and 2 are treated alike in onActivityResult; only the result code
            // matters.
            startActivityForResult(intent, 1);
        });
        findViewById(R.id.forget_password_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, RetrievePasswordActivity.class);
            intent.putExtra("busi_type", 1);
            intent.putExtra("phone", getPhone());
            startActivityForResult(intent, 2);
        });
        // Run only after every view above has been found, since switchMode touches the tabs, both
        // layouts and the buttons.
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
        // The enabling rule depends on the mode, so the buttons are re-checked at once rather than
        // on the next keystroke.
        updateButtons();
    }

    @Override
    protected void updateFormButtons(boolean phoneValid) {
        // For a valid phone, code mode enables the button only for exactly 6 characters, so 12345
        // keeps it disabled and 123456 enables it; password mode needs just one character. An
        // invalid phone always disables it.
        loginButton.setEnabled(phoneValid && (passwordMode
                ? passwordEditText.length() > 0 : codeEditText.length() == 6));
    }

    @Override
    public void onLoginSuccess(boolean isFirstLogin) {
        ToastUtils.showShortToast(this, getString(R.string.login_success), true);
        // Plate binding is started before this screen finishes, so the driver lands there next.
        bindPlateIfFirstLogin(isFirstLogin);
        // Tells whoever opened login that the driver is now logged in.
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Registering or retrieving the password logs the driver in, and so ends this screen too.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed register or retrieve leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
