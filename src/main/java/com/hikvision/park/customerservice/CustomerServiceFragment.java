/*
 * Shows the customer service phone number, lets the user call it, and routes to the feedback and
 * bill-problem screens. On load the fragment asks the presenter for the number with call false,
 * and the presenter answers through showPhoneNum or showPhoneNotConfigured. Tapping the number
 * runs the same presenter path with call true, which leads to showCallConfirm. That opens a
 * confirm dialog, then a CALL_PHONE permission check, then an ACTION_CALL intent built from the
 * number stored in phoneNum. The feedback and bill buttons replace this fragment inside the host's
 * ui_container and add it to the back stack, and the options menu opens the feedback record list.
 */
package com.hikvision.park.customerservice;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.park.common.analytics.Analytics;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PermissionDeniedDialog;
import com.hikvision.park.common.util.PermissionDialogUtil;
import com.hikvision.park.customerservice.bill.BillIssueFragment;
import com.hikvision.park.customerservice.feedback.FeedbackFragment;
import com.hikvision.park.customerservice.reply.list.FeedbackRecordListActivity;

/**
 * 客服页面.
 */
public class CustomerServiceFragment extends BaseMvpFragment<CustomerServicePresenter>
        implements CustomerServiceView {

    @BindView(R.id.phone_num_tv)
    TextView mPhoneNumTv;

    private Unbinder unbinder;
    private PermissionDeniedDialog permissionDeniedDialog;
    /**
     * Only showCallConfirm sets this field, and callCustomerService reads it. So a call can only
     * start after the confirm dialog has been shown with a number.
     */
    private String phoneNum;

    @Override
    public boolean loadData() {
        // Passing false only displays the number, so opening the page never brings up the call
        // dialog.
        presenter.handlePhoneClick(false);
        return true;
    }

    @Override
    public CustomerServicePresenter createPresenter() {
        return new CustomerServicePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_service, container, false);
        // The Unbinder is kept so onDestroyView can release the view field and the click listeners
        // bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void showPhoneNotConfigured() {
        mPhoneNumTv.setText(R.string.customer_service_phone_not_config);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mPhoneNumTv and detaches the click listeners once the view is gone. A
        // second unbind on the same binding throws IllegalStateException.
        unbinder.unbind();
    }

    @OnClick(R.id.phone_num_tv)
    public void onPhoneNumTvClicked() {
        Analytics.onEvent(getActivity(), "customer_service_phone");
        // With call true, the presenter shows the dialog at once if it has already cached a
        // number. Otherwise it fetches the number first. If the server returns an empty value,
        // only the "not configured" text appears and no dialog opens.
        presenter.handlePhoneClick(true);
    }

    @Override
    public void showCallConfirm(String phone) {
        // The number is stored before the dialog opens so that callCustomerService can still reach
        // it later, including after a permission result comes back.
        this.phoneNum = phone;
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setButtonTexts(getString(R.string.cancel), getString(R.string.call));
        dialog.setContent(phone);
        dialog.setConfirmListener(result -> {
            // The listener receives false on cancel, and in that case nothing happens.
            if (result) {
                PermissionUtils.checkPermissionStatus(this, PermissionUtils.CALL_PHONE,
                        (type, value) -> {
                            // DENIED leads to the permission dialog and GRANTED places the call.
                            // Any other state reported by the check is ignored.
                            if (value == PermissionUtils.OnPermissionStateListener.DENIED) {
                                requestCallPermission();
                            } else if (value == PermissionUtils.OnPermissionStateListener.GRANTED) {
                                callCustomerService();
                            }
                        });
            }
        });
        // The dialog is attached to the child fragment manager, so it belongs to this fragment.
        dialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showPhoneNum(String phone) {
        mPhoneNumTv.setText(phone);
    }

    @OnClick(R.id.feedback_btn)
    public void onFeedbackBtnClicked() {
        Analytics.onEvent(getActivity(), "customer_feedback");
        // The activity's fragment manager and ui_container are used because this is where the host
        // activity placed this fragment. Because the transaction is added to the back stack,
        // pressing back returns to this page.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FeedbackFragment feedbackFragment = new FeedbackFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ui_container, feedbackFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @OnClick(R.id.bill_problem_btn)
    public void onBillProblemBtnClicked() {
        // This follows the same replace-and-back-stack pattern as the feedback button, so back
        // returns here from the bill-problem page.
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        BillIssueFragment fragment = new BillIssueFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.ui_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, Android does not invoke onCreateOptionsMenu and onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing the menu first removes items added by the activity or by other fragments,
        // leaving only the feedback record entry.
        menu.clear();
        inflater.inflate(R.menu.feedback_record, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.feedback_record) {
            Analytics.onEvent(getActivity(), "customer_feedback_list");
            Intent intent = new Intent(getActivity(), FeedbackRecordListActivity.class);
            startActivity(intent);
            return true;
        } else {
            // Returning false leaves any unmatched item to other menu handlers.
            return false;
        }
    }

    /**
     * Shows the permission explanation dialog for CALL_PHONE. When its callback reports true, the
     * system permission settings page opens so the user can enable calling by hand.
     */
    private void requestCallPermission() {
        PermissionDialogUtil.showPermissionDialog(requireContext(), permissionDeniedDialog,
                requireFragmentManager(),
                PermissionUtils.CALL_PHONE,
                (granted) -> {
                    if (granted) {
                        OpenPermissionSettingHelper openPermissionSettingHelper
                                = new OpenPermissionSettingHelper();
                        openPermissionSettingHelper.openPermissionSetting(getActivity());
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array arrives when the permission request is interrupted. Returning here
        // avoids reading grantResults[0] out of bounds.
        if (grantResults.length == 0) {
            return;
        }
        // Only the first result is read. A grant places the call at once, and a refusal shows the
        // permission dialog again.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callCustomerService();
        } else {
            requestCallPermission();
        }
    }

    private void callCustomerService() {
        // The analytics event is logged before the empty check, so it is recorded even when no
        // number is stored.
        Analytics.onEvent(getActivity(), "customer_service_phone_action");
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        // ACTION_CALL dials straight away without opening the dialer, which is why the CALL_PHONE
        // permission is checked first. For example, a phoneNum of "12345" becomes the URI
        // "tel:12345".
        Intent callPhoneIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
        startActivity(callPhoneIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set in onResume so it comes back when the user returns from the feedback or
        // bill fragment, both of which share the same toolbar.
        setToolbarTitle(getString(R.string.customer_service));
    }
}
