/*
 * Explains what each permission is used for and closes when the user presses OK. It also stores
 * IS_FIRST_OPEN_APP as false, so the page counts as seen.
 */
package com.hikvision.park.permissiondesc;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 权限说明页：首次打开App时说明各权限的用途。
 */
public class PermissionDescriptionActivity extends BaseActivity {

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The flag is stored as soon as data initialises, whether or not the user presses OK.
        SPUtils.put(getApplicationContext(), "IS_FIRST_OPEN_APP", false);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_permission_description);
        findViewById(R.id.permission_ok_btn).setOnClickListener(v -> finish());
    }
}
