/*
 * Runs the bill-appeal screen. It reads a park id, a unique id and a customer-service flag from
 * the intent's "bundle" extra, then asks the presenter to load the appeal record. The presenter
 * calls back showSubmit or showDetail, and showFragment places the matching fragment in
 * ui_container with its arguments. loadData reads the fields that initView fills, so it depends on
 * initView having run first.
 */
package com.hikvision.park.park.complain;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ActivityUtils;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.base.BaseMvpActivity;
import com.hikvision.park.park.complain.detail.ComplaintDetailFragment;
import com.hikvision.park.park.complain.submit.ComplaintSubmitFragment;

/**
 * 单据申诉
 */
public class BillComplainActivity extends BaseMvpActivity<BillComplainPresenter>
        implements BillComplainView {

    /**
     * Stays 0 when the extra or its key is missing. That value, together with uniqueId, is passed
     * straight to the appeal request.
     */
    private long parkId;
    private String uniqueId;
    private boolean fromCustomService;

    @Override
    protected void initPage(Bundle savedInstanceState) {
        setContentView(R.layout.activity_common_with_toolbar);
    }

    @Override
    protected void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // With no "bundle" extra, all three fields keep their defaults (0, null, false), and the
        // request is still sent with those values.
        if (bundle != null) {
            parkId = bundle.getLong("park_id", 0L);
            uniqueId = bundle.getString("unique_id");
            fromCustomService = bundle.getBoolean("from_custom_service", false);
        }
    }

    @Override
    protected boolean loadData() {
        presenter.loadComplaint(uniqueId, parkId);
        return false;
    }

    @Override
    public BillComplainPresenter createPresenter() {
        return new BillComplainPresenter();
    }

    @Override
    public void showDetail(AppealInfo complaintInfo) {
        showFragment(2, complaintInfo);
    }

    @Override
    public void showSubmit(AppealInfo complaintInfo) {
        showFragment(1, complaintInfo);
    }

    /**
     * A type of 2 builds the detail fragment; any other value builds the submit fragment. Detail
     * receives only complaint_info. Submit also receives park_id, unique_id and
     * from_custom_service, under the same keys initView reads.
     */
    private void showFragment(int type, AppealInfo complaintInfo) {
        Bundle bundle = new Bundle();
        Fragment fragment;
        bundle.putSerializable("complaint_info", complaintInfo);
        if (type == 2) {
            setToolbarTitle(getString(R.string.complain_detail));
            fragment = new ComplaintDetailFragment();
        } else {
            setToolbarTitle(getString(R.string.bill_complain));
            fragment = new ComplaintSubmitFragment();
            bundle.putLong("park_id", parkId);
            bundle.putString("unique_id", uniqueId);
            bundle.putBoolean("from_custom_service", fromCustomService);
        }
        fragment.setArguments(bundle);
        // Adds the fragment only while ui_container is empty, so a fragment restored after
        // recreation is kept.
        if (getSupportFragmentManager().findFragmentById(R.id.ui_container) == null) {
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), fragment, R.id.ui_container);
        }
    }
}
