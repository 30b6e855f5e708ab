/*
 * Records the current guide version as soon as the screen's data is set up, then closes when the
 * start button is tapped.
 */
package com.hikvision.park.guide;

import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.base.BaseActivity;

/**
 * 引导页：首次打开（或引导版本更新后）展示一次。
 */
public class GuideActivity extends BaseActivity {

    /**
     * The guide's version; the splash shows the guide while the stored one differs.
     */
    private static final String GUIDE_VERSION = "1";

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Saved on creation, so the guide counts as seen even if the user leaves without tapping
        // start.
        SPUtils.put(getApplicationContext(), "GUIDE_VERSION", GUIDE_VERSION);
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start_btn).setOnClickListener(v -> finish());
    }
}
