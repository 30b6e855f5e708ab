/*
 * Debug settings screen that edits the server base URL, dealer id and city kept in shared
 * preferences. initView reads the stored dealer id and city into fields, and initPage binds the
 * views and fills them. The three preset options copy their tagged URL into the URL field, and the
 * save menu item validates and writes the values. Closing debug mode resets or removes the debug
 * preferences, logs out and finishes the screen.
 */
package com.hikvision.park.setting.debug;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.network.config.MspUrlProvider;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.base.BaseActivity;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.AccountManager;

/**
 * 联调设置页。
 */
public class DebugSettingActivity extends BaseActivity {

    /**
     * Editable base URL. It is filled from MspUrlProvider or by a preset tap, and read only when
     * saving.
     */
    @BindView(R.id.msp_url_et)
    EditText mMspUrlEdit;
    @BindView(R.id.dealer_id_et)
    EditText mDealerIdEt;
    @BindView(R.id.city_name_et)
    EditText mCityNameEt;
    /**
     * Three preset options. Each carries its URL as the view tag that onMspUrlClicked reads.
     */
    @BindView(R.id.sys_test_msp_tv)
    TextView mSysTestMspTv;
    @BindView(R.id.integration_test_msp_tv)
    TextView mIntegrationTestMspTv;
    @BindView(R.id.dev_test_msp_tv)
    TextView mDevTestMspTv;
    @BindView(R.id.jiguang_key_tv)
    TextView mJiguangKeyTv;
    @BindView(R.id.wx_appid_tv)
    TextView mWxAppidTv;
    @BindView(R.id.package_name_tv)
    TextView mPackageNameTv;
    /**
     * Stored dealer id and city, read in initView. initPage displays them, so they show the stored
     * values only if initView has already run.
     */
    private long driverDealerId;
    private String debugCity;

    @Override
    protected void initView() {
        driverDealerId = (long) SPUtils.get(this, "driverDealerId", 0L);
        debugCity = (String) SPUtils.get(this, "DEBUG_CITY", "");
        // isEmpty also covers a null preference value, so debugCity ends up as a non-null string.
        if (TextUtils.isEmpty(debugCity)) {
            debugCity = "";
        }
    }

    @Override
    protected void initData() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug_setting);
        // Binding needs the layout set just above, and every later line writes to a bound view.
        ButterKnife.bind(this);
        // The field starts with the URL that MspUrlProvider reports for this context.
        String mspUrl = MspUrlProvider.getMspUrl(DebugSettingActivity.this);
        mMspUrlEdit.setText(mspUrl);
        mDealerIdEt.setText(String.valueOf(driverDealerId));
        mCityNameEt.setText(debugCity);
        showMspOption(mSysTestMspTv, "http://203.0.113.10:30003/", "系统测试");
        showMspOption(mIntegrationTestMspTv, "http://203.0.113.11:30003/", "集成测试");
        showMspOption(mDevTestMspTv, "http://203.0.113.12:8814/api/", "开发联调");
        // Fixed informational lines. Nothing on this screen edits them.
        mPackageNameTv.setText("应用包名：com.example.parkingapp");
        mJiguangKeyTv.setText("极光APPKEY：YOUR_JIGUANG_APPKEY");
        mWxAppidTv.setText("微信APPID：YOUR_WX_APP_ID");
    }

    @SuppressLint("SetTextI18n")
    private void showMspOption(TextView textView, String url, String name) {
        // An empty URL hides the option. Otherwise the URL goes into the tag read by
        // onMspUrlClicked, and the label shows the name and URL joined by a full-width colon.
        if (TextUtils.isEmpty(url)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setTag(url);
            textView.setText(name + "：" + url);
        }
    }

    /**
     * Opens UIConfigActivity, the UI configuration screen.
     */
    public void configUI(View view) {
        startActivity(new Intent(this, UIConfigActivity.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the save item handled in onOptionsItemSelected. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @OnClick(R.id.close_debug_mode_btn)
    public void onDebugModeCloseBtnClicked() {
        ConfirmDialog closeDebugDialog = new ConfirmDialog();
        closeDebugDialog.setButtonTexts(getString(R.string.cancel),
                getString(R.string.confirm));
        closeDebugDialog.setContent(getString(R.string.confirm_close_debug_mode));
        // Only a confirmed result resets anything. Cancelling leaves the preferences and the
        // session as they are.
        closeDebugDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onResult(boolean confirmed) {
                if (confirmed) {
                    // Debug mode and dealer id are written back as 0, while city, URL and UI
                    // config type are removed. The user is then logged out before the screen
                    // finishes.
                    SPUtils.put(DebugSettingActivity.this, "DEBUG_MODE", 0);
                    SPUtils.put(DebugSettingActivity.this, "driverDealerId", 0L);
                    SPUtils.remove(DebugSettingActivity.this, "DEBUG_CITY");
                    SPUtils.remove(DebugSettingActivity.this, "DEBUG_MSP_URL");
                    SPUtils.remove(DebugSettingActivity.this, "UI_CONFIG_TYPE");
                    AccountManager.getInstance(DebugSettingActivity.this).logout();
                    ToastUtils.showShortToast(DebugSettingActivity.this,
                            R.string.tip_after_close_debug_mode, true);
                    finish();
                }
            }
        });
        closeDebugDialog.show(getSupportFragmentManager(), null);
    }

    @OnClick({R.id.sys_test_msp_tv, R.id.integration_test_msp_tv, R.id.dev_test_msp_tv})
    public void onMspUrlClicked(View view) {
        // Only fills the field. Nothing is stored until the save item is pressed.
        mMspUrlEdit.setText((String) view.getTag());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base result is ignored, and true is returned for every item.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.save:
                String mspUrl = mMspUrlEdit.getText().toString();
                // An empty URL aborts the save silently, leaving every setting unchanged.
                if (TextUtils.isEmpty(mspUrl)) {
                    return true;
                }
                // Adds the trailing slash, so "abc/api" becomes "abc/api/". A value that already
                // ends in a slash is kept as is.
                if (!mspUrl.endsWith("/")) {
                    mspUrl += "/";
                }
                // An empty dealer id and an unparsable one show the same tip.
                if (mDealerIdEt.length() == 0) {
                    ToastUtils.showShortToast(this, R.string.dealer_id_empty_tip, false);
                    return true;
                }
                long dealerId;
                try {
                    // Throws for non-digits such as "12a" and for values beyond the long range
                    // such as "9223372036854775808".
                    dealerId = Long.parseLong(mDealerIdEt.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showShortToast(this, R.string.dealer_id_empty_tip, false);
                    return true;
                }
                // Logout happens before the new values are stored, so the session from the old
                // server is ended before switching. The dealer id is parsed before logout, so an
                // invalid id leaves the session and settings untouched.
                accountHelper.logout();
                // The city is stored as typed, even when empty. The tip appears only after all
                // three writes.
                SPUtils.put(this, "DEBUG_MSP_URL", mspUrl);
                SPUtils.put(this, "driverDealerId", dealerId);
                SPUtils.put(this, "DEBUG_CITY", mCityNameEt.getText().toString());
                ToastUtils.showShortToast(this, R.string.tip_after_debug_setting_saved, true);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.debug_setting));
    }
}
