/*
 * Lets a user set a new password for the phone number saved in AppPrefs or, in the other mode,
 * recover a password with an SMS code and then log in. initPage wires the fields and watchers.
 * loadData then reads the mode from the "busi_type" extra and fills the phone field, so it needs
 * those views already assigned. Each edit re-runs the form check that enables the submit button,
 * and phone edits also refresh the code button unless a countdown is running. Button clicks go to
 * the presenter, which calls back through the view methods to start the countdown, request
 * submission once the password passes validation, and finish with RESULT_OK.
 */
package com.hikvision.park.loginregister.retrieve;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.InspectionUtils;
import com.hikvision.common.util.KeyBoardUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AdvancedEditText;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.AppPrefs;
import com.hikvision.park.loginregister.register.RegisterActivity;
import com.hikvision.park.textformat.CardNumberFormatWatcher;

public class RetrievePasswordActivity extends BaseMvpActivity<RetrievePasswordPresenter>
        implements RetrievePasswordView {

    private AdvancedEditText passwordEditText, phoneEditText, verificationCodeEditText;
    private Button submitButton, getCodeButton;

    /**
     * Only one timer is kept: startCountDown cancels the previous one before replacing it, and
     * onDestroy cancels the last one.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Mode flag: 2 means set a password for the phone saved in AppPrefs, and any other value means
     * recover by phone and log in. The initial 1 is replaced in loadData, where a missing extra
     * yields 2.
     */
    private int businessType = 1;

    @Override protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_retrieve_password);

        getCodeButton = findViewById(R.id.verification_get_btn);
        passwordEditText = findViewById(R.id.password_et);
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each watcher re-runs the whole form check, so the submit button tracks all three
                // fields, not just the one being edited.
                updateSubmitButton();
                // 更改密码输入框样式：输入字符数达到8位时，输入框样式发生改变
                passwordEditText.setActivated(passwordEditText.getText().toString().length() >= 8);
            }
        });
        phoneEditText = findViewById(R.id.register_account_et);
        phoneEditText.addTextChangedListener(new CardNumberFormatWatcher(phoneEditText) {
            @Override public void afterTextChanged(Editable s) {
                // The base watcher's handling runs before the checks below read the text.
                super.afterTextChanged(s);
                updateSubmitButton();
                // A phone edit re-evaluates the code button, but resetCodeButton leaves the button
                // alone while a countdown is running.
                resetCodeButton();
                // This counts the displayed text, spaces included, unlike getTrimmedText. Validity
                // for enabling buttons comes instead from isPhoneNum on the space-free text.
                phoneEditText.setActivated(phoneEditText.getText().toString().length() == 13);
            }
        });
        verificationCodeEditText = findViewById(R.id.verification_code_et);
        verificationCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
                // Exactly 6 characters, the same length isFormValid requires.
                verificationCodeEditText.setActivated(verificationCodeEditText.getText().toString().length() == 6);
            }
        });
        CheckBox chkPlaintext = findViewById(R.id.show_plaintext_password_chk);
        chkPlaintext.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                togglePasswordVisibility(isChecked);
            }
        });
        submitButton = findViewById(R.id.login_btn);
    }

    /**
     * 恢复获取验证码按钮的默认状态
     */
    private void resetCodeButton() {
        // While a countdown is active, the timer owns the button's text and disabled state, so
        // edits must not re-enable it early.
        if (countDownTimer != null && countDownTimer.isRunning()) {
            return;
        }
        // The button is enabled only for a number that passes isPhoneNum after spaces are removed.
        boolean phoneNumState = InspectionUtils.isPhoneNum(getTrimmedText(phoneEditText));
        setCodeButtonState(phoneNumState, getString(R.string.get_verification_code));
    }

    private boolean isFormValid() {
        boolean isPhoneValid = InspectionUtils.isPhoneNum(getTrimmedText(phoneEditText));
        // Only a minimum length of 8 gates the button. For example, "abc12345" enables it, and the
        // full rule is checked by isPasswordQualified in the presenter on click.
        boolean isPasswordValid = passwordEditText.getText().toString().length() >= 8;
        boolean isVerificationCodeValid = verificationCodeEditText.getText().toString().length() == 6;
        return isPhoneValid && isPasswordValid && isVerificationCodeValid;
    }


    private void updateSubmitButton() {
        submitButton.setEnabled(isFormValid());
    }

    private String getTrimmedText(EditText editText) {
        // Removes only space characters, so "123 4567" becomes "1234567". Other whitespace is
        // kept.
        return editText.getText().toString().replace(" ", "");
    }

    private void setCodeButtonState(boolean enable, String text) {
        getCodeButton.setEnabled(enable);
        getCodeButton.setText(text);
        // The colour follows the enabled state: black text when enabled, the verification button
        // colour when disabled.
        getCodeButton.setTextColor(getResources().getColor(enable
                ? R.color.txt_black_color : R.color.verification_btn_text_color));
    }

    /**
     * 显示/隐藏 明文密码
     */
    private void togglePasswordVisibility(boolean isShow) {
        // HideReturnsTransformationMethod shows the characters, and PasswordTransformationMethod
        // masks them.
        passwordEditText.setTransformationMethod(isShow ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation is swapped.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }

    @Override public void showPasswordIllegal() {
        ToastUtils.showShortToast(this, getString(R.string.password_pattern_illegal), false);
    }

    @Override public void submitPasswordReset() {
        // The presenter calls this only after the password passes validation. Mode 2 updates the
        // password, and other modes reset it and then log in. The phone is sent without spaces;
        // the code and password are sent as typed.
        if (businessType == 2) {
            presenter.resetPassword(getTrimmedText(phoneEditText), verificationCodeEditText.getText().toString(), passwordEditText.getText().toString());
        } else {
            presenter.retrievePasswordAndLogin(getTrimmedText(phoneEditText), verificationCodeEditText.getText().toString(), passwordEditText.getText().toString());
        }
    }

    @Override protected void initView() {

    }

    @Override protected boolean loadData() {
        Intent intent = getIntent();
        // A missing extra gives 2, so an intent without "busi_type" opens the set-password mode.
        businessType = intent.getIntExtra("busi_type", 2);
        Button btnOk = findViewById(R.id.login_btn);
        if (businessType == 2) {
            btnOk.setText(getString(R.string.submit));
            // Setting the text fires the phone watcher. That re-checks the form and enables the
            // code button if the stored number is valid, even though the field itself is disabled
            // next.
            phoneEditText.setText(AppPrefs.getPhoneNum(this));
            phoneEditText.setTextColor(getResources().getColor(R.color.form_title_text_color));
            phoneEditText.setEnabled(false);
        } else {
            btnOk.setText(getString(R.string.submit_verification_psw));
            String phone = intent.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneEditText.setText(phone);
                // Places the cursor after the prefilled number so further typing appends to it.
                phoneEditText.setSelection(phoneEditText.getText().toString().length());
            }
        }
        return false;
    }

    @Override public RetrievePasswordPresenter createPresenter() {
        return new RetrievePasswordPresenter();
    }

    @Override public void showUnregisteredDialog(final String phone) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setContent(getString(R.string.phone_is_unregistered));
        dialog.setButtonTexts(getString(R.string.i_know), getString(R.string.goto_register));
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override public void onResult(boolean positiveSelected) {
                // Only the register choice acts; the other choice does nothing here. The phone
                // goes under the same "phone" extra key this activity reads in loadData.
                if (positiveSelected) {
                    Intent intent = new Intent(RetrievePasswordActivity.this, RegisterActivity.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    public void getVerificationCode(View view) {
        // Mode 2 sends the code directly. Other modes first ask the server whether the number is
        // registered, and the presenter sends the code only if it is.
        if (businessType == 2) {
            presenter.sendVerificationCode(getTrimmedText(phoneEditText));
        } else {
            presenter.checkPhoneRegistered(getTrimmedText(phoneEditText));
        }
    }

    @Override public void startCountDown() {
        // Disables the button at once with the full 60 seconds, before the timer's first tick
        // updates it.
        setCodeButtonState(false, getString(R.string.retry_in_some_time, 60));
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        // 60 000 ms in total, ticking every 1 000 ms.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override public void onCodeSent() {
        ToastUtils.showShortToast(this, getString(R.string.verification_code_send_success), true);
    }

    @Override public void onPasswordSetSuccess() {
        // Mode 2 reports the password as set, and other modes report a login, because that flow
        // ends with the presenter logging in.
        ToastUtils.showShortToast(this, getString(businessType == 2 ? R.string.setting_password_success : R.string.login_success), true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    public void loginButtonClick(View view) {
        KeyBoardUtils.closeKeyboard(passwordEditText);
        // Validation happens in the presenter, which calls submitPasswordReset back on success;
        // that method picks the flow by mode.
        presenter.validatePasswordAndSubmit(passwordEditText.getText().toString(), businessType);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update the button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // The title follows the same mode check as the rest of the screen.
        setToolbarTitle(getString(businessType == 2 ? R.string.set_password : R.string.retrieve_password));
    }

    class CodeCountDownTimer extends CountDownTimer {

        /**
         * True from the first tick until onFinish; resetCodeButton reads it to decide whether to
         * leave the button alone.
         */
        private boolean running;

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            running = false;
        }

        public boolean isRunning() {
            return running;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            running = true;
            getCodeButton.setEnabled(false);
            // Integer division floors the remaining time: 59 400 ms shows as 59 seconds. Only
            // enabled state and text change here, so the colour stays as startCountDown set it.
            getCodeButton.setText(String.format(getString(R.string.retry_in_some_time), millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            running = false;
            // Re-enables the button only if the current number is valid, and uses the "again"
            // label instead of the first-time one.
            setCodeButtonState(InspectionUtils.isPhoneNum(getTrimmedText(phoneEditText)),
                    getString(R.string.get_verification_code_again));
        }
    }
}
