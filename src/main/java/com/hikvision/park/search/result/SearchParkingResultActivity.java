/*
 * Hosts the parking search result fragment and passes it the Bundle stored under the "bundle"
 * intent extra as its arguments. That Bundle carries the search element, city and business type
 * the fragment reads.
 */
package com.hikvision.park.search.result;

import android.content.Intent;
import android.os.Bundle;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class SearchParkingResultActivity extends BaseActivity {

    private SearchParkingResultFragment searchResultFragment;

    @Override
    protected void initView() {
        searchResultFragment = new SearchParkingResultFragment();
        Intent intent = getIntent();
        Bundle arguments = intent.getBundleExtra("bundle");
        searchResultFragment.setArguments(arguments);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_parking_result);
        // After a restore the fragment manager re-creates the fragment it already held, so adding
        // one again here would stack a second copy in ui_container.
        if (savedInstanceState == null) {
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), searchResultFragment, R.id.ui_container);
        }
    }
}
