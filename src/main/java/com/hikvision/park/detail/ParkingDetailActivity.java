/*
 * Hosts ParkingDetailFragment and routes the toolbar menu to it. The fragment reports its
 * collection state back through ParkingDetailListener, and this activity turns that state into the
 * menu icon. Menu clicks are passed down to the fragment by item id.
 */
package com.hikvision.park.detail;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.base.BaseActivity;

public class ParkingDetailActivity extends BaseActivity implements ParkingDetailFragment.ParkingDetailListener {

    /**
     * True until the first onResume, which sets the generic detail title exactly once; later
     * resumes leave the title as it stands.
     */
    private boolean titlePending = true;
    private MenuItem collectionMenuItem;
    private ParkingDetailFragment detailFragment;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parking_detail);
        ParkingDetailFragment restored = savedInstanceState == null ? null
                : (ParkingDetailFragment) getSupportFragmentManager().findFragmentById(R.id.ui_container);
        if (restored != null) {
            // The listener is not kept across recreation, so it is set again on the restored one.
            detailFragment = restored;
            detailFragment.setListener(this);
            return;
        }

        Bundle extras = new Bundle();
        // Intent extras are copied with defaults: list_pos -1, which makes the fragment's back
        // handling skip returning a result; park_id 0; and from_map false.
        extras.putInt("list_pos", getIntent().getIntExtra("list_pos", -1));
        extras.putLong("park_id", getIntent().getLongExtra("park_id", 0));
        extras.putBoolean("from_map", getIntent()
                .getBooleanExtra("from_map", false));
        detailFragment = new ParkingDetailFragment();
        detailFragment.setListener(this);
        detailFragment.setArguments(extras);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), detailFragment, R.id.ui_container);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(R.menu.share_collection, menu);
        // Index 0 of the share_collection menu is taken as the collection item;
        // onCollectionChanged later switches its icon.
        collectionMenuItem = menu.getItem(0);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item id is forwarded, including ids the fragment ignores, and the base handling
        // still runs afterwards.
        detailFragment.onMenuItemSelected(item.getItemId());
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBottomBarChanged(boolean show) {

    }

    @Override
    public void onCollectionChanged(boolean collected) {
        // A collection callback that arrives before the menu exists is dropped, so the icon keeps
        // its default until the next change.
        if (collectionMenuItem != null) {
            collectionMenuItem.setIcon(collected ? R.drawable.chk_collect_checked : R.drawable.chk_collect_unchecked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (titlePending) {
            titlePending = false;
            setToolbarTitle(getString(R.string.detail));
        }
    }
}
