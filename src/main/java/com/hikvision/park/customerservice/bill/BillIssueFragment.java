/*
 * Menu for bill problems. The feedback button opens BillFeedbackActivity. The complaint button
 * opens BillChooseListActivity for a result. When that list returns a chosen record,
 * onActivityResult starts BillComplainActivity with the record's park id and unique id, marked as
 * coming from customer service. The toolbar title is reset in onResume because this fragment can
 * be reached from the customer service back stack.
 */
package com.hikvision.park.customerservice.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BaseFragment;
import com.hikvision.park.customerservice.bill.chooselist.BillChooseListActivity;
import com.hikvision.park.customerservice.bill.feedback.BillFeedbackActivity;
import com.hikvision.park.park.complain.BillComplainActivity;

/**
 * 账单问题.
 */
public class BillIssueFragment extends BaseFragment {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bill_problem, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the two click listeners bound in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.bill_feedback_btn)
    public void onBillFeedbackBtnClicked() {
        Analytics.onEvent(getActivity(), "customer_bill_feedback");
        startActivity(new Intent(getActivity(), BillFeedbackActivity.class));
    }

    @OnClick(R.id.bill_complain_btn)
    public void onBillComplainBtnClicked() {
        Analytics.onEvent(getActivity(), "customer_bill_complain");
        Intent intent = new Intent(getActivity(), BillChooseListActivity.class);
        intent.putExtra("request_type", 1);
        // Request code 0x100 (256) is what onActivityResult checks to recognise the reply from the
        // bill list.
        startActivityForResult(intent, 0x100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or a result without data, is ignored, so no complaint screen opens.
        if (resultCode == Activity.RESULT_OK && null != data) {
            if (requestCode == 0x100) {
                // The picked record comes back as a serializable extra under the key bill_info.
                ParkRecordInfo parkRecordInfo = (ParkRecordInfo) data.getSerializableExtra("bill_info");
                Intent intent = new Intent(getActivity(), BillComplainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("park_id", parkRecordInfo.getParkId());
                bundle.putString("unique_id", parkRecordInfo.getUniqueId());
                bundle.putBoolean("from_custom_service", true);
                // The park id, unique id and from_custom_service flag are packed into a Bundle,
                // which is sent under the extra key "bundle" rather than as separate extras.
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume so it replaces the customer service title left on the
        // shared toolbar.
        setToolbarTitle(getString(R.string.bill_problem));
    }
}
