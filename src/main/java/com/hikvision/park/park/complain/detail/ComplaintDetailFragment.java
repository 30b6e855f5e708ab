/*
 * Shows a read-only appeal record received in the "complaint_info" argument and lets the user call
 * customer service. onCreate reads the record, and onCreateView binds the views and fills them
 * through updateViews. A tap on the call row either reuses the cached number or asks the presenter
 * for one. The presenter answers with showCallConfirmDialog or showPhoneNotConfigured. Confirming
 * leads to a permission check, after which the fragment dials (callPhone) or shows a dialog that
 * can open the permission settings.
 */
package com.hikvision.park.park.complain.detail;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.PermissionUtils;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.park.common.api.bean.AppealInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.dialog.PermissionDeniedDialog;
import com.hikvision.park.common.util.PermissionDialogUtil;

import java.util.Objects;

/**
 * 投诉详情
 */
public class ComplaintDetailFragment extends BaseMvpFragment<ComplaintDetailPresenter>
        implements ComplaintDetailView {

    @BindView(R.id.complain_state_title_tv)
    TextView mComplainStateTitleTv;
    @BindView(R.id.complain_state_content_tv)
    TextView mComplainStateContentTv;
    @BindView(R.id.complain_info_tv)
    TextView mComplainInfoTv;
    @BindView(R.id.complain_type_tv)
    TextView mComplainTypeTv;
    @BindView(R.id.complain_parking_start_tv)
    TextView mComplainParkingStartTv;
    @BindView(R.id.complain_parking_leave_tv)
    TextView mComplainParkingLeaveTv;
    @BindView(R.id.complain_reason_tv)
    TextView mComplainReasonTv;
    @BindView(R.id.complain_reason_layout)
    LinearLayout mComplainReasonLayout;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    @BindView(R.id.complain_state_img)
    ImageView mComplainStateImg;
    @BindView(R.id.call_tip)
    TextView mCallTip;

    /**
     * Set in onCreateView and released in onDestroyView, so the bound view fields are only usable
     * between those two calls.
     */
    Unbinder unbinder;
    private AppealInfo complaintInfo;
    /**
     * Cached by showCallConfirmDialog. onViewClicked uses it to skip the presenter, and
     * onRequestPermissionsResult dials it.
     */
    private String phoneNumber;
    private PermissionDeniedDialog permissionDeniedDialog;

    @Override
    public ComplaintDetailPresenter createPresenter() {
        return new ComplaintDetailPresenter();
    }

    @Override
    public boolean loadData() {
        return false;
    }

    @Override
    public void showCallConfirmDialog(String phoneNumber) {
        // Stored before the dialog shows so that a later system permission result can dial this
        // same number.
        this.phoneNumber = phoneNumber;
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setButtonTexts(getString(R.string.cancel), getString(R.string.call));
        confirmDialog.setContent(phoneNumber);
        confirmDialog.setConfirmListener(new CallConfirmListener(this, phoneNumber));
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must exist, or requireNonNull throws. The record is required because
        // updateViews dereferences it without a null check.
        complaintInfo = (AppealInfo) Objects.requireNonNull(getArguments()).getSerializable("complaint_info");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complain_detail, container, false);
        // Binding must come before updateViews, because updateViews writes to the bound fields.
        unbinder = ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 更新投诉详情界面
     */
    private void updateViews() {

        mRootLayout.setVisibility(View.VISIBLE);
        // State 1 counts as in progress: it gets the complaining icon, a black title and blue info
        // text. Any other state, for example 3, gets the finished icon with the colors swapped.
        boolean isAppealing = complaintInfo.getAppealState() == 1;
        if (isAppealing) {
            mComplainStateImg.setImageResource(R.drawable.ic_complaining);
            mComplainStateTitleTv.setTextColor(getResources().getColor(R.color.txt_black_color));
            mComplainStateTitleTv.setText(complaintInfo.getAppealStateText());
            mComplainInfoTv.setTextColor(getResources().getColor(R.color.light_blue));
        } else {
            mComplainStateImg.setImageResource(R.drawable.ic_complain_finish);
            mComplainStateTitleTv.setTextColor(getResources().getColor(R.color.light_blue));
            mComplainStateTitleTv.setText(complaintInfo.getAppealStateText());
            mComplainInfoTv.setTextColor(getResources().getColor(R.color.txt_black_color));
        }
        // The handling remark is shown for every state, including state 4.
        mComplainStateContentTv.setText(complaintInfo.getHandleRemark());
        //申诉状态
        if (complaintInfo.getAppealState() == 4) {
            //平台处理的
            mComplainTypeTv.setText(R.string.handle_by_platform);
            // State 4 hides the parking times and the reason row regardless of the appeal type.
            mComplainParkingStartTv.setVisibility(View.GONE);
            mComplainParkingLeaveTv.setVisibility(View.GONE);
            mComplainReasonLayout.setVisibility(View.GONE);
        } else {
            //时长申诉 获取进出时间
            String type = getString(complaintInfo.getAppealType() == 1 ?
                    R.string.time_complain : R.string.no_parking);
            // Type 1 inserts the time-complaint label into complain_type_format; any other type
            // inserts the no_parking label.
            mComplainTypeTv.setText(getString(R.string.complain_type_format, type));
            // Entry and exit times appear only for type 1, and each appears only when its string
            // is non-empty. For example, an in-time with an empty out-time shows just the start
            // row.
            if (complaintInfo.getAppealType() == 1) {
                //时长投诉显示进出场时间
                if (!TextUtils.isEmpty(complaintInfo.getAppealInTime())) {
                    mComplainParkingStartTv.setVisibility(View.VISIBLE);
                    mComplainParkingStartTv.setText(getString(R.string.complain_start_time,
                            complaintInfo.getAppealInTime()));
                } else {
                    mComplainParkingStartTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(complaintInfo.getAppealOutTime())) {
                    mComplainParkingLeaveTv.setVisibility(View.VISIBLE);
                    mComplainParkingLeaveTv.setText(getString(R.string.complain_leave_time, complaintInfo.getAppealOutTime()));
                } else {
                    mComplainParkingLeaveTv.setVisibility(View.GONE);
                }
            } else {
                mComplainParkingStartTv.setVisibility(View.GONE);
                mComplainParkingLeaveTv.setVisibility(View.GONE);
            }
            //申诉理由
            if (!TextUtils.isEmpty(complaintInfo.getAppealRemark())) {
                // The reason row is hidden when the remark is null or empty.
                mComplainReasonLayout.setVisibility(View.VISIBLE);
                mComplainReasonTv.setText(complaintInfo.getAppealRemark());
            } else {
                mComplainReasonLayout.setVisibility(View.GONE);
            }
        }
        // The tip depends only on whether the state is 1, not on the appeal type.
        mCallTip.setText(isAppealing ? R.string.call_customer_service_number_or_continue_waiting :
                R.string.call_customer_service_number_if_not_satisfied_with_complain_result);
    }

    /**
     * A null or empty number returns without starting anything. ACTION_CALL dials immediately, so
     * callers reach this only after CALL_PHONE is granted.
     */
    final void callPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + number));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads only the first result; an empty result array means the request was cancelled.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            callPhone(phoneNumber);
        }
        else {
            showPermissionDialog();
        }
    }

    final void showPermissionDialog()
    {
        // The callback opens the system permission settings only when the dialog result is true.
        PermissionDialogUtil.showPermissionDialog(requireContext(), permissionDeniedDialog, requireFragmentManager(), PermissionUtils.CALL_PHONE,
                result -> {
                    if (result) {
                        new OpenPermissionSettingHelper().
                                openPermissionSetting(getActivity());
                    }
                });
    }

    /**
     * Wired to the call row through ComplaintDetailFragment_ViewBinding. A cached number avoids a
     * second server request.
     */
    @OnClick(R.id.call_customer_service_number_layout)
    public void onViewClicked() {
        if (TextUtils.isEmpty(phoneNumber)) {
            presenter.requestPhoneNumber();
        } else {
            showCallConfirmDialog(phoneNumber);
        }
    }

    @Override
    public void showPhoneNotConfigured() {
        // Reached when the server returns an empty customer-service number.
        ToastUtils.showShortToast(getActivity(), R.string.customer_service_phone_not_config, false);
    }
}
