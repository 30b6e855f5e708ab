package com.hikvision.park.loginregister.login;

import android.os.Bundle;

import com.hikvision.park.common.base.BaseActivity;

/**
 * 登录页
 * <p>
 * The screen the login gates open. Its sign-in form is not written yet.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
    }
}
