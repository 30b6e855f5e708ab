/*
 * Shows one bound vehicle's plate and its balance auto-deduction switch, and lets the user delete
 * the vehicle. The plate id comes from the arguments, and loadData asks the presenter to fetch the
 * plate. The presenter then calls back showPlateInfo, showDeductionOn/Off, showFailureToast or
 * onVehicleDeleted. Delete and toggle requests go through the presenter, which works on the plate
 * info it stored during load, so both are gated on dataLoaded. The check image's tag (1 on, 0 off)
 * mirrors the displayed state and decides whether a confirmation is needed.
 */
package com.hikvision.park.user.vehicle.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hikvision.cloudpark.R;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.AutoScalingTextView;
import com.hikvision.park.common.api.bean.BasicPlateInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.dialog.ConfirmDialog;
import com.hikvision.park.common.util.PlateUtils;

/**
 * 车辆详情界面
 */

public class VehicleDetailFragment extends BaseMvpFragment<VehicleDetailPresenterImpl>
        implements VehicleDetailView {

    /**
     * Read from the "plate_id" argument in onCreate, and stays 0 if no arguments were given.
     */
    private long plateId;

    @BindView(R.id.plate_num_tv)
    AutoScalingTextView mPlateNumTv;
    @BindView(R.id.balance_deduction_chk_img)
    ImageView mBalanceDeductionChkImg;
    @BindView(R.id.balance_auto_deduction_layout)
    RelativeLayout mBalanceAutoDeductionLayout;

    /**
     * Becomes true only after showPlateInfo has run with plate info. Delete and the deduction toggle are ignored
     * until then, because the presenter acts on the plate info that load stored.
     */
    private boolean dataLoaded = false;

    Unbinder unbinder;

    @Override
    public VehicleDetailPresenterImpl createPresenter() {
        return new VehicleDetailPresenterImpl();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu is called and the delete item appears in the toolbar.
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if (bundle != null) {
            plateId = bundle.getLong("plate_id");
        }
    }

    @Override
    public boolean loadData() {
        // The result arrives later through showPlateInfo, so nothing plate-specific is drawn until
        // then.
        presenter.loadPlateInfo(plateId);
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes items added by the host or by earlier fragments, so only the delete action
        // shows.
        menu.clear();
        inflater.inflate(R.menu.delete_vehicle, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_vehicle) {
            // Taps before the load are consumed (the method returns true) but do nothing, because
            // deleteVehicle reads the presenter's stored plate info.
            if (dataLoaded) {
                showDeleteConfirm();
            }
            return true;
        }
        return false;
    }

    private void showDeleteConfirm() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent(getString(R.string.confirm_to_delete_vehicle));
        // Only a positive confirmation deletes. On success the presenter calls onVehicleDeleted.
        confirmDialog.setConfirmListener(passed -> {
            if (passed) {
                presenter.deleteVehicle();
            }
        });
        confirmDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void showPlateInfo(BasicPlateInfo basicPlateInfo) {
        // The deduction row appears only when the server reports support as 1. The tag is set here
        // so the click handler can read the current state. With null info the row is hidden and
        // the method returns before setting dataLoaded.
        if(basicPlateInfo != null && basicPlateInfo.getSupportBalanceDeduction() == 1) {
            mBalanceDeductionChkImg.setImageResource(basicPlateInfo.getBalanceDeductionState() == 1 ? R.drawable.chk_on : R.drawable.chk_off);
            mBalanceDeductionChkImg.setTag(basicPlateInfo.getBalanceDeductionState() == 1 ? 1 : 0);
            mBalanceAutoDeductionLayout.setVisibility(View.VISIBLE);
        } else {
            mBalanceAutoDeductionLayout.setVisibility(View.GONE);
        }

        if (basicPlateInfo == null) {
            return;
        }

        mPlateNumTv.setTextColor(PlateUtils.getPlateTextColor(getResources(), basicPlateInfo.getPlateColor()));
        mPlateNumTv.setScalingText(PlateUtils.buildHighlightedPlate(getResources(), basicPlateInfo.getPlateNo()));
        mPlateNumTv.setBackgroundResource(PlateUtils.getPlateBackground(basicPlateInfo.getPlateColor()));
        dataLoaded = true;
    }

    @OnClick(R.id.balance_deduction_chk_img)
    public void onDeductionChkImgClicked() {
        if(!dataLoaded){
            return;
        }
        // Turning deduction off asks for confirmation first and shows a secondary tip about the
        // result, while turning it on goes straight to the presenter. For example, tag 1 opens the
        // dialog and tag 0 sends the request at once.
        if ((int) mBalanceDeductionChkImg.getTag() == 1) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setContent(getString(R.string.confirm_to_disable_balance_deduction));
            confirmDialog.setSecondaryContent(getString(R.string.disable_balance_auto_deduction_result_tip));
            confirmDialog.setConfirmListener(result -> {
                if (result) {
                    presenter.toggleBalanceDeduction();
                }
            });
            confirmDialog.show(getChildFragmentManager(), null);
        } else {
            presenter.toggleBalanceDeduction();
        }
    }

    @Override
    public void showDeductionOn() {
        // The image and the tag change together, so the next click reads the new state.
        mBalanceDeductionChkImg.setImageResource(R.drawable.chk_on);
        mBalanceDeductionChkImg.setTag(1);
    }

    @Override
    public void showDeductionOff() {
        // Keeps the tag at 0 to match the off image, so the next click turns deduction on without
        // a dialog.
        mBalanceDeductionChkImg.setImageResource(R.drawable.chk_off);
        mBalanceDeductionChkImg.setTag(0);
    }

    @Override
    public void showFailureToast(String msg) {
        ToastUtils.showShortToast(getActivity(), msg, false);
    }

    @Override
    public void onVehicleDeleted() {
        ToastUtils.showShortToast(getActivity(), R.string.vehicle_delete_success, true);
        // Leaves the detail screen after the delete and returns to whatever screen launched it.
        requireActivity().onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        setToolbarTitle(getString(R.string.vehicle_info));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView, since those views are discarded
        // here.
        unbinder.unbind();
    }
}
