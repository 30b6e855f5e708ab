/*
 * Shows the outcome of a parking fee payment while OrderPollPresenter polls the order. onCreate
 * reads the order number and either the batch amount or the plate and park name, and onCreateView
 * shows a loading animation. loadData then starts polling, and the presenter's three callbacks
 * replace the animation with a final state. Button clicks close the host with a result telling the
 * caller whether to keep the bill detail, guided by the order state the callbacks store on the
 * variable button.
 */
package com.hikvision.park.park.checkorder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hikvision.cloudpark.R;
import com.hikvision.common.util.AmountUtils;
import com.hikvision.park.common.api.bean.PayResultInfo;
import com.hikvision.park.common.base.BaseMvpFragment;
import com.hikvision.park.common.order.OrderView;
import com.hikvision.park.common.order.OrderPollPresenter;
import com.hikvision.park.user.park.record.ParkingPayRecordListActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

public class BillOrderCheckFragment extends BaseMvpFragment<OrderPollPresenter> implements OrderView {

    @BindView(R.id.state_dv)
    SimpleDraweeView mStateDv;
    @BindView(R.id.state_tv)
    TextView mStateTv;
    @BindView(R.id.pay_result_hint_tv)
    TextView mPayResultHintTv;
    @BindView(R.id.plate_no_tv)
    TextView mPlateNoTv;
    @BindView(R.id.park_name_tv)
    TextView mParkNameTv;
    @BindView(R.id.single_btn)
    Button mSingleBtn;
    @BindView(R.id.double_btn_layout)
    LinearLayout mDoubleBtnLayout;
    @BindView(R.id.finish_btn)
    Button mFinishBtn;
    @BindView(R.id.variable_btn)
    Button mVariableBtn;
    @BindView(R.id.parking_info_layout)
    LinearLayout mParkingInfoLayout;
    private String orderNo;
    private Unbinder unbinder;
    private String plateNo;
    private String parkName;
    /**
     * When true, the screen covers a batch payment: the parking info block is hidden, the amount
     * comes from pay_amount, and buttons lead to record lists rather than the bill detail.
     */
    private boolean isBatchPay;
    private int payAmount;
    /**
     * Lets onResume set the toolbar title only once, so a later resume does not overwrite the
     * success title set in onOrderClosed.
     */
    private boolean isFirstResume = true;

    @Override
    public boolean handleBackPressed() {
        // Back is consumed and reported as a finish that keeps the bill detail.
        finishWithResult(true);
        return true;
    }

    private void finishWithResult(boolean isKeepBillDetail) {
        // Reports RESULT_OK with keep_bill_detail to the host's caller, then closes the host.
        Intent intent = new Intent();
        intent.putExtra("keep_bill_detail", isKeepBillDetail);
        hostActivity.setResult(Activity.RESULT_OK, intent);
        hostActivity.finish();
    }

    @Override
    public OrderPollPresenter createPresenter() {
        return new OrderPollPresenter();
    }

    @Override
    public boolean loadData() {
        presenter.startPolling(orderNo, 2);
        return false;
    }

    @Override
    public void onOrderPaid(PayResultInfo payResult) {
        // Shows the failed-with-refund state and a repay button. The order state is stored on the
        // button as its tag for onViewClicked.
        mStateDv.setImageResource(R.drawable.ic_order_failed);
        mStateTv.setText(R.string.pay_bill_failed);
        mPayResultHintTv.setText(getString(R.string.pay_bill_failed_refunding));
        mPayResultHintTv.setVisibility(View.VISIBLE);
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(R.string.repay_bill);
        mVariableBtn.setTag(payResult.getOrderState());
    }

    @Override
    public void onOrderClosed(PayResultInfo payResult) {
        setToolbarTitle(getString(R.string.pay_success));
        mStateDv.setImageResource(R.drawable.ic_order_success);
        mStateTv.setText(R.string.pay_success);
        // Batch payments show the paid amount, converted by AmountUtils.fen2yuan, instead of the
        // server's success text.
        mPayResultHintTv.setText(isBatchPay ? getString(R.string.rmb_sign_format, AmountUtils
                .fen2yuan(payAmount)) : payResult
                .getPaySuccessText());
        mPayResultHintTv.setVisibility(View.VISIBLE);
        mDoubleBtnLayout.setVisibility(View.VISIBLE);
        mVariableBtn.setText(isBatchPay ? R.string.park_record : R.string.bill_detail);
        // In this class only this method and onOrderPaid make the double-button layout visible,
        // and both tag the variable button, which onViewClicked unboxes as an int.
        mVariableBtn.setTag(payResult.getOrderState());
    }

    @Override
    public void onOrderTimeout(PayResultInfo payResult) {
        // Timeout leaves only the single button, which returns to the list or to the bill record.
        mStateDv.setImageResource(R.drawable.ic_order_handle);
        mStateTv.setText(getString(R.string.handle_pay_bill_wait));
        mSingleBtn.setVisibility(View.VISIBLE);
        mSingleBtn.setText(isBatchPay ? R.string.return_list : R.string.return_bill_record);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing is_batch_pay means a single payment. Only the fields for the chosen mode
            // are read, so the others stay null or 0.
            isBatchPay = arguments.getBoolean("is_batch_pay", false);
            if (isBatchPay) {
                payAmount = arguments.getInt("pay_amount");
            } else {
                plateNo = arguments.getString("plate_num");
                parkName = arguments.getString("park_name");
            }
            orderNo = arguments.getString("order_no");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bill_order_check, container, false);
        unbinder = ButterKnife.bind(this, v);
        mParkingInfoLayout.setVisibility(isBatchPay ? View.GONE : View.VISIBLE);
        if (!isBatchPay) {
            mPlateNoTv.setText(plateNo);
            mParkNameTv.setText(parkName);
        }
        mStateTv.setText(getString(R.string.order_effect_in_progress_after_payment));
        setToolbarTitle(getString(R.string.pay_parking_fee));
        // A res scheme URI whose path is the drawable's resource id lets Fresco load the bundled
        // GIF. Auto-play starts the animation as soon as it loads.
        Uri uri = new Uri.Builder().scheme("res")
                .path(String.valueOf(R.drawable.loading_anim_gif)).build();
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        builder.setAutoPlayAnimations(true);
        // The cast is needed because the builder was held through its abstract type.
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) builder).build();
        mStateDv.setController(controller);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            setToolbarTitle(getString(R.string.pay_parking_fee));
            isFirstResume = false;
        }
    }

    @OnClick({R.id.single_btn, R.id.finish_btn, R.id.variable_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // single_btn has no break, so it also runs the finish_btn branch and reports
            // keep_bill_detail false.
            case R.id.single_btn:
                hostActivity.finish();
                // falls through to the finish button handling
            case R.id.finish_btn:
                finishWithResult(false);
                break;
            case R.id.variable_btn:
                int orderState = (int) view.getTag();
                // State 1 either opens the payment records (batch) or closes while keeping the
                // bill detail. State 3 cancels, and any other state does nothing.
                if(orderState == 1) {
                    if(isBatchPay) {
                        startActivity(new Intent(getActivity(), ParkingPayRecordListActivity.class));
                    } else {
                        finishWithResult(true);
                    }
                } else if(orderState == 3) {
                    hostActivity.setResult(Activity.RESULT_CANCELED);
                    hostActivity.finish();
                }
                break;
        }
    }
}
