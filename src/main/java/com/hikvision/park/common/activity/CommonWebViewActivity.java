/*
 * Hosts CommonWebViewFragment for a WebPageRequest passed in the "web_info" extra. initView puts
 * the same request into the new fragment's arguments, and initPage adds that fragment to
 * ui_container.
 */
package com.hikvision.park.common.activity;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.api.bean.request.WebPageRequest;
import com.hikvision.park.common.base.BaseActivity;

public class CommonWebViewActivity extends BaseActivity {

    private CommonWebViewFragment webFragment;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_web_view);
        // webFragment is set only by initView after it finds a valid request. A saved state means
        // the fragment manager restores the earlier fragment, so no second one is added.
        if (webFragment != null && savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    webFragment, R.id.ui_container);
        }
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        WebPageRequest webInfo = (WebPageRequest) intent.getSerializableExtra("web_info");
        // A missing request shows a toast and closes the screen, leaving webFragment null.
        if (webInfo == null) {
            ToastUtils.showShortToast(this, getString(R.string.reload_webview), false);
            finish();
            return;
        }
        webFragment = new CommonWebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("web_info", webInfo);
        webFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }
}
