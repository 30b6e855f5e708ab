/*
 * Shows a bag's detail page by handing the launching intent's "bundle" extra, unchanged, to a
 * BagDetailFragment as its arguments and placing it in the common container.
 */
package com.hikvision.park.user.bag.detail;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class BagDetailActivity extends BaseActivity {

    private BagDetailFragment bagDetailFragment;

    @Override
    protected void initView() {
        bagDetailFragment=new BagDetailFragment();
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        bagDetailFragment.setArguments(bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common);
        // On recreation the FragmentManager restores the earlier fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), bagDetailFragment,R.id.ui_container);
        }
    }
}
