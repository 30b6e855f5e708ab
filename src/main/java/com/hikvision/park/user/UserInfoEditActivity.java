/*
 * Shows the personal-info page. The presenter loads the phone number and returns it through
 * showPhoneNum, and taps on the phone, third-party binding and password rows open the matching
 * screens. Each row tap also sends an analytics event under user_info_edit, with a Chinese label
 * naming the row as the child. ButterKnife binds after super.onCreate, so the content view set in
 * initPage must already be in place by then.
 */
package com.hikvision.park.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.loginregister.retrieve.RetrievePasswordActivity;
import com.hikvision.park.setting.account.PhoneNumChangeActivity;
import com.hikvision.park.setting.account.binding.AuthAccountBindActivity;

public class UserInfoEditActivity extends BaseMvpActivity<UserInfoEditPresenter> implements
        UserInfoEditView {
    @BindView(R.id.phone_tv)
    TextView mPhoneTv;

    @Override
    protected void initView() {
    }

    @Override
    protected boolean loadData() {
        // The load is asynchronous, so the number reaches mPhoneTv later through showPhoneNum.
        presenter.loadUserInfo();
        return true;
    }

    @Override
    public UserInfoEditPresenter createPresenter() {
        return new UserInfoEditPresenter();
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_info_edit);
        setToolbarTitle(getString(R.string.personal_info));
    }

    @Override
    public void showPhoneNum(String phoneNum) {
        mPhoneTv.setText(phoneNum);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.phone_layout, R.id.auth_binding_layout, R.id.password_layout})
    public void onViewClicked(View view) {
        String childName = null;
        switch (view.getId()) {
            case R.id.auth_binding_layout:
                Intent authIntent = new Intent(this, AuthAccountBindActivity.class);
                startActivity(authIntent);
                childName = "第三方账号绑定";
                break;
            case R.id.password_layout:
                Intent passwordIntent = new Intent(this, RetrievePasswordActivity.class);
                // The password screen receives busi_type 2 and interprets that value itself.
                passwordIntent.putExtra("busi_type", 2);
                startActivity(passwordIntent);
                childName = "密码";
                break;
            case R.id.phone_layout:
                Intent phoneIntent = new Intent(this, PhoneNumChangeActivity.class);
                startActivity(phoneIntent);
                childName = "手机号";
                break;
            default:
                break;
        }
        // This runs after the switch for every click, so each tap sends one event. childName stays
        // null only for an id outside the three bound rows.
        Analytics.onEventWithChild(this, "user_info_edit", childName);
    }
}
